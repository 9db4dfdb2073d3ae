/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.binding.DataControl;
import oracle.binding.DefinitionProviderDataControl;
import oracle.binding.OperationBinding;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

/**
 * Base of a data control. The host names it with the id of its data-control entry.
 */
public abstract class AbstractImpl implements DataControl {
    protected String mName;

    public void setName(String name) {
        mName = name;
    }

    /**
     * The data control's root structure.
     */
    public StructureDefinition getStructureDef() {
        if (this instanceof DefinitionProviderDataControl) {
            return (StructureDefinition)((DefinitionProviderDataControl)this).getDefinition(getName(), 0);
        }
        return null;
    }

    /**
     * The structure of the root accessor of that name, else null.
     */
    public StructureDefinition getStructureDef(String name) {
        StructureDefinition root = getStructureDef();
        if (root == null || name == null) {
            return null;
        }
        AccessorDefinition acc = (AccessorDefinition)root.getAccessorDefinitions().find(name);
        return acc == null ? null : acc.getStructure();
    }

    /**
     * An empty List for a collection, else a new row holding each attribute name with null.
     */
    public Object createEmptyDataSet(StructureDefinition def, boolean isCollection) {
        if (isCollection) {
            return new ArrayList();
        }
        Map row = new HashMap();
        if (def != null) {
            for (Iterator it = def.getAttributeDefinitions().iterator(); it.hasNext();) {
                row.put(((AttributeDefinition)it.next()).getName(), null);
            }
        }
        return row;
    }

    /**
     * Hands the result to the binding, where the host reads it.
     */
    public void processResult(Object result, Map bindingContext, OperationBinding binding) {
        if (binding instanceof JUCtrlActionBinding) {
            ((JUCtrlActionBinding)binding).setResult(result);
        }
    }
}
