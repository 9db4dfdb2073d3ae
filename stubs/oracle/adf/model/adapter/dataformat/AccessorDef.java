/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.Definition;
import oracle.binding.meta.StructureDefinition;

/**
 * A named link to a nested structure, or to a collection of them.
 */
public class AccessorDef implements AccessorDefinition {
    private String mName;
    private Definition mParent;
    private StructureDefinition mStructure;
    private StructureDefinition mCollectionStructure;
    private boolean mCollection;

    public AccessorDef(String name, Definition parent, StructureDefinition structure, boolean isCollection) {
        mName = name;
        mParent = parent;
        mStructure = structure;
        mCollection = isCollection;
    }

    public String getName() {
        return mName;
    }

    public Definition getParent() {
        return mParent;
    }

    public String getJavaTypeString() {
        return mStructure == null ? null : mStructure.getFullName();
    }

    public StructureDefinition getStructure() {
        return mStructure;
    }

    public void setCollectionStructure(StructureDefinition structure) {
        mCollectionStructure = structure;
    }

    public StructureDefinition getCollectionStructure() {
        return mCollectionStructure;
    }

    public boolean isCollection() {
        return mCollection;
    }

    public boolean isScalarCollection() {
        return false;
    }

    public AccessorDefinition getParentAccessor() {
        return null;
    }

    public int getDefinitionType() {
        return 40;
    }

    public String toString() {
        return getName();
    }
}
