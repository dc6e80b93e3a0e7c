/*
 * Lets the user type a symbol label and search the map for symbols with that label. Apply is
 * enabled only while the text field holds text. doFind passes the text to the label lookup, runs
 * the result through sortAndSave and shows it in the found list.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwMapInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * FindByLabel is sub class of FindWidget and defines classes
 * to search for symbol(s) by symbol labels.
 * 
 */
 
public class FindByLabel extends FindWidget implements KeyListener {
  private static String helpString = MsgHandler.getString(90, "Enter symbol label. Then press Apply to locate.");
  private static String labelString = MsgHandler.getString(91, "Symbol label:");  
  private Label             helpLabel, symbolLabelLabel;  
  private TextField         findTextField;

  public FindByLabel(FindFrame findFrm, String title) {
    super(title, findFrm);
    findTextField = new TextField();
    helpLabel = new Label(helpString);
    symbolLabelLabel = new Label(labelString);
    findTextField.addKeyListener(this);
    // Packs the find frame once this widget's field and labels are built.
    this.findFrm.pack();
  }

  protected void createFindByComponents(Panel p, GridBagLayout gridbag,
                             GridBagConstraints c) {
    gridbag.setConstraints(helpLabel, c); p.add(helpLabel);
    gridbag.setConstraints(symbolLabelLabel, c); p.add(symbolLabelLabel);
    gridbag.setConstraints(findTextField, c); p.add(findTextField);
    // Here apply is disabled when the components are laid out rather than in the constructor,
    // since the text field starts empty.
    setApplyButtonStatus(-1);
  }

  protected void doFind(FindFrame findFrm) {
    Vector locations = null;
    try {
      OVwMapInfo mapInfo = Jovw.map.getMapInfo();
      // Sends the field text unchanged to the label lookup for the current map.
      locations =
          sortAndSave( findFrm.ovw.OVwGetLocationsBySymbolLabel(mapInfo,
                                   findTextField.getText()), findFrm );
    } catch ( LibOvwException ex ) {
      // On a LibOvwException the error is printed, locations stays null, and the found list is
      // still filled with that null.
      printException(ex);
    }
    findFrm.fillAndHighlightFoundList(locations);
  }

  protected void setApplyButtonStatus(int index) {
    findFrm.applyButton.setEnabled(index >= 0);
  }

  //
  // KeyListener interface.
  //

  public void keyReleased(KeyEvent e)
  {
     // An empty field disables apply, and any text, even spaces, enables it.
     if (e.getSource() == findTextField)
     {
        if ( findTextField.getText().equals("") )
           setApplyButtonStatus(-1);
        else
           setApplyButtonStatus(1);
     }
  }
  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
}
