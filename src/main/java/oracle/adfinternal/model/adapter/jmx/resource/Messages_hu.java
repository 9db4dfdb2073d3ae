package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Hungarian translation of Messages.
 */
public final class Messages_hu extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // The shared array is returned, and IDs 0 to 2 index it directly.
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
     * Entry order must match Messages. Only entry 2 takes an argument, the connection failure
     * detail, placed at {0}.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "A PrimaryKeyString attribútumérték nem lehet üres",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Üres szerkezetdefiníció paraméterként történő átadása",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Nem sikerült létrehozni az MBean-kiszolgálói kapcsolatot: {0}",  // 2
        // END OF MESSAGES
    };
}
