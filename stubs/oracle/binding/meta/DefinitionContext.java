/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

import java.util.Hashtable;

/**
 * Structures registered by name while a definition tree is built, so that parameters and results
 * can name them and resolve them later.
 */
public class DefinitionContext {

    private Hashtable mDefinitions = new Hashtable();

    public void put(String name, Object definition) {
        mDefinitions.put(name, definition);
    }

    /**
     * Null when nothing is registered under the name.
     */
    public Object get(String name) {
        return mDefinitions.get(name);
    }
}
