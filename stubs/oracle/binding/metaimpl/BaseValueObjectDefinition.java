/*
 * Stand-in for the data-binding host's API, written from the project's own files: only the
 * members that the data controls implement or call, and that the example calls.
 */
package oracle.binding.metaimpl;

import java.util.Hashtable;

import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * A named value (attribute, parameter, result) of a given Java type under a parent definition.
 */
public abstract class BaseValueObjectDefinition implements NamedDefinition {

    private String mName;
    private NamedDefinition mParent;
    private String mFullName;
    private String mJavaType;
    private Hashtable mProperties = new Hashtable();

    public BaseValueObjectDefinition(String name, NamedDefinition parent, String fullName, String javaType) {
        mName = name;
        mParent = parent;
        mFullName = fullName;
        mJavaType = javaType;
    }

    public String getName() {
        return mName;
    }

    public String getFullName() {
        return mFullName;
    }

    /**
     * Null for a value typed by a structure.
     */
    public String getJavaTypeString() {
        return mJavaType;
    }

    public Definition getDefinitionParent() {
        return mParent;
    }

    /**
     * Taken from the structure or operation that holds this value.
     */
    public DataControlDefinition getDataControlDefinition() {
        if (mParent instanceof StructureDefinition) {
            return ((StructureDefinition)mParent).getDataControlDefinition();
        } else if (mParent instanceof OperationDefinition) {
            return ((OperationDefinition)mParent).getDataControlDefinition();
        }
        return null;
    }

    public void setProperty(String name, Object value) {
        mProperties.put(name, value);
    }

    public Object getProperty(String name) {
        return mProperties.get(name);
    }

    public Hashtable getProperties() {
        return mProperties;
    }
}
