package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Italian translation of Messages.
 */
public final class Messages_it extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which array position selects the message.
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
     * Entry 2 doubles its apostrophe because it contains {0}. Under MessageFormat quoting, a
     * single one would start a quoted section and hide the placeholder. Entries 0 and 1 take no
     * argument.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Il valore dell'attributo PrimaryKeyString non può essere nullo",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "È stata passata una definizione di struttura nulla come parametro",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Creazione della connessione all''MBean Server non riuscita: {0}",  // 2
        // END OF MESSAGES
    };
}
