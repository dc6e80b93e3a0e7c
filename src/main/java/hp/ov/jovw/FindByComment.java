/*
 * Lets the user type a comment string and search the map for symbols with that comment. Apply is
 * enabled only while the text field holds text. doFind passes the text to the comment lookup, runs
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
 * FindByComment is a sub class of FindWidget and defines classes
 * to search for symbol(s) that contains a given comment.
 * 
 */
 
public class FindByComment extends FindWidget implements KeyListener {
  private static String helpString = MsgHandler.getString(88, "Enter comment string. Then press Apply to locate."); 
  private static String labelString = MsgHandler.getString(89, "Comment:");
  private Label           helpLabel, commentLabel;   
  private TextField       findTextField;

  public FindByComment(FindFrame findFrm, String title) {
    super(title, findFrm);
    findTextField = new TextField();
    helpLabel = new Label(helpString);
    commentLabel = new Label(labelString);
    findTextField.addKeyListener(this);
    // Apply starts disabled because the text field starts empty.
    setApplyButtonStatus(-1);
  }

  protected void createFindByComponents(Panel p,
                                         GridBagLayout gridbag,
                                         GridBagConstraints c) {
    gridbag.setConstraints(helpLabel, c); p.add(helpLabel);
    gridbag.setConstraints(commentLabel, c); p.add(commentLabel);
    gridbag.setConstraints(findTextField, c); p.add(findTextField);
  }

  /**
   * Sends the field text unchanged, with no trimming, to the comment lookup for the current map.
   */
  protected void doFind(FindFrame findFrm) {
    Vector locations = null;

    try {
      OVwMapInfo mapInfo = Jovw.map.getMapInfo();
      locations =
        sortAndSave(findFrm.ovw.OVwGetLocationsByComment(mapInfo,
                                          findTextField.getText()), findFrm);
    } catch (LibOvwException ex) {
      // On a LibOvwException the error is printed, locations stays null, and the found list is
      // still filled with that null.
      printException(ex);
    }
    findFrm.fillAndHighlightFoundList(locations);
  }

  /**
   * Any index of 0 or more enables apply; this class passes -1 to disable it and 1 to enable it.
   */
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
