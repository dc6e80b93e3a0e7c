package hp.ov.jovw;

import hp.ov.libovw.OVwSymbolInfo;
import hp.ov.util.InfoDialog;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ContextChoice creates and initializes a choice for symbol contexts on the
 * root submap.
 */

class ContextChoice implements NotifyListener, ItemListener {
  private Jovw           jovw;
  private SubmapFrame    frame;
  /**
   * Fixed at construction; clear() and copy() use this same id, so the notify listener is always
   * added and removed on the same submap.
   */
  private int            rootId;
  private Choice         choice;
  private SubmapListener listener;

  // This vector is only used for contexts
  private SymbolVector   symRow;

  /**
   * Variables to save context state
   */
  private Symbol         lastContext;
  /**
   * Zero means no submap has been saved yet; itemStateChanged() restores a saved view only when
   * this is greater than zero.
   */
  private int            lastSubmapSeenInContext;
  private Symbol         lastLocationCursor;

  //
  // Constructor.
  //

  ContextChoice (Jovw jovw, SubmapFrame frame) {
    this.jovw    = jovw;
    this.frame   = frame;
    this.rootId  = Jovw.map.rootSubmapId();

    choice = new Choice();

    // Row i of symRow always holds the symbol whose label is item i of choice, so every add and
    // remove below touches both in the same order.
    symRow = new SymbolVector ();

    lastContext = null;
    lastSubmapSeenInContext = 0;
    lastLocationCursor = null;
  }

  //
  // Registers the listener; context changes on deletion only happen
  // when one is set.
  //

  protected void addListener(SubmapListener listener) {
    this.listener = listener;
  }

  //
  // Returns the Component that displays the contexts.
  //

  protected Component getComponent() {
    return choice;
  }

  //
  // Loads the contexts, adds the ItemListener to the choice and adds
  // the NotifyListener to libOVw to receive notification from the
  // root submap.
  //

  protected void init() {
    loadData();

    //
    // Select the first context (if any).
    //

    setChoice(0);

    //
    // For receiving selections on choice.
    //

    choice.addItemListener(this);

    //
    // For receiving notification from the root submap.
    //

    Jovw.map.notify.addNotifyListener(this, rootId);
  }

  //
  // Removes the NotifyListener from libOVw and the ItemListener from
  // the choice so no more notification from the root submap is received.
  //

  protected void clear() {
    Jovw.map.notify.removeNotifyListener(this, rootId);
    choice.removeItemListener(this);
  }

  //
  // Selects the context with the given symbol id, or the first one
  // if there is no such context.
  //

  public void setChoice(int value) {
    // A value of zero or less, or an id not in the list, selects row 0; an empty choice selects
    // nothing.
    int s = 0;

    if (value > 0)
    {
      s = symbolIndex(value);

      if (s < 0) {
        s = 0;
      }
    }

    if (s < choice.getItemCount())
      choice.select(s);
  }

  //
  // loadData()
  //

  private  void loadData() {

    // Labels and symbols are appended in the same order, which makes choice rows and symRow
    // indexes line up.
    SymbolVector symVec = frame.getContextSymbolsFromRootSubmap(true);

    if (symVec != null && !symVec.isEmpty())
    {
      int size = symVec.size();

      for (int i = 0; i < size; i++)
      {
        Symbol symbol = symVec.symbolAt(i);

        choice.addItem(symbol.label());
        symRow.addSymbol(symbol);
      }
    }      

    // With no contexts, the informational dialog is shown and the application is destroyed;
    // setChoice(0) in init() then finds no items and selects nothing.
    if (symVec == null || symVec.isEmpty()) {
      String message = MsgHandler.getString(67,
        "There is nothing to display because there are no \nnon-executable symbols visible on the root submap.");
      Frame f = new Frame();
      InfoDialog dialog = new InfoDialog(f, MsgHandler.getString(2, "Informational"), message);
      dialog.setVisible(true);
      Jovw.jovw.jovw_destroy();
    }
  }

  /**
   * Linear scan by symbol id. Returns -1 when nothing matches; if ids repeat, the last matching
   * row wins.
   */
  private int symbolIndex(int s_id) {
    int result = -1;

    int size = symRow.size();

    for (int i = 0; i < size ; i++)
    {
      Symbol symbol = symRow.symbolAt(i);

      if ((symbol != null) && (symbol.id() == s_id))
      {
        result = i;
      }
    }
    return result;
  }

  private Symbol findSymbol(OVwSymbolInfo info) {
    Submap  submap = null;
    Symbol symbol = null;

    submap = Submap.find(info.submap_id);

    if (submap != null)
    {
      symbol = submap.findSymbolBySymId(info.symbol_id);
    }

    return symbol;
  }

  private Symbol getSymbolByRow(int row) {
    return symRow.symbolAt(row);
  }

  private int getRow(OVwSymbolInfo info) {
    // The symbol id must be unique

    return symbolIndex(info.symbol_id);
  }

  // The input symbol must be a context symbol.

  private void delete(OVwSymbolInfo info) {

    int    row;

    // The symbol id must be unique

    row = symbolIndex(info.symbol_id);

    // Ids that are not in the list are ignored.
    if (row < 0)
    {
      return;
    }

    // If the symbol to be deleted is not the currently selected symbol,
    // just delete the symbol from the ContextChoice.

    if (choice.getSelectedIndex() != row)
    {
      try
      {
        // symRow is changed only after the choice row is removed, so a failed removal leaves both
        // lists still aligned.
        choice.remove(row);
      }
      catch (IllegalArgumentException iae)
      {
        // Removal failed, so don't change anything
        return;
      }

      symRow.removeSymbolAt(row);
    }
    else
    {
      // Without a registered listener, the selected row is simply dropped and the frame keeps its
      // current context.
      choice.remove(row);
      symRow.removeSymbolAt(row);

    // If a listener is registered, change the context.
    if (listener != null)
    {
         if (!symRow.isEmpty())
         {
            // Choice.select() fires no ItemEvent, so the frame is switched explicitly below
            // instead of through itemStateChanged().
            setChoice(0);
            Symbol nowsel = getSymbolByRow(0);
            InfoDialog dialog = new InfoDialog(new Frame(), MsgHandler.getString(3, "Information"),
              MsgHandler.getString(50, "Changed context since chosen context was hidden or deleted."));
            dialog.setVisible(true);

            frame.changeContext(nowsel);
         }
         else
         {
            InfoDialog dialog = new InfoDialog(new Frame(), MsgHandler.getString(3, "Information"), 
              MsgHandler.getString(63, "Exiting the Network Presenter because the chosen context was hidden \nor deleted and there are no other contexts to display."));
            dialog.setVisible(true);

            // There is no valid context anymore so exit
            Jovw.jovw.jovw_destroy();
         }
      }
    }
  }

  // The input symbol must be a context symbol.

  private void add(Symbol symbol) {

    choice.addItem(symbol.label());
    symRow.addSymbol(symbol);
  }

  // The input symbol must be a context symbol.

  private void changeVisibility(OVwSymbolInfo info) {

    if (info.hidden)
    {
      delete(info);
    }
    else
    {
      // The symbol is resolved from its submap id and symbol id; if it cannot be found, neither
      // list grows, which keeps them aligned.
      Symbol symbol = findSymbol(info);

      if (symbol != null)
      {
        choice.addItem(info.symbol_label);
        symRow.addSymbol(symbol);
      }
    }
  }

  // The input symbol must be a context symbol.

  private void changeLabel(OVwSymbolInfo info) {

    Symbol symbol;
    int    row;

    row = getRow(info);

    if (row < 0)
    {
      return;
    }

    // Remove and insert at the same row so symRow indexes stay valid; the row may lose its
    // selection, so it is reselected if it is the current context.
    choice.remove(row);
    choice.insert(info.symbol_label, row);

    symbol = frame.getContextSymbol();

    if (info.symbol_id == symbol.id())
    {
      choice.select(row);
    }

    // Notify containers of change
    Dimension d2 = choice.getSize();
    choice.setSize(200, d2.height);
    frame.getContextAndTool().validate();
  }

  public void submapEventOccured(NotifyEvent ev) 
  {
    Symbol symbol;
    OVwSymbolInfo info;
    int flags;
    boolean label_changed;
    boolean visibility_changed;

    switch (ev.getId())
    {
    case NotifyEvent.DELETED:
      symbol = ev.symbol;

      if (SubmapFrame.isValidContext(symbol, true))
      {
        delete(symbol.info);
      }
      break;

    case NotifyEvent.ADDED:
      symbol = ev.symbol;

      if (SubmapFrame.isValidContext(symbol, true))
      {
        add(symbol);
      }
      break;

    case NotifyEvent.UPDATED:
      info = ev.symbolUpdate.symbol_info;
      flags = ev.symbolUpdate.modified_flags;
      label_changed = (flags & OVwSymbolInfo.ovwUpdateSymbolLabel) != 0;
      visibility_changed = (flags & OVwSymbolInfo.ovwUpdateSymbolHidden) != 0;

      // A single update can change both the label and the visibility; the label is handled first.
      if (label_changed && SubmapFrame.isValidContextInfo(info, true))
      {
        changeLabel(info);
      }

      if (visibility_changed && SubmapFrame.isValidContextInfo(info, false))
      {
        changeVisibility(info);
      }
      break;

    default:
        break;
    }
  }

  protected void copy(ContextChoice cc) {
    // Choice.select(String) picks the lowest-index item with that label. This registers the same
    // listeners as init(), so calling both adds them twice.
    loadData();
    choice.select(cc.choice.getSelectedItem());
    choice.addItemListener(this);
    Jovw.map.notify.addNotifyListener(this, rootId);
  }

  //
  // ItemListener interface.
  //

  public void itemStateChanged(ItemEvent e) 
  {
    // Choosing the previously left context again swaps the two saved views. Example: viewing
    // context A at submap 5, picking B saves (A, 5, cursor); picking A again reopens submap 5 and
    // saves B's view.
    Symbol contextSymbol = getSymbolByRow(choice.getSelectedIndex());

    boolean sameAsBefore = false;

    if (lastContext != null && contextSymbol.id() == lastContext.id()
                && lastSubmapSeenInContext > 0)
    {
       sameAsBefore = true;
    }

    if (sameAsBefore)
    {
       // Captured before changeContext(), which replaces the frame's context, submap and location
       // cursor.
       Symbol tmpLastContext = frame.getContextSymbol();
       int    tmpLastSubmapSeenInContext = frame.getSubmapId();
       Symbol tmpLastLocationCursor = frame.getTree().getLocationCursor();

       frame.changeContext(contextSymbol, lastSubmapSeenInContext, 
                           lastLocationCursor);

       lastContext = tmpLastContext;
       lastSubmapSeenInContext = tmpLastSubmapSeenInContext;
       lastLocationCursor = tmpLastLocationCursor;
    }
    else
    {
       // The frame is looked up again from the component before its state is saved.
       frame = jovw.getFrame(getComponent());

       lastContext = frame.getContextSymbol();
       lastSubmapSeenInContext = frame.getSubmapId();
       lastLocationCursor = frame.getTree().getLocationCursor();

       frame.changeContext(contextSymbol);
    }
  }
}
