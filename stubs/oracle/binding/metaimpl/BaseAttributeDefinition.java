/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.metaimpl;

import oracle.binding.meta.NamedDefinition;

/**
 * An attribute of a structure; its full name is the structure's full name, a dot and its name.
 */
public class BaseAttributeDefinition extends BaseValueObjectDefinition {

    private boolean mReadOnly;
    private boolean mKey;

    public BaseAttributeDefinition(String name, NamedDefinition parent, String javaType, boolean isReadOnly, boolean isKey) {
        super(name, parent, parent.getFullName() + "." + name, javaType);
        mReadOnly = isReadOnly;
        mKey = isKey;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public boolean isKey() {
        return mKey;
    }

    public int getDefinitionType() {
        return 30;
    }
}
