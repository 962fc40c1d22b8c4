/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding;

public interface UpdateableDataControl extends DataControl {

    boolean setAttributeValue(AttributeContext ctx, Object value);

    Object createRowData(RowContext ctx);

    Object registerDataProvider(RowContext ctx);

    boolean removeRowData(RowContext ctx);

    void validate();
}
