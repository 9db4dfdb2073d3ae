package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Greek translation of Messages.
 */
public final class Messages_el extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which position decides which message a constant selects.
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
     * Order follows Messages exactly, with three entries for IDs 0 to 2. Only entry 2 takes an
     * argument, through {0}.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Η τιμή παραμέτρου PrimaryKeyString δεν πρέπει να είναι null",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Ένας ορισμός δομής null μεταβιβάστηκε ως παράμετρος",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Αποτυχία δημιουργίας σύνδεσης server MBean: {0}",  // 2
        // END OF MESSAGES
    };
}
