/*
 * Handles a pick from a combo box in a global-configuration table cell. It first records the
 * picked item in the editor. For the first three entries it also opens a modal form that edits one
 * group of "html.*" keys in the owner's config_data map. Each branch reads the current values,
 * using fallbacks from performer.isnull, into labelled fields, and shows the panel through
 * JOptionPane. Once the dialog closes, it writes every field back into config_data.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Listener bound to one cell editor; all state it reads or writes is reached through that editor's
 * owner.
 */
class BGlobalConfigBCellEditorClosure7
  implements ActionListener
{
  /**
   * Source of the owner (config_data, sp), the row being edited and the jt and b members updated
   * on every pick.
   */
  final bGlobalConfig.bCellEditor editor;

  /**
   * The editor is fixed at construction, so one listener instance serves a single editor.
   */
  BGlobalConfigBCellEditorClosure7(bGlobalConfig.bCellEditor paramCellEditor)
  {
    super();
    this.editor = paramCellEditor;
  }

  /**
   * Runs on each combo action. The selection index picks a settings form: 0 for menu look, 1 for
   * page layout and templates, 2 for the tree frame. Any other index only updates the cell.
   */
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    final JComboBox localJComboBox = (JComboBox)paramActionEvent.getSource();
    Object selectedItem = localJComboBox.getSelectedItem();
    // These two updates come before the branch test, so they happen for every pick, including ones
    // that open no form. The item goes to jt as text and to b at row1, column 1 as the item object
    // itself.
    this.editor.jt.setText(selectedItem.toString());
    this.editor.b.setValueAt(selectedItem, this.editor.row1, 1);
    if (localJComboBox.getSelectedIndex() == 0)
    {
      // GridLayout with 0 rows and 2 columns grows by row as needed, so components must be added
      // in label, field order to keep each label beside its own field.
      JPanel localJPanel = new JPanel(new GridLayout(0, 2));
      final JTextComponent bannerField = new JTextField(30);
      final JTextComponent topField = new JTextField(12);
      final JTextComponent localJTextField3 = new JTextField(12);

      // When "html.menu_banner" is absent, the field starts with the image/banner/banner1.jpg
      // fallback. The same pattern gives "86" for the top position.
      String str3 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_banner"), "image/banner/banner1.jpg");
      String str4 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_top"), "86");

      bannerField.setText(str3);
      topField.setText(str4);

      // An empty performer.locale_str selects the first label text of each pair; any other value
      // selects the English text.
      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "標題圖檔" : "Menu Banner"));
      localJPanel.add(bannerField);
      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "選單Y座標" : "Menu Top"));
      localJPanel.add(topField);
      String str2 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_color"), "000000");
      // str3 and str4 are reused for colour values; the banner and top fields already copied their
      // earlier contents at 45 and 46.
      str3 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_backcolor1"), "8EAEDB");
      str4 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_backcolor2"), "D2E6FA");
      String str5 = (String)performer.isnull(this.editor.owner.config_data.get("html.menu_hovercolor"), "FFFFFF");

      final JTextComponent localTextField3 = new JTextField(str2, 12);
      final JTextComponent localTextField4 = new JTextField(str3, 12);
      final JTextComponent localTextField5 = new JTextField(str4, 12);
      final JTextComponent localTextField6 = new JTextField(str5, 12);

      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "字體顏色" : "Font Color"));
      localJPanel.add(localTextField3);
      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "主功能底色" : "Menu Color"));
      localJPanel.add(localTextField4);
      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "子功能底色" : "Submenu Color"));
      localJPanel.add(localTextField5);
      localJPanel.add(new JLabel(performer.locale_str.equals("") ? "滑鼠移過底色" : "Hover Color"));
      localJPanel.add(localTextField6);

      // showMessageDialog is modal and returns nothing, so the lines after it run only once the
      // user closes the dialog. They run the same way however it was closed, meaning every close
      // saves.
      JOptionPane.showMessageDialog(this.editor.owner.sp, localJPanel);
      try {
              // Every key is written as the field's current text, so even untouched fallback
              // values become stored entries after the first opening.
              this.editor.owner.config_data.put("html.menu_banner",bannerField.getText());
              this.editor.owner.config_data.put("html.menu_top",topField.getText());
              this.editor.owner.config_data.put("html.menu_color",localTextField3.getText());
              this.editor.owner.config_data.put("html.menu_backcolor1",localTextField4.getText());
              this.editor.owner.config_data.put("html.menu_backcolor2",localTextField5.getText());

              this.editor.owner.config_data.put("html.menu_hovercolor",localTextField6.getText());
      } catch (Exception e) {
      }
    }
    else if (localJComboBox.getSelectedIndex() == 1)
    {
      JPanel localTextField = new JPanel(new GridLayout(0, 2));
      final JTextComponent leftField = new JTextField(30);
      final JTextComponent topField = new JTextField(12);
      final JTextComponent localJTextField3 = new JTextField(12);
      // Seeded from "html.tree_level" (fallback "0") and written back at 179.
      final JTextComponent localTextField_level = new JTextField(12);
      String level = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_level"), "0");
      localTextField_level.setText(level);
      
      // Form position fallbacks are "120" for left and "100" for top.
      String str2 = (String)performer.isnull(this.editor.owner.config_data.get("html.form_left"), "120");
      String str3 = (String)performer.isnull(this.editor.owner.config_data.get("html.form_top"), "100");
      leftField.setText(str2);
      topField.setText(str3);

      localTextField.add(new JLabel(performer.locale_str.equals("") ? "表單X座標" : "Form Left"));
      localTextField.add(leftField);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "表單Y座標" : "Form Top"));
      localTextField.add(topField);
      // The template is not passed through performer.isnull. A default is built only when the key
      // is missing, so a stored empty string is kept as is.
      String str8 = (String)this.editor.owner.config_data.get("html.template");
      if (str8 == null) {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("<div class=\"wrapper\">\r\n");
        localStringBuffer.append("    <TABLE class=\"toptable\">\r\n");
        localStringBuffer.append("    <TR><TD colspan=3 id=\"header_01\"></TD></TR>\r\n");
        localStringBuffer.append("    <TR><TD colspan=3 id=\"header_02\"></TD></TR>\r\n");
        // The default layout holds the %%menu%% and %%form%% placeholders in its middle row, with
        // empty header, side and footer cells around them.
        localStringBuffer.append("    <TR><TD id=\"left_01\" >%%menu%%</TD>\r\n<TD nowrap id=\"middle_01\">%%form%%</TD>\r\n<TD id=\"right_01\"></TD></TR>\r\n");
        localStringBuffer.append("    <TR><TD colspan=3 id=\"footer_01\"></TD></TR>\r\n");
        localStringBuffer.append("\t   </TABLE>\r\n");
        localStringBuffer.append("</div>\r\n");
        str8 = localStringBuffer.toString();
      }
      String str9 = (String)this.editor.owner.config_data.get("html.template_new_window");
      
      // The new-window default holds only %%form%% inside the wrapper div, with no menu
      // placeholder.
      if (str9 == null) {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("<div class=\"wrapper\">\r\n");
        localStringBuffer.append("    %%form%%\r\n");
        localStringBuffer.append("</div>\r\n");
        str9 = localStringBuffer.toString();
      }
      
      String str10 = (String)performer.isnull(this.editor.owner.config_data.get("html.css_file"), "/emaker.css");
      String str11 = (String)performer.isnull(this.editor.owner.config_data.get("html.script_file"), "/emaker.js");
      // The two 20-row by 60-column text areas are kept out of the grid and edited through the
      // "..." buttons. The area objects stay alive until the save at 173 and 177 reads them.
      final JTextArea textareaNewWindow = new JTextArea(str9, 20, 60);
      final JTextArea textarea = new JTextArea(str8, 20, 60);
      final JTextComponent localTextField2 = new JTextField(str10, 12);
      final JTextComponent localTextField3_java = new JTextField(str11, 12);

      final JButton localJButton1 = new JButton("...");
      final JButton localJButton2 = new JButton("...");
      
      final JComboBox combo = new JComboBox(new String[] { "Yes", "No", "1st menu" });
      // The combo is not editable, so a stored value that matches none of the three items leaves
      // the initial selection, "Yes".
      combo.setSelectedItem((String)performer.isnull(this.editor.owner.config_data.get("html.expand_tree"), "Yes"));

      // each button opens its template text in a scrollable dialog
      localJButton1.addActionListener(new ActionListener()
      {
        // The same textarea object is wrapped in a fresh JScrollPane on each click, so edits made
        // in this nested dialog remain in it when the outer form saves.
        public void actionPerformed( ActionEvent paramActionEvent) {
          JScrollPane localJScrollPane = new JScrollPane(textarea);
          JOptionPane.showMessageDialog(localJButton1, localJScrollPane);
        }

      });
      localJButton2.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramActionEvent)
        {
          JScrollPane localJScrollPane = new JScrollPane(textareaNewWindow);
          JOptionPane.showMessageDialog(localJButton2, localJScrollPane);
        }

      });
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "板面 HTML" : "HTML"));
      localTextField.add(localJButton1);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "跳出視窗板面 HTML" : "Sub-Window HTML"));
      localTextField.add(localJButton2);

      localTextField.add(new JLabel(performer.locale_str.equals("") ? "CSS 檔案名稱" : "CSS Filename"));
      localTextField.add(localTextField2);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "JavaScript 檔案名稱" : "JavaScript Filename"));
      localTextField.add(localTextField3_java);
      
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "選單全部展開" : "Expand Tree"));
      localTextField.add(combo);
      // This dialog stays open while either template dialog is shown on top of it. The save below
      // runs only after this outer one closes.
      JOptionPane.showMessageDialog(this.editor.owner.sp, localTextField);
     try {
               this.editor.owner.config_data.put("html.form_left",leftField.getText());
              this.editor.owner.config_data.put("html.form_top",topField.getText());
              
        // Both templates are saved from their text areas even if the user never opened them, so
        // the built defaults get stored too.
        this.editor.owner.config_data.put("html.template", textarea.getText());
        this.editor.owner.config_data.put("html.css_file", localTextField2.getText());
        this.editor.owner.config_data.put("html.script_file", localTextField3_java.getText());
              
        this.editor.owner.config_data.put("html.template_new_window", textareaNewWindow.getText());
        
        this.editor.owner.config_data.put("html.tree_level", localTextField_level.getText());
          // The null check keeps a null value out of config_data. Unlike the other keys, this
          // value is stored as the selected item object rather than field text.
          Object selectData = combo.getSelectedItem();
          if (selectData != null) {
            this.editor.owner.config_data.put("html.expand_tree", selectData);
          }

      } catch (Exception e) {
      }
    }
    else if (localJComboBox.getSelectedIndex() == 2) {
      // The tree-frame form follows the same read, show, save order as the menu form, with extra
      // background and icon settings.
      JPanel localTextField = new JPanel(new GridLayout(0, 2));
      final JTextComponent localTextField1 = new JTextField(30);
      final JTextComponent localTextField2 = new JTextField(12);
      final JTextComponent localTextField3 = new JTextField(12);

      String str1 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_logo"), "image/banner/tree_logo.jpg");
      String str2 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_width"), "200");
      localTextField1.setText(str1);
      localTextField2.setText(str2);

      localTextField.add(new JLabel(performer.locale_str.equals("") ? "窗框Logo" : "Frame Logo"));
      localTextField.add(localTextField1);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "選單窗框寬度" : "Frame Width"));
      localTextField.add(localTextField2);
      // str2 is reused for the font colour; the width field already took its text at 197.
      str2 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_color"), "000000");
      String str3 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_backcolor1"), "8EAEDB");
      String str4 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_backcolor2"), "D2E6FA");
      String hcolor = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_hovercolor"), "FFFFFF");
      String str5 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_backcolor"), "FFFFFF");
      // The background image falls back to an empty value, so the field starts blank when the key
      // is absent.
      String str6 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_backimage"), "");

      final JTextComponent localTextField3_1 = new JTextField(str2, 12);
      final JTextComponent localTextField4 = new JTextField(str3, 12);
      final JTextComponent localTextField5 = new JTextField(str4, 12);
      final JTextComponent localTextField6 = new JTextField(hcolor, 12);
      final JTextComponent localTextField7 = new JTextField(str5, 12);
      final JTextComponent localTextField8 = new JTextField(str6, 30);
      
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "字體顏色" : "Font Color"));
      localTextField.add(localTextField3_1);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "主功能底色" : "Menu Color"));
      localTextField.add(localTextField4);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "子功能底色" : "Submenu Color"));
      localTextField.add(localTextField5);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "滑鼠移過底色" : "Hover Color"));
      localTextField.add(localTextField6);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "窗框背景底色" : "Background Color"));
      localTextField.add(localTextField7);
      localTextField.add(new JLabel(performer.locale_str.equals("") ? "窗框背景底圖" : "Background image"));
      localTextField.add(localTextField8);

      // The icon set is stored as a zero-based position, not as the item text. "0" selects item
      // "1", and a stored "3" selects "4".
      String str7 = (String)performer.isnull(this.editor.owner.config_data.get("html.tree_icon_index"), "0");

      final JComboBox tree_icon_index = new JComboBox(new String[] { "1", "2", "3", "4", "5" });
      // A non-numeric or out-of-range value makes parseInt or setSelectedIndex throw. The throw is
      // caught, leaving the first item, "1", selected.
      try {tree_icon_index.setSelectedIndex(Integer.parseInt(str7));
      } catch (Exception e) { }

      localTextField.add(new JLabel(performer.locale_str.equals("") ? "選單小圖示" : "Tree Icon group"));
      localTextField.add(tree_icon_index);

      // Modal as before; the writes below run after the user closes the frame form.
      JOptionPane.showMessageDialog(this.editor.owner.sp, localTextField);
      try {
              this.editor.owner.config_data.put("html.tree_logo",localTextField1.getText());
              this.editor.owner.config_data.put("html.tree_width",localTextField2.getText());
              // The position is saved back as a decimal string, so picking "5" stores "4" and the
              // next opening selects "5" again.
              this.editor.owner.config_data.put("html.tree_icon_index",""+tree_icon_index.getSelectedIndex());
              
              // The colour fields and the background image are stored as typed text. No format
              // check is made before the write.
              this.editor.owner.config_data.put("html.tree_color",localTextField3_1.getText());
              this.editor.owner.config_data.put("html.tree_backcolor1",localTextField4.getText());
              this.editor.owner.config_data.put("html.tree_backcolor2",localTextField5.getText());
              this.editor.owner.config_data.put("html.tree_hovercolor",localTextField6.getText());
              this.editor.owner.config_data.put("html.tree_backcolor",localTextField7.getText());
              this.editor.owner.config_data.put("html.tree_backimage",localTextField8.getText());

      } catch (Exception e) {
      }
    }
  }
}
