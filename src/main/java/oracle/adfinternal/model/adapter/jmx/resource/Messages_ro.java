package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Romanian translation of Messages.
 */
public final class Messages_ro extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and the constants index into it.
        return contents;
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
     * Some letters are written as Unicode escapes, which compile to ordinary characters. Order
     * matches Messages, and entry 2 keeps {0}.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Valoarea atributului PrimaryKeyString nu trebuie s\u0103 fie nul\u0103",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "O defini\u0163ie de structur\u0103 nul\u0103 a fost transmis\u0103 ca parametru",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "E\u015fec la crearea conexiunii la serverul MBean: {0}",  // 2
        // END OF MESSAGES
    };
}
