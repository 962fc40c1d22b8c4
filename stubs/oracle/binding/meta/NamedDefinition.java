/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

public interface NamedDefinition extends Definition {

    String getName();

    String getFullName();
}
