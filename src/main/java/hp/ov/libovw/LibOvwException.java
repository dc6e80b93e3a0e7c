/*
 * Defines an unchecked exception that carries one integer error code from the OVw API, plus an
 * optional host name, and turns that code into readable text. Callers compare getError() against
 * the public int constants declared here. toString() maps each listed constant to a message key
 * and an English fallback, then asks MsgHandler for the translated form. MsgHandler loads its
 * resource bundle only once, so the first message lookup fixes the language for all later
 * messages. Codes with no case, such as 18 or MAX_OVW_ERROR, produce an empty string instead of a
 * message.
 */
package hp.ov.libovw;

/**
 * Throwable object for OVw API errors
 * <p>
 */

public class LibOvwException extends RuntimeException
{
    
    ///////////////////////////////////
    // Error Constants               //
    ///////////////////////////////////  
    public static final int SUCCESS				           = 0;
    /**
     * Codes 1 through 17 cover the general API: application lookup, initialization, the connection
     * to OVW, background graphics and permissions. Duplicate case labels do not compile, so a new
     * code that gets its own case in toString() needs a value no other case uses.
     */
    public static final int APP_NOT_FOUND                  = 1;
    public static final int ALREADY_INITIALIZED            = 2;
    public static final int OUT_OF_MEMORY                  = 3;
    public static final int CONNECT_ERROR                  = 4;
    public static final int NOT_INITIALIZED                = 5;
    public static final int CONNECTION_LOST                = 6;
    public static final int WRONG_VERSION                  = 7;
    public static final int BG_FILE_ERROR                  = 8;
    public static final int BG_BAD_FORMAT                  = 9;
    public static final int ILLEGAL_EVENT                  = 10;
    public static final int NAME_NOT_FOUND                 = 11;
    public static final int INDEX_OUT_OF_RANGE             = 12;
    public static final int VERSION_ALREADY_EXISTS         = 13;
    public static final int DB_VERSION_NOT_FOUND           = 14;
    public static final int OVW_NOT_RUNNING                = 15;
    public static final int CALLBACK_NOT_FOUND             = 16;
    public static final int PERMISSION_DENIED              = 17;
    /**
     * Codes 20 to 25 are the OVWDB group. No constant here has the value 18 or 19, so those values
     * would fall to the empty default message.
     */
    public static final int OVWDB_ALREADY_INITIALIZED      = 20;
    public static final int OVWDB_CONNECT_ERROR            = 21;
    public static final int OVWDB_NOT_INITIALIZED          = 22;
    public static final int OVWDB_CONNECTION_LOST          = 23;
    /**
     * OVWOBJDB_OPEN_FAILED and OVWDB_OPEN_FAILED share the value 24, so a caller testing
     * getError() against either name gets the same result.
     */
    public static final int OVWOBJDB_OPEN_FAILED           = 24;
    public static final int OVWDB_OPEN_FAILED           = 24;
    public static final int OVWDB_NOT_AVAILABLE            = 25;
    /**
     * Codes 55 to 58 concern application registration, including the registration file path and
     * writing that file.
     */
    public static final int APP_INFO_NULL                  = 55;
    public static final int APP_EXISTS                     = 56;
    public static final int BAD_REG_FILE_PATH              = 57;
    public static final int REG_FILE_WRITE_ERROR           = 58;
    /**
     * Field codes run from 61 to 75 and cover field definition, lookup, type, flags, filters and
     * value checks, each with its own fallback text in toString().
     */
    public static final int FIELD_EXISTS                   = 61;
    public static final int FIELD_NOT_FOUND                = 62;
    public static final int FIELD_NAME_NOT_UNIQUE          = 63;
    public static final int FIELD_TYPE_MISMATCH            = 64;
    public static final int FIELD_INVALID_TYPE             = 65;
    public static final int FIELD_INVALID_FLAG             = 66;
    public static final int FIELD_NOT_NAME                 = 67;
    public static final int FIELD_NOT_CAPABILITY           = 68;
    public static final int FIELD_VALUE_NULL               = 69;
    public static final int FIELD_LIST_FLAG_SET            = 70;
    public static final int UNABLE_TO_DELETE_FIELD         = 71;
    public static final int CONSTANTS_ALREADY_DEFINED      = 72;        
    public static final int FIELD_INVALID_FILTER           = 73;
    public static final int FIELD_PROTECTED_VALUE          = 74;
    public static final int FIELD_VALUE_TOO_LONG           = 75;
    /**
     * Object codes run from 80 to 87. Object codes 83, 84 and 87 are the ones that concern setting
     * or changing status.
     */
    public static final int OBJECT_NOT_FOUND               = 80;
    public static final int OBJECT_NULL_NAME               = 81;
    public static final int OBJECT_NOT_ON_MAP              = 82;
    public static final int OBJECT_INVALID_STATUS          = 83;
    public static final int OBJECT_UNMANAGED               = 84;
    public static final int PARENT_OBJECT_NOT_FOUND        = 85;
    public static final int UNABLE_TO_DELETE_OBJECT        = 86;
    public static final int OBJECT_ADMIN_STATUS            = 87;
    /**
     * Map codes (91, 92) are followed by submap codes (101 to 109). SUBMAP_GEOMETRY_SET maps to
     * the fallback text "Submap geometry committed".
     */
    public static final int MAP_NOT_OPEN                   = 91;    
    public static final int MAP_READ_ONLY                  = 92;
    public static final int SUBMAP_EXISTS                  = 101;
    public static final int SUBMAP_NOT_FOUND               = 102;
    public static final int SUBMAP_INVALID_POLICY          = 103;
    public static final int SUBMAP_INVALID_LAYOUT          = 104;
    public static final int SUBMAP_INVALID_PLANE           = 105;
    public static final int SUBMAP_INVALID_SYMBOL_PLACEMENT= 106;
    public static final int SUBMAP_INVALID_FLAGS           = 107;
    public static final int SUBMAP_PERMISSION_DENIED       = 108;
    public static final int SUBMAP_GEOMETRY_SET            = 109;
    /**
     * Symbol type codes (121, 122) are kept apart from symbol instance codes (141 to 150) and from
     * icon placement codes (161 to 163).
     */
    public static final int SYMBOL_TYPE_NOT_FOUND          = 121;
    public static final int SYMBOL_TYPE_WRONG_VARIETY      = 122;
    public static final int SYMBOL_NOT_FOUND               = 141;
    public static final int SYMBOL_INVALID_VARIETY         = 142;
    public static final int SYMBOL_INVALID_STATUS          = 143;
    public static final int SYMBOL_INVALID_STATUS_SOURCE   = 144;
    public static final int SYMBOL_INVALID_FLAGS           = 145;
    public static final int SYMBOL_INVALID_SUBMAP_NAME_STYLE = 146;
    public static final int SYMBOL_INVALID_OBJECT_NAME_STYLE = 147;
    public static final int SYMBOL_INVALID_BEHAVIOR        = 148;
    public static final int SYMBOL_WRONG_STATUS_SOURCE     = 149;
    public static final int SYMBOL_WRONG_VARIETY           = 150;
    public static final int ICON_SYMBOL_PRED_NOT_FOUND     = 161;
    public static final int ICON_SYMBOL_BAD_GRID           = 162;
    public static final int ICON_SYMBOL_BAD_COORDS         = 163;
    /**
     * Connection symbol codes 181 to 188 cover endpoint checks: an endpoint not found, both null,
     * both the same, on different submaps, of the wrong variety, or with an invalid name style.
     */
    public static final int CONN_SYMBOL_END_NOT_FOUND      = 181;
    public static final int CONN_SYMBOL_BOTH_ENDS_NULL     = 182;
    public static final int CONN_SYMBOL_BOTH_ENDS_SAME     = 183;
    public static final int CONN_SYMBOL_ENDS_DIFFERENT_SUBMAPS = 184;
    public static final int CONN_SYMBOL_END_WRONG_VARIETY= 185;
    public static final int CONN_SYMBOL_NO_SUBMAP_BACKBONE = 186;
    public static final int CONN_SYMBOL_INVALID_END_NAME_STYLE = 187;
    public static final int CONN_SYMBOL_META_CONN_SUBMAP   = 188;
    /**
     * Pause and resume codes occupy 210 to 214.
     */
    public static final int INVALID_PAUSE_ID               = 210;
    public static final int ALREADY_PAUSED                 = 211;
    public static final int UNABLE_TO_PAUSE                = 212;
    public static final int NOT_PAUSED                     = 213;
    public static final int UNABLE_TO_RESUME               = 214;
    /**
     * MAX_OVW_ERROR marks the top of the range and has no case in toString(), so an exception
     * built with it prints as an empty string.
     */
    public static final int MAX_OVW_ERROR                  = 220;
    
    /**
     * Stored exactly as passed in. Values outside the constants above are accepted and only show
     * up as an empty toString() result.
     */
    private int errorcode;
    /**
     * Null when the one-argument constructor is used. It can also be null when null is passed to
     * the two-argument constructor.
     */
    private String host;
    
    /**
     * Neither constructor passes a message to RuntimeException, so getMessage() returns null and
     * the readable text comes only from toString().
     */
    public LibOvwException( int errorcode )
    {
    	this.errorcode = errorcode;
    	host = null;
    }
    
    /**
     * Same as the one-argument form, but records the host name as given, with no check for null or
     * empty values.
     */
    public LibOvwException( int errorcode, String host )
    {
    	this.errorcode = errorcode;
    	this.host = host;
    }
    
    /**
     * Returns the raw code for comparison with the constants. For example, getError() ==
     * CONNECT_ERROR tells a failed connect apart from CONNECTION_LOST (6).
     */
    public int getError() { return errorcode; }
    /**
     * Returns null unless a host was supplied to the two-argument constructor.
     */
    public String getHost() { return host; }
    
    /**
     * Overrides Throwable.toString(), so stack traces and string concatenation show only the
     * localized message, without the class name or the host. The host has to be read separately
     * through getHost().
     */
    public String toString()
    {
    	// Each case passes MsgHandler a message key that differs from the error code, followed by
    	// the English fallback. For example, CONNECT_ERROR (4) asks for key "16". MsgHandler
    	// returns the fallback "Cannot connect to OVW" when the session locale's language is "en",
    	// when no bundle loads, or when the bundle lacks key "16". Otherwise it returns the
    	// bundle's text for that key.
    	switch( errorcode )
    	{           
			// Message keys here run from 12 to 101. Keys 1 to 11 are used by
			// OVwSymbolInfo.statusTable through the same MsgHandler, so a new message needs a key
			// outside both ranges. SUCCESS also has a case, so code 0 prints "Success".
			case SUCCESS:                    return MsgHandler.getString(12, "Success");
			case APP_NOT_FOUND:              return MsgHandler.getString(13, "Application not found");
			case ALREADY_INITIALIZED:        return MsgHandler.getString(14, "OVw API already initialized");
			case OUT_OF_MEMORY:              return MsgHandler.getString(15, "Out of memory");
			case CONNECT_ERROR:              return MsgHandler.getString(16, "Cannot connect to OVW");
			case NOT_INITIALIZED:            return MsgHandler.getString(17, "OVw API not initialized");
			case CONNECTION_LOST:            return MsgHandler.getString(18, "Connection to OVW lost");
			case WRONG_VERSION:              return MsgHandler.getString(19, "API/OVW version mismatch");
			case BG_FILE_ERROR:              return MsgHandler.getString(20, "Error in background graphics file");
			case BG_BAD_FORMAT:              return MsgHandler.getString(21, "Bad format in background graphics file");
			case ILLEGAL_EVENT:              return MsgHandler.getString(22, "Illegal OVW event");
			case NAME_NOT_FOUND:             return MsgHandler.getString(23, "Name not found");	
			case INDEX_OUT_OF_RANGE:         return MsgHandler.getString(24, "Index out of range");
			case VERSION_ALREADY_EXISTS:     return MsgHandler.getString(25, "Database version already exists");
			case DB_VERSION_NOT_FOUND:       return MsgHandler.getString(26, "Database version not found");
			case OVW_NOT_RUNNING:            return MsgHandler.getString(27, "OVW not running");
			case CALLBACK_NOT_FOUND:         return MsgHandler.getString(28, "Callback not found");
			case PERMISSION_DENIED:          return MsgHandler.getString(29, "Permission denied");
			case OVWDB_ALREADY_INITIALIZED:  return MsgHandler.getString(30, "OVwDb API already initialized");
			case OVWDB_CONNECT_ERROR :       return MsgHandler.getString(31, "Cannot connect to database");
			case OVWDB_NOT_INITIALIZED:      return MsgHandler.getString(32, "OVwDb API not initialized");
			case OVWDB_CONNECTION_LOST:      return MsgHandler.getString(33, "Connection to database lost");
			// This is the only case for value 24, so exceptions made with OVWDB_OPEN_FAILED or
			// OVWOBJDB_OPEN_FAILED both end up here, with message key 34.
			case OVWDB_OPEN_FAILED:           return MsgHandler.getString(34, "Cannot open database");
			case OVWDB_NOT_AVAILABLE:          return MsgHandler.getString(35, "Database not available");  
			case APP_INFO_NULL:              return MsgHandler.getString(36, "Null application information"); 
			case APP_EXISTS:                 return MsgHandler.getString(37, "Application exists");
			case BAD_REG_FILE_PATH:          return MsgHandler.getString(38, "Bad path to registration file"); 
			case REG_FILE_WRITE_ERROR:       return MsgHandler.getString(39, "Cannot write registration file");
			case FIELD_EXISTS:               return MsgHandler.getString(40, "Field exists");
			case FIELD_NOT_FOUND:            return MsgHandler.getString(41, "Field not found");
			case FIELD_NAME_NOT_UNIQUE:      return MsgHandler.getString(42, "Field name is not unique");
			case FIELD_TYPE_MISMATCH:        return MsgHandler.getString(43, "Field type does not match field value type");
			case FIELD_INVALID_TYPE:         return MsgHandler.getString(44, "Invalid field type");
			case FIELD_INVALID_FLAG:         return MsgHandler.getString(45, "Invalid field flag");
			case FIELD_NOT_NAME:             return MsgHandler.getString(46, "Field is not a name field");
			case FIELD_NOT_CAPABILITY:       return MsgHandler.getString(47, "Field is not a capability field");
			case FIELD_VALUE_NULL:           return MsgHandler.getString(48, "Null field value");
			case FIELD_LIST_FLAG_SET:        return MsgHandler.getString(49, "Field list flag set");
			case UNABLE_TO_DELETE_FIELD:	 return MsgHandler.getString(50, "Cannot delete field");    	
			case CONSTANTS_ALREADY_DEFINED:  return MsgHandler.getString(51, "Enumeration constants already defined"); 		               
			case FIELD_INVALID_FILTER:       return MsgHandler.getString(52, "Invalid field search filter");
			case FIELD_PROTECTED_VALUE:      return MsgHandler.getString(53, "Field value is protected");
			case FIELD_VALUE_TOO_LONG:       return MsgHandler.getString(54, "Field string length too long");
			case OBJECT_NOT_FOUND:           return MsgHandler.getString(55, "Object not found");
			case OBJECT_NULL_NAME:           return MsgHandler.getString(56, "Null object name");
			case OBJECT_NOT_ON_MAP:          return MsgHandler.getString(57, "Object not on map");
			case OBJECT_INVALID_STATUS:      return MsgHandler.getString(58, "Invalid object status");
			case OBJECT_UNMANAGED:           return MsgHandler.getString(59, "Status cannot be set on an unmanaged object");
			case PARENT_OBJECT_NOT_FOUND:    return MsgHandler.getString(60, "Cannot find parent object");
			case UNABLE_TO_DELETE_OBJECT:	 return MsgHandler.getString(61, "Cannot delete object");
			case OBJECT_ADMIN_STATUS:        return MsgHandler.getString(62, "Status cannot be changed from admin state with current status source");
			case MAP_NOT_OPEN:               return MsgHandler.getString(63, "Map not open");
			case MAP_READ_ONLY:              return MsgHandler.getString(64, "Map is read-only");
			case SUBMAP_EXISTS:              return MsgHandler.getString(65, "Submap exist");
			case SUBMAP_NOT_FOUND:           return MsgHandler.getString(66, "Submap not found");
			case SUBMAP_INVALID_POLICY:      return MsgHandler.getString(67, "Invalid submap policy");
			case SUBMAP_INVALID_LAYOUT:      return MsgHandler.getString(68, "Invalid layout");
			case SUBMAP_INVALID_PLANE:       return MsgHandler.getString(69, "Invalid plane");
			case SUBMAP_INVALID_SYMBOL_PLACEMENT: return MsgHandler.getString(70, "Invalid symbol placement");
			case SUBMAP_INVALID_FLAGS:       return MsgHandler.getString(71, "Invalid submap flags");
			case SUBMAP_PERMISSION_DENIED:   return MsgHandler.getString(72, "Submap permission denied");
			case SUBMAP_GEOMETRY_SET:        return MsgHandler.getString(73, "Submap geometry committed");
			case SYMBOL_TYPE_NOT_FOUND:      return MsgHandler.getString(74, "Symbol type not found");
			case SYMBOL_TYPE_WRONG_VARIETY:  return MsgHandler.getString(75, "Symbol type not valid for symbol variety");
			case SYMBOL_NOT_FOUND:           return MsgHandler.getString(76, "Symbol not found");
			case SYMBOL_INVALID_VARIETY:     return MsgHandler.getString(77, "Invalid symbol variety");
			case SYMBOL_INVALID_STATUS:      return MsgHandler.getString(78, "Invalid symbol status");
			case SYMBOL_INVALID_STATUS_SOURCE: return MsgHandler.getString(79, "Invalid symbol status source");
			case SYMBOL_INVALID_FLAGS:       return MsgHandler.getString(80, "Invalid symbol flags");
			case SYMBOL_INVALID_SUBMAP_NAME_STYLE: return MsgHandler.getString(81, "Invalid submap name style");
			case SYMBOL_INVALID_OBJECT_NAME_STYLE: return MsgHandler.getString(82, "Invalid object name style");
			case SYMBOL_INVALID_BEHAVIOR:    return MsgHandler.getString(83, "Invalid symbol behavior");
			case SYMBOL_WRONG_STATUS_SOURCE: return MsgHandler.getString(84, "Symbol does not have symbol status source");
			case SYMBOL_WRONG_VARIETY:       return MsgHandler.getString(85, "Only icon variety symbols can be placed");
			case ICON_SYMBOL_PRED_NOT_FOUND: return MsgHandler.getString(86, "Predecessor not found for icon symbol");
			case ICON_SYMBOL_BAD_GRID:       return MsgHandler.getString(87, "Bad grid for icon symbol placement");
			case ICON_SYMBOL_BAD_COORDS:     return MsgHandler.getString(88, "Bad coordinates for icon symbol placement");
			case CONN_SYMBOL_END_NOT_FOUND:  return MsgHandler.getString(89, "Connection symbol endpoint not found");
			case CONN_SYMBOL_BOTH_ENDS_NULL: return MsgHandler.getString(90, "Connection symbol endpoints both null");
			case CONN_SYMBOL_BOTH_ENDS_SAME: return MsgHandler.getString(91, "Connection symbol endpoints both same");
			case CONN_SYMBOL_ENDS_DIFFERENT_SUBMAPS: return MsgHandler.getString(92, "Connection symbol endpoints on different submaps");
			case CONN_SYMBOL_END_WRONG_VARIETY:      return MsgHandler.getString(93, "Connection symbol endpoint wrong variety");
			case CONN_SYMBOL_NO_SUBMAP_BACKBONE:     return MsgHandler.getString(94, "Submap does not have backbone to which to connect");
			case CONN_SYMBOL_INVALID_END_NAME_STYLE: return MsgHandler.getString(95, "Invalid endpoint name style for connection symbol");
			case CONN_SYMBOL_META_CONN_SUBMAP:       return MsgHandler.getString(96, "Connection symbol cannot be created on meta-connection submap");
			case INVALID_PAUSE_ID:           return MsgHandler.getString(97, "Pause ID is invalid");
			case ALREADY_PAUSED:             return MsgHandler.getString(98, "Ovw is already paused");
			case UNABLE_TO_PAUSE:            return MsgHandler.getString(99, "Ovw is unable to pause");
			case NOT_PAUSED:                 return MsgHandler.getString(100, "Ovw is not paused");
			case UNABLE_TO_RESUME:           return MsgHandler.getString(101, "Ovw is unable to resume (from a paused state)");
			// Any code without a case returns an empty string without calling MsgHandler at all.
			// That includes 18, 19, 26 to 54, values above 214, and MAX_OVW_ERROR.
			default:                         return "";
    	}
    }
    
}
