/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

import java.util.Collections;
import java.util.Iterator;

public class EmptyDefinitionContainer implements DefinitionContainer {

    private static final EmptyDefinitionContainer INSTANCE = new EmptyDefinitionContainer();

    public static EmptyDefinitionContainer getInstance() {
        return INSTANCE;
    }

    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
