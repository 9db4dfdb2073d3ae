/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import oracle.binding.meta.StructureDefinition;

/**
 * The return of an operation: an accessor to the structure it returns.
 */
public class MethodReturnDef extends AccessorDef {
    public MethodReturnDef(String name, StructureDefinition structure, MethodDef parent, boolean isCollection) {
        super(name, parent, structure, isCollection);
    }
}
