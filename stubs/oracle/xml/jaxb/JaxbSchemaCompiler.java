/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 * It binds what the shipped schema uses: global elements with an anonymous complex type holding a
 * sequence of elements that are xs:string, xs:integer, a reference to a global element, or a local
 * element with its own anonymous complex type; maxOccurs="unbounded" makes a list.
 */
package oracle.xml.jaxb;

import java.net.URL;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xml.parser.v2.XMLError;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JaxbSchemaCompiler {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    private XMLError mError = new XMLError();
    private String mTargetPkg = "";

    public void setError(XMLError error) {
        mError = error;
    }

    public void setTargetPkg(String pkg) {
        mTargetPkg = pkg;
    }

    /**
     * Reads the schema into the binding schema: class name (without "Impl") to JaxbClass.
     */
    public Hashtable compile(URL schema) {
        Hashtable binding = new Hashtable();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(schema.toExternalForm()).getDocumentElement();
            for (Element e = firstChild(root); e != null; e = nextSibling(e)) {
                if ("element".equals(e.getLocalName())) {
                    String name = e.getAttribute("name");
                    bindComplexType(e, name, name, binding);
                } else {
                    mError.error("Cannot bind global " + e.getTagName() + ".");
                }
            }
        } catch (Exception e) {
            mError.error("Cannot read schema " + schema + ": " + e);
        }
        return binding;
    }

    private void bindComplexType(Element element, String className, String rootElement, Hashtable binding) {
        Element type = child(element, "complexType");
        Element sequence = child(type, "sequence");
        if (sequence == null) {
            mError.error("Element " + element.getAttribute("name") + " has no complex type with a sequence; not bound.");
            return;
        }
        JaxbClass bound = new JaxbClass(mTargetPkg, className, rootElement);
        binding.put(className, bound);
        for (Element e = firstChild(sequence); e != null; e = nextSibling(e)) {
            if (!"element".equals(e.getLocalName())) {
                mError.error("Cannot bind " + e.getTagName() + " in " + className + ".");
                continue;
            }
            String ref = e.getAttribute("ref");
            String name = ref.length() > 0 ? localPart(ref) : e.getAttribute("name");
            String javaType;
            if (ref.length() > 0) {
                javaType = name + "Impl";
            } else if (child(e, "complexType") != null) {
                javaType = className + name + "Type";
                bindComplexType(e, javaType, null, binding);
                javaType = javaType + "Impl";
            } else if ("integer".equals(localPart(e.getAttribute("type")))) {
                javaType = "java.math.BigInteger";
            } else if ("string".equals(localPart(e.getAttribute("type")))) {
                javaType = "String";
            } else {
                mError.error("Cannot bind type '" + e.getAttribute("type") + "' of " + className + "." + name + ".");
                continue;
            }
            String repeated = "unbounded".equals(e.getAttribute("maxOccurs")) ? "*" : "";
            bound.mProperties.add(new String[] { name, javaType, repeated });
        }
    }

    private static String localPart(String qname) {
        return qname.substring(qname.indexOf(':') + 1);
    }

    private static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Element e = firstChild(parent); e != null; e = nextSibling(e)) {
            if (localName.equals(e.getLocalName()) && XSD.equals(e.getNamespaceURI())) {
                return e;
            }
        }
        return null;
    }

    private static Element firstChild(Node parent) {
        return element(parent.getFirstChild());
    }

    private static Element nextSibling(Node node) {
        return element(node.getNextSibling());
    }

    /**
     * The first element from n on among its siblings, or null.
     */
    private static Element element(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element)n;
    }
}
