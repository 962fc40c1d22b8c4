package model.datacontrol.javabeans;

import java.util.Map;

public class SampleDataControlUtil {

    /**
     * This utility method is intended to be called by custom data
     * control implementations, like SampleDataControl, that return
     * results to the invoker through the binding context Map.
     * This method takes a name path separated by the dot character,
     * finds the Map the container part of the path refers to and
     * puts the value in it under the last part of the path.  Nothing
     * is stored if the container is not found.
     * This method does not check OperationInfo for return data type.
     * It is assumed the caller makes this check.
     * @param bctx Map passed in as value of operation or method
     * @param  path OperationInfo.returnName for operation or
     *         "methodName.returnName" for methods
     * @param value method result
     */
    public static void putValueInPath(Map bctx, String path, Object value) {
        // For example, "a.b.c" gives container "a.b" and property "c". A path without a dot has no
        // container, so the value goes straight into bctx.
        String objPath = getContainerPartOfName(path);
        String propertyName = getLastPartOfName(path);
        Object obj = null;
        if (objPath != null) {
            obj = findContextObject(bctx, objPath);
        } else {
            obj = bctx;
        }
        // If the container is missing or is not a Map, nothing is stored.
        if (obj != null) {
            if (obj instanceof Map) {
                ((Map)obj).put(propertyName, value);
            } else {
                System.out.println("Error: object found in ctx path '"+
                                   objPath+"' is not a Map.");
            }
        }
    }
    
    /**
     * This method takes an object path like "a.b.c" and returns the
     * Map found at that path, or null if any part is not a Map.
     * @param bctx Map passed in as value of operation or method
     * @param objPath OperationInfo.returnName for operation or
     *        "methodName.returnName" for methods
     * @return Map found at the object path
     */
    private static Object findContextObject(Map bctx, String objPath) {
        int start = 0;
        int end = 0;
        String name = null;
        Map result = bctx;
        if (bctx == null || objPath == null) {
            return null;
        }
        // Walks one segment per pass. For example, "a.b" reads bctx.get("a"), then get("b") on
        // that Map. The loop ends after the segment that has no dot after it.
        while (end >= 0) {
            end = objPath.indexOf(".", start);
            if (end < 0) {
                name = objPath.substring(start);
            } else {
                name = objPath.substring(start, end);
                start = end + 1;   // one beyond dot
            }
            // Segments are used as given; only the ends of the whole path are trimmed.
            Object obj = result.get(name);
            if (!(obj instanceof Map)) {
                return null;
            }
            result = (Map)obj;
        }
        return result;
    }

    /**
     * This method takes an object path of the form "a.b.c" and returns
     * the container part: "a.b".
     * @param name object path
     * @return container part of object path
     */
    private static String getContainerPartOfName(String name) {
        // The path must not be null; lastIndexOf would throw NullPointerException.
        int indx = name.lastIndexOf('.');
        if (indx < 0) {
            return null;
        } else {
            return name.substring(0, indx).trim();
        }
    }

    /**
     * This method takes an object path of the form "a.b.c" and returns
     * the last part: "c".
     * @param name object path
     * @return last part of object path
     */
    private static String getLastPartOfName(String name) {
        int indx = name.lastIndexOf('.');
        if (indx < 0) {
            return name.trim();
        } else {
            // For example, "m.result " gives "result".
            return name.substring(indx+1).trim();
        }
    }
}
