/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding;

import java.util.Map;

public interface DataControl {

    String getName();

    boolean invokeOperation(Map bindingContext, OperationBinding action);

    void release();

    Object getDataProvider();
}
