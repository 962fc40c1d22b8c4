/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding;

/**
 * The row the host asks a data control to create, register or remove.
 */
public interface RowContext {

    /**
     * Class name of the row.
     */
    String getRowDataProviderType();

    Object getRowDataProvider();

    /**
     * The master row of a detail row; null for a top-level row.
     */
    Object getMasterRowDataProvider();
}
