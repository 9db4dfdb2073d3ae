package oracle.adfinternal.model.adapter.jmx.meta;

/**
 * Holds the class name of a bean.
 */
public class BeanType
{
    /**
     * Stays null until setBeanClassName is called; no default is assigned.
     */
    private String mBeanClassName;

    public String getBeanClassName()
    {
        return mBeanClassName;
    }

    public void setBeanClassName(String Bean)
    {
        mBeanClassName = Bean;
    }
}
