/*
 * Stand-in for the host data-binding framework, which can't be had: a plain working
 * replacement with only the members the JMX data control and its host example use.
 */
package oracle.ide.util;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A resource bundle over an array: the keys are the indexes of getContents().
 */
public abstract class ArrayResourceBundle extends ResourceBundle {
    protected abstract Object[] getContents();

    protected Object handleGetObject(String key) {
        try {
            int index = Integer.parseInt(key);
            Object[] contents = getContents();
            return (index >= 0 && index < contents.length) ? contents[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Enumeration<String> getKeys() {
        Vector<String> keys = new Vector<String>();
        for (int i = 0; i < getContents().length; i++) {
            keys.add(String.valueOf(i));
        }
        if (parent != null) {
            keys.addAll(Collections.list(parent.getKeys()));
        }
        return keys.elements();
    }

    public String getStringImpl(int id) {
        return getString(String.valueOf(id));
    }

    public char getCharImpl(int id) {
        Object value = getObject(String.valueOf(id));
        return value instanceof Character ? (Character)value : value.toString().charAt(0);
    }

    public Integer getIntegerImpl(int id) {
        Object value = getObject(String.valueOf(id));
        return value instanceof Integer ? (Integer)value : Integer.valueOf(value.toString());
    }

    public String formatImpl(int id, Object... args) {
        return new MessageFormat(getStringImpl(id), getLocale()).format(args);
    }
}
