/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 */
package oracle.xml.jaxb;

import java.util.Enumeration;

/**
 * Writes the primary sources: one class <Name>Impl for each class of the binding schema, with a
 * getter and setter for each simple or single child and a getter of the live list for a repeated
 * one, annotated for javax.xml.bind; a global element is a root element.
 */
public class JaxbInterfaceGen extends JaxbGenerator {

    public void generate(StringBuffer verbose) {
        for (Enumeration e = mBindingSchema.elements(); e.hasMoreElements();) {
            JaxbClass bound = (JaxbClass)e.nextElement();
            StringBuffer fields = new StringBuffer();
            StringBuffer methods = new StringBuffer();
            StringBuffer order = new StringBuffer();
            for (int i = 0; i < bound.mProperties.size(); i++) {
                String[] property = (String[])bound.mProperties.get(i);
                String element = property[0];
                String field = Character.toLowerCase(element.charAt(0)) + element.substring(1);
                String accessor = Character.toUpperCase(element.charAt(0)) + element.substring(1);
                String type = property[2].length() > 0 ? "List<" + property[1] + ">" : property[1];
                order.append(i > 0 ? ", " : "").append('"').append(field).append('"');
                fields.append("    @XmlElement(name = \"" + element + "\")\n    protected " + type + " " + field + ";\n\n");
                if (property[2].length() > 0) {
                    methods.append("    public " + type + " get" + accessor + "() {\n"
                                   + "        if (" + field + " == null) {\n"
                                   + "            " + field + " = new ArrayList<" + property[1] + ">();\n"
                                   + "        }\n        return " + field + ";\n    }\n\n");
                } else {
                    methods.append("    public " + type + " get" + accessor + "() {\n        return " + field + ";\n    }\n\n"
                                   + "    public void set" + accessor + "(" + type + " value) {\n"
                                   + "        " + field + " = value;\n    }\n\n");
                }
            }
            String source = "import java.util.ArrayList;\nimport java.util.List;\n\n"
                + "import javax.xml.bind.annotation.*;\n\n"
                + (bound.mRootElement != null ? "@XmlRootElement(name = \"" + bound.mRootElement + "\")\n" : "")
                + "@XmlAccessorType(XmlAccessType.FIELD)\n"
                + "@XmlType(name = \"\", propOrder = {" + order + "})\n"
                + "public class " + bound.mName + "Impl {\n\n" + fields + methods + "}\n";
            write(bound.mPackage, bound.mName + "Impl", source, verbose);
        }
    }
}
