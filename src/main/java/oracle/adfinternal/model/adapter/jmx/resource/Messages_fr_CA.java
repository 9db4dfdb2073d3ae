package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * The French-Canadian translation of Messages.
 */
public final class Messages_fr_CA extends ArrayResourceBundle {
 

   /**
     * Get the contents of the message resource bundle.
     * @return The contents of the message resource bundle.
     */
    protected Object[] getContents() {
        // Returns the shared array, in which position is the lookup key.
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
     * Mirrors the order of Messages, and entry 2 keeps {0}. An apostrophe placed in entry 2 would
     * need doubling under MessageFormat quoting to keep the placeholder live.
     */
    private static final Object[] contents =
    {
        // LOCALIZE THIS
        "La valeur de l'attribut PrimaryKeyString ne doit pas être nulle",  // 0
        // END OF MESSAGES
        // LOCALIZE THIS
        "Une définition de structure vide a été transmise en tant que paramètre",  // 1
        // END OF MESSAGES
        // LOCALIZE THIS
        "Échec de la création de la connexion au serveur MBean : {0}",  // 2
        // END OF MESSAGES
    };
}
