package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Norwegian translation of Messages.
 */
public final class Messages_no extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which position selects each message.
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
     * Order matches Messages and the constants above. Entry 2 alone takes an argument, at {0}.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Verdien for PrimaryKeyString-attributtet kan ikke være null",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "En nullstrukturdefinisjon ble sendt som en parameter",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Kan ikke opprette tilkobling til MBean-tjeneren: {0}",  // 2
        // END OF MESSAGES
    };
}
