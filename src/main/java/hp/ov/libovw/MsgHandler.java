package hp.ov.libovw;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The translation method, used to provide String
 * translations to the language of the OV session locale.
 */
public final class MsgHandler 
{
  /**
   * The bundle is looked up once, on the first call, and kept even when null. An English locale or
   * a missing bundle makes every later call return defaultstring. Keys are the index in decimal,
   * e.g. 13 becomes "13".
   */
  public static String getString(int index, String defaultstring) 
  {   		
    if (!initialized)
    {
      rb = getResourceBundle( getOvSessionLocale() );
      initialized = true;
    }

    if (rb == null) return defaultstring;
    
    try {
      return rb.getString(index+""); 
    } catch (Exception msg) {
      return defaultstring;
    }   
  }

  public static ResourceBundle getResourceBundle( Locale theLocale ) 
  {

    Locale locale = theLocale;
    try 
    {
    	if ( locale == null )
    	{
    		locale = Locale.getDefault();
    	}
    	
    	if ( locale.getLanguage().equals("en") )
    	{
    		return null;
    	}
    
      return ResourceBundle.getBundle("hp.ov.libovw.libovwRes", locale);
      
    } catch (Exception e) {
      // if no bundle could be found for the locale, return null
      // so that the hardcoded strings are used.
      return null;
    }
      
  }
  
  private static Locale getOvSessionLocale()
  {
  	try
  	{
  		return Session.getLocale();
  	}
  	catch ( Exception e )
  	{
  	}
  	
  	return null;
  }
  
  private static ResourceBundle rb = null;
  
  private static boolean initialized = false;
    
}
