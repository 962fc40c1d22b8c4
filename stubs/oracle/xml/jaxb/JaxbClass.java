/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 */
package oracle.xml.jaxb;

import java.util.Vector;

/**
 * One class of the binding schema: a global element, or the anonymous type of a local element.
 */
class JaxbClass {

    String mPackage;
    /** Class name without "Impl", for example "Dept" or "DeptEmpListType". */
    String mName;
    /** The element name of a global element, bound as root element; null for a local type. */
    String mRootElement;
    /** String[] { element name, Java type, "*" when repeated or "" }, in schema order. */
    Vector mProperties = new Vector();

    JaxbClass(String pkg, String name, String rootElement) {
        mPackage = pkg;
        mName = name;
        mRootElement = rootElement;
    }
}
