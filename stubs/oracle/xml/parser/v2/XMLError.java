/*
 * Stand-in for the schema compiler that JAXBCompilation drives (the maker's XML kit, which no
 * registry serves): a small working replacement written from its callers.
 */
package oracle.xml.parser.v2;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Collects what the schema compiler and its generators could not do, and prints it on demand.
 */
public class XMLError {

    private PrintStream mStream = System.err;
    private Vector mErrors = new Vector();

    public void setErrorStream(PrintStream stream) {
        mStream = stream;
    }

    /**
     * This stand-in reports errors only, so there are no warnings to show or hide.
     */
    public void showWarnings(boolean show) {
    }

    public void error(String message) {
        mErrors.add(message);
    }

    public void printErrorListener() {
        for (int i = 0; i < mErrors.size(); i++) {
            mStream.println("Error: " + mErrors.get(i));
        }
    }
}
