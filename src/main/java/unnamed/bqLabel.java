/*
 * Builds one query-input widget inside the panel `cc` and translates between what the user sees
 * and the value it stands for. The widget is chosen by `data`'s "inputtype": a text field (plain,
 * or masked by a format string); a combo box or radio buttons filled from a fixed two-part list; a
 * combo box or radio buttons filled by a database query; or a check box with two values. `ref1`
 * holds display labels and `ref2` the stored values, matched by index, and `setValue`/`getValue`
 * convert through them. `refreshList` builds a SELECT, reads it through a static SQL-keyed cache
 * and hands the rows to `setReference`. While the static `check_focus_process` is true, the nested
 * `bqItemListener` skips validation, so code sets it around selections it makes itself;
 * `cDocument` filters typed text and drives combo autocompletion.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import jcx.db.talk;
import jcx.jform.bvalidate;
import jcx.util.convert;
import unnamed.bDesignProperties.bComboBoxModel;

/**
 * Handles two event sources: its own combo popup, which reloads the list before opening, and the
 * assist button.
 */
public class bqLabel implements PopupMenuListener , ActionListener {
  /**
   * Model behind `jt2`; `setReference` pushes `ref2` into it, so the combo's items are stored
   * values, not labels.
   */
  bComboBoxModel bcbm = null;
  Hashtable data = null;
  /**
   * Replaced in the constructor by `data`'s "inputtype", which decides which of `jt1`, `jt2`/`jr`
   * or `jt3` gets built; the others stay null.
   */
  String inputtype = "文字輸入";
  JTextField jt1 = null;
  JComboBox jt2 = null;
  JCheckBox jt3 = null;
  /**
   * Display labels; index i pairs with `ref2`'s index i, and `getValue1` and the editor depend on
   * the two staying the same length.
   */
  Vector ref1 = new Vector();
  /**
   * Stored values, in the same order as `ref1`.
   */
  Vector ref2 = new Vector();
  talk t = null;
  /**
   * Marker that splits "inputtype_text_3" into a label half and a value half. As a
   * `StringTokenizer` delimiter for "inputtype_text_5", each of its characters counts as a
   * separate delimiter.
   */
  String sep = "[{!@#}]";
  JToolTip tip = null;
  /**
   * A value of 2 gives the registry name a "#2" suffix, so a pair of widgets for one field get
   * distinct keys in `names`.
   */
  int position = 1;
  pPanel ppanel = null;
  /**
   * Shared by the plain text field and the editable combo's editor, so the same `echo` and length
   * rules and the autocompletion apply to both.
   */
  cDocument doc = new cDocument(this);
  JPanel cc = new JPanel(new BorderLayout());
  cLabel c1 = null;
  Hashtable fields = null;
  Hashtable fields_1 = null;
  ButtonGroup bg = null;
  JRadioButton[] jr = null;
  /**
   * Extra allowance added to `max_length` in `cDocument`'s length check.
   */
  int special_text_length = 0;
  static boolean query_mode = false;
  /**
   * Static, so every instance shares rows for identical SQL text; `refreshList` adds entries and
   * nothing here removes them.
   */
  static Hashtable cache = new Hashtable();
  bqLabel chain = null;
  /**
   * Re-entrancy guard: true while `cDocument` rewrites the editor text itself, so its own insert
   * does not rerun the length check or autocompletion.
   */
  boolean formating = false;
  JButton assist1 = null;
  Hashtable assist = null;
  /**
   * A single character selects `cDocument`'s input filter (U, L, 1, A or S); an empty string or
   * longer text disables filtering.
   */
  public String echo = "";
  /**
   * Enforced only when there is no combo (`jt2` null); 0 turns the check off.
   */
  public int max_length = 9999;
  String old_sql = "";
  /**
   * Static registry of instances keyed by name, with "#2" appended for position 2; `clear()`
   * empties it.
   */
  public static Hashtable names = new Hashtable();
  String bqlabel_name = "";
  Component running = null;
  /**
   * Counter above zero while the combo editor writes text programmatically, telling `cDocument`
   * not to open the popup or autocomplete.
   */
  int show_popup = 0;
  /**
   * Static and shared by all instances: while true, `bqItemListener` ignores actions, so
   * selections made by code are not validated.
   */
  public static boolean check_focus_process = false;
  public void popupMenuWillBecomeInvisible (PopupMenuEvent e) {
  }
  /**
   * The caller's vectors are kept by reference, not copied. When a combo exists, the model is
   * reloaded with the new values and the previously selected object is reselected, so a reload
   * does not silently drop the user's choice.
   */
  public void setReference (Vector ref1,Vector ref2) {
    this.ref1 = new Vector();
    this.ref2 = new Vector();
    this.ref1 = ref1;
    this.ref2 = ref2;
    if (jt2 != null) {
      Object o = jt2.getSelectedItem();
      bcbm.setData(this.ref2);
      if (o != null)
        jt2.setSelectedItem(o);
    }
  }
  /**
   * `readLine` splits on "\n", "\r\n" or "\r". A trailing break adds no empty element, and an
   * empty string gives an empty vector.
   */
  Vector buildArray(String s) {
    BufferedReader br = new BufferedReader(new StringReader(s));
    String line = "";
    Vector v = new Vector();
    try{
      while ( (line=br.readLine())!=null) {
        v.addElement(line);
      }
      return v;
    }
    catch(Exception e) {}
    return v;
  }
  /**
   * Pushes a stored value into the widget. In radio mode the value is found in `ref2`, and its
   * label from `ref1` is matched against button texts. Example: with `ref2` [Y,N] and `ref1`
   * [Yes,No], `setValue("N")` selects the button labelled "No".
   */
  public void setValue (String value) {
    String op = (String)data.get("op");
    if (op == null) op = "";
    if ( inputtype.equals("文字輸入")) {
      jt1.setText(value);
    }
    else if ( inputtype.equals("下拉選單(手動輸入資料)")) {
      Boolean allowRadio = (Boolean)data.get("allowRadio");

      if (allowRadio != null && allowRadio.booleanValue()) {
        int index = ref2.indexOf(value);
        // Buttons before the match are deselected on the way; the loop stops at the first button
        // whose text equals the label.
        if (index != -1) {
          String command = ref1.elementAt(index).toString();
          for (int i=0;i<jr.length; i++) {
            if (command.equals(jr[i].getText())) {
              jr[i].setSelected(true);
              return;
            }
            else {
              jr[i].setSelected(false);
            }
          }

        }
        else {
          // Unknown value: clear every button. Each is taken out of the group first because a
          // `ButtonGroup` ignores deselecting its selected member. Buttons are re-added only when
          // op is not "in", so multi-select buttons stay ungrouped.
          for (int i=0;i<jr.length; i++) {
            bg.remove(jr[i]);
            jr[i].setSelected(false);
            if (!op.equals("in")) bg.add(jr[i]);
          }
        }
        return;
      }
      // A value not in the list goes into the editor text only for editable combos; otherwise the
      // current selection is left as it was.
      int index = ref2.indexOf(value);
      if (index == -1) {
        Boolean allowInput = (Boolean)data.get("allowInput");
        if (allowInput != null && allowInput.booleanValue() ) {
          Component c = jt2.getEditor().getEditorComponent();
          if (c instanceof JTextField) {
            ((JTextField)c).setText(value);
            return;
          }
        }
        return;
      }
      jt2.setSelectedIndex(index);
    }
    else if ( inputtype.equals("下拉選單(自其它資料表帶出)")) {
      try {
        // The table list loads lazily: the query runs only when no rows are loaded yet and the
        // value is non-empty, so a blank value costs no database call.
        if (ref1.size()==0 && value.length()!=0) {
          refreshList();
        }
      }
      catch(Exception ex) {
        ex.printStackTrace();
      }
      Boolean allowRadio = (Boolean)data.get("allowRadio");
      if (allowRadio != null && allowRadio.booleanValue()) {
        int index = ref2.indexOf(value);
        if (index != -1) {
          String command = ref1.elementAt(index).toString();
          for (int i=0;i<jr.length; i++) {
            if (command.equals(jr[i].getText())) {
              jr[i].setSelected(true);
              return;
            }
            else {
              jr[i].setSelected(false);
            }
          }

        }
        else {
          for (int i=0;i<jr.length; i++) {
            bg.remove(jr[i]);
            jr[i].setSelected(false);
            if (!op.equals("in")) bg.add(jr[i]);
          }
        }
        return;
      }
      int index = ref2.indexOf(value);
      if (index == -1) {
        Boolean allowInput = (Boolean)data.get("allowInput");
        if (allowInput != null && allowInput.booleanValue() ) {
          Component c = jt2.getEditor().getEditorComponent();
          if (c instanceof JTextField) {
            ((JTextField)c).setText(value);
            return;
          }
        }
        return;
      }
      jt2.setSelectedIndex(index);
    }
    else if (inputtype.equals("點選方式")) {
      // Checked only when the value equals the first of the two configured values; any other value
      // unchecks the box.
      if  (value.equals(ref1.elementAt(0).toString())) {
        jt3.setSelected(true);
      }
      else {
        jt3.setSelected(false);
      }
    }
  }
  /**
   * Reverse of `setValue`; a hidden widget yields "" whatever it holds.
   */
  public String getValue() {
    String s = "";
    if ( inputtype.equals("文字輸入")) {
      if (jt1.isVisible() == false) return "";
      // support mask
      if (jt1 instanceof JFormattedTextField) {
        JFormattedTextField jj = (JFormattedTextField) jt1;
        String v = jt1.getText();
        if (v==null) v = "";
        v = v.replace('_',' ');  // unfilled positions show the '_' placeholder character
        // The mask comes from `c1`'s "format_str". For a "table" type `c1`, the column entry in
        // the settings vector whose name matches this widget ("name.column" or "name.column#2")
        // overrides it. Element 0 of an entry is the column name and element 2 its settings table.
        String format_str = (String) c1.data.get("format_str");
        if ("table".equals(c1.data.get("type"))) {
          Vector fields_name = (Vector)c1.data.get("欄位設定");
          if (fields_name != null) {
            for (int i=0;i<fields_name.size(); i++) {
               Vector content = (Vector)fields_name.elementAt(i);
               String field_name = content.elementAt(0).toString();
               if (bqlabel_name.equals(c1.data.get("name")+"."+field_name)||
                   bqlabel_name.equals(c1.data.get("name")+"."+field_name+"#2")) {
                   format_str = (String) ((Hashtable)content.elementAt(2)).get("format_str");
              }
            }
          }
        }

        // Without a mask the text is returned as is, with placeholders already turned into spaces.
        if (format_str == null || format_str.equals("")) {
          return v;
        }
        format_str = cLabel.replace_str(format_str);
        // Strips mask literals. Each mask character #, U, L, A, ?, *, H or '.' copies one
        // character of the text; other characters are literals and are skipped, but still advance
        // `Counter` because they occupy a text position. A quote advances nothing. Example: mask
        // "##-##" with text "12-34" gives "1234".
        StringBuffer raw_data = new StringBuffer();
        int Counter = 0;
        for (int i = 0; i < format_str.length(); i++) {
          char c = format_str.charAt(i);
          boolean insert_char =
                 (
            (c!='#' &&
             c!='U' &&
             c!='L' &&
             c!='A' &&
             c!='?' &&
             c!='*' &&
             c!='H' &&
             c!='.')
                 );
          if (insert_char) {
            if (c=='\'') continue;
            insert_char = true;
          }
          if (!insert_char) {
            // Stops early when the text is shorter than the mask.
            if (v.length() <= Counter) break;
            raw_data.append(v.charAt(Counter));
          }
          Counter++;
        }

        // `rtrim` removes trailing spaces, including those that came from unfilled placeholders.
        return this.rtrim(raw_data.toString());
      }
      return this.jt1.getText();
    }
    else if ( inputtype.equals("下拉選單(手動輸入資料)")) {
      Boolean allowRadio = (Boolean)data.get("allowRadio");
      if (allowRadio != null && allowRadio.booleanValue()) {
        // Zero buttons in the group means the buttons were left ungrouped for op "in". The result
        // is then the selected buttons' `ref2` values joined by commas, in button order; e.g.
        // buttons 0 and 2 selected with `ref2` [A,B,C] gives "A,C".
        if (bg.getButtonCount()==0) {
          String str = "";
          for (int i=0;i<jr.length;i++) {
            if (jr[i].isSelected()) {
              str = str+ref2.elementAt(i)+",";
            }
          }
          if (str.length()!=0)
            str = str.substring(0,str.length()-1);
          return str;
        }
        else if (bg.getSelection()==null) return "";
        // The constructor set each button's action command to its `ref2` value, so this returns
        // the stored value directly.
        String actionCommand = bg.getSelection().getActionCommand();
        if (actionCommand==null) return "";
        return actionCommand;
      }
      // Index -1 means no list entry is chosen; only an editable combo can then return the typed
      // text.
      int index = jt2.getSelectedIndex();
      if (index==-1) {
        Boolean allowInput = (Boolean)data.get("allowInput");
        if (allowInput != null && allowInput.booleanValue() ) {
          Component c = jt2.getEditor().getEditorComponent();
          if (c instanceof JTextField) {
            JTextField jt = (JTextField)c;
            return jt.getText();
          }
        }
        return "";
      }
      // The value is read before the visibility test, but a hidden combo still returns "".
      s = ref2.elementAt(index).toString();
      if (jt2.isVisible() == false) return "";
    }
    else if ( inputtype.equals("下拉選單(自其它資料表帶出)")) {
      Boolean allowRadio = (Boolean)data.get("allowRadio");
      if (allowRadio != null && allowRadio.booleanValue()) {
        if (bg.getButtonCount()==0) {
          String str = "";
          for (int i=0;i<jr.length;i++) {
            if (jr[i].isSelected()) {
              str = str+ref2.elementAt(i)+",";
            }
          }
          if (str.length()!=0) {
            str = str.substring(0,str.length()-1);
          }
          return str;
        }
        else if (bg.getSelection()==null) return "";
        String actionCommand = bg.getSelection().getActionCommand();
        if (actionCommand==null) return "";
        return actionCommand;
      }
      int index = jt2.getSelectedIndex();
      if (index==-1) {
        Boolean allowInput = (Boolean)data.get("allowInput");
        if (allowInput != null && allowInput.booleanValue() ) {
          Component c = jt2.getEditor().getEditorComponent();
          if (c instanceof JTextField) {
            JTextField jt = (JTextField)c;
            return jt.getText();
          }
        }
        return "";
      }
      s = ref2.elementAt(index).toString();
      if (jt2.isVisible() == false) return "";
    }
    else if (inputtype.equals("點選方式")) {
      // A checked box returns the first configured value, an unchecked one the second; `ref1` must
      // hold both.
      if (jt3.isSelected()) {
        s = ref1.elementAt(0).toString();
      }
      else {
        s = ref1.elementAt(1).toString();
      }
      if (jt3.isVisible() == false) return "";
    }
    return s;
  }
  /**
   * Registers the instance in `names`, resolves the assist settings, adds `cc` to `p`, and builds
   * the widget for the input type. A `Constraints` value of "-999" adds without a layout
   * constraint. Both radio branches return early, so `jt2` stays null for them.
   */
  public bqLabel(JPanel p,Hashtable data,String bq_dis_field_value,pPanel ppanel,talk t,String Constraints,String bqlabel_name,int position,Hashtable fields,Hashtable fields_1 ,cLabel c1) {
    this.fields = fields;
    this.fields_1 = fields_1;
    this.c1 = c1;
    this.bqlabel_name = bqlabel_name;
    // Only the local copy gets the "#2" suffix; the field keeps the plain name, which the mask and
    // assist lookups compare against.
    if (position == 2) bqlabel_name = bqlabel_name+"#"+2;
    names.put(bqlabel_name,this);

    this.position = position;
    this.data = data;
    this.t = t;
    this.ppanel = ppanel;
    inputtype = (String)data.get("inputtype");
    String op = (String)data.get("op");
    // Defaults to "=" here. The value "in" leaves radio buttons ungrouped so several can be
    // checked.
    if (op == null) op = "=";
    cc.setOpaque(false);

    assist = (Hashtable)data.get("assist");
    boolean get_assist = false;
    // When `data` has no assist settings, they are taken from the `cLabel` of the same name. For a
    // "table.column" name, the table's `cLabel` is used instead, and the assist comes from that
    // column's settings entry.
    if (assist == null) get_assist = true;
    else if (assist.size() == 0) get_assist = true;
    if (get_assist == true) {  // get assist from the matching cLabel
      cLabel bql1 = ppanel.getcLabel(bqlabel_name);
      if (bql1 != null) {
        assist = (Hashtable)bql1.data.get("assist");
      }
      if (bql1 == null && bqlabel_name.indexOf(".")!=-1) {
        bql1 = ppanel.getcLabel(bqlabel_name.substring(0,bqlabel_name.indexOf(".")));
        if (bql1 != null && "table".equals(bql1.data.get("type"))) {
          Vector fields_name = (Vector)bql1.data.get("欄位設定");
          if (fields_name != null) {
            for (int i=0;i<fields_name.size(); i++) {
               Vector content = (Vector)fields_name.elementAt(i);
               String field_name = content.elementAt(0).toString();
               if (bqlabel_name.equals(bql1.data.get("name")+"."+field_name)) {
                 assist = (Hashtable)((Hashtable)content.elementAt(2)).get("assist");
              }
            }
          }
        }
      }

    }
    // The assist button exists only for non-empty settings; its clicks reach `actionPerformed` and
    // then `show_assist`.
    if (assist != null && assist.size()!=0) {
      assist1 = new bJButton(pPanel.tip_icon1);
      assist1.setRolloverIcon(pPanel.tip_icon2);
      assist1.setSelectedIcon(pPanel.tip_icon1);
      assist1.setPressedIcon(pPanel.tip_icon2);
      assist1.addActionListener(this);
      cc.add(assist1,BorderLayout.EAST);
    }
    if (Constraints.equals("-999")) p.add(cc);
    else p.add(cc,Constraints);
    if ( inputtype.equals("文字輸入")) {
      // support mask
      String mask = null;
      // Same mask lookup as in `getValue`; the two must agree, or `getValue` would strip the wrong
      // characters.
      if (c1 != null) {
        mask = (String) c1.data.get("format_str");
        if ("table".equals(c1.data.get("type"))) {
          Vector fields_name = (Vector)c1.data.get("欄位設定");
          if (fields_name != null) {
            for (int i=0;i<fields_name.size(); i++) {
               Vector content = (Vector)fields_name.elementAt(i);
               String field_name = content.elementAt(0).toString();
               if (this.bqlabel_name.equals(c1.data.get("name")+"."+field_name)||
                   this.bqlabel_name.equals(c1.data.get("name")+"."+field_name+"#2")) {
                 mask = (String) ((Hashtable)content.elementAt(2)).get("format_str");
              }
            }
          }
        }
      }
      if (mask == null) mask = "";
      if (!mask.equals("") && c1 != null) mask = cLabel.replace_str(mask);
      if (!mask.equals("")) {
        try{
          MaskFormatter mf = new MaskFormatter(mask);
          // '_' is the placeholder that `getValue` converts back to spaces.
          mf.setPlaceholderCharacter('_');
          JFormattedTextField jj = new JFormattedTextField(mf);
          // `COMMIT` keeps the typed text on focus loss even if the formatter rejects it as a
          // value.
          jj.setFocusLostBehavior(JFormattedTextField.COMMIT);
          jt1 = jj;
          running = jt1;
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
      else {
        // Only the plain field gets the shared `doc`, so `echo` and `max_length` filtering apply
        // to it but not to a masked field.
        jt1 = new JTextField(bq_dis_field_value,10);
        running = jt1;
        jt1.setDocument(doc);
      }
      jt1.setFont(performer.current.menu_font);
      // Set after `setDocument`, so the initial value also passes through `doc`'s filters.
      jt1.setText(bq_dis_field_value);
      jt1.addFocusListener(new bqfocus(this,ppanel));
      jt1.addKeyListener(new BqLabelClosure(this));
      jt1.setAlignmentX(jt1.LEFT_ALIGNMENT);

      cc.add(jt1,BorderLayout.CENTER);
    }
    else if ( inputtype.equals("下拉選單(手動輸入資料)")) {
      // The config text holds the labels, one per line, then `sep`, then the values, one per line.
      // Example: "Yes\nNo", `sep`, "Y\nN" gives `ref1` [Yes,No] and `ref2` [Y,N]. The marker must
      // be present.
      String s = (String)data.get("inputtype_text_3");
      ref1 = buildArray(s.substring(0,s.indexOf(sep)));
      ref2 = buildArray(s.substring(s.indexOf(sep)+sep.length()));
      // The shorter list is padded with " " so every index has both a label and a value.
      if (ref1.size()!=ref2.size()) {
        if (ref1.size() < ref2.size()) {
          int i = ref2.size()-ref1.size();
          for (int j=0;j<i;j++) ref1.addElement(" ");
        }
        else {
          int i = ref1.size()-ref2.size();
          for (int j=0;j<i;j++) ref2.addElement(" ");
        }
      }
      for (int i=0;i<ref1.size();i++) {
        // Labels are passed through `performer.translate`; values stay untranslated.
        String str = performer.translate((String)ref1.elementAt(i));
        ref1.setElementAt(str,i);
      }
      Boolean allowRadio = (Boolean)data.get("allowRadio");
      // A missing flag means false.
      if (allowRadio == null) allowRadio = new Boolean(false);
      if (allowRadio.booleanValue()) {
        jr = new JRadioButton[ref1.size()];
        bg = new ButtonGroup();
        JPanel ps = new JPanel(new FlowLayout(FlowLayout.LEADING,1,1));
        ps.setMaximumSize(new Dimension(0,24));
        ps.setOpaque(false);
        for (int i=0;i<jr.length; i++) {
          jr[i] = new JRadioButton(ref1.elementAt(i).toString());
          jr[i].setMargin(new Insets(1,1,1,1));
          jr[i].setFont(performer.current.menu_font);
          // The action command carries the stored value, which `getValue` reads back from the
          // group's selection.
          jr[i].setActionCommand(ref2.elementAt(i).toString());
          jr[i].setOpaque(false);
          jr[i].setVerticalAlignment(SwingConstants.TOP);
          jr[i].addKeyListener(new BqLabelClosure2(this));
          // Under op "in" the buttons stay ungrouped, so `getValue` sees a button count of 0 and
          // joins every checked value.
          if (!op.equals("in")) bg.add(jr[i]);
          ps.add(jr[i]);
        }
        // Preselects the button whose value equals the initial value; with no match nothing is
        // selected.
        int index = ref2.indexOf(bq_dis_field_value);
        if (index != -1) {
          jr[index].setSelected(true);
        }
        cc.add(ps,BorderLayout.CENTER);
        return;
      }

      // The model holds `ref2` values; `bCellRenderer` shows their `ref1` labels instead.
      bcbm = new bComboBoxModel(ref2);
      jt2 = new JComboBox(bcbm);
      jt2.setRenderer(new bCellRenderer(this,jt2));
      jt2.setMaximumSize(new Dimension(240,24));
      jt2.setPreferredSize(new Dimension(240,24));
      jt2.setFont(performer.current.menu_font);
      running = jt2;
      jt2.addActionListener(new bqItemListener(this,ppanel));
      Boolean allowInput = (Boolean)data.get("allowInput");
      if (allowInput != null) {
        if (allowInput.booleanValue() == true) {
          jt2.setEditable(true);
          ComboBoxEditor cb = jt2.getEditor();
          jt2.setEditor(new cComboBoxEditor());
        }
        else jt2.setEditable(false);
      }
      // The editor shares `doc`, so typing in it goes through `cDocument`'s autocompletion.
      if (allowInput != null && allowInput.booleanValue() == true) {
        Component c = jt2.getEditor().getEditorComponent();
        if (c instanceof JTextField) {
          JTextField jtt = (JTextField)c;
          jtt.setText(bq_dis_field_value);
          jtt.setDocument(doc);
        }
      }

      // Selecting -1 fires an action; the flag keeps the validator from running on it, and
      // `finally` clears the flag even if selection throws.
      int index = ref2.indexOf(bq_dis_field_value);
      if (index == -1) {
        try{
          check_focus_process=true;
          jt2.setSelectedIndex(index);
        }
        finally{
          check_focus_process=false;
        }
      }
      else
        jt2.setSelectedItem(ref2.elementAt(index));
      cc.add(jt2,BorderLayout.CENTER);
    }
    else if ( inputtype.equals("下拉選單(自其它資料表帶出)")) {
      // The list is queried at construction only for a non-empty initial value. Otherwise ten
      // blank rows fill the model until the popup opens and `refreshList` loads the real rows.
      if (bq_dis_field_value.length()!=0) {
        refreshList();
        for (int i=0;i<ref1.size();i++) {
          String str = performer.translate((String)ref1.elementAt(i));
          ref1.setElementAt(str,i);
        }
      }
      bcbm = new bComboBoxModel(ref2);
      jt2 = new JComboBox(bcbm);
      jt2.setMaximumRowCount(10);
      if (bq_dis_field_value.length() == 0) {
        Vector v = new Vector();
        for (int i=0;i<10;i++) v.addElement(" ");
        bcbm.setData(v);
      }
      jt2.setRenderer(new bCellRenderer(this,jt2));
      jt2.setMaximumSize(new Dimension(240,24));
      jt2.setPreferredSize(new Dimension(240,24));
      jt2.setFont(performer.current.menu_font);
      running = jt2;
      try {
        // The popup listener is skipped on runtimes whose version starts with "1.3", so there the
        // list is not reloaded on opening.
        String java_version = System.getProperty("java.version");
        if (java_version.startsWith("1.3")) {
        }
        else {
          jt2.addPopupMenuListener(this);
        }
      }catch(Throwable e1) {}
      jt2.addActionListener(new bqItemListener(this,ppanel));
      Boolean allowInput = (Boolean)data.get("allowInput");
      if (allowInput != null) {
        if (allowInput.booleanValue() == true) {
          jt2.setEditable(true);

          jt2.setEditor(new cComboBoxEditor());
        }
        else jt2.setEditable(false);
      }
      Boolean allowRadio = (Boolean)data.get("allowRadio");
      if (allowRadio == null) allowRadio = new Boolean(false);
      if (allowRadio.booleanValue()) {
        // Radio buttons need the whole list up front, so the query runs here regardless of the
        // initial value.
        refreshList();
        jr = new JRadioButton[ref1.size()];
        bg = new ButtonGroup();
        JPanel ps = new JPanel(new FlowLayout(FlowLayout.LEADING,1,1));
        ps.setMaximumSize(new Dimension(0,24));
        ps.setOpaque(false);
        for (int i=0;i<jr.length; i++) {
          jr[i] = new JRadioButton(ref1.elementAt(i).toString());
          jr[i].setMargin(new Insets(1,1,1,1));
          jr[i].setFont(performer.current.menu_font);
          jr[i].setActionCommand(ref2.elementAt(i).toString());
          jr[i].setOpaque(false);
          jr[i].setVerticalAlignment(SwingConstants.TOP);
          jr[i].addKeyListener(new BqLabelClosure3(this));
          if (!op.equals("in")) bg.add(jr[i]);
          ps.add(jr[i]);
        }
        int index = ref2.indexOf(bq_dis_field_value);
        if (index != -1) {
          jr[index].setSelected(true);
        }
        cc.add(ps,BorderLayout.CENTER);
        return;
      }

      int index = ref2.indexOf(bq_dis_field_value);
      if (index == -1) {
        try{
          check_focus_process=true;
          jt2.setSelectedIndex(index);
        }
        finally{
          check_focus_process=false;
        }
      }
      else
        jt2.setSelectedItem(ref2.elementAt(index));



      // Writes the initial text, reselects the index and then swaps in `doc`, so these setup
      // writes happen before autocompletion is attached; `updateUI` refreshes the display when a
      // value was given.
      if (allowInput != null && allowInput.booleanValue() == true) {
        Component c = jt2.getEditor().getEditorComponent();
        if (c instanceof JTextField) {
          JTextField jtt = (JTextField)c;
          jtt.setText(bq_dis_field_value);
          jt2.setSelectedIndex(index);
          jtt.setDocument(doc);

          if (bq_dis_field_value.length()!=0) jt2.updateUI();
        }
      }

      cc.add(jt2,BorderLayout.CENTER);
    }
    else if (inputtype.equals("點選方式")) {
      // Must contain at least two tokens: the checked value first, the unchecked value second;
      // `nextToken` throws if one is missing.
      String ts = (String)data.get("inputtype_text_5");
      StringTokenizer ss = new StringTokenizer(ts,sep);
      ref1.addElement(ss.nextToken());
      ref1.addElement(ss.nextToken());
      jt3 = new JCheckBox();
      jt3.setFont(performer.current.menu_font);
      running = jt3;
      jt3.setOpaque(false);
      if (ref1.size()>0) {
        if (ref1.elementAt(0).equals(bq_dis_field_value)) {
            jt3.setSelected(true);
        }
        else {
            jt3.setSelected(false);
        }
      }
      cc.add(jt3,BorderLayout.CENTER);
    }
  }
  /**
   * Splits "inputtype_text_4" with `cLabel.getSep` into table, value column, label column and an
   * optional connection name. It selects label then value, so result column 0 fills `ref1` and
   * column 1 fills `ref2`. No config means no change at all.
   */
  public void refreshList () {
    String table_field = (String)data.get("inputtype_text_4");;
    if (table_field == null) return;
    Vector rp = new Vector();
    Vector rk = new Vector();
    Vector sep = cLabel.getSep(table_field);
    String s1 = (String)sep.elementAt(0);
    boolean removeTableOwner = false;
    String bb2 = (String)performer.global_config.get("removeTableOwner");
    // The global "removeTableOwner" setting "Yes" strips everything up to the last dot, e.g.
    // "owner.items" becomes "items".
    if (bb2 != null && bb2.equals("Yes")) removeTableOwner = true;
    if (removeTableOwner == true) {
      int index = s1.lastIndexOf(".");
      if (index != -1) {
        s1 = s1.substring(index+1);
      }
    }
    s1 = performer.getTableName(s1);
    String s2 = (String)sep.elementAt(1);
    String s3 = (String)sep.elementAt(2);
    String talk_str = "";
    if (sep.size() == 4 && !sep.elementAt(3).equals("")) {
      talk_str = sep.elementAt(3).toString();
    }
    talk t = this.t;
    // An empty connection name or "[Form]" uses this form's `talk`; a name `performer.getTalk`
    // cannot resolve also falls back to it.
    if (talk_str.length() == 0 || talk_str.equals("[Form]")) {
    }
    else {
      t = performer.getTalk(talk_str);
      if (t == null) t = this.t;
    }
    String db_type = t.f_db_type;
    // "distinct" is added unless the label expression already starts with "distinct ", which
    // avoids doubling it.
    String add_distinct = "distinct";
    if (s3.toLowerCase().startsWith("distinct ")) {
      add_distinct = "";
    }
    String strs = "";
    // For the built-in type no distinct is added. mssql gets "||" rewritten to "+", and oracle "+"
    // to "||", so one concatenation expression works in both.
    if (db_type.equals("內建資料庫")) {
      strs = "select "+s3+","+s2+" from "+s1+strs;
    }
    else if (db_type.equals("mssql")) {
      strs = "select "+add_distinct+" "+cLabel.replace(s3,"||","+")+","+cLabel.replace(s2,"||","+")+" from "+s1+strs;
    }
    else if (db_type.equals("oracle")) {
      strs = "select "+add_distinct+" "+cLabel.replace(s3,"+","||")+","+cLabel.replace(s2,"+","||")+" from "+s1+strs;
    }
    else {
      strs = "select "+add_distinct+" "+s3+","+s2+" from "+s1+strs;
    }
    // When allowed, an empty label/value pair goes first so the user can pick a blank entry.
    Boolean allowSpaceWhenSelect = (Boolean)data.get("allowSpaceWhenSelect");;
    if (allowSpaceWhenSelect != null && allowSpaceWhenSelect.booleanValue() == true) {
      rp.addElement("");
      rk.addElement("");
    }
    String fixSQL = "";
   //自定查詢條件
    Hashtable result = (Hashtable) data.get("自定查詢條件");
    if (result==null) result = new Hashtable();
    if (result.size()==0) result = (Hashtable)performer.global_config.get("bQuery");
    if (result != null && result.size()!=0) {
      try{
        if (ppanel != null) {
          Hashtable buffer = new Hashtable();
          buffer.put("@@fields@@",fields);
          buffer.put("@@fields_1@@",fields_1);
          String filter = pPanel.getCustomizeFilter(result,ppanel,buffer,bqlabel_name);
          if (filter.length()!=0) {
            filter = filter.trim();
            if (filter.toUpperCase().startsWith("AND ")) {
              strs = strs+" where "+filter.substring(4)+" ";
            }
            else if (filter.toUpperCase().startsWith("OR ")) {
              strs = strs+" where "+filter.substring(3)+"";
            }
            else if (filter.toUpperCase().startsWith("ORDER ")) {
              strs =  strs+" "+filter+"";
            }
            else if (filter.toUpperCase().startsWith("SELECT ")||filter.toUpperCase().startsWith("EXEC ")) {
              strs = filter;
            }
            else {
              strs =  strs+" where "+filter+"";
            }
          }
        }
      }
      catch(Throwable e) {
        e.printStackTrace();
        // After a filter error the query still runs, unfiltered.
        System.err.println(data.get("name")+"使用者自定查詢條件發生錯誤，");
      }
    }
    //自定查詢條件
    try{
      String strs2[][] = null;
      if (t != null) {
        // Lookup is by exact SQL text, so the same filter and table give the same cached rows for
        // every instance.
        strs2 = (String [][]) cache.get(strs);
        if (strs2 == null) {
          // With no ORDER or BY in the text, the query is first tried with "order by 1"; if that
          // fails, the plain query runs.
          if (strs.toUpperCase().indexOf(" ORDER ")==-1 && strs.toUpperCase().indexOf(" BY ")==-1) {
            try {
              strs2 = t.queryFromPool(strs+" order by 1",2L);
            }catch(Exception e) {

            }
          }
          if (strs2 == null) {

            try{
              strs2 = t.queryFromPool(strs,2L);
            }
            catch(Exception e) {
              // An error that mentions DISTINCT is retried with " distinct " removed; any other
              // error propagates to the outer catch.
              if (e.toString().toUpperCase().indexOf("DISTINCT") != -1) {
                strs2 = t.queryFromPool(convert.replace(strs," distinct "," "),2L);
              }
              else {
                throw e;
              }
            }
          }
          cache.put(strs,strs2);
        }
        // Kept as the last statement actually used.
        old_sql = strs;
      }
      else {
       // Without a `talk` the list becomes one blank row.
       strs2 = new String[1][2];
       strs2[0][0] = "";
       strs2[0][1] = "";
      }
      for (int i=0;i<strs2.length;i++) {
        rp.addElement(strs2[i][0].trim());
        // A single-column row uses that column as both label and value.
        if (strs2[i].length==1)
          rk.addElement(strs2[i][0].trim());
        else
          rk.addElement(strs2[i][1].trim());
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Runs even after a query error, installing whatever rows were gathered, possibly only the
    // blank one.
    setReference(rp,rk);
  }
  public static void main(String[] args) {
    System.out.println("Hello World!");
  }
  public void popupMenuCanceled(PopupMenuEvent e) {
  }
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(assist1)) {
      show_assist();
    }
  }
  /**
   * Drops trailing characters at or below ' ', which covers spaces and control characters; e.g.
   * "ab \t" becomes "ab", and an all-blank string becomes "".
   */
  public static String rtrim(String source) {
    char[] array = source.toCharArray();
    int len = array.length;
    while ((len > 0) && (array[len - 1] <= ' ')) {
      len--;
    }
    return source.substring(0, len);
  }
  /**
   * Checks the widget that exists, in the order check box, radio buttons, combo, text field. An
   * empty radio array counts as hidden, and with no widget at all the answer is true.
   */
  public boolean isVisible () {
    if (this.jt3 != null) {
      return jt3.isVisible();
    }
    if (this.jr != null) {
      if(jr.length == 0) return false;
      return cc.isVisible();
    }
    if (this.jt2 != null) {
      return jt2.isVisible();
    }
    if (this.jt1 != null) {
      return jt1.isVisible();
    }
    return true;
  }
  /**
   * Returns the label for a value. A row index 0 or above reads `ref1` directly, as the renderer
   * does for list rows; -1, which Swing passes for the combo's display area, looks the value up in
   * `ref2`. Example: `getValue1("N",-1)` with `ref2` [Y,N] and `ref1` [Yes,No] gives "No"; an
   * unknown value gives "".
   */
  public String getValue1(String s,int index) {
    String s1 = "";
    if (index != -1) {
      if (ref1.size() == 0)  return s1;
      try {
        s1 = (String) ref1.elementAt(index);
      }
      catch(Exception e) {
        System.err.println(e);;
      }
    }
    else {
      if (jt2.getSelectedIndex() == -1) {
      }
      index = ref2.indexOf(s);
      if (index != -1) {
        try {
          s1 = ref1.elementAt(index).toString();
        }
        catch(Exception e){
          System.err.println("reference index not found at index "+index);
          s1 = s;
        }
      }

    }

    return s1;
  }
  public void show_assist() {
    if (assist == null) return;
    bAssist.show(assist,t,this);
  }
  public static void clear() {
    names.clear();
  }
  /**
   * Loading changes the model and the selection, which fires actions; the flag keeps the validator
   * quiet, and `finally` clears it even if loading throws.
   */
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    try {
      check_focus_process = true;
      refreshList();
    }
    finally {
      check_focus_process = false;
    }
  }
  /**
   * Draws each combo row with its translated label instead of the stored value; an empty label is
   * drawn as " " so the row keeps its height.
   */
  static class bCellRenderer extends JLabel implements ListCellRenderer {

    Border noFocusBorder;
    JComboBox jc1;
    final bqLabel owner;
    public bCellRenderer(bqLabel owner, JComboBox jc1) {
      super();
      this.owner = owner;
      this.jc1 = jc1;
      noFocusBorder = new EmptyBorder(1,1,1,1);
      setOpaque(true);
      setBorder(noFocusBorder);
      try {
        setUI(new BasicLabelUI());
      }
      catch (Exception e){}
    }

    public Component getListCellRendererComponent(
                                      JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {
      setComponentOrientation(list.getComponentOrientation());
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      if (value instanceof Icon) {
        setIcon((Icon)value);
        setText("");
      }
      else {
        setIcon(null);
        if (value==null) value = "";
        String str =value.toString();
        str = owner.getValue1(str,index);
        if (str.length() == 0) str = " ";

        setText(performer.translate(str));
      }
      setFont(list.getFont());

      // Only the focused cell gets the look-and-feel highlight border; others keep the 1-pixel
      // empty border so the text does not shift.
      setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

      return this;
    }
  }
  /**
   * Edits by label: `setItem` shows the label for a stored value, and `getItem` maps typed text
   * back to a value, returning unmatched text unchanged.
   */
  class cComboBoxEditor implements ComboBoxEditor,FocusListener {
    protected JTextField editor;
    public Component getEditorComponent(){
      return editor;
    }
    public void setItem(Object anObject){
      if (anObject!=null) {
        String str = getValue2(anObject.toString(),-1);
        synchronized(this) {
          // Raising `show_popup` while the text is written stops `cDocument` from treating this
          // write as typing; `finally` restores the count even if `setText` throws.
          show_popup ++;
          try{
            editor.setText(str);
          }
          finally{
            show_popup --;
          }
         }
      }
      else {
        editor.setText("");
      }
    }

    /**
     * Text that is a known label returns its `ref2` value, so the combo sees values, not labels.
     */
    public Object getItem() {
      String s = editor.getText();
      int index = ref1.indexOf(s);
      if (index!=-1) {
        s = ref2.elementAt(index).toString();
      }
      else if (ref1!=null) {
        index = ref1.indexOf(s);
        if (index!=-1) {
          s = ref2.elementAt(index).toString();
        }
      }
      return s;
    }
    public void selectAll() {
      editor.selectAll();
      editor.requestFocus();
    }
    /**
     * Closes the popup when the text field loses focus; any error from doing so is ignored.
     */
    public void focusLost(FocusEvent e) {
      try{
        jt2.hidePopup();
      }
      catch(Throwable pe) {
      }
    }
    public void focusGained(FocusEvent e) {
    }
    public void addActionListener(ActionListener l) {
      editor.addActionListener(l);
    }
    public void removeActionListener(ActionListener l) {
      editor.removeActionListener(l);
    }
    public cComboBoxEditor() {
       editor = new bjt("", 9);
    }
    /**
     * Like `getValue1`, but a value not found in `ref2` comes back unchanged instead of as "".
     */
    public String getValue2(String s,int index) {
      String s1 = s;
      if (index != -1) {
        s1 = (String) ref1.elementAt(index);
      }
      else {
        index = ref2.indexOf(s);
        if (index != -1) {
          s1 = ref1.elementAt(index).toString();
        }
        else if (ref2!=null) {
          index = ref2.indexOf(s);
          if (index!=-1)  s1 = ref1.elementAt(index).toString();
        }
      }
      return s1;
    }
  }
  /**
   * Runs the configured validator whenever the combo, a radio button or the check box fires an
   * action, and tries to restore the previous choice when the check fails.
   */
  class bqItemListener implements ItemListener,ActionListener {
    bqLabel c1 = null;
    pPanel ppanel = null;
    int old_index = -1;
    String old_actioncommand = "";
    public bqItemListener(bqLabel c1,pPanel ppanel) {
      this.ppanel = ppanel;
      this.c1 = c1;
    }
    public void itemStateChanged(ItemEvent e) {
      if (check_focus_process) return;
      if (e.getStateChange() == ItemEvent.DESELECTED) return;
    }
    public void actionPerformed (ActionEvent e) {
      // Rules come from `data`, or the global "bValidate" when `data` has none; with no rules at
      // all nothing is checked. The `check_focus_process` test follows, so programmatic changes
      // are also skipped.
      Hashtable validate = (Hashtable)c1.data.get("欄位檢核");
      if (validate == null) validate = new Hashtable();

      if (validate.size() == 0) validate = (Hashtable)performer.global_config.get("bValidate");
      if (validate == null) return;
      if (validate.size() == 0) return;
      if (check_focus_process) return;
      Object source = e.getSource();
      if (source instanceof JComboBox) {
        JComboBox jj = (JComboBox)source;
        try{
          String value = "";
          try{
            // A null selection leaves the value as "".
            value = jj.getSelectedItem().toString();
          }catch(Exception e1) {}
          // On success the index is remembered as the one to return to after a later failed check.
          if (check(c1,validate,value)) {
            old_index = jj.getSelectedIndex();
          }
          else {
            // reset click value
            try{
              // For an editable combo, a failed check only moves focus back to the text field; for
              // a fixed one, `old_index` is reselected. `bfocusact` raises `check_focus_process`
              // at construction, so that reselection is not validated again.
              if (jj.isEditable()) {
                Component c = jt2.getEditor().getEditorComponent();
                if (c instanceof JTextField) {
                  JTextField jtt = (JTextField)c;
                  bfocusact bfa = new bfocusact(jtt,old_index);
                }
              }
              else {
                jj.removeActionListener(this);
                bfocusact bfa = new bfocusact(jj,old_index);
                jj.addActionListener(this);
              }
            }
            catch(Exception e1) {
              e1.printStackTrace();
            }
          }
        }
        catch(Throwable ee) {
          check_focus_process=false;
          System.err.println("error !"+ee);
        }
        return;
      }
      else if (source instanceof JRadioButton){
        JRadioButton jj = (JRadioButton)source;
        try{
          String value = "";
          // The action command is looked up in `ref1`, and on a match the `ref2` entry at that
          // index is what gets validated.
          int index = ref1.indexOf(jj.getActionCommand());
          if (index != -1) value = (String)ref2.elementAt(index);
          if (check(c1,validate,value)) {
            old_actioncommand = jj.getActionCommand();
          }
          else {
            // reset click value
            try{
              jj.removeActionListener(this);
              check_focus_process=true;
              check_focus_process=false;
              jj.addActionListener(this);
            }
            catch(Exception e1) {
              check_focus_process=false;
              e1.printStackTrace();
            }
          }
        }
        catch(Throwable ee) {
          check_focus_process=false;
          System.err.println("error !"+ee);
        }
        return;
      }
      else  {
        // Any other source is treated as a check box; its value is the first or second configured
        // value, by state.
        JCheckBox jj = (JCheckBox)source;
        try{
          String value = "";

          boolean b = jj.isSelected();
          String v = "";
          if (b) v = ref1.elementAt(0).toString();
          else v = ref1.elementAt(1).toString();

          if (check(c1,validate,v)) {

          }
          else {
            // reset click value
            try{
              // On a failed check the box is flipped back with the listener removed and the flag
              // raised, so the flip is not validated again.
              jj.removeActionListener(this);
              check_focus_process=true;
              jj.setSelected(b?false:true);
              check_focus_process=false;
              jj.addActionListener(this);
            }
            catch(Exception e1) {
              check_focus_process=false;
              e1.printStackTrace();
            }
          }
        }
        catch(Throwable ee) {
          check_focus_process=false;
          System.err.println("error !"+ee);
        }
        return;
      }
    }
    /**
     * A validator marked disabled passes. The class is loaded by package plus "prgname"; if
     * missing, it is compiled from "content" and loaded again, and a failure there also passes. An
     * instance gets the panel, position and this widget through `init`. An exception inside
     * `check` shows the validator's context and fails, and failing to instantiate fails too.
     */
    private boolean check (bqLabel c1, Hashtable validate,String s) {
      Boolean enabled = (Boolean) validate.get("enabled");
      if (enabled!=null && enabled.booleanValue()==false) return true;
      String classname = (String)validate.get("prgname");

      Object instance = null;
      Class c = null;
      try {
        c = pPanel.getClassByName(pPanel.getPKG(validate)+classname);
      } catch (ClassNotFoundException ce) {
        try{
          performer.status.setText("Recompile "+classname);
          String err = baApplet.compile_and_store(validate,(String)validate.get("content"),classname);
          if (err != "") throw new Exception(err);
          performer.status.setText("");
          c = pPanel.getClassByName(pPanel.getPKG(validate)+classname);
        }catch(Exception e2) {
          return true;
        }
      }
      try {
        bvalidate bba = (bvalidate) c.newInstance();
        bba.POSITION=ppanel.FORM_POSITION;
        Hashtable parameter1 = new Hashtable();
        parameter1.put("pPanel",ppanel);
        parameter1.put("position",new Integer(position));
        parameter1.put("bqLabel",c1);
        bba.init(parameter1);
        try{
          return bba.check (s) ;
        }
        catch(Throwable e) {
          pPanel.showContext(bba);
          e.printStackTrace();
          return false;
        }
      } catch (Exception e) {
        return false;
      }

    }
    /**
     * Performs the rollback on a new thread after `yield`, so the current event finishes first; it
     * clears `check_focus_process` when done, even after an error.
     */
    class bfocusact implements Runnable {
      Thread thread;
      JComboBox j1 = null;
      int index1 = -1;
      JRadioButton jr = null;
      String actioncommand = "";
      JTextField jtt = null;
      public bfocusact(JTextField jtt,int index) {
        this.jtt = jtt;
        index1 = index;
        check_focus_process = true;
        thread = new Thread(this);
        thread.start();
      }
      public bfocusact(JComboBox j1,int index) {
        this.j1 = j1;
        index1 = index;
        check_focus_process = true;
        thread = new Thread(this);
        thread.start();
      }
      public bfocusact(JRadioButton jr,String actioncommand) {
        this.jr = jr;
        this.actioncommand = actioncommand;
        check_focus_process = true;
        thread = new Thread(this);
        thread.start();
      }
      public void run() {
        Thread.yield();
        try{
          if (j1 != null) j1.setSelectedIndex(index1);
          else if (jtt!=null) {
            jtt.requestFocus();
          }
        }
        catch(Exception e) {
          e.printStackTrace();
        }
        check_focus_process = false;
      }
    }
  }
  /**
   * Filters every insertion into the shared document: `echo` rules first, then the byte-length
   * limit for non-combo fields, then autocompletion for an editable combo.
   */
  protected static class cDocument extends PlainDocument {
    final bqLabel owner;
    public cDocument(bqLabel owner) {
      super();
      this.owner = owner;
    }
    public void insertString(int offset, String str, AttributeSet a) throws
      BadLocationException {
      if (str == null) {
        return;
      }
      // A lone tab is dropped, so Tab does not insert text.
      if (str.equals("\t")) return;
      // Only a one-character `echo` filters. For the digit and letter modes, an insertion
      // containing any disallowed character is rejected whole, not trimmed.
      if (owner.echo.length()!=0 && owner.echo.length()==1) {
        if (owner.echo.charAt(0)=='U') {
          str = str.toUpperCase();
        }
        else if (owner.echo.charAt(0)=='L') {
          str = str.toLowerCase();
        }
        else if (owner.echo.charAt(0)=='1') { // only number
          for (int i=0;i<str.length();i++) {
            if (Character.isDigit(str.charAt(i))==false) return;
          }
        }
        else if (owner.echo.charAt(0)=='A') { // only character
          for (int i=0;i<str.length();i++) {
            if (Character.isDigit(str.charAt(i))) return;
          }
        }
        else if (owner.echo.charAt(0)=='S') {
          StringBuffer sb = new StringBuffer();
          for (int i=0;i<str.length();i++) {
            char c = str.charAt(i);
            // Each character found in `cLabel.scode` is replaced by its mapped character; others
            // pass through.
            Character c1 = (Character)cLabel.scode.get(new Character(c));
            if (c1==null) {
              sb.append(c);
            }
            else {
              sb.append(c1.charValue());
            }
          }
          str = sb.toString();
        }
      }
      // Re-decoding the platform bytes as 8859_1 makes each string's length equal its byte count,
      // so a multi-byte character counts as several. Example: with `max_length` 4 and existing
      // text "ab", a character encoded as 3 bytes gives 2+3 > 4, which beeps and rejects it.
      if (owner.jt2==null && owner.max_length != 0 && (!owner.formating)) {
        String source = "";
        String target = "";
        int maxlength = 0;
        try{
          source = getText(0,getLength());

          source = new String(source.getBytes(),"8859_1");
          target = new String(str.getBytes(),"8859_1");
        }catch(Exception e) {
        }
        if (source.length()+target.length() > owner.max_length+owner.special_text_length ) {
          // Into an empty field, an over-long insert is cut to the first `max_length` bytes and
          // converted back before insertion; it still beeps.
          if (source.length() == 0) {
            String str1 = target.substring(0,owner.max_length);
            try{
              str1 = new String(str1.getBytes("8859_1"));
            }catch(Exception e) {}
            super.insertString(offset,str1, a);
          }
          Toolkit.getDefaultToolkit().beep();
          return;
        }
      }
      super.insertString(offset, str, a);
      // Autocompletion for the editable combo. The list is loaded if empty, and the first row
      // whose label starts with the typed text is selected and shown in full. The completed tail
      // is left selected so the next keystroke replaces it. Example: typing "Ba" with labels
      // [Apple,Banana] shows "Banana", with "nana" selected.
      if (owner.jt2!=null && !owner.formating) {
        Component c = owner.jt2.getEditor().getEditorComponent();
        if (c instanceof JTextField) {
          final JTextField jtt = (JTextField)c;
          String str1 = jtt.getText();
          try{
            if (owner.ref1.size()==0) owner.refreshList();
            owner.formating = true;
            jtt.setText(str1);
            owner.formating = false;
          }catch(Exception e)
          {
           e.printStackTrace();
          }
          if (str1.length() > 0) {
            String str2 = str1;
            int size2 = str1.length();
            // Skipped while the editor's `setItem` is writing text, so programmatic text does not
            // reopen the popup.
            if (owner.show_popup == 0) {
              for (int i=0;i<owner.jt2.getItemCount(); i++) {
                String str3 = owner.getValue1(owner.jt2.getItemAt(i).toString(),i);
                if (str3.startsWith(str2)) {
                  owner.formating = true;
                  try{
                    try{
                      if (owner.show_popup==0)
                        owner.jt2.showPopup();
                    }catch(Exception wow){}
                      // `formating` is true here, so the `setText` call re-enters `insertString`
                      // without repeating the search; `finally` resets it.
                      owner.jt2.setSelectedIndex(i);
                      jtt.setText(str3);
                      jtt.setCaretPosition(size2);
                      jtt.select(size2,str3.length());
                    }catch(Exception e){
                     e.printStackTrace();
                    }
                   finally{
                    owner.formating = false;
                   }
                  break;
                }
              }
            }
          }
        }
      }
    }
  }
}
