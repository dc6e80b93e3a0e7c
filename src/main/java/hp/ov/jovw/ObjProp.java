/*
 * Shows a tabbed property dialog for one map object. The General tab holds its selection name and
 * a fixed comment notice. The Attributes tab lists attribute groups, and opening one fills a
 * two-column name/value grid. addNotify builds every control and must run before getObjInfo, which
 * fills those controls, sets the title and stores the object's field values. actionPerformed later
 * reads those stored values through findFieldValue when a group is opened by double-click or by
 * the view button, and it also handles the Close and Help buttons.
 */
package hp.ov.jovw;

import hp.ov.libovw.OVwFieldBindList;
import hp.ov.libovw.OVwFieldList;
import hp.ov.libovw.OVwFieldValue;
import hp.ov.libovw.OVwListFieldValue;
import hp.ov.licensing.licenseWrapper;
import hp.ov.util.GeneralDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.Format;
import java.text.MessageFormat;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlResources;
import mlsoft.mct.MlTabPanel;

public class ObjProp extends GeneralDialog implements ActionListener {
    /**
     * Source of field ids, field definitions and the object's field values.
     */
    MapData data;
    int objectId;
    /**
     * Field values of the current object, stored by getObjInfo; findFieldValue searches only this
     * set, so the view actions rely on getObjInfo having run first.
     */
    OVwFieldBindList values;
    /**
     * The two fixed group titles serve both as list entries and as the keys actionPerformed
     * compares the chosen entry against, so list text and comparison stay in step even when the
     * message catalog translates them.
     */
    String capabilitiesTitle = MsgHandler.getString(21, "Capabilities");
    String generalTitle = MsgHandler.getString(22, "General Attributes");
    /**
     * The wait cursor is shown while the values table is rebuilt. The default cursor is captured
     * when the dialog is constructed and restored after each rebuild.
     */
    Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
    Cursor defaultCursor = super.getCursor();

    MlTabPanel tabPanel1;
    Panel panel1;
    Label label1;
    TextField selectionField;
    Label label2;
    TextArea commentArea;
    Panel panel2;
    Label label3;
    List attributesList;
    Label label4;
    Button viewButton;
    MlGrid valuesTable;

    Button closeButton;
    Button helpButton;

    /**
     * Called by the nested Window listener when the dialog's close box is used; it disposes the
     * dialog just as the Close button does.
     */
    void ObjProp_WindowClosing(WindowEvent event) {
        dispose();
    }

    /**
     * Only stores the map data; the controls are created later in addNotify, once the dialog
     * becomes displayable.
     */
    public ObjProp(Frame parent, MapData data) {
        super(parent, null, null);
        this.data = data;
    }

    /**
     * super.addNotify runs first so that getInsets reports the real frame border used to place the
     * tab panel.
     */
    public void addNotify() {
        GridBagLayout gridbag;
        GridBagConstraints constraints;
        super.addNotify();
        InsetPanel insetPanel = new InsetPanel(this);
        /**  Initialize Control */
        tabPanel1 = new MlTabPanel();
        tabPanel1.setBounds(getInsets().left + 0, getInsets().top + 0, 468, 372);
        MlResources resources = new MlResources();
        resources.clear();
        resources.add("font", new Font("SansSerif", Font.PLAIN, 12));
        tabPanel1.setValues(resources);
        insetPanel.add("Center", tabPanel1);
        setChild(insetPanel);
        panel1 = new Panel();
        gridbag = new GridBagLayout();
        panel1.setLayout(gridbag);
        panel1.setBounds(12, 33, 444, 328);

        // Tab order matters: General is added first and Attributes second, which is why the help
        // handler treats active tab number 1 as the Attributes tab.
        tabPanel1.add(MsgHandler.getString(23, "General"), panel1);

        label1 = new Label(MsgHandler.getString(24, "Selection Name:"));
        label1.setBounds(0, 0, 4, 23);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(label1, constraints);
        panel1.add(label1);

        selectionField = new TextField();
        selectionField.setBounds(0, 23, 4, 23);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(selectionField, constraints);
        panel1.add(selectionField);

        label2 = new Label(MsgHandler.getString(25, "Comments:"));
        label2.setBounds(0, 46, 4, 23);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(label2, constraints);
        panel1.add(label2);

        commentArea = new TextArea();
        commentArea.setBounds(0, 113, 440, 170);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(commentArea, constraints);
        panel1.add(commentArea);

        panel2 = new Panel();
        gridbag = new GridBagLayout();
        panel2.setLayout(gridbag);
        panel2.setBounds(12, 33, 444, 328);

        tabPanel1.add(MsgHandler.getString(26, "Attributes"), panel2);

        label3 = new Label(MsgHandler.getString(27, "Attributes:"));
        label3.setBounds(0, 0, 68, 23);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(label3, constraints);
        panel2.add(label3);

        // Single-selection list; its action events carry the item text as the action command,
        // which actionPerformed uses as the group name.
        attributesList = new List(0, false);
        attributesList.setMultipleMode(false);
        attributesList.setBounds(0, 23, 336, 250);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 5, 0);
        gridbag.setConstraints(attributesList, constraints);
        panel2.add(attributesList);

        label4 = new Label(MsgHandler.getString(28, "Attribute Values:"));
        label4.setBounds(0, 173, 102, 23);
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.weightx = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(label4, constraints);
        panel2.add(label4);

        viewButton = new Button(MsgHandler.getString(29, "View Attributes"));
        viewButton.setBounds(341, 23, 103, 23);
        viewButton.setActionCommand("View");
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(0, 5, 0, 0);
        gridbag.setConstraints(viewButton, constraints);
        panel2.add(viewButton);

        valuesTable = new MlGrid();

        valuesTable.enable(new licenseWrapper());

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 2;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(valuesTable, constraints);
        panel2.add(valuesTable);

        // The grid gets one heading row and two columns, Name and Value, with widths in
        // characters; the Value width of 58 is also the starting width actionPerformed uses before
        // widening it for long list entries.
        resources.clear();
        resources.add("headingRows", 1);
        resources.add("columns", 2);
        resources.add("simpleWidths", "28c 58c");
        resources.add("allowColumnResize", true);
        resources.add("horizontalSizePolicy", 1);
        valuesTable.setValues(resources);
        // Heading cells are written with a leading 0, while body cells in actionPerformed use 1.
        valuesTable.setStrings(0, 0, 1, 0,
                MsgHandler.getString(30, "Name"));
        valuesTable.setStrings(0, 0, 1, 1,
                MsgHandler.getString(31, "Value"));
        resources.clear();
        resources.add("rowType", "HEADING");
        resources.add("cellFont", new Font("SansSerif", Font.PLAIN, 12));
        valuesTable.setValues(resources);
        resources.clear();
        resources.add("font", new Font("SansSerif", Font.PLAIN, 12));
        valuesTable.setValues(resources);
        resources.clear();
        resources.add("cellDefaults", true);
        resources.add("cellAlignment", "ALIGNMENT_LEFT");
        resources.add("cellFont", new Font("SansSerif", Font.PLAIN, 12));
        valuesTable.setValues(resources);

        closeButton = new Button(MsgHandler.getString(32, "Close"));
        closeButton.addActionListener(this);
        addButton(closeButton);

        helpButton = new Button(MsgHandler.getString(33, "Help"));
        helpButton.addActionListener(this);
        addButton(helpButton);

        // The listener checks that the event came from this dialog before disposing it.
        addWindowListener(new Window(this));
        /**  Register for events from components. */
        attributesList.addActionListener(this);
        viewButton.addActionListener(this);
    }

    /**
     * Must be called after addNotify because it fills controls created there. The name stays empty
     * when the field name has no id (0) or its string is null; the title then holds an empty name
     * in place of {0}.
     */
    public void getObjInfo(int objectId) {
        this.objectId = objectId;

        String name = "";
        int idx = data.fieldNameToId("Selection Name");
        if (idx != 0) {
            name = data.getFieldValue(objectId, idx).string_val;
            if (name != null) {
                selectionField.setText(name);
            }
        }

        commentArea.setText(MsgHandler.getString(34,
                "The comment information for an object is not \n" +
                        "available to the Network Presenter in this release."));
        // Entries are appended, so the list holds the two fixed groups followed by each
        // application name in the order the object manager returns them.
        attributesList.add(capabilitiesTitle);
        attributesList.add(generalTitle);
        String[] apps = Jovw.objectMgr.getApplications();
        for (int i = 0; i < apps.length; i++)
            attributesList.add(apps[i]);

        // MessageFormat puts the name at {0}; with the name "router1" the default pattern gives
        // "router1 Properties".
        String fmt = MsgHandler.getString(35, "{0} Properties");
        Format mf = new MessageFormat(fmt);
        Object[] mfArgs = new Object[1];
        mfArgs[0] = name;

        setTitle(mf.format(mfArgs));
        values = data.getFieldValues(this.objectId);
    }

    /**
     * Linear search of the stored values for the first entry with a matching field id; it returns
     * null when the object has no value for that field, which actionPerformed treats as a field to
     * skip.
     */
    private OVwFieldValue findFieldValue(int id) {
        for (int i = 0; i < values.count; i++)
            if (values.fields[i].field_id == id)
                return values.fields[i].field_val;
        return null;
    }

    /**
     * Dispatches on the event source: Help opens a tab-specific help page, Close disposes the
     * dialog, and the list or view button rebuilds the values grid for the chosen group.
     */
    public void actionPerformed(ActionEvent event) {
        MlResources resources = new MlResources();
        OVwFieldList objFields;
        String appName = null;
        OVwFieldValue tmpVal = null;

        String command = event.getActionCommand();
        Object obj = event.getSource();
        if (obj == helpButton) {
            // Index 1 is the Attributes tab since it was added second in addNotify; any other
            // index opens the General tab help.
            if (tabPanel1.getIntValue("activeTabNum") == 1) {    //Attributes tab
                Jovw.jovw.showDocument("/OvCgi/OvWebHelp.exe?Context=cxtref&Content=cntref&Scope=scpref&Topic=Object_Properties_Attributes_Tab",
                        "OvWwwHelpWindow");
            } else {
                Jovw.jovw.showDocument("/OvCgi/OvWebHelp.exe?Context=cxtref&Content=cntref&Scope=scpref&Topic=Object_Properties_General_Tab",
                        "OvWwwHelpWindow");
            }
        } else if (obj == closeButton) {
            dispose();
        } else {
            // The view button uses the current selection, which is null when nothing is selected;
            // a list action already carries the chosen item's text.
            if (obj == viewButton)
                appName = attributesList.getSelectedItem();
            else if (obj == attributesList)
                appName = command;

            // nothing selected in the attributes list
            if (appName == null)
                return;

            // The capabilities and general groups take their fields from the map data with the
            // fixed arguments 4 and 16; any other entry is treated as an application name and its
            // fields for this object come from the object manager.
            super.setCursor(busyCursor);
            if (appName.equals(capabilitiesTitle)) {
                objFields = data.listFields(4);
            } else if (appName.equals(generalTitle)) {
                objFields = data.listFields(16);
            } else {
                objFields = Jovw.objectMgr.getFields(appName, objectId);
            }
            int cols, rows;

            // Layout stays frozen while rows are deleted and refilled, and the final setValues
            // unfreezes it, so the grid lays out once at the end.
            valuesTable.setValue("layoutFrozen", true);
            valuesTable.deleteAllRows();

            rows = 0;
            // cols tracks the Value column width in characters; it starts at the 58 set in
            // addNotify and grows only for list entries longer than that.
            cols = 58;
            resources.clear();
            resources.add("cellDefaults", true);
            resources.add("cellLeftBorderType", "BORDER_NONE");
            resources.add("cellRightBorderType", "BORDER_NONE");
            resources.add("cellTopBorderType", "BORDER_NONE");
            resources.add("cellBottomBorderType", "BORDER_NONE");
            resources.add("cellBackground", "#FFFFFF");
            valuesTable.setValues(resources);
            // One row is added per field up front; fields with no value are skipped without
            // advancing rows, so the rows setting at the end is the count actually filled.
            valuesTable.addRows(objFields.field_list.length);

            for (int i = 0; i < objFields.field_list.length; i++) {
                tmpVal = findFieldValue(objFields.field_list[i].field_id);
                if (tmpVal == null)
                    continue;

                String val = "";
                // Turns a scalar value into text by type: 1 integer, 2 boolean as localized true
                // or false, 3 string, 4 enumeration found by index in the field's constant names.
                // Other types print a message and leave the text empty, so the row shows the name
                // with a blank value.
                switch (tmpVal.field_type) {
                    case 1:
                        val = Integer.toString(tmpVal.int_val);
                        break;
                    case 2:
                        if (tmpVal.bool_val)
                            val = MsgHandler.getString(36, "true");
                        else
                            val = MsgHandler.getString(37, "false");
                        break;
                    case 3:
                        val = tmpVal.string_val;
                        break;
                    case 4:
                        String[] choices = Jovw.map.getEnumConstants(
                                objFields.field_list[i].field_id);
                        val = choices[tmpVal.enum_val];
                        break;
                    default:
                        System.out.println("Unknown field type: " + tmpVal.field_type);
                        break;
                }
                // List fields put the name only in their first row and one list entry per row in
                // the Value column below it.
                if (tmpVal.is_list) {
                    OVwListFieldValue list = tmpVal.list_val;
                    valuesTable.setStrings(1, rows, 1, 0,
                            Jovw.objectMgr.getDisplayString(objFields.field_list[i].field_name));
                    // One row already exists for this field, so a 3-entry list adds 2 more; an
                    // empty list keeps that row for its name alone.
                    if (list.count == 0)
                        rows++;
                    else
                        valuesTable.addRows(list.count - 1);
                    for (int j = 0; j < list.count; j++) {
                        valuesTable.setStrings(1, rows, 1, 1, list.list[j].string_val);
                        // Example: a 70-character entry raises cols from 58 to 70, so the widths
                        // become "28c 70c".
                        int tmpLen = list.list[j].string_val.length();
                        if (tmpLen > cols)
                            cols = tmpLen;
                        rows++;
                    }
                } else {
                    valuesTable.setStrings(1, rows, 1, 0,
                            Jovw.objectMgr.getDisplayString(objFields.field_list[i].field_name));
                    valuesTable.setStrings(1, rows, 1, 1, val);
                    rows++;
                }
            }

            resources.clear();
            // When no field had a value, the first body row shows a notice instead, and rows
            // becomes 1 so that row is kept.
            if (rows == 0) {
                valuesTable.setStrings(1, rows, 1, 0,
                        MsgHandler.getString(38, "Field values are unset."));
                rows = 1;
            }
            resources.add("simpleWidths", "28c " + cols + "c");
            resources.add("rows", rows);
            resources.add("layoutFrozen", false);
            valuesTable.setValues(resources);
            // Restores the cursor captured when the dialog was constructed.
            super.setCursor(defaultCursor);
        }
    }

    /**
     * Panel with a fixed 10-pixel margin on every side and a BorderLayout; the tab panel sits in
     * its centre, so the padding surrounds the whole tab area.
     */
    static class InsetPanel extends Panel {
        Insets insets;
        private final ObjProp owner;

        InsetPanel(ObjProp owner_) {
            owner = owner_;
            insets = new Insets(10, 10, 10, 10);
            setLayout(new BorderLayout());
        }

        public Insets getInsets() {
            return insets;
        }

    }

    /**
     * Forwards only closing events whose source is the owning dialog.
     */
    static class Window extends WindowAdapter {
        private final ObjProp owner;

        Window(ObjProp owner_) {
            owner = owner_;
        }

        public void windowClosing(WindowEvent event) {
            if (event.getSource() == owner)
                owner.ObjProp_WindowClosing(event);
        }

    }

}
