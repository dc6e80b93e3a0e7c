/*
 * Holds what is known about one map symbol and moves it over a MsgChannel in a fixed field order.
 * The channel constructor and send() handle the same sequence. First come the common fields, then
 * either the position (icon) or the endpoints (connection). After that come a block sent only when
 * both sides report major version 4 or higher, and a block needing version 5 or higher. A field
 * added on one side must be added on the other at the same point, or every later value is misread.
 * The constants supply plane bits, varieties, status values with parallel name and color tables,
 * and update-mask bits.
 */
package hp.ov.libovw;

import java.awt.Color;
import java.util.Arrays;

public class OVwSymbolInfo extends OVParameter
{
    /**
     * Plane values are single bits, so ovwAllPlanes (7) equals 1 | 2 | 4.
     */
    public static final int
	ovwBackgroundPlane	= 1,
	ovwAppPlane			= 2,
	ovwUserPlane        = 4,
	ovwAllPlanes		= 7;

    public static final int	
	ovwIconSymbol	= 1,
	ovwConnSymbol	= 2;
	
    public static final int
        ovwSymbolExplodable = 1 << 0,
        ovwSymbolExecutable = 1 << 1;

    /**
     * Indexed by status value 0 to 10, in the same order as statusColor. The connection aliases 2,
     * 3 and 4 reuse the Normal, Minor and Critical entries. The table is filled when the class is
     * initialized, so later locale changes do not reach it.
     */
    public static final String statusTable[] =
    {   
    	MsgHandler.getString(1,  "None"), 
    	MsgHandler.getString(2, "Unknown"), 
    	MsgHandler.getString(3, "Normal"), 
    	MsgHandler.getString(4, "Minor"), 
    	MsgHandler.getString(5, "Critical"), 
    	MsgHandler.getString(6, "Unmanaged"), 
    	MsgHandler.getString(7, "Warning"), 
    	MsgHandler.getString(8, "Major"), 
    	MsgHandler.getString(9, "Restricted"), 
    	MsgHandler.getString(10, "Testing"), 
    	MsgHandler.getString(11, "Disabled")
    };
    
    public static final Color statusColor[] =
    {   
    	Color.black,						 // "None"
    	new Color(0, 128, 255),		 		 // "Unknown"
    	Color.green,						 // "Normal"
    	Color.yellow,						 // "Minor"
    	Color.red,							 // "Critical"
    	new Color(255, 255, 204), 			 // "Unmanaged"
    	Color.cyan,							 // "Warning"   
    	new Color(255, 128, 0),				 // orange -- "Major"
    	new Color(255, 128, 255), 			 // violet-esque -- "Restricted"
    	new Color(255, 191, 102), 			 // "Testing"
    	new Color(100, 0, 0)				 // "Disabled"
    };
 
    // symbol status
    public static final int
	ovwNoStatus			= 0,
	ovwUnknownStatus	= 1,
	ovwNormalStatus		= 2,
	ovwMinorStatus		= 3,
	ovwCriticalStatus	= 4,
	ovwUnmanagedStatus	= 5,
	ovwWarningStatus	= 6,
	ovwMajorStatus		= 7,
	ovwRestrictedStatus = 8,
	ovwTestingStatus	= 9,
	ovwDisabledStatus	= 10,
	
	// connection status
	ovwUpStatus		 = 2,
	ovwMarginalStatus = 3,
	ovwDownStatus	 = 4;


    public static final int
	ovwObjectStatusSource		= 1,
	ovwCompoundStatusSource		= 2,
	ovwSymbolStatusSource		= 3;
    
    /**
     * ovwAllSymbolFlags (0x3) is the OR of the two flag bits.
     */
    public static final int
	ovwNoSymbolFlags            = 0x0,

	ovwDoNotDisplayLabel        = 0x1,
	ovwMergeDefaultCapabilities = 0x2,
	ovwAllSymbolFlags           = 0x3;
    
    public static final int
	ovwSubmapBackbone = 0;
    
    // flags for update	
    public static final int
	ovwUpdateSymbolNone			        = 0x0,
	ovwUpdateSymbolNoLabelDisplay       = 0x1,
	ovwUpdateSymbolCapabilityMerge      = 0x2,
	ovwUpdateSymbolLabel		        = 0x10,
	ovwUpdateSymbolStatus		        = 0x20,
	ovwUpdateSymbolStatusSource         = 0x40,
	ovwUpdateSymbolTransparency         = 0x80,
	ovwUpdateSymbolHidden		        = 0x100,
	ovwUpdateSymbolType			        = 0x200,
	ovwUpdateSymbolPosition		        = 0x400,
	ovwUpdateSymbolBehavior		        = 0x800,
	ovwUpdateSymbolSetInterest	        = 0x1000,
	ovwUpdateSymbolClearInterest        = 0x2000,
	ovwUpdateSymbolPercentFull          = 0x4000,
	ovwUpdateSymbolExecVisCue           = 0x8000,
	ovwUpdateSymbolDropAction           = 0x10000,
    ovwUpdateSymbolTextAnnotationText   = 0x20000,
	ovwUpdateSymbolSecondaryStatus      = 0x40000,
	ovwUpdateSymbolFlashing             = 0x80000;
	
    public static final int
	ovwNoAlertText           = 0,
	ovwCenterAlignAlertText  = 1,
	ovwLeftAlignAlertText    = 2;


    // attributes
    
    public int symbol_id;
    public int submap_id;
    /**
     * send() calls object.send() unconditionally, so this must not be null.
     */
    public OVwObjectInfo object;
    public String symbol_label;
    public int symbol_status;
    public int status_source;
    public int plane;
    public boolean hidden;
    public String symbol_type;
    public int symbol_variety;
    public int behavior;
    /**
     * Also sent unconditionally, so it must not be null.
     */
    public StringVectorParm apps;
    public String exec_app;
    public String exec_action;
    /**
     * Null and an empty array differ on the wire: null sends flag 0, while an empty array sends
     * flag 1 and then length 0.
     */
    public int exec_targets[];
    /**
     * Read and written only for icon symbols, so on a received connection symbol this stays null.
     */
    public OVwSymbolPosition position;
    /**
     * Set only for connection symbols. For other varieties they stay 0 on receipt, and
     * is_meta_conn stays false.
     */
    public int endpoint1_id, endpoint2_id;    
    public boolean is_meta_conn;
    public String drop_app_name;
    public String drop_action;
    public boolean exec_vis_cue;
    public boolean transparent;
    public boolean flashing;
    public int secondary_status;
    public int percent_full;
    public String text_annotation;
    public String symbol_alert_type;
    public String symbol_alert_creating_app;
    public String symbol_alert_action_app;
    public String symbol_alert_action;
    public String symbol_alert_text;
    public int symbol_alert_text_alignment;


    int getTypeCode()
    {
        return Msg.T_SYMBOL;
    }


    /**
     * Leaves symbol_variety at 0, which is neither icon nor connection, so send() writes no
     * position or endpoints until the variety is set.
     */
    public OVwSymbolInfo()
    {
        object = new OVwObjectInfo();
        position = new OVwSymbolPosition();
	    apps = new StringVectorParm();
    }


    OVwSymbolInfo(MsgChannel channel)
    {
	symbol_id = channel.receive();
	submap_id = channel.receive();
	object = new OVwObjectInfo(channel);
	symbol_label = new StringParm(channel).getValue();
	symbol_status = channel.receive();
	status_source = channel.receive();
	plane = channel.receive();
	hidden = (channel.receive() != 0);
	symbol_type = new StringParm(channel).getValue();
	symbol_variety = channel.receive();
	behavior = channel.receive();
	apps = new StringVectorParm(channel);
	// A variety other than 1 or 2 reads no variety-specific fields, and the next read is the
	// version-gated block.
	if (symbol_variety == ovwIconSymbol)
	    position = new OVwSymbolPosition(channel);
	else if (symbol_variety == ovwConnSymbol) 
	{
	    endpoint1_id = channel.receive();
	    endpoint2_id = channel.receive();
	    is_meta_conn = (channel.receive() != 0);
	}
  // Both sides must be at version 4 or later. Otherwise these fields are not on the wire and stay
  // null.
  if (Msg.myMajorVersion() >= 4 && channel.peerMajorVersion() >= 4)
  {
	  exec_app = new StringParm(channel).getValue();
	  exec_action = new StringParm(channel).getValue();
	  if (channel.receive() != 0) 
	  {
	    int len = channel.receive();
	    // A negative length from the peer is rejected as ILLEGAL_EVENT before any allocation.
	    if (len < 0)
		throw new LibOvwException(LibOvwException.ILLEGAL_EVENT);
	    // Starts with at most 1024 slots and grows only as entries arrive, capped at len. For
	    // example, with len 3000 the array grows 1024, then 2048 at i = 1024, then min(3000, 4096)
	    // = 3000 at i = 2048, ending with exactly len entries.
	    int targets[] = new int[Math.min(len, 1024)];
	    for (int i = 0; i < len; i++) 
	    {
		if (i == targets.length)
		    targets = Arrays.copyOf(targets, (int) Math.min((long) len, 2L * targets.length));
		targets[i] = channel.receive();
	    }
	    exec_targets = targets;
	   }
  }
  // This block needs version 5 on both sides. With an older peer these fields keep their defaults:
  // null strings, false flags, zero ints.
  if (Msg.myMajorVersion() >= 5 && channel.peerMajorVersion() >= 5)
  {
    drop_app_name = new StringParm(channel).getValue();
    drop_action = new StringParm(channel).getValue();
    exec_vis_cue = (channel.receive() != 0);
    transparent = (channel.receive() != 0);
    flashing = (channel.receive() != 0);
    secondary_status = channel.receive();
    percent_full = channel.receive();
    text_annotation = new StringParm(channel).getValue();
    
    symbol_alert_type = new StringParm(channel).getValue();
    symbol_alert_creating_app = new StringParm(channel).getValue();
    symbol_alert_action_app = new StringParm(channel).getValue();
    symbol_alert_action = new StringParm(channel).getValue();
    symbol_alert_text = new StringParm(channel).getValue();
    symbol_alert_text_alignment = channel.receive();
    
  }

    }

    public boolean isIcon()
    {
        return symbol_variety == ovwIconSymbol;
    }

    public boolean isConn()
    {
        return symbol_variety == ovwConnSymbol;
    }

    public boolean isMetaConn()
    {
        return is_meta_conn;
    }

    /**
     * Must write fields in exactly the order the channel constructor reads them, under the same
     * version checks. Booleans go out as 1 or 0, and the reader treats any nonzero value as true.
     */
    void send(MsgChannel channel)
    {
	channel.send(symbol_id);
	channel.send(submap_id);
	object.send(channel);
	(new StringParm(symbol_label)).send(channel);
	channel.send(symbol_status);
	channel.send(status_source);
	channel.send(plane);
	if (hidden)
	    channel.send(1);
	else
	    channel.send(0);
	(new StringParm(symbol_type)).send(channel);
	channel.send(symbol_variety);
	channel.send(behavior);
	apps.send(channel);
	if (symbol_variety == ovwIconSymbol)
	    position.send(channel);
	else if (symbol_variety == ovwConnSymbol) 
	{
	    channel.send(endpoint1_id);
	    channel.send(endpoint2_id);
	    if (is_meta_conn)
		channel.send(1);
	    else
		channel.send(0);
	}
  if (Msg.myMajorVersion() >= 4 && channel.peerMajorVersion() >= 4)
  {
	  (new StringParm(exec_app)).send(channel);
	  (new StringParm(exec_action)).send(channel);
	  // This flag lets the receiver tell "no targets" (exec_targets stays null) apart from an
	  // empty list.
	  if (exec_targets != null) 
	  {
	    channel.send(1);
	    channel.send(exec_targets.length);
	    for (int i = 0; i < exec_targets.length; i++)
		channel.send(exec_targets[i]);
	  } 
	  else 
	    channel.send(0);
  }
  if (Msg.myMajorVersion() >= 5 && channel.peerMajorVersion() >= 5)
  {
	(new StringParm(drop_app_name)).send(channel);
	(new StringParm(drop_action)).send(channel);

	if (exec_vis_cue)
	    channel.send(1);
	else
	    channel.send(0);
	if (transparent)
	    channel.send(1);
	else
	    channel.send(0);
	if (flashing)
	    channel.send(1);
	else
	    channel.send(0);
	channel.send(secondary_status);
	channel.send(percent_full);
	(new StringParm(text_annotation)).send(channel);
    (new StringParm(symbol_alert_type)).send(channel);
    (new StringParm(symbol_alert_creating_app)).send(channel);
    (new StringParm(symbol_alert_action_app)).send(channel);
    (new StringParm(symbol_alert_action)).send(channel);
    (new StringParm(symbol_alert_text)).send(channel);
    // This is the last value on the wire, matching the last read in the channel constructor.
    channel.send(symbol_alert_text_alignment);
	
  
  }

    }
}
