/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

import java.util.Hashtable;

public interface Definition {

    Definition getDefinitionParent();

    Object getProperty(String propertyName);

    Hashtable getProperties();

    /**
     * The kind of definition; the project compares it against the numbers its classes return.
     */
    int getDefinitionType();
}
