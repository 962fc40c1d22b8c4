/*
 * Presents one bound object as a Hashtable whose keys are property names: get and put find
 * get<Key> and set<Key> on the object by reflection instead of storing entries. Only two real
 * entries are held, a generated node name and the object itself, so inherited map methods such as
 * size or keySet see just those. Keys containing "List" return an XMLList over an inner list, read
 * through a holder object. When the holder's getter yields null, the holder is created with the
 * package's ObjectFactory, and each such XMLList is cached per key.
 */
package model.datacontrol.javabeans.xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class XMLRow extends Hashtable {
    /**
     * Reserved keys that get answers from the stored entries instead of calling a getter.
     */
    public static String INTERNAL_NODE_NAME = "INTERNAL_NODE_NAME";
    public static String INTERNAL_NODE_OBJECT = "INTERNAL_NODE_OBJECT";
    private Object mNodeObject;
    /**
     * One XMLList per list key, so repeated reads return the same wrapper and rows created in it
     * are seen later.
     */
    private HashMap mListCache;

    public XMLRow(String pNodeName, Object pNodeObject) {
        // super.put is needed because this.put would look for a setter; the name joins the class
        // name, the current time and a random number to tell rows of one class apart.
        super.put(INTERNAL_NODE_NAME, pNodeName + "#" + System.currentTimeMillis() + "#" + Math.random());
        super.put(INTERNAL_NODE_OBJECT, pNodeObject);
        mNodeObject = pNodeObject;
    }

    public synchronized Object get(Object key) {
        if (INTERNAL_NODE_NAME.equals(key)) {
            return super.get(INTERNAL_NODE_NAME);
        } else if (INTERNAL_NODE_OBJECT.equals(key)) {
            return super.get(INTERNAL_NODE_OBJECT);
        } else if ((key == null) || key.toString().startsWith("get")) {
            throw new RuntimeException("No method defined for name: " + key);
        }
        try {
            // Only the first character changes: "name" becomes "Name" and is read through getName.
            // An empty key throws here and is reported by the last catch.
            key = UpperCaseTheFirstChar(key.toString());
            // Any key containing "List" anywhere takes this path, for example "itemList".
            if (key.toString().indexOf("List") > -1) {
                if ((mListCache != null) && mListCache.containsKey(key)) {
                    return mListCache.get(key);
                } else {
                    Method listGetter = mNodeObject.getClass().getMethod("get" + key, null);
                    Object typeObject = listGetter.invoke(mNodeObject, null);
                    // For "ItemList" this is "Item", so the list itself is read with getItem on
                    // the holder.
                    String innerMethodToCall = key.toString().substring(0, key.toString().indexOf("List"));
                    if (typeObject == null) {
                        // the list holder does not exist yet: create it through the package's ObjectFactory and set it on the node
                        String pkg = XMLList.getPackage(mNodeObject);
                        // For class a.b.OrderImpl the package "a.b." has length 4 and "Impl"
                        // starts at 9, so masterClass is "Order" and the factory method called is
                        // createOrderItemListType. Without "Impl" in the name the end index is -1
                        // and substring throws.
                        int startForMasterType =
                            pkg.length();
                        int endForMasterType = mNodeObject.getClass().getName().indexOf("Impl");
                        String masterClass =
                            mNodeObject.getClass().getName().substring(startForMasterType, endForMasterType);
                        String class2call = pkg + "ObjectFactory";
                        Class factoryClass = Class.forName(class2call);
                        Constructor factoryConstructor = factoryClass.getConstructor((Class[])null);
                        Object theObjectFactory = factoryConstructor.newInstance((Object[])null);
                        Method typeCreationMethod =
                            theObjectFactory.getClass().getMethod("create" + masterClass + key + "Type", null);
                        Object newObjectList = typeCreationMethod.invoke(theObjectFactory, null);
                        // If no setter matches, invoke fails with a NullPointerException that the
                        // generic catch reports.
                        Method setInnerList = findSetter("set" + key, newObjectList);
                        // The new holder is set on the node before it is read, so later calls to
                        // the getter find it instead of creating another.
                        setInnerList.invoke(mNodeObject, newObjectList);
                        typeObject = newObjectList;
                    }
                    Method innerListGetter = typeObject.getClass().getMethod("get" + innerMethodToCall, null);

                    // The XMLList wraps the holder's own list, so its createRow and remove change
                    // the node's data.
                    XMLList result = new XMLList((List)innerListGetter.invoke(typeObject, null));
                    if (mListCache == null)
                        mListCache = new HashMap();
                    mListCache.put(key, result);
                    return result;
                }
            } else {
                // Non-list keys return the getter's value as it is, not wrapped in an XMLRow.
                Method attributeGetter = mNodeObject.getClass().getMethod("get" + key, null);
                return attributeGetter.invoke(mNodeObject, null);
            }
        } catch (NoSuchMethodException ex) {
            System.out.println("throwing .... no method! [" + mNodeObject + "].[" + key + "]");
            throw new RuntimeException("No method defined for this name [" + key + "]");
        } catch (InvocationTargetException ex) {
            throw new RuntimeException("Error occured while calling method [" + key + "]");
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("Error occured while calling method [" + key + "]");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error occured while calling method [" + key + "]");
        }
    }

    public synchronized Object put(Object key, Object value) {
        // A null value is ignored and returns null without calling any setter, so put cannot set a
        // property to null.
        if (value == null)
            return null;
        else if ((key == null) || key.toString().startsWith("set")) {
            throw new RuntimeException("No set-method defined for name: " + key);
        }
        try {
            key = UpperCaseTheFirstChar(key.toString());
            Object[] params = { value };
            // findSetter matches on both name and value type, so the runtime class of value
            // decides which overload is used.
            Method setter = findSetter("set" + key, value);
            if (setter == null)
                throw new NoSuchMethodException("set" + key);
            // Returns what the setter returns, which is null for a void setter, not the previous
            // value as Hashtable.put would.
            return setter.invoke(mNodeObject, params);
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            throw new RuntimeException("No set method defined for this name: " + key);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException("Error occured while calling method");
        } catch (IllegalAccessException ex) {
            throw new RuntimeException("Error occured while calling method");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error occured while calling method");
        }
    }

    /**
     * The setter is found by name and by a parameter that takes the value, its class, a supertype
     * or a primitive that invoke unboxes it to. The last match wins, and null means none matches.
     */
    private Method findSetter(String name, Object value) {
        Method setter = null;
        Method[] methodsOfNodeObject = mNodeObject.getClass().getMethods();
        for (int i = 0; i < methodsOfNodeObject.length; i++) {
            Class[] types = methodsOfNodeObject[i].getParameterTypes();
            if (methodsOfNodeObject[i].getName().equals(name) && (types.length == 1)
                && (types[0].isInstance(value) || types[0].isPrimitive()))
                setter = methodsOfNodeObject[i];
        }
        return setter;
    }

    private String UpperCaseTheFirstChar(String pString) {
        char firstChar = pString.charAt(0);
        String firstLetter = (firstChar + "").toUpperCase();
        pString = firstLetter + pString.substring(1, pString.length());
        return pString;
    }
}
