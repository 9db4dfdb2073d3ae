/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding;

import oracle.binding.meta.Definition;

/**
 * A data control that describes its own structures.
 */
public interface DefinitionProviderDataControl extends DataControl {
    Definition getDefinition(String path, int index);
}
