/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 */
package oracle.xml.jaxb;

import java.util.Enumeration;

/**
 * Writes the secondary source: the package's ObjectFactory, with create<Name>() for each class of
 * the binding schema.
 */
public class JaxbSourceGen extends JaxbGenerator {

    public void generate(StringBuffer verbose) {
        StringBuffer methods = new StringBuffer();
        String pkg = null;
        for (Enumeration e = mBindingSchema.elements(); e.hasMoreElements();) {
            JaxbClass bound = (JaxbClass)e.nextElement();
            pkg = bound.mPackage;
            methods.append("    public " + bound.mName + "Impl create" + bound.mName + "() {\n"
                           + "        return new " + bound.mName + "Impl();\n    }\n\n");
        }
        if (pkg == null) {
            mError.error("The binding schema is empty; no ObjectFactory written.");
            return;
        }
        write(pkg, "ObjectFactory", "@javax.xml.bind.annotation.XmlRegistry\npublic class ObjectFactory {\n\n"
              + methods + "}\n", verbose);
    }
}
