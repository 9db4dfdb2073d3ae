/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.jbo.common;

import oracle.jbo.domain.DataCreationException;

/**
 * Finds classes by the type names JMX reports: primitives such as "int" and "void", JVM array
 * names such as "[Ljavax.management.ObjectName;", and class names.
 */
public class JBOClass {
    public static Class forName(String name) {
        return findDataClass(name);
    }

    public static Class findDataClass(String typeName) {
        if (typeName != null) {
            switch (typeName) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            case "void": return void.class;
            default:
                try {
                    return Class.forName(typeName, false, Thread.currentThread().getContextClassLoader());
                } catch (ClassNotFoundException | LinkageError | RuntimeException e) {
                    // reported below
                }
            }
        }
        throw new DataCreationException("Class not found: " + typeName);
    }
}
