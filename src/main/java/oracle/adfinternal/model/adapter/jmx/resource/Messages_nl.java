package oracle.adfinternal.model.adapter.jmx.resource;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Dutch messages, looked up by the same indexes as the other locales; index 0, 1 and 2 must keep
 * the same meaning here.
 */
public final class Messages_nl extends ArrayResourceBundle 
{
  protected Object[] getContents()
  {
    // The {0} in the last entry is a placeholder for the caller's detail text.
    return contents;                                            
  }
  // LOCALIZE THIS                                            
  private static final Object[] contents =
    {
    /* The value of attribute 'PrimaryKeyString' should not be null  */
    "De waarde van het attribuut 'PrimaryKeyString' mag niet NULL zijn.", 
    /* A null structure definition was passed in as an argument*/
    "Er is een NULL-structuurdefinitie doorgegeven als een parameter.",
    /* Failed to get a MBeanServerConnection: {0}.                             */
    "De MBean-serververbinding kan niet worden gemaakt: {0}", 
    };

  /**
   * The value of attribute 'PrimaryKeyString' should not be null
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
