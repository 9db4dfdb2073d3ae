package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Spanish translation of Messages.
 */
public final class Messages_es extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Message lookup uses array position, so the order here acts as the key.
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
     * Three entries map to IDs 0, 1 and 2. Entry 2 must keep {0} so the connection failure detail
     * appears in this message.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "El valor de atributo PrimaryKeyString no debe ser nulo",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Se ha transferido una definición de estructura nula como parámetro",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Fallo al crear la conexión del servidor MBean: {0}",  // 2
        // END OF MESSAGES
    };
}
