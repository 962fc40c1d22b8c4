/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

/**
 * A parameter or result of an operation. It is an accessor: a structure resolved through it takes
 * it as its parent accessor.
 */
public interface AccessorParameterDefinition extends AccessorDefinition {

    boolean isAccessor();

    boolean isReadOnly();

    boolean isKey();

    String getSourceTypeString();
}
