/*
 * Builds the finder panel that locates symbols by status. A Choice lists
 * OVwSymbolInfo.statusTable, and doFind passes the selected index to the library as the status
 * value. sortAndSave then orders the results and keeps their object ids, and the frame fills its
 * found list.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwSymbolInfo;

import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * FindByStatus is a sub class of FindWidget and defines classes
 * to search for symbol(s) with a given status.
 * 
 */
 
public class FindByStatus extends FindWidget {
  private static String helpString = MsgHandler.getString(57, "Select a status. Then press Apply to locate.");
  private static String labelString = MsgHandler.getString(58, "Symbol status:");
  private Choice          statusChoice;

  public FindByStatus(FindFrame findFrm, String title) {
    super(title, findFrm);
    statusChoice = new Choice();
    // The item index is the status value.
    for (int i = 0; i < OVwSymbolInfo.statusTable.length; i++)
      statusChoice.add(OVwSymbolInfo.statusTable[i]);
    // A Choice with items has its first item selected, giving index 0 and an enabled Apply; an
    // empty statusTable gives -1 and leaves Apply disabled.
    setApplyButtonStatus(statusChoice.getSelectedIndex());
  }

  protected void createFindByComponents(Panel p, GridBagLayout gridbag,
                                         GridBagConstraints c) {
    addRows(p, gridbag, c, new Component[] {new Label(helpString),
      new Label(labelString), statusChoice});
  }

  protected void doFind(FindFrame findFrm) {
    Vector locations = null;
    try {
      locations =
        sortAndSave(findFrm.ovw.OVwGetLocationsBySymbolStatus(Jovw.map.getMapInfo(),
                                  statusChoice.getSelectedIndex()), findFrm);
    } catch (LibOvwException ex) {
      // After an error locations is still null, so the frame gets the same null as for an empty
      // result.
      printException(ex);
    }
    findFrm.fillAndHighlightFoundList(locations);
  }

  protected void setApplyButtonStatus(int index) {
    findFrm.applyButton.setEnabled(index >= 0);
  }
}
