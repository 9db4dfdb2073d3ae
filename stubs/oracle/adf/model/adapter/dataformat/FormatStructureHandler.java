/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter.dataformat;

import oracle.binding.meta.DefinitionContext;
import oracle.binding.meta.StructureDefinition;

/**
 * Builds the structure of a formatted text.
 */
public interface FormatStructureHandler {
    StructureDefinition getStructure(String name, DefinitionContext ctx) throws Exception;
}
