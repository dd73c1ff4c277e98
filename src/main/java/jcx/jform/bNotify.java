/*
 * Abstract base for form event handlers that run either in html mode or in the desktop Swing mode.
 * init must be called first: it stores the shared Hashtable and copies its entries into fields.
 * Most accessors then fetch the "pPanel" entry, look up a cLabel by id, and return null or do
 * nothing when the id is unknown. In html mode, messages and values go through the cLabels table;
 * otherwise they go through performer's static fields. Subclasses supply actionPerformed(String).
 */
package jcx.jform;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

public abstract class bNotify extends bBase {
  /**
   * In html mode this holds String values keyed by id; in desktop mode it holds cLabel objects, so
   * getValue casts its entries differently per mode.
   */
  Hashtable cLabels = null;
  String caption = "";
  Hashtable inputs = null;
  Exception exception = null;
  String[] sqls = null;
  Hashtable init = null;
  String memo = null;

  /**
   * In html mode the list comes from the "people" entry, or is a new empty Vector when that entry
   * is absent. Otherwise the panel computes it from the inputs and the destination state ("to").
   */
  public Vector getEngagedPeople() {
    if ( isHtml == true) {
      Vector myEngagedPeople = (Vector) init.get("people");
      if ( myEngagedPeople == null) {
        myEngagedPeople = new Vector();
      }
      return myEngagedPeople;
    }
    else {
      return ( (pPanel) init.get("pPanel")).getEngagedPeople(inputs, getDestState());
    }
  }

  /**
   * In html mode the text goes into the same "[USER_CUSTOMIZE_MSG]" slot that setErrorMessage
   * uses, so whichever call runs last wins.
   */
  public void message(String s) {
    if ( isHtml == true) {
      cLabels.put("[USER_CUSTOMIZE_MSG]", s);
    }
    else {
      performer.status.setText(s);
    }
  }

  public JTabbedPane getTabbedPane(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
      return x.getTabbedPane();
  }

  public JComponent getRunningComponent(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
      return x.getRunningComponent();
  }


  public JCheckBox getCheckBox(String s) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(s);
    if ( x == null) {
      return null;
    }
    return x.getCheckBox();
  }


  public cLabel getcLabel(String s) {
    return ( (pPanel) init.get("pPanel")).getcLabel(s);
  }
  /**
   * getUser
   * @return String
   */
  public String getUser() {
    if ( isHtml == true) {
      return (String) init.get("user_id");
    }
    else {
      return performer.user_id;
    }
  }

  /**
   * getSQL
   *
   * @return String[]
   */
  public String[] getSQL() {
    return sqls;
  }

  /**
   * getData
   *
   * @param s String
   * @return String
   */
  public String getData(String s) {
    return (String) inputs.get(s);
  }

  /**
   * Returns -1 when the inputs carry no "EMAKER::::ROWCOUNT" entry, which keeps it distinct from a
   * genuine count of 0.
   */
  public int getQueryRowCount() {
    Integer x = (Integer) inputs.get("EMAKER::::ROWCOUNT");
    if ( x == null) {
      return -1;
    }
    return x.intValue();
  }

  /**
   * actionPerformed
   * @param s String
   * @throws Throwable
   */
  abstract public void actionPerformed(String s) throws Throwable;

  public String getSourceState() {
    return (String) init.get("from");
  }

  /**
   * Never returns null; a missing "cmd" entry becomes "".
   */
  public String getCommand() {
    String s = (String) init.get("cmd");
    if ( s == null) {
      s = "";
    }
    return s;
  }

  public String[][] getTableDataSorted(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTableDataSorted();
  }

  /**
   * In html mode no window is opened and null is returned.
   */
  public JFrame showForm(String s) {
    if ( isHtml == true) {
      return null;
    }
    else {
      return showForm(s, null);
    }
  }

  /**
   * After the superclass opens the form, the "pPanel" entry is rebound so that later accessor
   * calls address the new form. The panel registered under formName is used first, then
   * performer.current.new_pp1, and finally the previous panel. Because init is the same table as
   * super.init, the change is visible to both.
   */
  public JFrame showForm(String formName, String cmd) {
    pPanel oldPP = (pPanel) init.get("pPanel");

    JFrame x=super.showForm(formName, cmd);

    pPanel myPP = (pPanel) performer.current.PPS.get(formName);
    if ( myPP == null) {
      if ( performer.current.new_pp1 != null) {
        myPP = performer.current.new_pp1;
      }
      else {
        myPP = oldPP;
      }
    }
    init.put("pPanel", myPP);
    return x;
  }

  public talk getTalk() {
    if ( isHtml ==true) {
      return (talk) init.get("talk");
    }
    else {
      return ( (pPanel) init.get("pPanel")).getTalk();
    }
  }

  public String getTalkName() {
    return ( (pPanel) init.get("pPanel")).getTalkName();
  }

  /**
   * In html mode the raw parameter is re-decoded: its bytes are taken as ISO-8859-1 and then read
   * with the client encoding.
   */
  public String getParameter(String key) {
    if ( isHtml == true) {
      Hashtable p=(Hashtable)init.get("html_parameter");
      if ( p == null) {
        return null;
      }
      String value= (String) p.get(key);
      String client_enc = (String) init.get("client_enc");
      // When "client_enc" is absent it is picked from "locale": "zh" gives gbk, "jp" gives
      // Shift_JIS, "UTF8" gives UTF8, and any other value, including "en" and "", gives MS950. If
      // "locale" is also absent, the encoding stays null.
      if ( client_enc == null) {
        String locale_lang = (String) init.get("locale");
        if ( locale_lang != null) {
          if ( locale_lang.equals("en") == true) {
            client_enc = "MS950";
          }
          else if ( locale_lang.equals("zh") == true) {
            client_enc = "gbk";
          }
          else if ( locale_lang.equals("jp") == true) {
            client_enc = "Shift_JIS";
          }
          else if ( locale_lang.equals("UTF8") == true) {
            client_enc = "UTF8";
          }
          else if ( locale_lang.equals("") == true) {
            client_enc = "MS950";
          }
          else {
            // default to Chinese for any other locale
            client_enc = "MS950";
          }
        }
      }
      // Any failure here is swallowed and the undecoded value is returned unchanged. This covers
      // an unknown encoding name, a null encoding or a null value (for which null is returned).
      try {
        value=new String(value.getBytes("8859_1"),client_enc);
      }
      catch (Exception x) {}
      return value;
    }
    else {
      return super.getParameter(key);
    }
  }

  /**
   * The cLabels table is replaced with an empty one after the switch, so entries cached for the
   * previous form are no longer found. In desktop mode, lookups then fall through to the panel.
   */
  public void changeForm(String form_name) {
    super.changeForm(form_name);
    cLabels = new Hashtable();
  }

  public void setErrorMessage(String s) {
    if ( isHtml == true) {
      cLabels.put("[USER_CUSTOMIZE_MSG]", s);
    }
    else {
      performer.errorMessage = s;
    }
  }

  public JComboBox getComboBox(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getComboBox();
  }

  public JTable getTable(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTable();
  }

  public JTextField getTextField(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTextField();
  }

  public JTextArea getTextArea(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTextArea();
  }

  public JRadioButton[] getRadioButton(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getRadioButton();
  }

  public String[][] getTableData(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTableData();
  }

  public void setTableData(String id, String[][] data) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return;
    }
    x.setTableData(data);
  }

  public void setTableData(String id, String[][] data, String[][] rawData) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return;
    }
    x.setTableData(data, rawData);
  }

  /**
   * html mode has no display text, so "" is returned there instead of null.
   */
  public String getDisplayValue(String id) {
    if ( isHtml == true) {
      return "";
    }
    pPanel pp = (pPanel)init.get("pPanel");
    cLabel x = (cLabel) cLabels.get(id);

    if ( id.startsWith(".") == true) {
      x = pp.getcLabel(id);
    }
    if ( x == null) {
      x = pp.getcLabel(id);
    }
    if ( x == null) {
      return null;
    }
    return x.getDisplayValue();
  }

  /**
   * In html mode the cached String is returned directly. In desktop mode an id starting with '.'
   * always bypasses the cache and is resolved by the panel; any other id uses the cached cLabel
   * first and falls back to the panel when none is cached.
   */
  public String getValue(String id) {
    if ( isHtml == true) {
      return (String) cLabels.get(id);
    }
    pPanel pp = (pPanel)init.get("pPanel");
    cLabel x = (cLabel) cLabels.get(id);

    if ( id.startsWith(".") == true) {
      x = pp.getcLabel(id);
    }
    if ( x == null) {
      x = pp.getcLabel(id);
    }
    if ( x == null) {
      return null;
    }
    return x.getValue();
  }

  public Vector[] getReference(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getReference();
  }

  public void setReference(String id, Vector vector, Vector labels) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return;
    }
    x.setReference(vector, labels);
  }

  public void setValue(String id, String value) {
      cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
      if ( x != null) {
        x.setValue(value);
      }
  }

  public String getDestState() {
    return (String) init.get("to");
  }

  public void setColor(String id,Color c) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      x.setColor(c);
    }
  }

  public void setEditable(String id,boolean b) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      x.setEditable(b);
    }
  }

  public void setEditable(String id,int row,boolean b) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      x.setEditable(row,b);
    }
  }

  public void setEditable(String id,String columnName,boolean b) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      int columnIndex=x.getColumnIndexByName(columnName);
      x.setEditable(columnIndex,b);
    }
  }

  public void setEditable(String id,int row,int column,boolean b) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      x.setEditable(row,column,b);
    }
  }

  public void setEditable(String id,int row,String columnName,boolean b) {

    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      int columnIndex=x.getColumnIndexByName(columnName);
      x.setEditable(row,columnIndex,b);
    }
  }

  public void setTableHeader(String id,String[] header) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return;
    }
    x.setTableHeader(header);
  }

  /**
   * The column is resolved by name, editing is started on the cell, and the selection is moved to
   * it. If no editor component exists yet, editing is started once more before focus is requested.
   */
  public void setFocus(String id, int row, String columnName) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      int columnIndex=x.getColumnIndexByName(columnName);
      JTable dt=getTable(id);
      dt.editCellAt(row,columnIndex);
      dt.changeSelection(row,columnIndex,false,false);
      Component component=dt.getEditorComponent();
      if ( component == null) {
        dt.editCellAt(row,columnIndex);
        component=dt.getEditorComponent();
      }
      if ( component != null) {
        component.requestFocus();
        // When the editor is not a JTextField, the cast fails silently; focus has still moved,
        // only the text is not selected.
        try {
          ((JTextField) component).selectAll();
        }
        catch (Exception xx) {}
      }
    }
  }
  public JButton getButton(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getButton();
  }

  public String[][] getTableBackupData(String id) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getTableBackupData();
  }

  public void setTableReference(String id, int column, Vector vector, Vector labels) {
    cLabel x = ( (pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return;
    }
    x.setTableReference(column, vector, labels);
  }

  /**
   * Declared final so every subclass goes through this setup. isHtml is only ever set to true
   * here, triggered by the presence of an "html" entry, and state is copied from "from" only in
   * that mode.
   */
  public final void init(Hashtable x) {
    init = x;
    super.init=x;
    cLabels = (Hashtable) init.get("cLabels");
    caption = (String) init.get("caption");
    inputs = (Hashtable) init.get("inputs");
    exception = (Exception) init.get("exception");
    sqls = (String[]) init.get("sqls");
    if (init.get("html") != null) {
      isHtml = true;

      state = (String) init.get("from");
    }
    memo = (String) init.get("memo");

    dat_name=(String) init.get("dat_name");
  }

  public JLabel getLabel(String id) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x == null) {
      return null;
    }
    return x.getLabel();
  }

  public String getMemo() {
    return memo;
  }

  public void setPrintable(String id,boolean b) {
    cLabel x=((pPanel) init.get("pPanel")).getcLabel(id);
    if ( x != null) {
      x.setPrintable(b);
    }
  }

  public Exception getException() {
    return exception;
  }
}
