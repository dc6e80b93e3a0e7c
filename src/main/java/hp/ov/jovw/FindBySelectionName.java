/*
 * Builds the finder panel that locates symbols by selection name: the user types text, chooses
 * pattern or exact matching, and Apply runs doFind. doFind binds the typed text to the "Selection
 * Name" field and asks the library for matching locations, with the exact flag taken from the
 * checkbox group. sortAndSave then orders the results and keeps their object ids, and the frame
 * fills its found list. Key releases keep Apply enabled only while the text field is non-empty,
 * and checkbox changes swap the label's wording.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwFieldBindList;
import hp.ov.libovw.OVwFieldBinding;
import hp.ov.libovw.OVwFieldValue;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * FindBySelectionName is a sub class of FindWidget and defines classes
 * to search for symbol(s) of objects by their selection name.
 * 
 */
 
public class FindBySelectionName extends FindWidget implements KeyListener, ItemListener {
  private static String helpString = MsgHandler.getString(55, "Enter a selection name. Then press Apply to locate.");
  private CheckboxGroup   matchSelection;
  private Checkbox        patternCheckbox, exactmatchCheckbox;
  private Label           matchLabel;
  private TextField       findTextField;

  public FindBySelectionName(FindFrame findFrm, String title) {
    super(title, findFrm);
    matchSelection = new CheckboxGroup();
    // Pattern matching starts selected, so the label below starts with the regular-expression
    // text, the same wording itemStateChanged sets for the non-exact case.
    patternCheckbox = new Checkbox(FindFrame.patternString, matchSelection, true);
    exactmatchCheckbox = new Checkbox(FindFrame.exactString, matchSelection, false);
    matchLabel = new Label(FindFrame.regularExpString);
    findTextField = new TextField();
    patternCheckbox.addItemListener(this);
    exactmatchCheckbox.addItemListener(this);
    findTextField.addKeyListener(this);
    // Apply stays disabled until keyReleased() sees non-empty text.
    setApplyButtonStatus(-1);
  }

  protected void createFindByComponents(Panel p, GridBagLayout gridbag,
                                         GridBagConstraints c) {
    // The rows run in this order: help, search type, the two radio boxes, the label that
    // itemStateChanged rewrites, and the text field.
    addRows(p, gridbag, c, new Component[] {new Label(helpString),
      new Label(FindFrame.typeSearchString), patternCheckbox, exactmatchCheckbox,
      matchLabel, findTextField});
  }

  protected void doFind(FindFrame findFrm) {
    Vector locations = null;

    // Bind the selection name as a string value; the server matches it
    // as a regular expression, or exactly.
    OVwFieldBindList boundFields = new OVwFieldBindList();
    boundFields.count = 1;
    boundFields.fields = new OVwFieldBinding[1];
    boundFields.fields[0] = new OVwFieldBinding();
    boundFields.fields[0].field_id = Jovw.map.fieldNameToId("Selection Name");
    OVwFieldValue value = new OVwFieldValue();
    value.field_type = 3;
    value.string_val = findTextField.getText();
    boundFields.fields[0].field_val = value;

    try {
      // The flag is true only when the exact checkbox is the selected one. sortAndSave returns
      // null for an empty result, and a library error leaves locations null, so the found list
      // gets null in both cases.
      locations =
        sortAndSave(findFrm.ovw.OVwGetLocationsByAttribute(Jovw.map.getMapInfo(), boundFields,
          matchSelection.getSelectedCheckbox() == exactmatchCheckbox), findFrm);
    } catch (LibOvwException ex) {
      printException(ex);
    }
    findFrm.fillAndHighlightFoundList(locations);
  }

  /**
   * Any index of 0 or more enables Apply; this finder passes only -1 or 1, as a plain off/on flag.
   */
  protected void setApplyButtonStatus(int index) {
    findFrm.applyButton.setEnabled(index >= 0);
  }

  //
  // ItemListener interface.
  //

  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == exactmatchCheckbox)
      matchLabel.setText(FindFrame.completeSelString);
    else
      matchLabel.setText(FindFrame.regularExpString);
  }

  //
  // KeyListener interface.
  //

  public void keyReleased(KeyEvent e)
  {
     // Only a key release re-checks the text, and text made only of spaces still enables Apply.
     if ( findTextField.getText().equals("") )
        setApplyButtonStatus(-1);
     else
        setApplyButtonStatus(1);
  }
  /**
   * Only key releases matter to this finder.
   */
  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
}
