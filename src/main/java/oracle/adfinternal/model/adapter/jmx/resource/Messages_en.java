package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The English translation of Messages.
 */
public final class Messages_en extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and the constants are indexes into it.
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
     * Text matches the base Messages word for word, so English output is the same whichever of the
     * two is resolved. Entry 2 needs its {0}.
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
}
