/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.jbo.common;

/**
 * Turns names into valid Java identifiers.
 */
public class JboNameUtil {
    /**
     * Letters, digits and '_' stay, every other character becomes '_', and a leading digit gets a
     * '_' in front.
     */
    public static String stripToValidName(String name) {
        if (name == null || name.length() == 0) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length() + 1);
        if (Character.isDigit(name.charAt(0))) {
            sb.append('_');
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        return sb.toString();
    }
}
