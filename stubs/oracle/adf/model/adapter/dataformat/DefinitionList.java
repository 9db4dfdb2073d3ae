/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import java.util.ArrayList;

import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.AttributeDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;

/**
 * The container behind every structure: a list whose find(name) returns the entry of that name.
 */
public class DefinitionList extends ArrayList implements DefinitionContainer {
    public Object find(String name) {
        for (Object def : this) {
            if (name != null && name.equals(nameOf(def))) {
                return def;
            }
        }
        return null;
    }

    static String nameOf(Object def) {
        if (def instanceof AttributeDefinition) {
            return ((AttributeDefinition)def).getName();
        } else if (def instanceof AccessorDefinition) {
            return ((AccessorDefinition)def).getName();
        } else if (def instanceof OperationDefinition) {
            return ((OperationDefinition)def).getName();
        } else if (def instanceof StructureDefinition) {
            return ((StructureDefinition)def).getName();
        } else if (def instanceof ParamDef) {
            return ((ParamDef)def).getName();
        }
        return null;
    }
}
