package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The German translation of Messages.
 */
public final class Messages_de extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Lookup is by array position, matching the constants declared here and in Messages.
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
     * The \" escapes put literal double quotes around the attribute name in entry 0. Entry 2 keeps
     * {0} for the failure detail.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "Der Attributwert \"PrimaryKeyString\" darf nicht Null sein",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Eine Nullstrukturdefinition wurde als Parameter übergeben",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Herstellen von MBean-Serververbindung nicht erfolgreich: {0}",  // 2
        // END OF MESSAGES
    };
}
