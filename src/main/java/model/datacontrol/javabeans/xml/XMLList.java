/*
 * Presents a list of bound objects as a list of XMLRow entries, one per object, while keeping the
 * list it wraps so that createRow and remove change both lists together. The wrapped list comes
 * either from the constructor or from initialize. initialize unmarshals a file with the given JAXB
 * context and calls get<pTypeName> on the root object. The package prefix of the objects is kept
 * in mPackage, taken from the root object or else from the first element.
 */
package model.datacontrol.javabeans.xml;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class XMLList extends ArrayList {
    private String mPackage = null;
    private Object mBaseObject;
    /**
     * The list the rows were built from; createRow appends new objects to it and remove deletes
     * from it.
     */
    private List mXMLList = null;

    public XMLList() {
        super();
    }

    public void initialize(JAXBContext pContext, File pFile, String pTypeName) {
        try {
            Unmarshaller un = pContext.createUnmarshaller();
            System.out.println("XML Data file: " + pFile.getAbsolutePath());
            // The missing-file exception is itself caught below and rewrapped with the type name
            // and path.
            if (!pFile.exists())
                throw new RuntimeException("Data file " + pFile.getAbsolutePath() + " does not exist.");
            mBaseObject = un.unmarshal(pFile.toURL());
            // For pTypeName "Order" the root must offer a public no-argument getOrder whose result
            // is cast to List.
            Method masterListGetter = mBaseObject.getClass().getMethod("get" + pTypeName, null);
            List aListOfObjects = (List)masterListGetter.invoke(mBaseObject, null);

            // Set before addToLocalList so the root's package is kept rather than an element's.
            mPackage = getPackage(mBaseObject);
            mXMLList = aListOfObjects;
            addToLocalList(aListOfObjects);
        }
        catch (Exception e) {
            // The caller learns that the load failed
            throw new RuntimeException("Cannot read the " + pTypeName + " list from " + pFile.getAbsolutePath(), e);
        }
    }

    public XMLList(List pList) {
        mXMLList = pList;
        addToLocalList(pList);
    }

    private void addToLocalList(List pList) {
        // Clearing first means a second initialize replaces the rows instead of appending to them.
        super.clear();
        Iterator iOfAllObjects = pList.iterator();
        while (iOfAllObjects.hasNext()) {
            Object aSingleObject = iOfAllObjects.next();
            if (mPackage == null)
                mPackage = getPackage(aSingleObject);
            XMLRow anXMLRowObject = new XMLRow(aSingleObject.getClass().getName(), aSingleObject);
            super.add(anXMLRowObject);
        }
    }

    public Object getBaseObject(){
        return mBaseObject;
    }

    public XMLRow createRow(String pObjectName, String pContext) {
        try {
            // pContext is a package name without a trailing dot, so "a.b" gives a.b.ObjectFactory,
            // and pObjectName selects its create<pObjectName> method.
            Class factoryClass = Class.forName(pContext + ".ObjectFactory");
            Constructor factoryConstructor = factoryClass.getConstructor((Class[])null);
            Object theObjectFactory = factoryConstructor.newInstance((Object[])null);
            Method createMethod = theObjectFactory.getClass().getMethod("create" + pObjectName, null);
            Object newObject = createMethod.invoke(theObjectFactory, null);
            XMLRow retRow = new XMLRow(newObject.getClass().getName(), newObject);
            super.add(retRow);
            // A row created on a list that wraps nothing starts a fresh list, which is not
            // attached to any root object.
            if (mXMLList == null)
                mXMLList = new ArrayList();
            mXMLList.add(newObject);
            return retRow;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error while creating row for type: " + pObjectName);
        }
    }

    public static String getPackage(Object pObject) {
        // Keeps every dot-separated part but the last: for a.b.Order the count is 3, the loop
        // takes two parts and returns "a.b."; a class in the default package gives the empty
        // string.
        StringTokenizer tokenizer = new StringTokenizer(pObject.getClass().getName(), ".");
        String retString = "";
        int tokens = tokenizer.countTokens();
        for (int i = 0; i < tokens - 1; i++) {
            String element = (String)tokenizer.nextElement();
            retString = retString + element + ".";
        }
        return retString;
    }

    /**
     * Overloads rather than overrides ArrayList.remove(Object), so only callers whose argument is
     * typed XMLRow reach it. The bound object leaves the wrapped list before the row leaves this
     * one, and any failure becomes a RuntimeException.
     */
    public boolean remove(XMLRow row) {
        try {
            Object nodeObject = row.get(XMLRow.INTERNAL_NODE_OBJECT);
            mXMLList.remove(nodeObject);
            return super.remove(row);
        } catch(Exception e) {
            throw new RuntimeException("Removal of row failed");
        }
    }

    public Iterator iterator() {
        return super.iterator();
    }
}
