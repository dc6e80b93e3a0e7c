package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwLocateResultInfo;
import hp.ov.libovw.OVwLocateResultInfoList;
import hp.ov.session.Session;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * FindWidget is the base class of the six finders. A finder puts its
 * own components into the FindFrame, runs the search and keeps the
 * results of the last search in the order of the located list.
 */

public abstract class FindWidget {

  protected FindFrame     findFrm;
  private String          title;
  private Vector          objectIds = new Vector();     // Integer object ids
  private Vector          locateInfos = new Vector();   // OVwLocateResultInfo

  public FindWidget(String title, FindFrame findFrm) {
    this.title = title;
    this.findFrm = findFrm;
  }

  public String getTitle() {
    return title;
  }

  protected abstract void createFindByComponents(Panel p, GridBagLayout gridbag,
                                                 GridBagConstraints c);

  protected abstract void doFind(FindFrame findFrm);

  protected abstract void setApplyButtonStatus(int index);

  /**
   * Puts each component on a row of its own.
   */
  protected void addRows(Panel p, GridBagLayout gridbag, GridBagConstraints c,
                         Component[] rows) {
    for (int i = 0; i < rows.length; i++) {
      gridbag.setConstraints(rows[i], c); p.add(rows[i]);
    }
  }

  /**
   * Returns the entries "name  [ submap ]" of the located list in sorted
   * order, or null when nothing was found. The object ids and locate
   * infos are kept in the same order.
   */
  protected Vector sortAndSave(OVwLocateResultInfoList list, FindFrame findFrm) {
    objectIds = new Vector();
    locateInfos = new Vector();
    if (list == null || list.count == 0)
      return null;

    int count = list.count;
    int[] ids = new int[count];
    SortableField[] array = new SortableField[count];
    Hashtable order = new Hashtable();
    Collator collator = Collator.getInstance(Session.getLocale());

    for (int i = 0; i < count; i++) {
      OVwLocateResultInfo info = list.items[i];
      int submapId;

      // A symbol result names its symbol; an object result the parent
      // object of the submap it lies on (0: the root submap).
      if (info.type == 1) {
        ids[i] = info.symbol_result.object_id;
        submapId = Jovw.map.getSymbolInfo(info.symbol_result.symbol_id).submapId();
      } else {
        ids[i] = info.object_result.object_id;
        int parent = info.object_result.submap_parent_id;
        submapId = (parent == 0) ? Jovw.map.rootSubmapId() :
          findFrm.ovw.OVwGetObjectInfo(Jovw.map.getMapInfo(), parent).child_submap_id;
      }
      array[i] = new SortableField(Jovw.map.nnmOvwIdToNodeName(ids[i]) + "  [ " +
        Jovw.map.getSubmapInfoFromServer(submapId).submap_name + " ]", collator);
      order.put(array[i], new Integer(i));
    }

    Sorter.sort(array, new FieldComparer());

    Vector entries = new Vector();
    for (int i = 0; i < count; i++) {
      int k = ((Integer)order.get(array[i])).intValue();
      entries.addElement(array[i].fieldName);
      objectIds.addElement(new Integer(ids[k]));
      locateInfos.addElement(list.items[k]);
    }
    return entries;
  }

  public int getObjectId(int index) {
    if (index < 0 || index >= objectIds.size())
      return -1;
    return ((Integer)objectIds.elementAt(index)).intValue();
  }

  public OVwLocateResultInfo getLocateInfo(int index) {
    return (OVwLocateResultInfo)locateInfos.elementAt(index);
  }

  public Vector getObjectIdList() {
    return objectIds;
  }

  /**
   * Takes the highlight of the last search off the submap frames.
   */
  public void doFinalCleanup() {
    Vector frames = Jovw.jovw.getFrames();
    for (int i = 0; i < frames.size(); i++)
      ((SubmapFrame)frames.elementAt(i)).showHighlighted(false);
  }

  protected void printException(LibOvwException ex) {
    System.out.println(title + ": ovw error " + ex.getError() + " " + ex);
  }
}
