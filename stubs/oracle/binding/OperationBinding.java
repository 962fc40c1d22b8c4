/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding;

/**
 * The operation the host invokes; it is handed to DataControl.invokeOperation.
 */
public interface OperationBinding {

    OperationInfo getOperationInfo();
}
