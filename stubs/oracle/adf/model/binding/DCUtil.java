/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.adf.model.binding;

import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Type tests the binding layer uses to tell scalars, collections and beans apart.
 */
public class DCUtil {
    /**
     * Primitives, their wrappers, String, Number, Date, Character and Boolean.
     */
    public static boolean isScalarType(Class clz) {
        return clz != null &&
            (clz.isPrimitive() || String.class == clz || Number.class.isAssignableFrom(clz) ||
             Date.class.isAssignableFrom(clz) || Character.class == clz || Boolean.class == clz);
    }

    /**
     * Arrays, collections, iterators and enumerations.
     */
    public static boolean isCollectionType(Class clz) {
        return clz != null &&
            (clz.isArray() || Collection.class.isAssignableFrom(clz) || Iterator.class.isAssignableFrom(clz) ||
             Enumeration.class.isAssignableFrom(clz));
    }

    /**
     * True for primitives and for java.* and javax.* types, which carry no bean metadata of their
     * own.
     */
    public static boolean skipMetaDataLookup(String className) {
        if (className == null) {
            return true;
        }
        switch (className) {
        case "boolean": case "byte": case "char": case "short": case "int": case "long":
        case "float": case "double": case "void":
            return true;
        default:
            return className.startsWith("java.") || className.startsWith("javax.");
        }
    }
}
