package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

public final class Messages_cs extends ArrayResourceBundle 
{
  /**
   * Returns the shared array itself, not a copy.
   */
  protected Object[] getContents()
  {
    return contents;                                            
  }
  /**
   * Order is fixed: each constant below is this array's index for its message, so index 2 is the
   * connection failure. Entries must stay in step with the constants in every locale.
   */
  private static final Object[] contents =                      
    {         
    // LOCALIZE THIS                                            
    /* Value of PrimaryKeyString attribute should not be null  */
    "Atribut PrimaryKeyString nesm\u00ed nab\u00fdvat hodnoty null", 
    /* A null structure definition was passed in as an argument*/
    "Jako parametr byla p\u0159ed\u00e1na definice struktury s hodnotou null",
    /* Failed to get a MBeanServerConnection: {0}.                             */
    "Nepoda\u0159ilo se vytvo\u0159it p\u0159ipojen\u00ed pro server MBean: {0}", 
    };

  /**
   * Value of PrimaryKeyString attribute should not be null
   */
  public static final int PRIMARY_KEY_STRING_IS_NULL = 0;

  /**
   * A null structure definition was passed in as an argument
   */
  public static final int STRUCTURE_DEFINITON_IS_NULL = 1;

  /**
   * Failed to get a MBeanServerConnection: {0}
   */
  public static final int FAIL_CREATE_MBEAN_SVR_CONN = 2;

}
