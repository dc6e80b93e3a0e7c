package hp.ov.jovw;

import static org.junit.Assert.*;

import hp.ov.libovw.OVwLocateResultInfo;
import hp.ov.libovw.OVwLocateResultInfoList;
import hp.ov.libovw.OVwLocateResultObject;
import hp.ov.libovw.OVwSymbolInfo;
import hp.ov.libovw.OvwServer;
import hp.ov.util.InfoDialog;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The six finders through FindFrame against the map server stand-in
 * (stubs/maps/default.map). Entries read "name  [ submap ]=object id;".
 */
public class FindTest {

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the server take a free port, which is then passed to the program as OvwdbPort.
    OvwServer s = new OvwServer(0, new String[] {"stubs/maps/default.map", "stubs/maps/other.map"});
    Jovw.main(new String[] {"OVMapServer", "localhost", "OvwdbPort", "" + s.getPort(), "MapName", "default"});
    // Polls up to 200 times at 100 ms, about 20 s. The null checks cover the time before Jovw.jovw
    // and its frame list exist.
    for (int i = 0; i < 200 && (Jovw.jovw == null || Jovw.jovw.getFrames() == null
        || Jovw.jovw.getFrames().isEmpty() || Jovw.objectMgr == null); i++)
      Thread.sleep(100);
    assertNotNull(Jovw.objectMgr);
  }

  // the components of class k inside p, depth first
  static Vector comps(Container p, Class k, Vector v) {
    // Depth first in pre-order: a match is added before its children are searched, and comp's
    // index counts matches in this order.
    Component[] c = p.getComponents();
    for (int i = 0; i < c.length; i++) {
      if (k.isInstance(c[i]))
        v.addElement(c[i]);
      if (c[i] instanceof Container)
        comps((Container)c[i], k, v);
    }
    return v;
  }

  static Component comp(FindFrame f, Class k, int i) {
    // Fails with an index exception if fewer than i+1 matches exist.
    return (Component)comps(f, k, new Vector()).elementAt(i);
  }

  // selects item as a user would, item event included
  static void pick(Component c, String item) {
    // A Choice selects by label. A List needs an index, which is found by looking the label up in
    // its items.
    if (c instanceof Choice)
      ((Choice)c).select(item);
    else
      ((List)c).select(java.util.Arrays.asList(((List)c).getItems()).indexOf(item));
    // Programmatic select fires no listener in AWT, so the item event is dispatched by hand for
    // FindFrame to react.
    c.dispatchEvent(new ItemEvent((ItemSelectable)c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  static void press(FindFrame f, Button b) {
    // Calls the frame's listener directly instead of posting to the event queue, so the search is
    // complete when press returns.
    f.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
  }

  static String apply(FindFrame f) {
    press(f, f.applyButton);
    String s = "";
    for (int i = 0; i < f.locatedObjects.getItemCount(); i++)
      s += f.locatedObjects.getItem(i) + "=" + f.finder.getObjectId(i) + ";";
    return s;
  }

  /**
   * Alpha appears once for each submap that shows it, and both entries carry object id 301.
   */
  static final String ALPHA = "alpha.example  [ net10 ]=301;alpha.example  [ Site East ]=301;";
  static final String ROUTER = "router1.example  [ IP Internet ]=202;router1.example  [ net10 ]=202;";

  @Test
  public void selectionName() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_SELECTION_NAME);
    // Apply starts disabled because the text field is still empty.
    assertFalse(f.applyButton.isEnabled());
    TextField t = (TextField)comp(f, TextField.class, 0);
    t.setText("et");
    assertEquals("10.0.0.0  [ IP Internet ]=201;beta  [ net10 ]=302;IP Internet  [ Root ]=101;", apply(f));
    ((Checkbox)comp(f, Checkbox.class, 1)).setState(true);
    t.setText("router1");
    assertEquals(ROUTER, apply(f));
    t.setText("route");
    assertEquals("", apply(f));
    // An empty result shows a message in messageWindow instead of rows.
    assertTrue(f.messageWindow.getText().startsWith("No symbols"));
    f.dispose();
  }

  @Test
  public void attribute() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_ATTRIBUTE);
    Component fields = comp(f, List.class, 0);
    pick(fields, "IP Hostname");
    ((TextField)comp(f, TextField.class, 0)).setText("example");
    assertEquals(ALPHA + ROUTER, apply(f));
    pick(fields, "isRouter");
    assertEquals(ROUTER, apply(f));
    pick(fields, "SNMP Agent");
    ((List)comp(f, List.class, 1)).select(1);
    assertEquals(ALPHA, apply(f));
    f.dispose();
  }

  @Test
  public void comment() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_COMMENT);
    ((TextField)comp(f, TextField.class, 0)).setText("core|campus");
    // The text is a pattern: | matches either word, giving alpha's two locations and Site East.
    assertEquals(ALPHA + "Site East  [ Root ]=102;", apply(f));
    f.dispose();
  }

  @Test
  public void status() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_STATUS);
    // The Choice is picked by the same label string it shows for statusTable entry 4.
    pick(comp(f, Choice.class, 0), OVwSymbolInfo.statusTable[4]);
    assertEquals("beta  [ net10 ]=302;", apply(f));
    f.dispose();
  }

  @Test
  public void symbolType() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_SYMBOL_TYPE);
    pick(comp(f, Choice.class, 0), "Computer");
    pick(comp(f, Choice.class, 1), "PC");
    assertEquals("0000ABCD:00AA00BB00CC  [ net10 ]=303;bare  [ net10 ]=307;", apply(f));
    f.dispose();
  }

  @Test
  public void label() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_SYMBOL_LABEL);
    ((TextField)comp(f, TextField.class, 0)).setText("^if");
    assertEquals("if0  [ router1 ]=304;if1  [ router1 ]=305;", apply(f));
    // Close, like closing the window, ends the find and lets go of its frame.
    press(f, f.closeButton);
    assertFalse(Jovw.jovw.getOtherFrames().contains(f));
  }

  /**
   * Counts the showing InfoDialogs and disposes each one, so a later call counts only dialogs
   * opened since.
   */
  static int infoDialogs() {
    int n = 0;
    Window[] w = Window.getWindows();
    for (int i = 0; i < w.length; i++)
      if (w[i] instanceof InfoDialog && w[i].isVisible()) {
        n++;
        w[i].dispose();
      }
    return n;
  }

  @Test
  public void openSelectAndRoot() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_STATUS);
    pick(comp(f, Choice.class, 0), OVwSymbolInfo.statusTable[3]);
    assertEquals(ROUTER + "Site East  [ Root ]=102;", apply(f));
    Vector frames = Jovw.jovw.getFrames();
    int n = frames.size();
    // Clears dialogs left over from earlier steps before the counting starts.
    infoDialogs();

    f.locatedObjects.select(2);
    // Row 2 is Site East on Root. Opening it shows one dialog and adds no frame.
    press(f, f.openButton);
    assertEquals(1, infoDialogs());
    assertEquals(n, frames.size());

    f.locatedObjects.select(1);
    press(f, f.openButton);
    // Row 1, router1 in net10, opens a frame on submap 4. Pressing Open again reuses that frame,
    // so the count stays n+1.
    assertEquals(n + 1, frames.size());
    SubmapFrame net10 = (SubmapFrame)frames.lastElement();
    assertEquals(4, net10.getSubmapId());
    press(f, f.openButton);
    assertEquals(n + 1, frames.size());

    press(f, f.selectButton);
    // Select marks the found object in the frame just opened, whose selected symbol becomes 4004.
    assertEquals(4004, net10.getSelectedSymbol().id());
    f.dispose();
    Jovw.jovw.closeFrame(net10);
  }

  static OVwLocateResultInfo obj(int id, int parent) {
    OVwLocateResultInfo i = new OVwLocateResultInfo();
    // Type 2 marks an object result, read through object_result.
    i.type = 2;
    i.object_result = new OVwLocateResultObject();
    i.object_result.object_id = id;
    i.object_result.submap_parent_id = parent;
    return i;
  }

  @Test
  public void sortKeepsIds() {
    FindFrame f = new FindFrame(FindFrame.FIND_BY_COMMENT);
    OVwLocateResultInfoList l = new OVwLocateResultInfoList();
    l.count = 3;
    l.items = new OVwLocateResultInfo[] {obj(307, 201), obj(302, 201), obj(301, 102)};
    // sortAndSave orders the rows by their text. The test checks that the ids follow their rows:
    // 301, given last, comes first and still reports 301 from both getObjectId and getLocateInfo.
    Vector v = f.finder.sortAndSave(l, f);
    String s = "";
    for (int i = 0; i < v.size(); i++)
      s += v.elementAt(i) + "=" + f.finder.getObjectId(i) + "/"
        + f.finder.getLocateInfo(i).object_result.object_id + ";";
    assertEquals("alpha.example  [ Site East ]=301/301;bare  [ net10 ]=307/307;beta  [ net10 ]=302/302;", s);
    f.dispose();
  }
}
