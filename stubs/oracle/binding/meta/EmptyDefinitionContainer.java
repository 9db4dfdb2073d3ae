/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

import oracle.adf.model.adapter.dataformat.DefinitionList;

/**
 * Hands out an empty container.
 */
public class EmptyDefinitionContainer {
    public static DefinitionContainer getInstance() {
        return new DefinitionList();
    }
}
