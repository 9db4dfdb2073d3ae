/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import oracle.binding.meta.DataControlDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.StructureDefinition;

/**
 * A structure built in code: attributes, accessors and operations in three lists.
 */
public class StructureDef implements StructureDefinition {
    private String mFullName;
    private Definition mParent;
    private DefinitionList mAttributes = new DefinitionList();
    private DefinitionList mAccessors = new DefinitionList();
    private DefinitionList mOperations = new DefinitionList();

    public StructureDef(String name) {
        this(name, null);
    }

    public StructureDef(String name, Definition parent) {
        mFullName = name;
        mParent = parent;
    }

    /**
     * The last dot-separated part of the full name.
     */
    public String getName() {
        return mFullName == null ? null : mFullName.substring(mFullName.lastIndexOf('.') + 1);
    }

    /**
     * The name as given to the constructor, already dot-qualified by the caller.
     */
    public String getFullName() {
        return mFullName;
    }

    public DefinitionContainer getAttributeDefinitions() {
        return mAttributes;
    }

    public DefinitionContainer getAccessorDefinitions() {
        return mAccessors;
    }

    public DefinitionContainer getOperationDefinitions() {
        return mOperations;
    }

    public void addAttribute(AttributeDef attr) {
        mAttributes.add(attr);
    }

    /**
     * Adds an accessor of that name to the nested structure, which gets the accessor as parent.
     */
    public void addAccessor(String name, StructureDef structure, boolean isCollection) {
        AccessorDef acc = new AccessorDef(name, this, structure, isCollection);
        structure.setParent(acc);
        mAccessors.add(acc);
    }

    public void addMethod(MethodDef method) {
        mOperations.add(method);
    }

    /**
     * Empties the three lists through the fields, so no overriding getter runs.
     */
    public void clearMetadata() {
        mAttributes.clear();
        mAccessors.clear();
        mOperations.clear();
    }

    public void setParent(Definition parent) {
        mParent = parent;
    }

    public Definition getDefinitionParent() {
        return mParent;
    }

    /**
     * Walks the stored parent links up to the first data control definition.
     */
    public DataControlDefinition getDataControlDefinition() {
        Definition def = mParent;
        while (def != null && !(def instanceof DataControlDefinition)) {
            if (def instanceof StructureDef) {
                def = ((StructureDef)def).mParent;
            } else if (def instanceof AttributeDef) {
                def = ((AttributeDef)def).getParent();
            } else if (def instanceof AccessorDef) {
                def = ((AccessorDef)def).getParent();
            } else if (def instanceof MethodDef) {
                def = ((MethodDef)def).getParent();
            } else {
                def = null;
            }
        }
        return (DataControlDefinition)def;
    }

    public int getDefinitionType() {
        return 10;
    }

    public String toString() {
        return getFullName();
    }
}
