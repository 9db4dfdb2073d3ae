/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.adapter;

import oracle.binding.meta.DataControlDefinition;

/**
 * Base of a data control definition. The host names it with the id of its data-control entry.
 */
public abstract class AbstractDefinition implements DataControlDefinition {
    private String mName;
    /**
     * The package-qualified name; null unless the host sets one.
     */
    protected String mFullName;
    private DTContext mAdapterContext;

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public boolean isSupported(String flag) {
        return false;
    }

    public void setAdapterContext(DTContext context) {
        mAdapterContext = context;
    }

    public DTContext getAdapterContext() {
        return mAdapterContext;
    }

    public int getDefinitionType() {
        return 1;
    }
}
