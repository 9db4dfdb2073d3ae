package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Polish translation of Messages.
 */
public final class Messages_pl extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and IDs 0 to 2 index it.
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
     * Entries keep the order of Messages. The {0} in entry 2 receives the connection failure
     * detail.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Atrybut PrimaryKeyString nie może mieć wartości Null",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Jako parametr została przekazana struktura o wartości Null",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Nie udało się utworzyć połączenia z serwerem MBean: {0}",  // 2
        // END OF MESSAGES
    };
}
