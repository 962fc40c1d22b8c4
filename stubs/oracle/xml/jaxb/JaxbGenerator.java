/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 */
package oracle.xml.jaxb;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import oracle.xml.parser.v2.XMLError;

/**
 * What both generators share: they write Java sources for a binding schema under the output
 * folder, in the target package's path, and list each file written, one path a line.
 */
abstract class JaxbGenerator {

    protected XMLError mError = new XMLError();
    protected String mOutputDir = ".";
    protected Hashtable mBindingSchema = new Hashtable();

    public void setError(XMLError error) {
        mError = error;
    }

    public void setOutputDir(String dir) {
        mOutputDir = dir;
    }

    public void setBindingSchema(Hashtable bindingSchema) {
        mBindingSchema = bindingSchema;
    }

    public abstract void generate(StringBuffer verbose);

    protected void write(String pkg, String className, String source, StringBuffer verbose) {
        File dir = new File(mOutputDir, pkg.replace('.', File.separatorChar));
        File file = new File(dir, className + ".java");
        try {
            dir.mkdirs();
            FileWriter writer = new FileWriter(file);
            try {
                writer.write("package " + pkg + ";\n\n" + source);
            } finally {
                writer.close();
            }
            verbose.append(file.getPath()).append("\n");
        } catch (IOException e) {
            mError.error("Cannot write " + file.getPath() + ": " + e.getMessage());
        }
    }
}
