/*
 * Hosts one find widget, chosen by the constructor's type code, in a frame with a shared result
 * list, a message area and Apply, Open, Select, Close and Help buttons. Apply clears the list and
 * any highlighting and runs the widget's search; the widget reports back through
 * fillAndHighlightFoundList and showInstructions. Matches are then highlighted in every open
 * SubmapFrame. Open brings an existing submap frame to the front or loads a new one, and Select
 * groups the chosen symbols by submap in toSelect before selecting them frame by frame. List
 * clicks are handled only once both the item event and the mouse click for the same click have
 * arrived.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvw;
import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwLocateResultInfo;
import hp.ov.libovw.OVwLocateResultObject;
import hp.ov.libovw.OVwLocateResultSymbol;
import hp.ov.libovw.OVwSymbolList;
import hp.ov.util.InfoDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Frame containing interface for various Find functions.
 */

public class FindFrame extends Frame implements ActionListener, ItemListener, MouseListener {

  public static final int WIDTH =              110;
  public static final int HEIGHT =             90;
  public static final int CLEARANCE = 0;
  public static final int GAP = 0; 

  /**
   * These labels are resolved through MsgHandler once, when the class loads, and every frame
   * shares them.
   */
  public static final String regularExpString           =
    MsgHandler.getString(110, "Regular Expression (or substring):");
  public static final String completeSelString          =
    MsgHandler.getString(111, "Complete Selection Name:");
  public static final String typeSearchString           =
    MsgHandler.getString(112, "Type of string search :");
  public static final String patternString              =
    MsgHandler.getString(113, "Pattern Match");
  public static final String exactString                =
    MsgHandler.getString(114, "Exact Match");
  public static final String FIND_BY_SELECTION_NAME_TITLE     =
    MsgHandler.getString(115, "Find By Selection Name");
  public static final String FIND_BY_ATTRIBUTE_TITLE          =
    MsgHandler.getString(116, "Find By Attribute");
  public static final String FIND_BY_COMMENT_TITLE            =
    MsgHandler.getString(117, "Find By Comment");
  public static final String FIND_BY_STATUS_TITLE             =
    MsgHandler.getString(118, "Find By Status");
  public static final String FIND_BY_SYMBOL_TYPE_TITLE             =
    MsgHandler.getString(119, "Find By Symbol Type");
  public static final String FIND_BY_SYMBOL_LABEL_TITLE             =
    MsgHandler.getString(120, "Find By Symbol Label");
  public static final String rootMsg =
    MsgHandler.getString(121, "The root submap cannot be opened in the Network Presenter.");
  public static final String errorTitle = 
    MsgHandler.getString(2, "Informational");
  public static final String searchStr = MsgHandler.getString(122, "Searching...");


  /**
   * Type codes accepted by the constructor. Each one picks a widget class, a title and a help
   * topic.
   */
  public static final int FIND_BY_SELECTION_NAME              = 1;
  public static final int FIND_BY_ATTRIBUTE                   = 2;
  public static final int FIND_BY_COMMENT                     = 3;
  public static final int FIND_BY_STATUS                      = 4;
  public static final int FIND_BY_SYMBOL_TYPE		      = 5;
  public static final int FIND_BY_SYMBOL_LABEL		      = 6;

  /**
   * Help topic names that actionPerformed appends to the help URL when Help is pressed.
   */
  public static final String FIND_BY_SELECTION_NAME_HELP = "find_object_by_selectionname";
  public static final String FIND_BY_ATTRIBUTE_HELP =      "find_object_by_attribute";
  public static final String FIND_BY_COMMENT_HELP =        "find_object_by_comment";
  public static final String FIND_BY_STATUS_HELP =         "find_object_by_status";
  public static final String FIND_BY_SYMBOL_TYPE_HELP =    "find_object_by_symboltype";
  public static final String FIND_BY_LABEL_HELP =          "find_object_by_label";

  /**
   * Loaded when the class initializes, blocking in getFindIcon until the image finishes or fails.
   * It is null if loading failed.
   */
  public static final Image ICON = getFindIcon();
  public static final Cursor busy = new Cursor(Cursor.WAIT_CURSOR);
  public static final Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

  private Vector selObjectList = new Vector();

  private static String locatedLabel           = MsgHandler.getString(123, "Located and highlighted:");
  private static String messageLabel           = MsgHandler.getString(124, "Message:");
  private static String apply                  = MsgHandler.getString(125, "Apply");
  private static String open                   = MsgHandler.getString(126, "Open");
  private static String select                 = MsgHandler.getString(127, "Select");
  private static String close                  = MsgHandler.getString(32,  "Close");
  private static String help                   = MsgHandler.getString(33,  "Help");

  /**
   * Used as both the width and the height of ImageCanvas, so the icon is drawn as a square.
   */
  static int IconWidth = 16;

  /**
   * Maps an Integer submap id to the SymbolVector of symbols to select on that submap. It is
   * rebuilt on each Select press.
   */
  private Hashtable       toSelect;

  /**
   * Refreshed from Jovw.jovw.getFrames() before each use rather than kept in step with the open
   * frames.
   */
  private Vector          frames;
  private Vector          submaps;
  /**
   * Snapshot of the list's selected indexes after each handled click. handleClick uses it to
   * decide whether a Ctrl-click selects or deselects an entry.
   */
  private Vector          currentSelectedIndexes;

  private String          helpTopic = "";
  private Label message;
  private Panel butPanel;

  protected LibOvw ovw = null;

  protected FindWidget finder;
  protected TextArea messageWindow;

  protected Button applyButton;
  protected Button openButton;
  protected Button selectButton;
  protected Button closeButton;
  protected Button helpButton;
  protected List locatedObjects;

  /**
   * The item event and the mouse event for one click are held until both are present.
   * applyButtonPressed makes itemStateChanged ignore events fired while Apply rebuilds the list.
   */
  private ItemEvent savedItemEvent = null;
  private MouseEvent savedMouseEvent = null;
  private boolean applyButtonPressed = false;

  /**
   * Shared by all instances. Only the first frame constructed creates the DefaultIcon, and later
   * frames reuse its image.
   */
  private static DefaultIcon defIcon = null;
  private static Image icon = null;

  /**
   * Constructor
   *
   * @param findType        FIND_BY_SELECTION_NAME, FIND_BY_ATTRIBUTE, FIND_BY_COMMENT,
   *                        FIND_BY_STATUS, FIND_BY_SYMBOL_TYPE, FIND_BY_SYMBOL_LABEL
   */
  public FindFrame(int findType) {
    super();

    this.ovw = Jovw.map.getOvwLibrary();
    this.messageWindow = new TextArea(5, 40);
    this.locatedObjects = new List(7);
    this.applyButton = new Button(apply);
    this.openButton = new Button(open);
    this.selectButton = new Button(select);
    this.closeButton = new Button(close);
    this.helpButton = new Button(help);
    this.message = new Label(messageLabel);
    this.butPanel = new Panel();

    toSelect =            new Hashtable();
    submaps =             new Vector();
    currentSelectedIndexes = new Vector();

    /* Add Action Listeners */
    applyButton.addActionListener(this);
    openButton.addActionListener(this);
    selectButton.addActionListener(this);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);

    // The list starts in multiple mode. Apply and plain clicks switch it to single mode, and
    // Ctrl-clicks switch it back.
    locatedObjects.setMultipleMode(true);
    messageWindow.setEditable(false);

    // Sets both the help topic and the find widget. The widget is used immediately below for the
    // title and layout.
    switch (findType) {
      case FIND_BY_SELECTION_NAME :
        helpTopic = FIND_BY_SELECTION_NAME_HELP;
        finder = new FindBySelectionName(this, FIND_BY_SELECTION_NAME_TITLE);
        break;
      case FIND_BY_ATTRIBUTE :
        helpTopic = FIND_BY_ATTRIBUTE_HELP;
        finder = new FindByAttribute(this, FIND_BY_ATTRIBUTE_TITLE);
        break;
      case FIND_BY_COMMENT :
        helpTopic = FIND_BY_COMMENT_HELP;
        finder = new FindByComment(this, FIND_BY_COMMENT_TITLE);
        break;
      case FIND_BY_STATUS :
        helpTopic = FIND_BY_STATUS_HELP;
        finder = new FindByStatus(this, FIND_BY_STATUS_TITLE);
        break;
      case FIND_BY_SYMBOL_TYPE :
        helpTopic = FIND_BY_SYMBOL_TYPE_HELP;
        finder = new FindBySymbolType(this, FIND_BY_SYMBOL_TYPE_TITLE);
        break;
      case FIND_BY_SYMBOL_LABEL :
        helpTopic = FIND_BY_LABEL_HELP;
        finder = new FindByLabel(this, FIND_BY_SYMBOL_LABEL_TITLE);
        break;
      default :
        if (Debug.DEBUG) {
          System.out.println("Invalid Find By Type.");
        }
        break;
    }
    
    // The frame is registered here and removed again when it is closed.
    Jovw.jovw.getOtherFrames().addElement(this);

    /* make the layout */
    Panel panel = new Panel();
    GridBagLayout g = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    panel.setLayout(g);

    /* weight everything the same, occupy columns */
    c.fill = GridBagConstraints.BOTH;
    // With REMAINDER, each component added to the grid takes a full row of its own, so the order
    // of the add calls gives the top-to-bottom order.
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;

    // The widget's own inputs are added before the shared result list, message area and buttons,
    // so they appear above them.
    finder.createFindByComponents(panel, g, c);
    createFindFrameComponents(panel, g, c);

    Panel p = new BorderPanel(this, new Insets(0, 15, 10, 15));

    p.add("Center", panel);
    add("Center", p);
    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);
    // Open and Select stay disabled until itemStateChanged sees a list entry being selected.
    setButtonStatus(false);
    setTitle(finder.getTitle());
    pack();

    addWindowListener( 
      // anonymous inner class for window cleanup
  	  new WindowAdapter() {
        // Cleanup runs first, while the widget can still reach the frame. Then the frame is
        // deregistered from the submap frame list, disposed, and finally removed from the
        // other-frames list registered in the constructor.
        public void windowClosing(WindowEvent e) { 
	  setBusyCursor(true);
	  finder.doFinalCleanup();
	  Jovw.jovw.removeFrame(FindFrame.this);
	  dispose();
	  setBusyCursor(false); 
          Jovw.jovw.getOtherFrames().removeElement(FindFrame.this);
        }
      }
    );

    locatedObjects.addItemListener(this);
    locatedObjects.addMouseListener(this);

    // Sets the icon for this frame.

    if (defIcon == null) { 
      defIcon = new DefaultIcon();
      icon = defIcon.getDefaultIcon();
    }
        
    setIconImage(icon);

    validate();
  }
  
  private void createFindFrameComponents(Panel panel, GridBagLayout g,
         GridBagConstraints c) {

    // Two equal columns: the query actions go left-aligned on the left, and Close and Help go
    // right-aligned on the right.
    butPanel.setLayout(new GridLayout(1, 2));

    Panel buttonPanelLeft = new Panel(new FlowLayout(FlowLayout.LEFT, 20, 6));
    Panel buttonPanelRight = new Panel(new FlowLayout(FlowLayout.RIGHT, 20, 6));

    buttonPanelLeft.add(applyButton);
    buttonPanelLeft.add(openButton);
    buttonPanelLeft.add(selectButton);

    buttonPanelRight.add(closeButton);
    buttonPanelRight.add(helpButton);

    butPanel.add(buttonPanelLeft);
    butPanel.add(buttonPanelRight);

    // A 16-pixel binocular image drawn beside the "Located and highlighted" caption.
    ImageCanvas c1 = new ImageCanvas(this, ICON);
    Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    p.add(c1);
    p.add(new Label(locatedLabel));
    g.setConstraints(p, c);
    panel.add(p);
    g.setConstraints(locatedObjects, c);
    panel.add(locatedObjects);

    // message label and window
    g.setConstraints(message, c);
    panel.add(message);
    g.setConstraints(messageWindow, c);
    panel.add(messageWindow);

    /* add a little space above the buttons */
    c.insets = new Insets(10, 0, 0, 0);
    g.setConstraints(butPanel, c);
    panel.add(butPanel);
  }
  
  /**
   * Called with the strings found by a search. A null vector only reports that nothing was found.
   * Otherwise every open frame highlights the widget's object id list, each string is appended to
   * the list, and the count is reported. An empty vector still turns highlighting on and shows the
   * "none found" message.
   */
  protected void fillAndHighlightFoundList(Vector foundItems) {

    if (foundItems == null) {
      if (Debug.DEBUG) {
        System.out.println("fillAndHighlightFoundList() - foundItem is null.");
      }
      showResult(0);
      return;
    }
    
    // Uses finder.getObjectIdList(), so the widget must have stored its results before calling
    // this method.
    setFramesHighlighted(true);
    Enumeration e = foundItems.elements();

    while (e.hasMoreElements()) {
      String s = (String)e.nextElement();
      locatedObjects.addItem(s);
    }

    showResult(foundItems.size());
  }
  
  /**
   * When true, each non-null frame first receives the widget's current object id list and then
   * shows it highlighted. When false, highlighting is only hidden, and the list last given is left
   * in place.
   */
  private void setFramesHighlighted(boolean b) {
    frames = Jovw.jovw.getFrames();
    for (int i = 0; i < frames.size(); i++) {
      SubmapFrame frame = (SubmapFrame)frames.elementAt(i);
      if (frame != null)  {
        if (b) {
          frame.setHighlightedList(finder.getObjectIdList());
        }
        frame.showHighlighted(b);
      }
    }
  }

  /**
   * Zero gives the "none found" text. Any other count is formatted into the longer message, so 3
   * becomes "3 symbol(s) representing objects found." followed by the usage hint.
   */
  private void showResult(int objectCount) {
    String msg;

    if (objectCount == 0) {
      msg = MsgHandler.getString(128, "No symbols representing objects found.");
    }
    else {
      Object args[] = { new Integer(objectCount)};
      MessageFormat form = new MessageFormat(MsgHandler.getString(129, "{0} symbol(s) representing objects found. \nUse the buttons below to put objects into the \nselection list or to display their submaps.\n(Highlight list entries and click Select or Open.)"));
      msg = form.format(args);
    }
    
    messageWindow.setText(msg);
  }

  /**
   * The dialog gets a new Frame as its parent rather than this window.
   */
  private void cannotShowRoot() {
    InfoDialog dlg = new InfoDialog(new Frame(), errorTitle, rootMsg);
    dlg.setVisible(true);
  }

  /**
   * Type 1 is a symbol result, and it is on the root when its symbol's submap is the map's root
   * submap. Any other type is an object result, and it counts as root when its submap parent id is
   * 0. A true result also shows the informational dialog, so callers only need to skip the entry.
   */
  private boolean isOnRoot(OVwLocateResultInfo info) {
    boolean retval;

    if (info.type == 1) {
      Symbol si = Jovw.map.getSymbolInfo(info.symbol_result.symbol_id);
      retval =  (si.submapId() == Jovw.map.rootSubmapId());
    }
    else {
      retval = (info.object_result.submap_parent_id == 0);
    }

    if (retval) {
      cannotShowRoot();
    }

    return retval;
  }

  // Check if a submapframe containing the specified item exists
  private boolean frameExists(OVwLocateResultInfo info, Submap sinfo) {
    if (info.type == 1) {
      return sinfo.getSymbolList().containsKey(new Integer(info.symbol_result.symbol_id));
    }
    else {
      return (sinfo.parentObject() == info.object_result.submap_parent_id);
    }
  }

  /**
   * Groups symbols by submap, creating each SymbolVector on first use. Two symbols on submap 7 end
   * up in one vector under key 7.
   */
  private void addToSelectionVector(Integer idx, Symbol symbol) {
    SymbolVector sv = (SymbolVector)toSelect.get(idx);
    if (sv == null) {
      sv = new SymbolVector();
      toSelect.put(idx, sv);
    }
    sv.addSymbol(symbol);
  }

  /**
   * A symbol the map cannot look up is skipped silently, so one stale result does not stop the
   * rest of the selection.
   */
  private void makeSelections(OVwLocateResultSymbol oRes) {
    int id = oRes.symbol_id;
    Symbol symbol;

    try {
      symbol = Jovw.map.getSymbolInfo(id);
    } catch (LibOvwException e) {
      // Symbol not on Map.
      return;
    }
    // Add the Symbol to the list.
    addToSelectionVector(new Integer(symbol.submapId()), symbol);
  }

  /**
   * Collects every symbol of the object, keeping only those on submaps whose parent object equals
   * the result's submap parent id. For example, with symbols on submaps 4 and 9 where only submap
   * 9's parent matches, just the symbol on 9 is queued. A parent id of 0 queues nothing.
   */
  private void makeSelections(OVwLocateResultObject oRes, int id) {
    OVwSymbolList oSymList;

    try {
      oSymList = Jovw.map.getSymbolsByObject(id);
    } catch (LibOvwException e) {
      System.out.println("Object " + id + " not on Map.");
      return;
    }

    /* Iterate through the OVwSymbolList, adding each one to the vector. */
    int parentObjId = oRes.submap_parent_id;
    // A null list from the map is treated the same as an empty one.
    for (int i =0; oSymList != null && i < oSymList.count; i++) {
      int symInfo_submapId = oSymList.symbols[i].submap_id;
      Submap sInfo = Jovw.map.getSubmapInfo(symInfo_submapId);
      if ((parentObjId != 0) && (parentObjId == sInfo.parentObject())) {
        Symbol sbi = new Symbol(oSymList.symbols[i]);
        addToSelectionVector(new Integer(symInfo_submapId), sbi);
      }
    }
  }

  /**
   * Type 1 marks a symbol result. Every other type is handled as an object result, using the
   * object id from the widget.
   */
  private void makeSelections(OVwLocateResultInfo oRes, int oid) {
    if (oRes.type == 1)
      makeSelections(oRes.symbol_result);
    else
      makeSelections(oRes.object_result, oid);
  }

  public void actionPerformed(ActionEvent event) {
    // The wait cursor covers every branch and is reset at the end of the method.
    setBusyCursor(true);
    Object source = event.getSource();
    if (source == applyButton) {
      /* first disable all buttons until new query is set */
      setButtonStatus(false);
      // Set before the list is cleared below, because clearing can fire item events that
      // itemStateChanged must ignore.
      applyButtonPressed = true;

      /* if list was multiple, turn it off before we clear it so that we
         don't get strange selection problems in the list */
      if (locatedObjects.isMultipleMode()) {
        locatedObjects.setMultipleMode(false);
      }
      setFramesHighlighted(false);

      /* now clear the list */
      /* Hack alert.  The following two lines are necessary
         to workaround a Motif list bug.  If multiple entries
         are selected and removeAll() is called to clear
         the list, there are visual problems.  If a single
         entry is selected and removeAll() is called, everything
         is okay.  */
      locatedObjects.setVisible(false);
      locatedObjects.removeAll();
      locatedObjects.setVisible(true);

      /* show the message 'Searching...' */
      messageWindow.setText(searchStr);
	
      /* disable all buttons */
      setButtonStatus(false);

      /* call the curent find by*/
      finder.doFind(this);

      // The list was just rebuilt, so old indexes no longer match its entries. The flag is cleared
      // only after the search has filled the list.
      currentSelectedIndexes.removeAllElements();
      applyButtonPressed = false;

    } else if (source == openButton) {
      // The two arrays are parallel: index[i] is the position of items[i], and the widget's result
      // data is looked up by position.
      String[] items = locatedObjects.getSelectedItems();
      int[] index = locatedObjects.getSelectedIndexes();
      if (Debug.DEBUG) {
        System.out.println("Number of Objects to Open: " + items.length);
      }
      for (int i = 0; i < items.length; i++) {
        // A return of -1 means the widget has no object for that entry, and the entry is skipped.
        int objectId = finder.getObjectId(index[i]);

        if (objectId == -1) {
          if (Debug.DEBUG) {
            System.out.println("Error: ObjectId not found for item " + items[i]);
          }
          continue;
        }

        OVwLocateResultInfo oRes = finder.getLocateInfo(index[i]);
        if (isOnRoot(oRes)) {
          continue;
        }

        // Before making a new frame ... check to see if there is one already attached to
        // the map
        SubmapFrame smf;
        boolean bFoundFrame = false;
        // Reuses an already open frame showing the item, and creates a new one only if none
        // matches.
        frames = Jovw.jovw.getFrames();
        for (int j=0; j < frames.size(); j++) {
          smf = (SubmapFrame) frames.elementAt(j);
          if (smf == null)
            continue;
          if (frameExists(oRes,Jovw.map.getSubmapInfo(smf.getSubmapId()))) {
            // bring this one to the front 
            smf.toFront();
            bFoundFrame = true;
            break;
          }
        }
        if (!bFoundFrame) {
          openNewFrame(objectId, oRes);
        }
      }

    } else if (source == selectButton) {
      /* clear all of the selection vectors */
      toSelect.clear();

      String[] items = locatedObjects.getSelectedItems();
      int[] index = locatedObjects.getSelectedIndexes();
      for (int i = 0; i < items.length; i++) {
        int objectId = finder.getObjectId(index[i]);
        OVwLocateResultInfo oRes = finder.getLocateInfo(index[i]);
        makeSelections(oRes, objectId);
      }

      selectSymbols();

    } else if (source == closeButton) {
      // Same cleanup order as closing the window: the widget first, then deregistering, then
      // dispose.
      finder.doFinalCleanup();
      Jovw.jovw.removeFrame(this);
      dispose();

    } else if (source == helpButton) {
      // The help topic chosen in the constructor selects the page shown in the named help window.
      Jovw.jovw.showDocument("/OvCgi/OvWebHelp.exe?Context=cxtref&Content=cntref&Scope=scpref&Topic=" + helpTopic,
                             "OvWwwHelpWindow");
    }

    setBusyCursor(false);
  }

  /**
   * Runs only once both saved events are present. A Ctrl-click in multiple mode toggles the entry
   * against the last snapshot. A Ctrl-click in single mode switches to multiple mode and selects
   * the clicked entry, plus the earlier one if it differs: with entry 2 selected, Ctrl-clicking 5
   * leaves 2 and 5 selected. A plain click forces single selection. The selection is then
   * snapshotted and both saved events are cleared.
   */
  private void handleClick() {
    if (Debug.DEBUG) {
      System.out.println("in handle click");
    }
    // For an AWT List, the item of an ItemEvent is the Integer index of the entry.
    Integer thisIndex = (Integer)savedItemEvent.getItem();
    int intIndex = thisIndex.intValue();
    if (savedMouseEvent.isControlDown()) {
      /* if we have control key...do multi-selection of objects */
      if (locatedObjects.isMultipleMode()) { 
        /* multiple mode is already on */
        /* if item is selected, deselect it otherwise select it */
        if (currentSelectedIndexes.contains(thisIndex)) {
          locatedObjects.deselect(intIndex);
        } else {
          locatedObjects.select(intIndex);
        }
      } else {
        /* change the mode to multiple and select as necessary */
        locatedObjects.setMultipleMode(true);
        if (currentSelectedIndexes.size() == 0) { /* nothing selected */
          locatedObjects.select(intIndex);
        } else {
          /* something already selected so select 2 */
          int tempIdx = ((Integer)currentSelectedIndexes.elementAt(0)).intValue();
          if (tempIdx != intIndex) {
            locatedObjects.select(tempIdx);
            locatedObjects.select(intIndex);
          }
        }
      }
    } else {
      /* turn off multiple mode and do single selection */
      if (locatedObjects.isMultipleMode()) {
        locatedObjects.setMultipleMode(false);
      }
      locatedObjects.select(intIndex);
    }
    /* make a copy of the indexes selected since we need them to deselect */
    int selectedIndex[] = locatedObjects.getSelectedIndexes();
    currentSelectedIndexes.removeAllElements();
    for (int j=0; j < selectedIndex.length; j++) {
      currentSelectedIndexes.addElement(new Integer(selectedIndex[j]));
    }
    savedItemEvent = null;
    savedMouseEvent = null;
  }

  /**
   * Ignores events while Apply is rebuilding the list and events from any other source. Otherwise
   * it pairs this event with the mouse click and makes sure Open and Select are enabled.
   */
  public void itemStateChanged(ItemEvent event) {

    if (Debug.DEBUG) {
      System.out.println("in item state changed");
    }

    /* if apply button was pressed we do not do anything */
    if ((applyButtonPressed == true) || (event.getSource() != locatedObjects)) {
      return;
    }

    /* save the event and if we have saved mouse event, do handleClick method */
    savedItemEvent = event;
    // Either event may arrive first. Whichever of the pair comes second triggers handleClick, here
    // or in mouseClicked.
    if (savedMouseEvent != null) {
      handleClick();
    }

    /* if the open or select buttons is not already enabled, enable 'em*/
    if (!(openButton.isEnabled() && selectButton.isEnabled())) {
      setButtonStatus(true);
    }
  }

  /**
   * Jovw.jovw.load supplies the new frame. It then gets the same highlighted id list as the frames
   * already open.
   */
  private void openNewFrame(int objectId, OVwLocateResultInfo oRes) {
    SubmapFrame retSubmapPresenter;
    retSubmapPresenter = Jovw.jovw.load(objectId, oRes);

    /* open new frame with item selected */
    retSubmapPresenter.setHighlightedList(finder.getObjectIdList());
    retSubmapPresenter.showHighlighted(true);
  }

  /*** returns the text inside the brackets of a list entry,
    or the text before the brackets ***/
  private String getItem(String item, boolean returnElement) {
    int index = item.indexOf('[');
    String token = "";
    if (returnElement) {
      token = item.substring(index+2, item.lastIndexOf(']') - 1);
    } else {
      token = item.substring(0, index - 2);
    }
    return token;
  }

  /**
   * A frame whose submap has an entry in toSelect has its old selection cleared before the new
   * symbols are selected. Frames without an entry keep their current selection.
   */
  private void selectSymbols() {
    frames = Jovw.jovw.getFrames();

    for (int i = 0; i < frames.size(); i++) {
      SubmapFrame smf = (SubmapFrame)frames.elementAt(i);
      Integer smapId = new Integer(smf.getSubmapId());
      SymbolVector tv = (SymbolVector)toSelect.get(smapId);
      if (tv != null) {
        smf.unselectAll();
        smf.select(tv);
      }
    }
  }

  /**
   * Uses the two shared static Cursor instances rather than creating new ones on each call.
   */
  public void setBusyCursor(boolean busy) {
    if (busy) {
      setCursor(FindFrame.busy);
    } else {
      setCursor(FindFrame.defaultCursor);
    }
  }

  /**
   * Runs during class initialization and blocks until the image loads. If the MediaTracker reports
   * ERRORED or ABORTED, or the wait is interrupted, it returns null.
   */
  private static final Image getFindIcon() {
    Image img = Jovw.jovw.getImage(Jovw.jovw.makeCgiUrl("/OvDocs/bitmaps/C/misc/binoc.16.gif"));
    MediaTracker tracker = new MediaTracker(Jovw.jovw);

    tracker.addImage(img, 0);

    try {
      tracker.waitForID(0);
      int status = tracker.statusID(0, false);
      if ((status & MediaTracker.ERRORED) != 0 || (status & MediaTracker.ABORTED) != 0) {
        if (Debug.DEBUG)
          System.out.println("loaded icon image for window unsuccessfully!");
        img = null;
      }
    } catch (InterruptedException e) {
      if (Debug.DEBUG)
        System.out.println("loaded icon image for window unsuccessfully!");
      img = null;
    }

    return img;
  }

  /**
   * Sets the enabled/disabled status of the open and select
   * buttons
   */
  private void setButtonStatus(boolean status) {
    openButton.setEnabled(status);
    selectButton.setEnabled(status);
  }

  /**
   * Always sized IconWidth square. paint scales the image to that square whatever its real size.
   */
  private static class ImageCanvas extends Canvas {

    Image image;
  
    public ImageCanvas(FindFrame win, Image image) {
      this.image = image;
      setSize(IconWidth, IconWidth);
    }

    /*** local painting code */
    public void paint(Graphics g) {
      // Passes the canvas as the ImageObserver so it repaints once more image data arrives.
      g.drawImage(image, 0, 0, IconWidth, IconWidth, this);
    }
  }

  /**
   * Returning the stored insets from getInsets gives the content a margin: nothing at the top, 15
   * pixels at the sides and 10 at the bottom.
   */
  static class BorderPanel extends Panel {

    Insets insets;

    BorderPanel(FindFrame win, Insets insets) {
      this.insets = insets;
      setLayout(new BorderLayout());
      setBackground(SystemColor.control);
    }

    public Insets getInsets() {
      return insets;
    }
  }

  /**
   * Lets the widget write its own prompt text into the shared message area.
   */
  public void showInstructions(String ins) {
    messageWindow.setText(ins);
  }

  /**
   * Listens for mouse events.
   */
  public void mouseClicked(MouseEvent event) {
    if (Debug.DEBUG) {
      System.out.println("in mouse click");
    }

    /* save the event and if we have saved item event, do handleClick method */
    savedMouseEvent = event;
    if (savedItemEvent != null) {
      handleClick();
    }
  }
  
  /**
   * These handlers are empty only because MouseListener requires them. Only clicks are paired with
   * item events.
   */
  public void mousePressed(MouseEvent event) {
  
  }
  
  public void mouseReleased(MouseEvent event) {
  
  }
  
  public void mouseEntered(MouseEvent event) {
  
  }
  
  public void mouseExited(MouseEvent event) {

  }
} // FindFrame
