/*
 * Builds the finder panel that locates symbols by class and subclass. The class Choice is filled
 * from the symbol manager, and each class selection refills the subclass Choice through
 * fillSubclasses, which also resets Apply. doFind joins the two selections with a colon into the
 * symbol type the library searches for, and sortAndSave orders the results for the frame's found
 * list.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;

import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * FindBySymbolType is a sub class of FindWidget and defines classes
 * to search for symbol(s) of a given symbol class and subclass.
 * 
 */
 
public class FindBySymbolType extends FindWidget implements ItemListener {
  private static String helpString = MsgHandler.getString(59, "Select a symbol class and subclass. Then press Apply to locate.");
  private static String classString = MsgHandler.getString(60, "Symbol class:");
  private static String subclassString = MsgHandler.getString(61, "Symbol subclass:");
  private Choice          classChoice, subclassChoice;

  public FindBySymbolType(FindFrame findFrm, String title) {
    super(title, findFrm);
    classChoice = new Choice();
    subclassChoice = new Choice();
    String[] classes = Jovw.symbolMgr.getClasses();
    for (int i = 0; i < classes.length; i++)
      classChoice.add(classes[i]);
    classChoice.addItemListener(this);
    // Fills the subclasses of the class selected at start, the first one when any exist, and sets
    // Apply to match.
    fillSubclasses();
  }

  protected void createFindByComponents(Panel p, GridBagLayout gridbag,
                                         GridBagConstraints c) {
    addRows(p, gridbag, c, new Component[] {new Label(helpString),
      new Label(classString), classChoice, new Label(subclassString), subclassChoice});
  }

  /**
   * Fills the subclass choice for the selected class.
   */
  private void fillSubclasses() {
    // Cleared first, so no subclasses of the class selected before are left in the list.
    subclassChoice.removeAll();
    String[] subclasses = Jovw.symbolMgr.getSubclasses(classChoice.getSelectedItem());
    for (int i = 0; i < subclasses.length; i++)
      subclassChoice.add(subclasses[i]);
    // With no subclasses the index is -1 and Apply is disabled; otherwise the first subclass is
    // selected and Apply is enabled.
    setApplyButtonStatus(subclassChoice.getSelectedIndex());
  }

  protected void doFind(FindFrame findFrm) {
    Vector locations = null;
    try {
      locations =
        sortAndSave(findFrm.ovw.OVwGetLocationsBySymbolType(Jovw.map.getMapInfo(),
          classChoice.getSelectedItem() + ":" + subclassChoice.getSelectedItem()), findFrm);
    } catch (LibOvwException ex) {
      printException(ex);
    }
    findFrm.fillAndHighlightFoundList(locations);
  }

  protected void setApplyButtonStatus(int index) {
    findFrm.applyButton.setEnabled(index >= 0);
  }

  //
  // ItemListener interface.
  //

  public void itemStateChanged(ItemEvent e) {
    // Each class selection rebuilds the subclass list, so the subclass selection goes back to its
    // first item.
    fillSubclasses();
  }
}
