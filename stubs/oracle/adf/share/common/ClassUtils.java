/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.share.common;

/**
 * Class loading helpers.
 */
public class ClassUtils {
    /**
     * The thread's context class loader, else the one that loaded this class.
     */
    public static ClassLoader getClassLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClassUtils.class.getClassLoader();
    }
}
