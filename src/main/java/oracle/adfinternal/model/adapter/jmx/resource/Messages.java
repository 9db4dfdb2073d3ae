package oracle.adfinternal.model.adapter.jmx.resource;

import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

/**
 * Utility class for managing resource bundles.
 */
public final class Messages extends ArrayResourceBundle {
 
    /**
     * Loaded once, when the class initializes, for the default locale at that moment. The cast
     * needs every locale class to extend ArrayResourceBundle. If no bundle is found, getBundle
     * throws and class initialization fails.
     */
    private static final ArrayResourceBundle resources =
      (ArrayResourceBundle)ResourceBundle.getBundle(Messages.class.getName(),
                                                    TranslationControl.getClassFormatTranslationControl());
  
    /**
     * Get the message resource bundle.
     * @return The resource bundle to utilize.
     */
    public static final ArrayResourceBundle getInstance() {
        return resources;
    }
  
    /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Array positions are the message IDs: position 0 answers PRIMARY_KEY_STRING_IS_NULL,
        // position 1 the next constant, and so on.
        return contents;
    }

    public static String getString(int id) {
        return resources.getStringImpl(id);
    }


    public static char getChar(int id) {
        return resources.getCharImpl(id);
    }


    public static Integer getInteger(int id) {
        return resources.getIntegerImpl(id);
    }

    /**
     * The message displayed when the primary key string is passed as null.
     */
    public static final int PRIMARY_KEY_STRING_IS_NULL = 0;
    /**
     * The message displayed when a null structure definition is passed as a parameter.
     */
    public static final int STRUCTURE_DEFINITON_IS_NULL = 1;
    /**
     * The message displayed when the creation of a connection to the MBeanServer fails.
     */
    public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;
  
    /**
     * Keep this order in step with the int constants and with every locale class. Inserting an
     * entry shifts every later ID.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "The PrimaryKeyString attribute value should not be null",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "A null structure definition was passed as a parameter",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Failed to create MBean server connection : {0}",  // 2
        // END OF MESSAGES
    };

    /**
     * A {0} in the stored text marks where the first argument goes, as in entry 2.
     */
    public static String format(int id, Object[] args) {
        return resources.formatImpl(id, args);
    }


    public static String format(int id, Object arg0) {
        return resources.formatImpl(id, arg0);
    }


    public static String format(int id, Object arg0, Object arg1) {
        return resources.formatImpl(id, arg0, arg1);
    }


    public static String format(int id, Object arg0, Object arg1, Object arg2) {
        return resources.formatImpl(id, arg0, arg1, arg2);
    }
}
