package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The French translation of Messages.
 */
public final class Messages_fr extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, and the constants index into it.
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
     * Entry 0 holds a lone apostrophe but no placeholder. Any apostrophe added to entry 2 would
     * need doubling if the text goes through MessageFormat, or {0} would be quoted out.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "La valeur de l'attribut PrimaryKeyString ne doit pas être NULL",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Une définition de structure NULL a été transmise en tant que paramètre",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Echec de la création de la connexion au serveur de MBeans : {0}",  // 2
        // END OF MESSAGES
    };
}
