/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import oracle.binding.meta.Definition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.OperationDefinition;

/**
 * An operation: its parameters, bind path and return.
 */
public class MethodDef implements OperationDefinition {
    private String mName;
    private Definition mParent;
    private String mReturnType;
    private String mBindPath;
    private MethodReturnDef mReturnDef;
    private DefinitionList mParameters = new DefinitionList();

    public MethodDef(String name, StructureDef parent) {
        this(name, parent, null);
    }

    public MethodDef(String name, StructureDef parent, String returnType) {
        mName = name;
        mParent = parent;
        mReturnType = returnType;
    }

    public String getName() {
        return mName;
    }

    public Definition getParent() {
        return mParent;
    }

    public String getReturnType() {
        return mReturnType;
    }

    public void setBindPath(String bindPath) {
        mBindPath = bindPath;
    }

    public String getBindPath() {
        return mBindPath;
    }

    public void addParameter(ParamDef param) {
        mParameters.add(param);
    }

    public DefinitionContainer getParameters() {
        return mParameters;
    }

    public void setReturnType(MethodReturnDef returnDef) {
        mReturnDef = returnDef;
    }

    /**
     * A collection of scalars: a structure named typeName with one attribute elementName.
     */
    public void setReturnType(String typeName, String elementName, String elementType) {
        mReturnType = typeName;
        StructureDef element = new StructureDef(typeName);
        element.addAttribute(new AttributeDef(elementName, element, elementType, true, false));
        mReturnDef = new MethodReturnDef(elementName, element, this, true);
        element.setParent(mReturnDef);
    }

    public Definition getOperationReturnType() {
        return mReturnDef;
    }

    public int getDefinitionType() {
        return 20;
    }

    public String toString() {
        return getName();
    }
}
