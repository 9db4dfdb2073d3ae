package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Finnish translation of Messages.
 */
public final class Messages_fi extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and each ID constant is an index into it.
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
     * Entries stay in Messages order. The {0} in entry 2 is the only slot for a runtime argument.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "PrimaryKeyString-määritteen arvo ei voi olla tyhjä",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Tyhjä rakennemääritys välitettiin parametrina",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "MBean-palvelinyhteyden luonti epäonnistui: {0}",  // 2
        // END OF MESSAGES
    };
}
