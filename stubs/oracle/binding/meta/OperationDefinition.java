/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.meta;

public interface OperationDefinition extends NamedDefinition {

    DefinitionContainer getOperationParameters();

    /**
     * Null for an operation without a result.
     */
    OperationReturnDefinition getOperationReturnType();

    DataControlDefinition getDataControlDefinition();
}
