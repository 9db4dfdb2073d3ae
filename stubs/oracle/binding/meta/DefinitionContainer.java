/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.binding.meta;

import java.util.Iterator;

/**
 * A list of definitions, looked up by name.
 */
public interface DefinitionContainer {
    Object find(String name);

    boolean isEmpty();

    Iterator iterator();
}
