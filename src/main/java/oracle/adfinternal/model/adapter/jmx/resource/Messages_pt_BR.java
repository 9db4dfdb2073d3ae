package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The Portuguese-Brazilian translation of Messages.
 */
public final class Messages_pt_BR extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which array position is the lookup key.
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
     * Entries follow Messages order. Entry 2 takes its one argument at {0}.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "O valor do atributo PrimaryKeyString não deve ser nulo",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Uma definição de estrutura nula passou como um parâmetro",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Falha ao criar a conexão com o servidor MBean: {0}",  // 2
        // END OF MESSAGES
    };
}
