/*
 * Builds a find panel where the user picks a map attribute, gives a value suited to its type, and
 * searches for symbols whose attribute has that value. The constructor loads the fields into a
 * sorted List and a table from display name to field info. Choosing an attribute calls
 * newSelection, which switches a CardLayout to the string, boolean, enum or int card and resets
 * the apply button. Item and key listeners keep apply in step with the input. doFind turns the
 * selected field and its value into a single binding for the attribute lookup.
 */
package hp.ov.jovw;

import hp.ov.libovw.LibOvwException;
import hp.ov.libovw.OVwFieldBindList;
import hp.ov.libovw.OVwFieldBinding;
import hp.ov.libovw.OVwFieldInfo;
import hp.ov.libovw.OVwFieldList;
import hp.ov.libovw.OVwFieldValue;
import hp.ov.libovw.OVwMapInfo;
import hp.ov.session.Session;

import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * FindByAttribute is a sub class of FindWidget and defines classes
 * to search for symbol(s) that contains attribute with a given value.
 * 
 */
 
public class FindByAttribute extends FindWidget implements KeyListener,ItemListener {

  private static final String attrString           = MsgHandler.getString(79, "Object attributes:");
  private static final String selBoolValString     = MsgHandler.getString(80, "Select Boolean Value:");
  public static final String trueString           = MsgHandler.getString(81, "True");
  public static final String falseString          = MsgHandler.getString(82, "False");
  public static final String selOneValueString     = MsgHandler.getString(83, "Select One Value :");

  /**
   * Card names for selectionPanel; their order differs from the field type codes, so type 1 (int)
   * shows types[3] and type 3 (string) shows types[0].
   */
  private static String types[] = {"string", "bool", "enum", "int"};

  private String intFieldHelp = MsgHandler.getString(84, 
"Instructions:\n" +
"1. Select an attribute from the Object attribute list.\n" +
"2. Select a value from the box.\n" +
"3. Then press Apply to locate.");

  private String booleanFieldHelp = MsgHandler.getString(85, 
"Instructions:\n" +
"1. Select a boolean value.\n" +
"2. Then press Apply to locate.");

  private String stringFieldHelp = MsgHandler.getString(86, 
"Instructions:\n" +
"1. Select an attribute from the Object attribute list.\n" +
"2. Enter a value in the field provided.\n" +
"3. Then press Apply to locate.");

  private String enumFieldHelp = MsgHandler.getString(87, 
"Instructions:\n" +
"1. Select an attribute from the Object attribute list.\n" +
"2. Select a value from the selection list.\n" +
"3. Then press Apply to locate.");

  // UI components
  private List            fieldsList;
  private List            enumSelection;
  private CardLayout      selectionPanelLayout = new CardLayout();
  private Panel           selectionPanel;
  private Checkbox        patternCheckbox, exactmatchCheckbox;
  private Checkbox        boolCheckTrue, boolCheckFalse;
  private CheckboxGroup   matchSelection;
  private CheckboxGroup   booleanSelection;
  private Choice          intSelection = new Choice();   
  private Label           matchLabel, attrLabel;   
  private Panel           stringTypePanel, enumTypePanel, intTypePanel, booleanTypePanel;     
  private TextField       findString;                 // text fields input values
  /**
   * Maps each displayed attribute name to its OVwFieldInfo; currentFieldType, currentFieldId and
   * currentFieldInfo all look up the List's selected item here.
   */
  private Hashtable       fields;
  private Collator        collator;

  public FindByAttribute(FindFrame findFrm, String title) {
    super(title, findFrm);
    matchSelection = new CheckboxGroup();
    booleanSelection = new CheckboxGroup();   
    patternCheckbox = new Checkbox(FindFrame.patternString, matchSelection, true);
    exactmatchCheckbox = new Checkbox(FindFrame.exactString, matchSelection, false);
    boolCheckTrue = new Checkbox(trueString, booleanSelection, true);
    boolCheckFalse = new Checkbox(falseString, booleanSelection, false);

    fields = new Hashtable();
    fieldsList = new List( 4 );
    enumSelection = new List( 4 );
    booleanTypePanel = new Panel(new GridLayout(3,2));
    enumTypePanel = new Panel(new GridLayout(2,1));
    intTypePanel = new Panel(new GridLayout(2,1));
    selectionPanel = new Panel(selectionPanelLayout);
    stringTypePanel = new Panel(new GridLayout(5,1));
    findString = new TextField();
    attrLabel = new Label(attrString);
    matchLabel = new Label(FindFrame.regularExpString);

    //
    // Create sorted list of field names
    //

    collator = Collator.getInstance(Session.getLocale());
    // TERTIARY strength makes the collator tell apart case and accent differences as well as base
    // letters.
    collator.setStrength(Collator.TERTIARY);

    OVwFieldList flist = Jovw.map.listFields(12);

    // A null or empty field list leaves fieldsList empty, so newSelection finds no type and the
    // apply button stays disabled.
    if (flist != null && flist.count > 0) {
      int count = flist.count;
      SortableField[] array = new SortableField[count];

      for (int i = 0; i < count; i++) {
        String fieldName = 
          Jovw.objectMgr.getDisplayString(flist.field_list[i].field_name);

        // If two fields share a display string, the later one overwrites the table entry while the
        // List still shows the name twice, so both rows resolve to the same field.
        fields.put(fieldName, flist.field_list[i]);
        array[i] = new SortableField(fieldName, collator);
      }

      // Only the array is sorted, so the List follows the sorted order while the table lookups by
      // name are unaffected.
      Sorter.sort(array, new FieldComparer());

      for (int i = 0; i < count; i++) {
        fieldsList.addItem(array[i].fieldName);
      }
    }

    stringTypePanelInit();
    booleanTypePanelInit();
    enumTypePanelInit();
    intTypePanelInit();
    selectionPanel.add (types[0], stringTypePanel);
    selectionPanel.add (types[1], booleanTypePanel);
    selectionPanel.add (types[2], enumTypePanel);
    selectionPanel.add (types[3], intTypePanel);
    fieldsList.addItemListener (this);
    findString.addKeyListener (this);
    enumSelection.addItemListener (this);
    intSelection.addItemListener (this);
    patternCheckbox.addItemListener (this);
    exactmatchCheckbox.addItemListener (this);

    // Show the selection for the first attribute, then leave the
    // "apply" button disabled until a value is chosen.
    if (fieldsList.countItems() > 0)
      fieldsList.select(0);
    newSelection();
    // Called after newSelection so apply starts disabled even when the first attribute is boolean,
    // for which newSelection enables it.
    setApplyButtonStatus(-1);

  }

  /**
   * Adds the attribute label, the attribute list and the card panel to the caller's grid-bag panel
   * in that order, each with the same constraints object.
   */
  protected void createFindByComponents(Panel p, GridBagLayout gridbag,
                                          GridBagConstraints c) {
    gridbag.setConstraints(attrLabel, c); p.add(attrLabel);
    gridbag.setConstraints(fieldsList, c); p.add(fieldsList);
    gridbag.setConstraints(selectionPanel, c); p.add(selectionPanel);
  }

  private void stringTypePanelInit() 
  {
    stringTypePanel.add(new Label(FindFrame.typeSearchString));   
    stringTypePanel.add(patternCheckbox);
    stringTypePanel.add(exactmatchCheckbox);
    stringTypePanel.add(matchLabel);
    stringTypePanel.add(findString);
  }

  private void booleanTypePanelInit()
  {
    booleanTypePanel.add(new Label(selBoolValString));
    // The blank label fills the second cell of the first row of the 3x2 grid, so both checkboxes
    // go on the next row.
    booleanTypePanel.add(new Label());
    booleanTypePanel.add(boolCheckTrue);
    booleanTypePanel.add(boolCheckFalse);
  }

  private void enumTypePanelInit()
  {
    enumTypePanel.add(new Label(selOneValueString));
    enumTypePanel.add(enumSelection);
  }

  private void intTypePanelInit()
  {
    intTypePanel.add(new Label(selOneValueString));
    intTypePanel.add(intSelection);
  }

  /**
   * Runs whenever an attribute is chosen: it empties the found list, disables open and select,
   * shows the card for the field type, and sets apply and the instructions text. A type outside 1
   * to 4, including -1 when nothing is selected, matches no case and changes neither card nor
   * apply.
   */
  private void newSelection()
  {
    int fieldType = currentFieldType();  
    findFrm.locatedObjects.removeAll();
    findFrm.openButton.setEnabled(false);
    findFrm.selectButton.setEnabled(false);

    switch (fieldType)
    {
    case 1: // int field
       selectionPanelLayout.show( selectionPanel, types[3] );
       // Choice.getSelectedIndex returns -1 when the choice holds no items, which keeps apply
       // disabled.
       setApplyButtonStatus(intSelection.getSelectedIndex());
       findFrm.showInstructions(intFieldHelp);
       break;

    case 2: // boolean field
       selectionPanelLayout.show( selectionPanel, types[1] );
       // One boolean checkbox is always selected in its group, so apply can be enabled at once.
       setApplyButtonStatus(1);
       findFrm.showInstructions(booleanFieldHelp);
       break;

    case 3: // string field
       findString.setText("");
       selectionPanelLayout.show( selectionPanel, types[0] );
       setApplyButtonStatus(-1);
       findFrm.showInstructions(stringFieldHelp);
       break;

    case 4: // enum field
       // The List is hidden while its old constants are removed, then shown again before this
       // field's constants are added.
       enumSelection.setVisible(false);
       enumSelection.removeAll();
       enumSelection.setVisible(true);
       selectionPanelLayout.show( selectionPanel, types[2] );
       String[] enums = Jovw.map.getEnumConstants(currentFieldId());

       for (int i = 0; i < enums.length; i++)
       {
          enumSelection.add(enums[i]);
       }

       // The freshly filled List has no selection, so getSelectedIndex returns -1 and apply stays
       // disabled until the user picks a constant.
       setApplyButtonStatus(enumSelection.getSelectedIndex());
       findFrm.showInstructions(enumFieldHelp);
       break;
    }
  }

  /**
   * Returns the field_type of the selected attribute, or -1 when nothing is selected or the name
   * is not in the table.
   */
  private int currentFieldType()
  {
    OVwFieldInfo info =
      (OVwFieldInfo) fields.get(fieldsList.getSelectedItem());

    if (info != null)
    {
      return info.field_type;
    }

    return -1;
  }

  private int currentFieldId()
  {
    OVwFieldInfo info =
      (OVwFieldInfo) fields.get(fieldsList.getSelectedItem());

    if (info != null)
    {
      return info.field_id;
    }

    return -1;
  }

  private OVwFieldInfo currentFieldInfo()
  {
    return (OVwFieldInfo) fields.get(fieldsList.getSelectedItem());
  }

  /**
   * Requires a selected attribute. Builds one non-list value and fills only the member that
   * matches the field type; for example, an enum field with its third constant chosen gives
   * enum_val 2.
   */
  private OVwFieldValue currentFieldValue()
  {
    OVwFieldValue fieldValue = new OVwFieldValue();
    OVwFieldInfo fieldInfo = currentFieldInfo();
    fieldValue.is_list = false;
    fieldValue.field_type = fieldInfo.field_type;

    switch (fieldValue.field_type)
    {
    case 1: // int field
       // For int's, use the item position (index) as the value
       fieldValue.int_val = intSelection.getSelectedIndex();
       break;

    case 2: // boolean field
       fieldValue.bool_val = (booleanSelection.getSelectedCheckbox() == boolCheckTrue);
       break;

    case 3: // string field
       fieldValue.string_val = findString.getText();
       break;

    case 4: // enum field
       fieldValue.enum_val = enumSelection.getSelectedIndex();
       break;
    }

    fieldValue.modified   = false;
    return fieldValue;
  }

  /**
   * Searches with one binding: the selected field id and its current value. Exact matching is
   * requested only for a string field with the exact checkbox chosen. On LibOvwException the error
   * is printed, locations stays null, and the found list is still filled with that null.
   */
  protected void doFind(FindFrame findFrm) {
    Vector locations = null;
    boolean exactMatch = false;

    OVwFieldBindList boundFields = new OVwFieldBindList();
    boundFields.count = 1;
    boundFields.fields = new OVwFieldBinding[1];
    boundFields.fields[0] = new OVwFieldBinding();

    boundFields.fields[0].field_id =  currentFieldId();
    boundFields.fields[0].field_val = currentFieldValue();

    // Exact matching only applies to string fields
    if (boundFields.fields[0].field_val.field_type == 3 &&
         matchSelection.getSelectedCheckbox() == exactmatchCheckbox)
      exactMatch = true;

    try {
      OVwMapInfo mapInfo = Jovw.map.getMapInfo();
      locations =
        sortAndSave(findFrm.ovw.OVwGetLocationsByAttribute(mapInfo,
                                                      boundFields, exactMatch), findFrm);
    } catch (LibOvwException ex) {
      printException(ex);
    }

    findFrm.fillAndHighlightFoundList(locations);
  }

  /**
   * Apply is enabled for any index of 0 or more; callers pass -1 to disable it and 1 to force it
   * on.
   */
  protected void setApplyButtonStatus(int index) {
    findFrm.applyButton.setEnabled(index >= 0);
  }

  //
  // ItemListener interface.
  //

  public void itemStateChanged(ItemEvent e) {
    // Deselection events are ignored, so switching rows in a List reacts only to the new
    // selection.
    if ( e.getStateChange() == ItemEvent.DESELECTED )
      return;

    Object source = e.getSource();

    // A new attribute rebuilds the card. The enum list enables apply only for an index above 0, so
    // choosing its first constant disables apply. The int choice follows its index. The two match
    // checkboxes only switch the prompt above the text field between the regular-expression text
    // and the complete-selection text.
    if (source == fieldsList)
    {
      newSelection();
      return;
    }
    else
      if (source == enumSelection && enumSelection.getSelectedIndex() == 0)
         setApplyButtonStatus(-1);
      else
         if (source == enumSelection)
            setApplyButtonStatus(enumSelection.getSelectedIndex());
         else
            if (source == intSelection)
            {
               setApplyButtonStatus(intSelection.getSelectedIndex());
               return;
            }
            else
               if (source == patternCheckbox)
                  matchLabel.setText(FindFrame.regularExpString);
			   else
			      if (source == exactmatchCheckbox)
				     matchLabel.setText(FindFrame.completeSelString);
  }

  //
  // KeyListener interface.
  //

  public void keyReleased(KeyEvent e)
  {
     // Runs on key release, when getText already holds the typed character. An empty field
     // disables apply, and any text, even spaces, enables it.
     if (e.getSource() == findString)
     {
        if ( findString.getText().equals("") )
           setApplyButtonStatus(-1);
        else
           setApplyButtonStatus(1);
     }


  }
  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
}
