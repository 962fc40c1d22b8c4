/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

import java.util.ArrayList;

/**
 * A container kept in a list, filled with add.
 */
public class ArrayListDefinitionContainer extends ArrayList implements DefinitionContainer {
}
