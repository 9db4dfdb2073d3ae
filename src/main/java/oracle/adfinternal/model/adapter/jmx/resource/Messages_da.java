package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Danish translation of Messages.
 */
public final class Messages_da extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // The array itself is returned, so message lookup depends only on entry order.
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
     * Entries 0 to 2 line up with the ID constants above. Removing one would move the failure
     * message with {0} to the wrong ID.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "PrimaryKeyString-attributværdien bør ikke være NULL",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "En NULL-strukturdefinition blev videregivet som en parameter",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Kunne ikke oprette forbindelse til MBean-server: {0}",  // 2
        // END OF MESSAGES
    };
}
