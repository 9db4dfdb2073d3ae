/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.jbo.common;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A Map whose values are computed on lookup: get and put go through internalGet and internalPut
 * by the key's text. It holds no entries to count, so it is never empty and its entry set is
 * empty.
 */
public abstract class JboAbstractMap extends AbstractMap {
    protected abstract Object internalGet(String key);

    protected void internalPut(String key, Object value) {
    }

    public Object get(Object key) {
        return internalGet(key.toString());
    }

    public Object put(Object key, Object value) {
        internalPut(key.toString(), value);
        return null;
    }

    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    public boolean isEmpty() {
        return false;
    }

    public Set<Map.Entry> entrySet() {
        return Collections.emptySet();
    }
}
