/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import java.util.Hashtable;

import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.StructureDefinition;

/**
 * A scalar attribute: name, Java type, read-only and key flags, and named properties.
 */
public class AttributeDef implements AttributeDefinition {
    private String mName;
    private Definition mParent;
    private String mJavaType;
    private boolean mReadOnly;
    private boolean mKey;
    private Hashtable mProperties = new Hashtable();

    public AttributeDef(String name, Definition parent, String javaType, boolean readOnly, boolean isKey) {
        mName = name;
        mParent = parent;
        mJavaType = javaType;
        mReadOnly = readOnly;
        mKey = isKey;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getFullName() {
        if (mParent instanceof StructureDefinition) {
            return ((StructureDefinition)mParent).getFullName() + "." + getName();
        }
        return getName();
    }

    public Definition getParent() {
        return mParent;
    }

    public String getJavaTypeString() {
        return mJavaType;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public boolean isKey() {
        return mKey;
    }

    /**
     * A null value removes the property.
     */
    public void addProperty(String name, Object value) {
        if (value == null) {
            mProperties.remove(name);
        } else {
            mProperties.put(name, value);
        }
    }

    public Object getProperty(String name) {
        return mProperties.get(name);
    }

    public Hashtable getProperties() {
        return mProperties;
    }

    public int getDefinitionType() {
        return 30;
    }

    public String toString() {
        return getName();
    }
}
