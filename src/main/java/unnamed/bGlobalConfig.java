/*
 * Shows the global settings as two-column property tables: a Swing tab, plus an HTML tab when
 * performer.showHTML is set. Both tables are backed by the Hashtable config_data, which starts as
 * the shared performer.global_config. reNewData builds each table's rows through getV, which fills
 * missing keys with defaults and records in replace which setting key lies behind each displayed
 * label. bCellEditor picks a combo box, file chooser, color or font picker, code editor, modal
 * dialog or plain text field by the row's label. Edits then flow into bStatusFieldData.setValueAt,
 * which writes them back into config_data and applies side effects. Renderers translate stored
 * option text through replace1 and summarize program and parameter entries; right-click menus on a
 * few rows add extra actions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jcx.db.talk;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import java.io.File;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;

// Global configuration dialog: icon builder, login database lookup, refresh
// logic and the property pane with its popup menus.
public class bGlobalConfig extends JDialog {
    /**
     * Parent component for the option panes raised from the table model's setValueAt and from the
     * password-encryption listener. JOptionPane accepts a null parent and then places its pane
     * over a default frame.
     */
    javax.swing.JScrollPane scrollpane;

    JLayeredPane layeredPane;

    /**
     * HTML help viewer at the bottom of the dialog. It is created only in the default locale
     * (empty performer.locale_str). bPropertyPane installs the selection listener that writes into
     * it under the same locale test, so the viewer and the listener are set up together.
     */
    JEditorPane status = null;
    /**
     * Scroll pane around status, 120 pixels tall. Besides holding the help, it is the parent for
     * the program-code editors and the detail_position question. In other locales it stays null,
     * so those dialogs get a null parent.
     */
    JScrollPane sp = null;
    /**
     * Swing settings pane, filled by reNewData with flag 0; the setProperty forwarder and refresh
     * act on it.
     */
    public bPropertyPane bp = null;
    /**
     * HTML settings pane. It is created and filled with flag 1 only when performer.showHTML is
     * set; otherwise it stays null.
     */
    public bPropertyPane bp1 = null;
    Vector obj = null;
    /**
     * Settings map every row reads and writes. It starts as the shared performer.global_config, so
     * edits land in the live application configuration at once rather than on a copy kept by this
     * dialog; refresh can swap in another map.
     */
    protected Hashtable config_data = performer.global_config;
    /**
     * Tabbed pane holding bp and bp1. It is also the parent for the translation-table prompt, the
     * LDAP prompts and the system-parameter and key dialogs.
     */
    JTabbedPane jtb = new JTabbedPane();
    /**
     * Handed to bTextEditor.showDialog by the program-editor branches of bCellEditor, except the
     * loadProgram branch, which passes null.
     */
    public cLabel current = null;

    /**
     * Maps each displayed row label (a message text) to the config key behind it. getV fills it,
     * and bStatusFieldData.setValueAt uses it to turn the edited row's label back into a key.
     * Because it is keyed by label text, two settings whose labels resolve to the same text would
     * share one entry, and the later getV call would win.
     */
    Hashtable replace = new Hashtable();
    /**
     * Source of the login database connection used when saving detail rights and when creating the
     * translation table. When its getLoginTalk returns null, the connection named by the db1
     * setting is used instead.
     */
    bcnf bcnf1 = null;

    /**
     * Parent frame for the translator and user-report dialogs, which are opened in place of this
     * one.
     */
    Frame owner = null;

    /**
     * Built once per class load. It maps each stored option value (the Chinese text kept in
     * config_data) to the English text shown outside the default locale.
     * replace1 is static and filled once when the class loads, and all renderers share it.
     */
    static Hashtable replace1 = getReplace();

    /**
     * Opens the translation-file editor for the file named by the translater setting. A null
     * result from baApplet.getByte means the file could not be read; the user then chooses between
     * starting from an empty byte array and giving up. Any answer other than No continues,
     * including closing the prompt, since the result is compared only with NO_OPTION.
     */
    public void modify_translater() throws Exception {
        String f = (String) config_data.get("translater");
        byte b[] = baApplet.getByte(f);
        if (b == null) {
            int result = JOptionPane.showConfirmDialog(this, (performer.locale_str.equals("")) ? "找不到 " + f + " 這個檔案，建立新檔?" : "File " + f + " not found! create new File and continue?", "File not found", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result != JOptionPane.NO_OPTION) {
                b = new byte[0];
            } else {
                return;
            }
        }

        if (b != null) {
            // The editor receives the frame, a title, the file bytes (empty for a new file) and
            // the file name. This dialog is hidden first so that only the editor remains on
            // screen.
            Dialog ed = new bTranslater(owner, "Emaker", b, f);
            this.hide();
            ed.show();
        }

    }

    /**
     * Builds the display map for option values. Keys must match the stored option text exactly,
     * because the renderers look values up with Hashtable.get; a stored value with no entry is
     * shown unchanged. The last key is also the name getLoginTalk falls back to, so that fallback
     * displays as dbf outside the default locale.
     */
    static Hashtable getReplace() {
        Hashtable h = new Hashtable();
        h.put("基本型", "User-Function");
        h.put("組織架構型", "User-Group-Function");
        h.put("組織架構型(個人權限優先於部門權限)", "User-Group-Function(User Function override Group)");
        h.put("功能表選單", "Menu style");
        h.put("雙層功能表選單", "Double-layer Menu style");
        h.put("樹狀選單", "Tree style");


        h.put("密碼保護", "Password");
        h.put("密碼保護+金鑰認證(admin)", "Password+Key disk(admin)");
        h.put("密碼保護+金鑰認證(Everyone)", "Password+Key disk(Everyone)");


        h.put("內建資料庫", "dbf");


        return h;

    }

    /**
     * Forwards the map to the Swing pane only and asks it to refresh its look; bp1 is not touched.
     */
    public void setProperty(Hashtable v) {
        bp.setProperty(v);
        bp.updateUI();
    }


    /**
     * Builds the tabs before sizing and centering, then fills the panes. Users whose id starts
     * with admin_ get "(Read only)" in the title. The same users get gray cells from the renderer
     * and no editable cells from the model.
     */
    public bGlobalConfig(Frame owner, String title, boolean modal, bcnf bcnf1) {
        super(owner, title, modal);
        this.owner = owner;
        this.bcnf1 = bcnf1;
        bp = new bPropertyPane(0);
        // bSystemPane becomes the content pane. The property panes, their scroll panes and their
        // tables are made non-opaque, so what this pane paints shows behind them.
        this.setContentPane(new bSystemPane());
        this.getContentPane().setLayout(new BorderLayout());

        jtb.add((performer.locale_str.equals("")) ? "Swing 設定" : "Swing config", bp);

        // The HTML tab and its rows exist only when performer.showHTML is set. Its rows are loaded
        // here, before the Swing rows, so getV registers the HTML labels in replace first.
        if (performer.showHTML) {
            bp1 = new bPropertyPane(1);
            jtb.add((performer.locale_str.equals("")) ? "HTML 設定" : "HTML config", bp1);
            reNewData(bp1, 1);
        }
        this.getContentPane().add(jtb, BorderLayout.CENTER);


        // The size must be set before center, which reads getSize. With a 1920x1080 screen, the
        // 720x580 dialog lands at (600, 250).
        this.setSize(720, 580);
        center(this);

        reNewData(bp, 0);
        // Only the title changes here. The actual edit blocking lives in
        // bStatusFieldData.isCellEditable, which tests the same prefix.
        if (performer.user_id1.startsWith("admin_")) {
            setTitle(title + " (Read only)");
        }

        //是否顯示狀態說明
        if (performer.locale_str.equals("")) {
            status = new JEditorPane("text/html", "");
            status.setEditable(false);

            sp = new JScrollPane(status);
            // Width 0 is harmless here: BorderLayout.SOUTH stretches the component across the
            // dialog and uses only the preferred height of 120.
            sp.setPreferredSize(new Dimension(0, 120));
            this.getContentPane().add(sp, BorderLayout.SOUTH);
        }

    }

    /**
     * Opens the user-report editor on the given report list. It prefers the login database
     * connection and falls back to the connection named by db1. The global dialog is hidden before
     * the editor is shown.
     */
    public void modify_user_report(Vector table) throws Exception {


        talk tk = getLoginTalk();

        if (tk == null) {
            tk = performer.getTalk((String) performer.global_config.get("db1"));
        }


        Dialog ed = new bUserReport(owner, "Emaker", table, tk);
        this.hide();
        ed.show();

    }

    /**
     * Centers any dialog on the primary screen using the dialog's current size, so call it after
     * setSize or pack. Example: on a 1366x768 screen, a 720x580 dialog gets x=(1366-720)/2=323 and
     * y=(768-580)/2=94. A dialog larger than the screen gets negative coordinates.
     */
    public static void center(JDialog dialog) {
        Dimension scrn = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlg = dialog.getSize();
        dialog.setBounds((scrn.width - dlg.width) / 2, (scrn.height - dlg.height) / 2, dlg.width, dlg.height);
    }

    /**
     * Builds one table row: a two-element Vector of display label and value. A missing key is
     * filled with the default both in the row and in config_data, so merely opening the dialog
     * writes defaults into the shared settings. Mutable defaults (a new Hashtable or Vector) are
     * the same object in both places. A key holding an empty string counts as present and is kept.
     */
    private Vector getV(String code, String prop, Object def) {
        Object o = config_data.get(code);
        Vector v = new Vector();

        if (o == null) {
            v.addElement(prop);
            v.addElement(def);
            config_data.put(code, def);
        } else {
            v.addElement(prop);
            v.addElement(o);
        }
        // Registered on every call, present or not, so setValueAt can map any label built here
        // back to its key.
        replace.put(prop, code);
        return v;
    }

    public void reNewData(bPropertyPane bp, int flag) {

        // A null map yields an empty table. The column titles on screen come from the model's
        // m_columns through getColumnName; setDataVector keeps only the row vector.
        if (config_data != null) {



            Vector coln = new Vector();
            coln.addElement(performer.getMessage("bAuth.msg4"));
            coln.addElement(performer.getMessage("bAuth.msg5"));
            Vector vs = new Vector();


            // Flag 1 builds the HTML tab's rows; any other flag builds the Swing rows. Row order
            // follows the addElement order. Rows wrapped in performer.EMAKER or locale tests may
            // be absent, so row numbers differ between setups. The editor and most renderer cases
            // therefore pick their behavior by label text, not by row index.
            if (flag == 1) {

                vs.addElement(getV("html.title", performer.getMessage("bGlobalConfig.msg91"), "Emaker"));
                vs.addElement(getV("html.menu_type", performer.getMessage("bGlobalConfig.msg88"), "CSS"));
                vs.addElement(getV("html.bg", performer.getMessage("bGlobalConfig.msg89"), "ffffff"));
                vs.addElement(getV("html.bgimage", performer.getMessage("bGlobalConfig.msg90"), ""));
                vs.addElement(getV("html.menu_font", performer.getMessage("bGlobalConfig.msg92"), "Dialog-PLAIN-12"));
                vs.addElement(getV("html.menu_border", performer.getMessage("bGlobalConfig.msg93"), "1"));

                vs.addElement(getV("html.print_js_function", performer.getMessage("bGlobalConfig.msg96"), "Yes"));
                vs.addElement(getV("html.flow.LIST_MODE", performer.getMessage("bGlobalConfig.msg115"), "No"));

                vs.addElement(getV("allow_user_report", performer.getMessage("bGlobalConfig.msg100"), "No"));
                // html_pg and html_load default to empty Hashtables. An empty map renders as blank
                // text, and it makes the cell editor seed a program template on the first edit.
                vs.addElement(getV("html_pg", performer.getMessage("bGlobalConfig.msg103"), new java.util.Hashtable()));
                vs.addElement(getV("html_load", performer.getMessage("bGlobalConfig.msg105"), new java.util.Hashtable()));

            } else {

                vs.addElement(getV("sysname", performer.getMessage("bGlobalConfig.msg61"), "e-Maker"));

                // This and the other Chinese-valued defaults are stored as that text; replace1
                // turns them into English only for display outside the default locale.
                vs.addElement(getV("權限管理模式", performer.getMessage("bGlobalConfig.msg1"), "基本型"));
                vs.addElement(getV("帳號存放資料庫", performer.getMessage("bGlobalConfig.msg2"), "text"));
                vs.addElement(getV("superpwd", performer.getMessage("bGlobalConfig.msg13"), ""));
                vs.addElement(getV("帳號表格", performer.getMessage("bGlobalConfig.msg3"), ""));
                // The default derives from the account-table value filled by the previous call, so
                // that value is never null here. If it is USERS, the default is USERS_RIGHT; if it
                // is empty, the default is _RIGHT. The default applies only when right_table is
                // not already set.
                vs.addElement(getV("right_table", performer.getMessage("bGlobalConfig.msg21"), config_data.get("帳號表格") + "_RIGHT"));

                vs.addElement(getV("DEPT", performer.getMessage("bGlobalConfig.msg47"), "[Default]"));
                vs.addElement(getV("DEPT_BAS", performer.getMessage("bGlobalConfig.msg46"), "[Default]"));

                vs.addElement(getV("GROUP_START_NUMBER", performer.getMessage("bGlobalConfig.msg78"), "1000"));//default new group number

                // AGENT_TABLE is offered only when performer.EMAKER is set. Editing it makes
                // setValueAt look for the agent table and offer to create it.
                if (performer.EMAKER) {
                    vs.addElement(getV("AGENT_TABLE", performer.getMessage("bGlobalConfig.msg75"), ""));
                }
                vs.addElement(getV("AUTH", performer.getMessage("bGlobalConfig.msg48"), "bAuthorize"));


                vs.addElement(getV("帳號欄位", performer.getMessage("bGlobalConfig.msg4"), "id"));
                vs.addElement(getV("帳號密碼", performer.getMessage("bGlobalConfig.msg5"), "pwd"));
                vs.addElement(getV("pass_enc", performer.getMessage("bGlobalConfig.msg76"), "No"));
                vs.addElement(getV("代理人欄位", performer.getMessage("bGlobalConfig.msg6"), "agent"));
                vs.addElement(getV("Email欄位", performer.getMessage("bGlobalConfig.msg7"), "email"));

                vs.addElement(getV("name_field", performer.getMessage("bGlobalConfig.msg52"), ""));
                vs.addElement(getV("MSN", performer.getMessage("bGlobalConfig.msg94"), ""));
                vs.addElement(getV("DEP_LEVEL", performer.getMessage("bGlobalConfig.msg95"), ""));

                vs.addElement(getV("預設字體字型", performer.getMessage("bGlobalConfig.msg8"), "Dialog"));
                vs.addElement(getV("預設字體顏色", performer.getMessage("bGlobalConfig.msg9"), "000000"));

                vs.addElement(getV("表單底色", performer.getMessage("bGlobalConfig.msg10"), "ffffff"));
                vs.addElement(getV("表單底圖", performer.getMessage("bGlobalConfig.msg11"), ""));

                vs.addElement(getV("執行選單樣式", performer.getMessage("bGlobalConfig.msg12"), "功能表選單"));

                vs.addElement(getV("可進入設計模式帳號", performer.getMessage("bGlobalConfig.msg14"), ""));

                vs.addElement(getV("showSQLAtConsole", performer.getMessage("bGlobalConfig.msg26"), "Everyone"));
                vs.addElement(getV("showMessageMethod", performer.getMessage("bGlobalConfig.msg28"), "Dialog-Plain-14"));

                vs.addElement(getV("canUseAuth", performer.getMessage("bGlobalConfig.msg19"), ""));

                // The default of 10000 passes the setValueAt rule that an entered rowcount must
                // end in 000.
                vs.addElement(getV("rowcount", performer.getMessage("bGlobalConfig.msg15"), "10000"));


                if (performer.EMAKER) {
                    vs.addElement(getV("disablePrtSc", performer.getMessage("bGlobalConfig.msg17"), "No"));
                    vs.addElement(getV("disableCtrl_c", performer.getMessage("bGlobalConfig.msg86"), ""));
                    vs.addElement(getV("cache", performer.getMessage("bGlobalConfig.msg27"), "Yes"));
                    vs.addElement(getV("enable_cache", performer.getMessage("bGlobalConfig.msg80"), "Yes"));
                    vs.addElement(getV("allowCustomize", performer.getMessage("bGlobalConfig.msg29"), "Yes"));
                    vs.addElement(getV("flowscale", performer.getMessage("bGlobalConfig.msg18"), "100%"));
                }

                vs.addElement(getV("name_scheme", performer.getMessage("bGlobalConfig.msg30"), "by type"));
                vs.addElement(getV("menuFont", performer.getMessage("bGlobalConfig.msg31"), "Dialog-Bold-12"));
                // The label "Coding style" is a literal, not a message lookup, and bCellEditor
                // matches the same literal to give it a combo box. "Remove Table Owner" below
                // works the same way.
                vs.addElement(getV("coding", "Coding style", "Dialog"));




                if (performer.EMAKER) {
                    vs.addElement(getV("detail_position", performer.getMessage("bGlobalConfig.msg32"), "[Internal]"));



                    vs.addElement(getV("sql_log", performer.getMessage("bGlobalConfig.msg41"), ""));

                    vs.addElement(getV("autoShowFlow", performer.getMessage("bGlobalConfig.msg33"), "No"));
                    vs.addElement(getV("autoShowMemo", performer.getMessage("bGlobalConfig.msg65"), "No"));

                    vs.addElement(getV("clear_empty_func", performer.getMessage("bGlobalConfig.msg72"), "No"));
                }

                vs.addElement(getV("promptWhenModified", performer.getMessage("bGlobalConfig.msg35"), "No"));
                vs.addElement(getV("printDialog", performer.getMessage("bGlobalConfig.msg37"), "Java"));



                vs.addElement(getV("defaultNumberValue", performer.getMessage("bGlobalConfig.msg34"), "0"));


                if (performer.EMAKER) {
                    // This literal label has no matching branch in bCellEditor, so it is edited as
                    // plain text.
                    vs.addElement(getV("mailserver", "SMTP server IP Address", ""));
                }




                vs.addElement(getV("hideSysMenu", performer.getMessage("bGlobalConfig.msg39"), "No"));

                vs.addElement(getV("showTab", performer.getMessage("bGlobalConfig.msg40"), "No"));

                vs.addElement(getV("removeTableOwner", "Remove Table Owner", "No"));

                vs.addElement(getV("query", performer.getMessage("bGlobalConfig.msg43"), "Always Default value"));

                vs.addElement(getV("dbconfig", performer.getMessage("bGlobalConfig.msg44"), "[Internal]"));
                vs.addElement(getV("err_msg", performer.getMessage("bGlobalConfig.msg42"), ""));


                vs.addElement(getV("like", performer.getMessage("bGlobalConfig.msg45"), "Only Tail"));
                vs.addElement(getV("auto_between", performer.getMessage("bGlobalConfig.msg82"), "No"));
                vs.addElement(getV("caret_action", performer.getMessage("bGlobalConfig.msg81"), "Leading"));

                vs.addElement(getV("key_update", performer.getMessage("bGlobalConfig.msg49"), "Yes"));
                vs.addElement(getV("quiet_update", performer.getMessage("bGlobalConfig.msg84"), "Yes"));
                if (performer.EMAKER) {
                    vs.addElement(getV("show_flow_owned", performer.getMessage("bGlobalConfig.msg50"), "Yes"));
                }
                vs.addElement(getV("MDI", performer.getMessage("bGlobalConfig.msg51"), "No"));

                if (performer.EMAKER) {
                    vs.addElement(getV("translater", performer.getMessage("bGlobalConfig.msg53"), ""));
                }

                vs.addElement(getV("table_map", performer.getMessage("bGlobalConfig.msg54"), ""));

                vs.addElement(getV("exception_map", performer.getMessage("bGlobalConfig.msg55"), ""));

                if (performer.EMAKER) {
                    vs.addElement(getV("allowConvert", performer.getMessage("bGlobalConfig.msg63"), "No"));
                }
                vs.addElement(getV("allowChangePass", performer.getMessage("bGlobalConfig.msg56"), "No"));

                vs.addElement(getV("print_multi_tab", performer.getMessage("bGlobalConfig.msg58"), "No"));

                if (performer.EMAKER) {
                    vs.addElement(getV("showFlowDetail", performer.getMessage("bGlobalConfig.msg57"), "Yes"));
                    vs.addElement(getV("PDFwithIE", performer.getMessage("bGlobalConfig.msg60"), "Yes"));
                    vs.addElement(getV("help_style", performer.getMessage("bGlobalConfig.msg59"), "Use IE"));
                    vs.addElement(getV("base", performer.getMessage("bGlobalConfig.msg62"), ""));
                    vs.addElement(getV("tr1", performer.getMessage("bGlobalConfig.msg22"), ""));
                    vs.addElement(getV("tr2", performer.getMessage("bGlobalConfig.msg23"), ""));
                    vs.addElement(getV("tr3", performer.getMessage("bGlobalConfig.msg24"), ""));
                    vs.addElement(getV("tr4", performer.getMessage("bGlobalConfig.msg25"), ""));
                    // date_format appears only when performer.EMAKER is set and the locale is the
                    // default. Otherwise no row carries the label that its combo editor branch
                    // tests for.
                    if (performer.locale_str.equals("")) {
                        vs.addElement(getV("date_format", performer.getMessage("bGlobalConfig.msg68"), "ROC"));
                    }
                }

                vs.addElement(getV("border", performer.getMessage("bGlobalConfig.msg66"), ""));
                // Editing bordersize or border makes setValueAt rebuild the main window's border
                // at once.
                vs.addElement(getV("bordersize", performer.getMessage("bGlobalConfig.msg67"), "20,20,20,20"));
                vs.addElement(getV("icon_group", performer.getMessage("bGlobalConfig.msg69"), ""));
                // Any edit of timeout1 makes setValueAt start the timeout thread of
                // performer.current if none exists yet.
                vs.addElement(getV("timeout1", performer.getMessage("bGlobalConfig.msg83"), "0"));

                vs.addElement(getV("system_bg", performer.getMessage("bGlobalConfig.msg73"), ""));
                // A hex RGB string without a leading #. setValueAt parses it with radix 16, and
                // the color editor writes it back with Integer.toHexString.
                vs.addElement(getV("system_color", performer.getMessage("bGlobalConfig.msg74"), "c8ddf2"));

                vs.addElement(getV("frame_title", performer.getMessage("bGlobalConfig.msg79"), ""));

                // system_param and key_config hold Vectors that are edited in their own modal
                // dialogs. The renderer shows system_param as a count of entries with non-blank
                // names.
                vs.addElement(getV("system_param", performer.getMessage("bGlobalConfig.msg77"), new java.util.Vector()));
                vs.addElement(getV("key_config", performer.getMessage("bGlobalConfig.msg85"), new java.util.Vector()));
                vs.addElement(getV("auto_next", performer.getMessage("bGlobalConfig.msg87"), "No"));
                vs.addElement(getV("enable_search", performer.getMessage("bGlobalConfig.msg97"), "No"));
                vs.addElement(getV("reject_type", performer.getMessage("bGlobalConfig.msg98"), "FROM"));
                vs.addElement(getV("export_excel_type", performer.getMessage("bGlobalConfig.msg99"), "XML(Office 2003)"));
                vs.addElement(getV("flow_button_border_painted", performer.getMessage("bGlobalConfig.msg102"), "No"));
                vs.addElement(getV("modified_option", performer.getMessage("bGlobalConfig.msg106"), "Ask User"));
                // These program settings default to empty Hashtables. A non-empty one renders as a
                // red cell that names the program, and the cell editor opens bTextEditor on it.
                vs.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg14"), new java.util.Hashtable()));
                vs.addElement(getV("bQuery", performer.getMessage("bDesignProperties.msg63"), new java.util.Hashtable()));
                vs.addElement(getV("bValidate", performer.getMessage("bDesignProperties.msg15"), new java.util.Hashtable()));
                vs.addElement(getV("bformat", performer.getMessage("bDesignProperties.msg16"), new java.util.Hashtable()));
                vs.addElement(getV("loadProgram", performer.getMessage("bStatusPanel.msg17"), new java.util.Hashtable()));
                vs.addElement(getV("check_page_margin", performer.getMessage("bGlobalConfig.msg107"), "Yes"));
                vs.addElement(getV("allow_domain", performer.getMessage("bGlobalConfig.msg108"), ""));
                vs.addElement(getV("file_spec", performer.getMessage("bGlobalConfig.msg109"), "No"));
                vs.addElement(getV("update_warnning", performer.getMessage("bGlobalConfig.msg110"), ""));
                vs.addElement(getV("hideBarcodeText", performer.getMessage("bGlobalConfig.msg111"), "No"));
                vs.addElement(getV("strict", performer.getMessage("bGlobalConfig.msg112"), "No"));
                vs.addElement(getV("confirm_right", performer.getMessage("bGlobalConfig.msg113"), "No"));
                vs.addElement(getV("use_client_cache_when_server_side", performer.getMessage("bGlobalConfig.msg114"), "No"));
                vs.addElement(getV("var_prefix", performer.getMessage("bGlobalConfig.msg116"), "%"));
                vs.addElement(getV("flowupdate_only_editable", performer.getMessage("bGlobalConfig.msg117"), "Yes"));

                // list.color1, list.color2 and list.font are the rows whose right-click menu
                // offers Clear. The two colors use the color picker and the font uses the font
                // selector.
                vs.addElement(getV("list.color1", performer.getMessage("bGlobalConfig.msg118"), ""));
                vs.addElement(getV("list.color2", performer.getMessage("bGlobalConfig.msg119"), ""));
                vs.addElement(getV("list.font", performer.getMessage("bGlobalConfig.msg120"), ""));
                vs.addElement(getV("renew_pwd_days", performer.getMessage("bGlobalConfig.msg121"), ""));
                vs.addElement(getV("AUTOCN", performer.getMessage("bGlobalConfig.msg122"), "No"));

            }







            // setDataVector replaces the rows without firing a model event. On the first fill the
            // table is not shown yet; refresh fires tableChanged itself afterwards.
            bp.m_data.setDataVector(vs, coln);
        } else {

            Vector coln = new Vector();
            coln.addElement(performer.getMessage("bAuth.msg4"));
            coln.addElement(performer.getMessage("bAuth.msg5"));
            Vector vs = new Vector();
            bp.m_data.setDataVector(vs, coln);
        }
    }

    public static void main(String a[])
	{
	}
    /**
     * Paints a toolbar preview into a 320x32 white image and sets it as ic's icon. Each file is
     * read from image/ plus format plus the file name, with nothing inserted between them. So
     * format names a folder only if it ends in a separator: set1/ reads image/set1/Add24.gif.
     * Files that cannot be read are skipped without leaving a gap.
     */
    public void build_icon_image(JLabel ic,String format,int w)
	{
	String[] icon_img={"Add24.gif","Find24.gif","Edit24.gif","Delete24.gif","PrintPreview24.gif","History24.gif","JTable24.gif","Refresh24.gif"};
	String path=format;
	path="image/"+path;
	String tmp="";
	ImageIcon itmp;
	Image itmp1;
	// performer.current must be displayable, because Component.createImage returns null otherwise
	// and getGraphics on the next line would then fail.
	Image Img=performer.current.createImage(320,32);
	Graphics imgGraphics=Img.getGraphics();
	imgGraphics.setColor(Color.white);
	imgGraphics.fillRect(0,0,320,32);
	//-----------------------以下為作image------------------------
	int huge=2;
	byte[] btemp=null;
	// The x position starts 2 pixels in. With w 0 it advances by each icon's own width, so eight
	// 24-pixel icons end at 2+8*24=194. With w 32 it advances by 32 each time and ends at 258.
	// Anything past 320 is clipped by the image bounds.
	for(int jj=0;jj<icon_img.length;jj++)
	    {
	    tmp=path+icon_img[jj];
	    btemp=baApplet.getByte(tmp);
	    if(btemp!=null)
		{
		// The icon is built from the raw bytes. Its getIconWidth supplies the natural width used
		// to advance the x position.
		itmp=new ImageIcon(btemp);
		itmp1=itmp.getImage();
		// w 0 keeps each icon's own size. Any other w scales every icon to a w-by-w square through
		// getScaledInstance, which stretches icons that are not square.
		if(w==0)
		    {
		    imgGraphics.drawImage(itmp1,huge,0,null);
		    huge=huge+itmp.getIconWidth();
		    }
		else
		    {
		    imgGraphics.drawImage(itmp1.getScaledInstance(w,w,Image.SCALE_DEFAULT),huge,0,null);
		    huge=huge+w;
		    }
		}
	    }
	//-----------------------以上為作image------------------------
	ic.setIcon(new ImageIcon(Img));
	}
    /**
     * Returns the connection for the account-database setting, the key that reNewData fills from
     * bGlobalConfig.msg2. When that key is absent, it falls back to the name that getReplace maps
     * to dbf. The callers in this dialog check the result for null and then use the db1 connection
     * instead.
     */
    public talk getLoginTalk()
	{
	String tdb=(String)performer.global_config.get("帳號存放資料庫");
	//---判斷目前所連接的資料庫---
	    if(tdb==null)
		{
		tdb="內建資料庫";
		}
	return performer.getTalk(tdb);
	}
    public void setObj(Vector vv)
	{
	obj=vv;
	}
    /**
     * Replaces config_data with obj1 and rebuilds the rows through reNewData. getV writes defaults
     * for missing keys into obj1 itself, so the caller's map is changed.
     */
    public void refresh(Hashtable obj1)
	{
	config_data=obj1;
	this.reNewData(this.bp,0);
	this.reNewData(bp1,0);
	// setDataVector fires nothing, so a full-table event is sent by hand. It makes the JTable
	// re-read the row count and values before the repaints below.
	bp.m_table.tableChanged(new TableModelEvent(bp.m_data));
	bp.m_table.repaint();
	bp.repaint();
	}

    /**
     * One settings tab: a two-column JTable over a bStatusFieldData model. It adds a right-click
     * menu for a few rows and, in the default locale, a help text that follows the selected row.
     * As an inner class it reaches the dialog's status, sp, config_data, jtb and refresh directly.
     */
    class bPropertyPane extends JPanel implements MouseListener
	{
	protected Hashtable hash=null;
	protected JTable m_table;
	protected bStatusFieldData m_data;
	public void setProperty(Hashtable obj)
	    {
	    hash=obj;
	    show_data();
	    updateUI();
	    }
	public void mouseClicked(MouseEvent e)
	    {
	    }
	/**
	 * Handles right-button presses only. The row acted on is the table's current selection, not
	 * the point under the cursor. The row's label in column 0 chooses the menu: the translater row
	 * gets two items, the list color and font rows get a Clear item, and any other row gets
	 * nothing.
	 */
	public void mousePressed(MouseEvent e)
	    {
	    int m=e.getModifiers();
	    if ((m&InputEvent.BUTTON3_MASK)!=0)
		{
		// Nothing happens unless the value column is the selected column.
		if(m_table.getSelectedColumn()!=1) return;
		// A row of -1 would read as the empty string, through the model's range check, and match
		// no label.
		String tmp1=(String)m_table.getValueAt(m_table.getSelectedRow(),0);
		if(tmp1.equals(performer.getMessage("bGlobalConfig.msg53")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			// "Modify online" opens the file editor through modify_translater. Its exceptions are
			// printed to the console, not shown to the user.
			c.add((performer.locale_str.equals("")?"編輯多國語言對照檔":"Modify online")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
			        try{
				    modify_translater();
				   }catch (Exception ex){ex.printStackTrace();}
				}
			    });
			c.add((performer.locale_str.equals("")?"將多國語言對照放在資料庫":"Use DB table ")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
    // Cancel returns null and leaves everything as it was. Otherwise the name is trimmed, so "
    // LANG " becomes LANG and is finally stored as [TABLE:LANG].
    String todb=JOptionPane.showInputDialog(bGlobalConfig.this.jtb,(performer.locale_str.equals("")?"請輸入Table名稱(如果不存在將自動建立)":"Please input tablename?"));
    if(todb!=null)
        {
	todb=todb.toString();
	todb=todb.trim();
        
	// The connection is the login database through bcnf1, or else the one named by db1. If neither
	// exists, t stays null; the calls below then throw inside their try blocks, and the setting is
	// still switched to the table.
	talk t=bGlobalConfig.this.bcnf1.getLoginTalk();
	if(t==null)
	    {
	    String db1_1=(String)performer.global_config.get("db1");
	    if(db1_1!=null)  t=performer.getTalk(db1_1);
	    }
	String newcolumn1="";
	String[][] newobj=null;
        try
            {
	    // A table reported with zero columns is treated like a missing one, and so is any failure
	    // of the lookup.
	    newobj=t.getColumnsFromPool(todb);
	    if(newobj.length==0) newobj=null;
	    }catch(Exception e2){}
	// the table does not exist yet: create it
	if(newobj==null)
	    {
	    // Five varchar(255) columns: a key column and four language columns. The statement runs
	    // once, and any error from it is dropped.
	    newcolumn1="DICKEY varchar(255),CN varchar(255),EN varchar(255),JP varchar(255),TW varchar(255)";
	    String sql1="create table "+todb+" ("+newcolumn1+")";
	    try
		{
		t.execFromPool(sql1);
		}catch(Exception e2){}
	    }                                                                         
	   // Stores the table name wrapped as [TABLE:name] under translater, replacing the file path
	   // the row held. refresh then rebuilds the rows so the cell shows the new value.
	   config_data.put("translater","[TABLE:"+todb+"]");
	   refresh(config_data);
	  }
			    }});
			// The pane, not the table, is the popup's invoker, so the click point is converted
			// from table coordinates to pane coordinates.
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);
			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg118")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			// Clear goes through m_table.setValueAt, so the model's setValueAt stores the empty
			// string in both the row and config_data. The row used is whichever is selected when
			// the item is chosen.
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg119")))
		    {
		    // Same Clear menu for the list.color2 row.
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg120")))
		    {
		    // Same Clear menu for the list.font row.
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		}
	    }
	public void mouseReleased(MouseEvent e)
	    {
	    }
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}

	  /**
	   * Builds a read-only label column and an editable value column by hand. Because
	   * JTable.addColumn is given no header values, it takes them from the model's getColumnName.
	   */
	  public bPropertyPane(int i)
	    {
	    hash=null;
	    // The model that reNewData later fills through bp.m_data; it starts with no rows.
	    m_data=new bStatusFieldData(bGlobalConfig.this);
	    setLayout(new BorderLayout());
	    m_table=new JTable();
	    // The columns are added by hand below, so automatic creation is switched off; otherwise
	    // setModel would also add columns from the model.
	    m_table.setAutoCreateColumnsFromModel(false);
	    m_table.setRowHeight(24);
	    m_table.setModel(m_data);
	    // The pane listens to the table's mouse events to raise the right-click menus.
	    m_table.addMouseListener(this);
	    TableCellRenderer m_renderer1 = new bDefaultTableCellRenderer(bGlobalConfig.this);
	    TableCellRenderer m_renderer2 = new bDefaultTableCellRenderer(bGlobalConfig.this);
	    // Users whose id starts with admin_ see gray cells; the model also refuses all edits for
	    // them.
	    if(performer.user_id1.startsWith("admin_"))
		{
		((bDefaultTableCellRenderer)m_renderer1).setBackground(Color.lightGray);
		((bDefaultTableCellRenderer)m_renderer2).setBackground(Color.lightGray);
	        }
	    ((bDefaultTableCellRenderer)m_renderer1).setFont(new Font("Dialog", 0, 24));
	    ((bDefaultTableCellRenderer)m_renderer2).setFont(new Font("Dialog", 0, 24));
	    // Column 0 gets no editor of its own; isCellEditable keeps it read-only anyway. Column 1
	    // uses bCellEditor, which chooses a widget per row label.
	    TableCellEditor m_editor1 = null;
	    TableCellEditor m_editor2 = new bCellEditor(bGlobalConfig.this, new JTextField());
	    ((DefaultCellEditor)m_editor2).getComponent().setFont(new Font("Serif", 0, 16));
	    // TableColumn(modelIndex, width, renderer, editor) ties each view column to the model
	    // column with the same index, with preferred widths of 60 and 140.
	    TableColumn column0 = new TableColumn(0,60,m_renderer1,m_editor1);
	    TableColumn column1 = new TableColumn(1,140,m_renderer2,m_editor2);
	    m_table.addColumn(column0);
	    m_table.addColumn(column1);
	    JScrollPane ps1 = new JScrollPane();
	    ps1.getViewport().add(m_table);
	    add(ps1,BorderLayout.CENTER);
	    // Making the panel, scroll pane, viewport and table non-opaque lets bSystemPane's painting
	    // show in the area the cells do not cover.
	    this.setOpaque(false);
	    ps1.setOpaque(false);
	    ps1.getViewport().setOpaque(false);
	    m_table.setOpaque(false);
	    setVisible(true);
	    show_data();
	    // In the default locale the help text follows the selection. A new
	    // DefaultListSelectionModel is installed and observed; its default mode allows multi-row
	    // selection, and the help shows the lead row.
	    if(performer.locale_str.equals(""))
		{
		DefaultListSelectionModel dlm=new DefaultListSelectionModel();
		m_table.setSelectionModel(dlm);
		dlm.addListSelectionListener(new ListSelectionListener() 
		    {
		    public void valueChanged(ListSelectionEvent e)
			{
			// Adjusting events are skipped, so a drag selection updates the help once, at its end.
			// -1 means there is no lead row.
			if(e.getValueIsAdjusting()) {return;}
			int on=dlm.getLeadSelectionIndex();
			if(on==-1) return; 
			// The help text is looked up by using the row's label itself as the message key. The
			// code treats the result unknow as having no entry and replaces it with a fixed
			// notice. Caret 0 scrolls the viewer back to the top.
			String tmp3=performer.getMessage((String)m_table.getValueAt(on,0));
			if(tmp3.equals("unknow"))tmp3="尚無說明資訊";
			String show="<HTML>"+tmp3+"</HTML>";
			status.setText(show);
			status.setCaretPosition(0);
			status.validate();
			sp.updateUI();
			sp.doLayout();
			sp.repaint();
			}
		    });
		}
	    }
	public void show_data()
	    {
	    } 
	}

	/**
	 * Title, width and alignment for one model column; getColumnName reads the title.
	 */
	class ColumnData {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment) {
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	}

	/**
	 * Table model for one settings tab. Each row is a two-element Vector of label and value, as
	 * built by getV, and data is replaced wholesale by setDataVector. setValueAt is where edits
	 * reach config_data and where each key's side effects run. The class is static, so it reaches
	 * the dialog through owner.
	 */
	static class bStatusFieldData extends AbstractTableModel {
		public final ColumnData m_columns[];
		Vector data;
		final bGlobalConfig owner;

		public int getRowCount() {
			return (data == null) ? 0 : data.size();
		}

		/**
		 * Writes the Everyone rights of every function in performer.func_data into the table named
		 * by tablename, the value the user gave detail_position. The connection is the login
		 * database through bcnf1, or else the db1 connection. saveDetail then runs one statement
		 * batch per function.
		 */
		public void saveAllDetail(String tablename) {
			talk t = owner.bcnf1.getLoginTalk();

			if (t == null) {
				String db = (String) performer.global_config.get("db1");

				if (db != null) {
					t = performer.getTalk(db);
				}
			}

			String columns[][] = null;

			try {
				columns = t.getColumnsFromPool(tablename);

				if (columns.length == 0)
					columns = null;
			} catch (Exception e) {
			}

			// The table is created when the column lookup fails or finds no columns. Errors from
			// the creation are dropped, and the rows are written regardless.
			if (columns == null) {
				String create_table_sql = "create table " + tablename + " (FUNCNAME,ID,NAME,FCHECK) (FUNCNAME varchar(80),ID varchar(20),NAME varchar(20),FCHECK varchar(10),"
						+ "unique(FUNCNAME,ID,NAME))";

				try {
					t.execFromPool(create_table_sql);
				} catch (Exception e) {
				}
			}

			// Each element must be a function config Hashtable, as saveDetail reads it.
			Vector func_data = performer.func_data;

			for (int i = 0; i < func_data.size(); i++) {
				saveDetail((Hashtable) func_data.elementAt(i), tablename, t);
			}
		}

		/**
		 * ColumnData is an inner class of bGlobalConfig, so creating one needs the owner instance,
		 * hence owner.new ColumnData.
		 */
		public bStatusFieldData(final bGlobalConfig this_owner) {
			owner = this_owner;

			m_columns = new ColumnData[] { owner.new ColumnData(performer.getMessage("bAuth.msg2"), 40, JLabel.LEFT),
					owner.new ColumnData(performer.getMessage("bAuth.msg3"), 60, JLabel.RIGHT) };

			data = new Vector();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}

		/**
		 * Users whose id starts with admin_ can edit nothing. For everyone else only the value
		 * column is editable, which is why column 0 needs no editor.
		 */
		public boolean isCellEditable(int row, int column) {
			if (performer.user_id1.startsWith("admin_"))
				return false;

			if (column == 0)
				return false;

			return true;
		}

		public void insert(int row_index) {

		}

		public boolean delete(int row_index) {
			return false;
		}

		/**
		 * Out-of-range rows give the empty string instead of throwing. mousePressed relies on this
		 * for row -1. Columns past 1 also give the empty string.
		 */
		public Object getValueAt(int row, int column) {
			if ((row < 0) || (row >= getRowCount()))
				return "";

			// Each row is the label-and-value Vector built by getV.
			Vector row_data = (Vector) data.elementAt(row);

			switch (column) {
			case 0:
				return row_data.elementAt(0);

			case 1:
				return row_data.elementAt(1);
			}

			return "";
		}

		/**
		 * This method is called when let user to enter a new value at one cell in JTable.
		 */
		public void setValueAt(Object value, int row, int column) {
			// Rows outside the table are ignored.
			if ((row < 0) || (row >= getRowCount())) {
				return;
			}

			// Every row label was registered in owner.replace by getV, which turns the label back
			// into its config key. For example, the row built from bGlobalConfig.msg2 maps to the
			// account-database key that getLoginTalk reads.
			Object s1, s0 = getValueAt(row, 0);

			s1 = s0;
			s0 = owner.replace.get(s0);

			// The value is stored in the row and in config_data before any key-specific check
			// below. So a check that warns and returns, such as rowcount or DEPT, does not undo
			// the store.
			Vector row_data = (Vector) data.elementAt(row);
			row_data.setElementAt(value, column);
			owner.config_data.put(s0, value);

			if (!s1.equals(performer.getMessage("bGlobalConfig.msg10"))) {
				if (s1.equals(performer.getMessage("bGlobalConfig.msg11"))) {
				}
			}

			// Changing the account database only sets babylon.need_reload_userpane, to have the
			// user pane reloaded.
			if (s0.equals("帳號存放資料庫")) {
				babylon.need_reload_userpane = true;
			}

			// system_param is edited in its own dialog; returning here skips the checks below for
			// it.
			if (s0.equals("system_param")) {
				return;
			}

			// A new menu font sets babylon.modified.
			if (s0.equals("menuFont")) {
				babylon.modified = true;
			}

			// Radix 16: the default c8ddf2 parses to 0xC8DDF2 = 13164018, which gives red 200,
			// green 221 and blue 242. bUI.main then reapplies the look using
			// performer.scheme_color. Text that is not hex throws, the stack trace is printed, and
			// the previous scheme color stays.
			if (s0.equals("system_color")) {
				try {
					int rgb = Integer.parseInt((String) value, 16);
					performer.scheme_color = new Color(rgb);
					bUI.main(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// An empty value removes the background image. Otherwise the path is read with
			// baApplet.getByte, and a file that cannot be read leaves both image fields as they
			// were.
			if (s0.equals("system_bg")) {
				if (value.equals("")) {
					// No spec image give.
					performer.system_bg = null;
				} else {
					// Concatenating with the empty string reads a non-String value as its text.
					byte b[] = baApplet.getByte("" + value);

					if (b != null) {
						performer.current.bg = new ImageIcon(b).getImage();
						performer.system_bg = performer.current.bg;
					}

				}
			}

			// Same rule for the window-title image. An exception while building it is dropped, and
			// the previous image is kept.
			if (s0.equals("frame_title")) {
				if (value.equals("")) {
					performer.frame_title_bg = null;
				} else {
					byte b[] = baApplet.getByte("" + value);

					if (b != null) {
						try {
							performer.frame_title_bg = new ImageIcon(b).getImage();
						} catch (Exception e) {
						}
					}

				}
			}

			// The new system name passes through performer.translate before it becomes
			// performer.current's title.
			if (s0.equals("sysname")) {
				String s = performer.translate(value.toString());
				performer.current.setTitle(s);
			}

			// Any position other than [Internal], ignoring case, asks whether all detail config
			// goes to the database too. Answer 0 (Yes) stores detail_position1 Yes; No or closing
			// the prompt stores No. Then every function's rights are written, through
			// saveAllDetail, to the table named by the value.
			if (s0.equals("detail_position")) {
				if (!value.toString().equalsIgnoreCase("[Internal]")) {
					if (JOptionPane.showConfirmDialog(owner.sp, (performer.locale_str.equals("")) ? "除了新增查詢修改刪除列印匯出的權限，畫面上一般物件的權限也要放資料庫嗎?\r\n\r\n"
							+ "\t選是:畫面上所有的物件(含新增,查詢等按鈕)的設定都會放資料庫\r\n" + "\t選否:只有新增,查詢等按鈕的設定會放資料庫" : "Put all detail config to database?", "Change Position",
							javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
						owner.config_data.put("detail_position1", "Yes");
					} else {
						owner.config_data.put("detail_position1", "No");
					}

					saveAllDetail("" + value);
				}
			}

			// An empty agent table name returns at once. A value in parentheses is treated as
			// code, as the prompt says, and anything but Yes stops there. A value containing a dot
			// gets no check. Any other value is looked up as a table or view.
			if (s0.equals("AGENT_TABLE")) {
				if (value.equals("")) {
					return;
				}

				// The lookup uses the login database and falls back to the db1 connection.
				talk t = owner.getLoginTalk();

				if (t == null) {
					String db = (String) performer.global_config.get("db1");
					t = performer.getTalk(db);
				}

				String value1 = "" + value;

				if (value1.startsWith("(") && value1.endsWith(")")) {
					if (javax.swing.JOptionPane.showConfirmDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "確定使用外部程式來判斷代理人?" : "Use java code to get Agent ",
							"Agent", javax.swing.JOptionPane.YES_NO_OPTION) != 0) {
						return;
					}
				} else if (("" + value).indexOf(".") != -1) {

				} else {
					try {
						// Asked for tables and views with this name; an empty result means neither
						// exists, and only then is creation offered.
						String tabs[] = t.getObjectsFromPool("" + value, "TABLE,VIEW");

						if (tabs.length == 0) {
							String create_agent_sql = "create table " + value + " (" + "\n";

							create_agent_sql = create_agent_sql + "FUNC_NAME varchar(60),\n" + "ID  varchar(30),\n" + "AGENT varchar(30),\n" + "FLAG varchar(1),\n"
									+ "DEPTH varchar(3),\n" + "SDATE varchar(40),\n";

							// Databases other than dbf end the column list with a unique
							// constraint on FUNC_NAME, ID and AGENT. For dbf, length-2 cuts the
							// trailing comma and newline after SDATE varchar(40), and a plain
							// closing parenthesis ends the list.
							if (!t.f_db_type.equals("dbf")) {
								create_agent_sql += " unique(FUNC_NAME,ID,AGENT))";
							} else {
								create_agent_sql = create_agent_sql.substring(0, create_agent_sql.length() - 2);
								create_agent_sql += ")";
							}

							// The full statement is shown in the confirmation. Only Yes (0) runs
							// it, and a success message follows.
							if (javax.swing.JOptionPane.showConfirmDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "自動建立代理人的表格?\n" + create_agent_sql
									: "Create Agent table?\n" + create_agent_sql, "Create", javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
								t.execFromPool(create_agent_sql);
								javax.swing.JOptionPane.showMessageDialog(owner.scrollpane, "Create table O.K.");
							}
						}
					} catch (Exception e) {
						// Any lookup or creation error is printed; the setting itself stays
						// stored.
						e.printStackTrace();
					}
				}
			}

			if (s0.equals("pass_enc")) {
			}

			// Only text ending in 000 passes: 5000 and 1000 pass, while 2500 shows the warning.
			// The value was already stored above.
			if (s0.equals("rowcount")) {
				if (!((String) value).endsWith("000")) {
					JOptionPane.showMessageDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "單位應該是1000的倍數!請重新設定" : "Minimum rowcount should be 1000");
					return;
				}
			}

			// Any DEPT other than [Default] shows a message that names the AUTH class (bAuthorize
			// when unset) as needing a manual change. The value stays stored.
			if (s0.equals("DEPT")) {
				if (!((String) value).equals("[Default]")) {
					String class_name = (String) owner.config_data.get("AUTH");

					if (class_name == null)
						class_name = "bAuthorize";

					JOptionPane.showMessageDialog(owner.scrollpane,
							(performer.locale_str.equals("")) ? "您如果修改這項設定，必須再自行手動修改 " + class_name + ".java 裡面的 getFuntion method 理的 SQL 指令，\r\n" + "將 SQL 中 table 的名稱手動改為您現在設定的值! "
									: "please modify bAuthorize.java manully");

					return;
				}
			}

			// Any timeout1 edit starts performer.current's timeout thread once, with
			// performer.current as its Runnable. A thread that already exists is left running.
			if (s0.equals("timeout1")) {
				if (performer.current.time_out_thread == null) {
					performer.current.time_out_thread = new Thread(performer.current);
					performer.current.time_out_thread.start();
				}
			}

			// Editing border or bordersize rebuilds the border of performer.current.pp.bp and
			// repaints it at once.
			if (s0.equals("border") || s0.equals("bordersize")) {
				performer.current.pp.bp.build_border();
				performer.current.pp.bp.updateUI();
				performer.current.pp.bp.repaint();
			}
		}

		/**
		 * Keeps only the row vector and fires no event; the column titles come from m_columns.
		 */
		public void setDataVector(Vector dataVector, Vector columnNames) {
			data = dataVector;
		}

		/**
		 * Rewrites one function's rights for the fixed ID Everyone: one delete of its existing
		 * rows, then one insert per granted action, all sent in a single execFromPool call whose
		 * failure is printed. func_config must hold a detail Hashtable and Boolean values for
		 * allowAdd, allowQuery, allowEdit and allowDelete.
		 */
		public void saveDetail(Hashtable func_config, String tablename, talk t) {
			String ID = "Everyone";
			Hashtable detail = (Hashtable) func_config.get("detail");
			Hashtable user = null;
			Vector dbfield = null;

			// skip functions that have no form definition
			try {
				dbfield = (Vector) ((Hashtable) performer.form_data.elementAt(performer.getFormNumber(func_config))).get("dbfield");
			} catch (Exception e) {
				return;
			}

			// An Everyone entry is added to detail when absent, which changes the function's
			// config in place.
			if (detail.get(ID) == null) {
				detail.put(ID, new Hashtable());
			}

			// Example: a function F1 with add and query granted, edit and delete not, and no print
			// or export keys gives five statements. They are the delete, inserts for [allowAdd]
			// and [allowQuery], and inserts for [allowPrint] and [allowExport] from the defaults
			// below.
			Vector v1 = new Vector();
			v1.addElement("delete from " + tablename + " where FUNCNAME='" + func_config.get("name") + "' and ID='" + ID + "'");

			if (((Boolean) func_config.get("allowAdd")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowAdd]','1')");

			if (((Boolean) func_config.get("allowQuery")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowQuery]','1')");

			if (((Boolean) func_config.get("allowEdit")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowEdit]','1')");

			if (((Boolean) func_config.get("allowDelete")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowDelete]','1')");

			// allowPrint and allowExport count as granted when the function config lacks them.
			Boolean allowPrint = (Boolean) func_config.get("allowPrint");
			if (allowPrint == null)
				allowPrint = new Boolean(true);
			Boolean allowExport = (Boolean) func_config.get("allowExport");
			if (allowExport == null)
				allowExport = new Boolean(true);

			if (allowPrint) {
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowPrint]','1')");
			}

			if (allowExport) {
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowExport]','1')");
			}

			// The statements are copied into a String array, the form execFromPool is given here.
			String sqls[] = new String[v1.size()];

			for (int i = 0; i < sqls.length; i++) {
				sqls[i] = v1.elementAt(i).toString();
			}

			try {
				t.execFromPool(sqls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Combo-list renderer for image paths, used by the background and title image rows. Each value
	 * is read as a file through baApplet.getByte and shown as a picture. Paths that cannot be read
	 * show as text, and an empty one shows as Blank. The preferred size of 640x100 makes each
	 * entry a large preview.
	 */
	static class bimagerenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public bimagerenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
			setPreferredSize(new Dimension(640, 100));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The option's toString is the path that is read.
			String s = value.toString();
			byte b[] = baApplet.getByte(s);

			if (b != null) {
				ImageIcon ii = new ImageIcon(b);
				ii.getImage();

				setText(null);
				setIcon(ii);
			} else {
				setIcon(null);
				if (s.length() == 0)
					s = "Blank";
				setText(s);
			}

			// Selected entries are gray and the others light gray; the text is black either way.
			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}

	/**
	 * Shows each option as the toolbar preview from build_icon_image at natural icon size, after
	 * translating the option through replace1 outside the default locale. Every call reloads the
	 * icon files and redraws the strip.
	 */
	static class biconrenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public biconrenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
			setPreferredSize(new Dimension(32, 32));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String s = value.toString();

			if (!performer.locale_str.equals("")) {
				// Options without a replace1 entry are used as they are.
				String s1 = (String) replace1.get(s);

				if (s1 != null) {
					s = s1;
				}
			}

			// The translated text becomes build_icon_image's format, the folder part of each icon
			// path.
			owner.build_icon_image(this, s, 0);
			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}

	/**
	 * Shows the option's text, translated through replace1 outside the default locale. Only the
	 * display changes; the stored value does not.
	 */
	static class brenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public brenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String s = value.toString();

			if (!performer.locale_str.equals("")) {
				String s1 = (String) replace1.get(s);

				if (s1 != null) {
					s = s1;
				}
			}

			setText(s);
			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}
/**
 * Renders both settings columns. Column 0 gets a row-number prefix. Column 1 gets display
 * translation plus special cases chosen by the row's label: the icon row draws a preview, the
 * password row is masked, program rows are summarized, and system_param shows a count. One
 * component draws every cell, so each call resets its icon and text.
 */
static class bDefaultTableCellRenderer extends DefaultTableCellRenderer{
  
   
  protected Border m_noFocusBorder;
  final bGlobalConfig outer;
  public bDefaultTableCellRenderer(bGlobalConfig config) {
    outer = config;
  }
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {

    // The superclass call sets the default text, border and colors; the lines below override the
    // colors and text.
    super.getTableCellRendererComponent(table, value,
      isSelected, hasFocus, row, column);

	// A selected cell that has focus is drawn in the normal colors, so the focused cell stands out
	// from the other selected cells.
	Color sbg = table.getSelectionBackground();
	Color bg = table.getBackground();
	setBackground(isSelected && !hasFocus ? sbg : bg);

    setForeground(isSelected && !hasFocus ?
    table.getSelectionForeground() : table.getForeground());

    String new_value = null;
    		
    // Translation applies only to column 1 and only outside the default locale. Column 0 becomes
    // row+1, then " . ", then the label, so row 0 labeled Name shows as "1 . Name". config_name
    // below reads the raw label from the table, not this text.
    if(column==1){
    	if (!performer.locale_str.equals("")) {
    	    new_value = (String)replace1.get(value.toString());
    	    if (new_value != null) value = new_value;
    	}
    } if(column==0){value = new StringBuffer().append(row+1).append(" . ").append(value).toString();
    }
    // Model row 1, value column: if the value equals the name of an LDAP entry in
    // performer.db_config, the db1 name is appended, so ad with db1 main shows as "ad + main". The
    // comparison uses the value after translation.
    if(column==1 && row==1){
        for(int ii=0; ii<performer.db_config.size(); ii++){
           bDBCFGData dd = (bDBCFGData)performer.db_config.elementAt(ii);
           if (value.equals(dd.f_name) && dd.f_type.equals("LDAP")) {
              String lname = (String)outer.config_data.get("db1");
              if (lname != null) {value = new StringBuffer().append(value).append(" + ").append(lname).toString();}
           }
        }
    }	
    
    Object config_name = table.getValueAt(row,0);

	// The icon row renders the preview strip with no text. Every other cell clears the icon;
	// otherwise an icon left over from the icon row would reappear on later cells drawn by this
	// same component.
	if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg69"))){
	    outer.build_icon_image(this, value.toString(), 0);
	    setText("");
	}else{
	    setIcon(null);
	    setText(value.toString());
	}
    

    // The row labeled by bGlobalConfig.msg13 (superpwd) always shows ten asterisks, whatever the
    // stored length and even when it is empty.
    if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg13"))) setText("**********");
                                           
    // Program rows: a non-empty map is drawn white on red and named [prgname] when embedded is
    // false, or [.....] when embedded is true or absent. An empty map shows nothing, and a null
    // prgname leaves the value text. A missing key or a wrong type throws inside the try and
    // leaves the plain value text. The blocks below repeat this, each for its own key.
    if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg14"))){
       try{
        Hashtable hash = (Hashtable)outer.config_data.get("defaultvalue");
	    if(hash.size()!=0){
          Color bgnew = Color.red;  //is the user loading a program?
          Color bgnew1 = Color.white;
          setBackground(bgnew);
          setForeground(bgnew1);
   	      Boolean embedded = (Boolean)hash.get("embedded");
   	      if(embedded==null) embedded = new Boolean(true);
   	      if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }


    // Same summary for the loadProgram row.
    if(column==1 && config_name.equals(performer.getMessage("bStatusPanel.msg17"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("loadProgram");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
  // Same summary for the html_pg row.
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg103"))){
       try{
         Hashtable hash = (Hashtable)outer.config_data.get("html_pg");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg104"))){
       try{     
         Hashtable hash = (Hashtable)outer.config_data.get("html_check");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
  // Same summary for the html_load row.
  if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg105"))){
       try{    
         Hashtable hash = (Hashtable)outer.config_data.get("html_load");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
  
  
    // Same summary for the bQuery row.
    if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg63"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bQuery");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
        
   // Same summary for the bValidate row.
   if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg15"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bValidate");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }
        
   // Same summary for the bformat row.
   if(column==1 && config_name.equals(performer.getMessage("bDesignProperties.msg16"))){
       try{ 
         Hashtable hash = (Hashtable)outer.config_data.get("bformat");
	     if(hash.size()!=0){
           Color bgnew = Color.red;  // is the user loading a program?
           Color bgnew1 = Color.white;
           setBackground(bgnew);
           setForeground(bgnew1);
   	       Boolean embedded = (Boolean)hash.get("embedded");
   	       if(embedded==null) embedded = new Boolean(true);
   	       if(embedded.booleanValue()==false){
   	           String program_name = (String)hash.get("prgname");
   	           if(program_name!=null) setText("["+program_name+"]");
   	         }else{
   	             setText("[.....]");
   	         }
   	     } else setText("");
   	}catch(Exception e){}
  }                                          



     // Counts system_param entries whose first element is non-blank after trimming, read from
     // performer.global_config. Entries named A, a blank name and B show "2 values". Each entry
     // must be a Vector with a String as its first element.
     if(column==1 && config_name.equals(performer.getMessage("bGlobalConfig.msg77"))){
        Vector vall = (Vector)performer.global_config.get("system_param");
        int counter = 0;
        for(int jj=0; jj<vall.size(); jj++){
           String data = (String)(((Vector)vall.elementAt(jj)).elementAt(0));
           if(data.trim().length()!=0) counter++;
        }
        setText(counter+" values");
     }
     
                                      	    
         return this;
       }
    }

  /**
   * Editor for the value column, chosen by the row's label. Combo boxes write each choice through
   * the model at once. File, color, font, parameter and program editors instead run a modal dialog
   * inside the call, store the result themselves and return null, which makes JTable.editCellAt
   * give up editing. Labels with no branch get the plain text field.
   */
  static class bCellEditor extends DefaultCellEditor
  {
    final bGlobalConfig owner;
    JTextField jt=null;
    bStatusFieldData b=null;
    /**
     * row1 remembers the row being edited for the combo listeners, which fire after this method
     * returns. Each new edit overwrites it.
     */
    int row1=0;

    /**
     * The text field is both the DefaultCellEditor delegate and the fallback editor; the combo
     * listeners also write into it.
     */
    public bCellEditor(bGlobalConfig o,JTextField jt) {
      super(jt);
      this.owner=o;
      this.jt=jt;
    }

    public Component getTableCellEditorComponent(
                       JTable table, Object value,boolean isSelected,int row, int column) {
      // b is the model of the table being edited. jt gets the current text first, so the
      // plain-text fallback starts from it.
      b=((bStatusFieldData)table.getModel());
      jt.setText(value.toString());
      Object s=b.getValueAt(row,0);

      // Combo branches share one pattern. row1 is saved, the stored value is preselected before
      // the listener is added (so preselection writes nothing), and the listener copies the choice
      // into jt and the model. The copy into jt matters: a DefaultCellEditor built on a JTextField
      // commits jt's text when editing stops, so the model then receives the same value again
      // rather than a stale one.
      if (s.equals(performer.getMessage("bGlobalConfig.msg1"))) {
        row1=row;
        String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg53"))) {
        // File rows open a chooser at the working directory and store the chosen path. A path of
        // "." becomes empty and a leading ".\" is cut, so ".\lang\dict.txt" is stored as
        // "lang\dict.txt".
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                  		b.setValueAt(ls,row,1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg73"))) {
        // Background image row: an editable combo, so a typed path is stored as well as a listed
        // one; bimagerenderer previews each entry.
        row1=row;
                             String [] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setRenderer(new bimagerenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg79"))) {
        // Title image row: the same editable, previewing combo as the background row.
        row1=row;
                             String [] data={"","","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setRenderer(new bimagerenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg77"))) {
        // System parameters are edited in a modal dialog over performer.global_config. It is 600
        // pixels high, 20 pixels from the top, and centered horizontally by the panel's width,
        // clamped to 0 when wider than the screen: width 800 on a 1280 screen gives x 240. Close
        // copies each [key, value] pair into performer.cache.
        JComponent p=null;
        p=new bsystemparam(performer.global_config);
        // The dialog is modal, so the show() call below returns only after Close hides it, and
        // this method then returns null.
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.jtb),
                                          performer.getMessage("bGlobalConfig.msg77"),true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(p,"Center");
        Dimension scr=Toolkit.getDefaultToolkit().getScreenSize();
        int l=(scr.width-p.getWidth())/2;
        if (l<0) {l=0;}
        jd.setBounds(l, 20,p.getWidth(),600);
        JPanel p2=new JPanel();
        JButton close=new JButton("Close");
        close.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   jd.hide();
                   // Each entry must be a Vector with at least two elements; an absent
                   // system_param skips the copy.
                   Vector data=(Vector)performer.global_config.get("system_param");
                   if (data!=null) {
                     for (int i=0;i<data.size();i++) {
                       Vector d1=(Vector)data.elementAt(i);
                       Object key=d1.elementAt(0);
                       Object value=d1.elementAt(1);
                       performer.cache.put(key,value);
                     }
                   }
               }
        });
        p2.add(close);
        jd.getContentPane().add(p2,"South");
        jd.show();
        return null;
      } else if (s.equals(performer.getMessage("bStatusPanel.msg17"))) {
        // Program branches: a stored Hashtable is edited in place when present. An empty one is
        // seeded with a template whose prgname is the current time in milliseconds, so each new
        // program gets a fresh number as its name.
        Hashtable prg=(Hashtable)owner.config_data.get("loadProgram");
        if (prg==null) {
          // An absent entry starts as a new map, which is put into config_data only if the
          // editor's result is stored.
          prg=new Hashtable();
        }
        // prg_data is the same object as prg, so seeding an empty stored map changes the stored
        // map directly.
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 回傳值為 true 或 false 不影響執行接下來的 Form load \r\n// 傳入值 value 為 \"load\" \r\nreturn true;");
          prg_data.put("import","import jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bTransaction{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+"---------------LoadProgram----------------"+"");
        }
          // code1 snapshots import plus content before editing. When bTextEditor.dialog_mode is
          // set and that text comes back unchanged, the stored map is kept; otherwise the returned
          // map replaces it. Here a null or empty result leaves the setting alone.
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Vector v=new Vector();
          // loadProgram is edited without a database connection or a cLabel, unlike the other
          // program rows.
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"Transaction",prg_data,null,null,v,"","",false);
          if (prg2==null) {return null;}
          if (prg2.size()==0) {
            return null;
          }
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
            // unchanged in dialog mode: keep the stored program
          } else {
            owner.config_data.put("loadProgram",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg103"))) {
        // Same flow for html_pg. Its template is built on hproc, and its action returns value
        // unchanged; the editor also gets the login connection and current.
        Hashtable prg=(Hashtable)owner.config_data.get("html_pg");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_pg",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg104"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("html_check");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本各欄位的onChange 的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------.html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
  }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_check",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg105"))) {
        // Same flow for html_load, with its own template comment.
        Hashtable prg=(Hashtable)owner.config_data.get("html_load");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本每個畫面載入前的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_load",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg14"))) {
        // defaultvalue uses a bproc template. A result carrying a remove key is stored as an empty
        // map, which the renderer shows blank and the next edit seeds again from this template.
        Hashtable prg=(Hashtable)owner.config_data.get("defaultvalue");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","return value;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport cLabel;\r\n\r\n");
          prg_data.put("classHead"," extends bproc{\r\n");
          prg_data.put("classEnd","");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------global config.defaultValue()----------------").replace('\n',' ').replace('\r',' ')+"");
          prg_data.put("methodHead","public String getDefaultValue(String value)throws Throwable{\r\n");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"proc",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            if (prg2.get("remove")!=null) { prg2=new Hashtable(); }
            owner.config_data.put("defaultvalue",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg15"))) {
        // Same flow for bValidate: the template's check method returns true.
        Hashtable prg=(Hashtable)owner.config_data.get("bValidate");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bvalidate{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------field_check()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"validate",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("bValidate",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg16"))) {
        // Same flow for bformat: the template's format method returns value unchanged.
        Hashtable prg=(Hashtable)owner.config_data.get("bformat");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定欄位顯示格式 \r\n// 傳入值 value 原輸入值 \r\n\r\n return value;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bformat;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bformat{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String format(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------format()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"format",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("bformat",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg63"))) {
        // Same flow for bQuery. Its template returns an empty filter in both branches of
        // getRow()==-1, and a remove key in the result clears it, as for defaultvalue.
        Hashtable prg=(Hashtable)owner.config_data.get("bQuery");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          String zz="";
          // The explanatory comment block is added to the template only in the default locale.
          if (performer.locale_str.length()==0) {
            zz="// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
          }
          prg_data.put("content",zz+"if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
          prg_data.put("classHead"," extends bQuery{\n");
          prg_data.put("classEnd","}\n");
          prg_data.put("methodHead","public String getFilter()throws Throwable{\n");
          prg_data.put("methodEnd","}\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------global config.filter()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"Query",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            if (prg2.get("remove")!=null) {
              prg2=new Hashtable();
            }
            owner.config_data.put("bQuery",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg85"))) {
        // Key bindings dialog, built like the system-parameter one. Key handling stays off while
        // it is open (see the comment below).
        JComponent p=null;
        p=new bsystemkey(performer.global_config);
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.jtb),
                                          performer.getMessage("bGlobalConfig.msg77"),true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(p,"Center");
        Dimension scr=Toolkit.getDefaultToolkit().getScreenSize();
        int l=(scr.width-p.getWidth())/2;
        if (l<0) {l=0;}
        jd.setBounds(l, 20,p.getWidth(),600);
        JPanel p2=new JPanel();
        JButton close=new JButton("Close");
        close.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
           				 // On Close, key handling is switched back on, and bKeyListener.commands
           				 // is rebuilt from key_config as one String per entry, in order.
           				 bKeyListener.enable=true;
                   jd.hide();
                   Vector kv=(Vector)performer.global_config.get("key_config");
                   bKeyListener.commands=new String[kv.size()];
                   for (int i=0;i<kv.size();i++) {bKeyListener.commands[i]=(String)kv.elementAt(i);}
               }
        });
        p2.add(close);
        jd.getContentPane().add(p2,"South");

        // key handling stays off while the key dialog is open
        bKeyListener.enable=false;
        jd.show();

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg54"))) {
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                  		b.setValueAt(ls,row,1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg55"))) {
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                     b.setValueAt(ls, row, 1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg69"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new biconrenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg88"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             // This branch's listener is the separate class
                             // BGlobalConfigBCellEditorClosure7, which is given this editor.
                             edit.addActionListener(new BGlobalConfigBCellEditorClosure7(this));
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg12"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     // The menu-style choice is refused with a message when the
                                     // selected entry and a second setting match the pair tested
                                     // here. The return comes before jt or the model change, so
                                     // the stored value stays; the msg51 branch applies the
                                     // matching rule from its side.
                                     if (jc.getSelectedItem().equals("") && ((String)owner.config_data.get("")).equals("Yes")) {
                                       JOptionPane.showMessageDialog(jc,performer.locale_str.equals("")?"多視窗模式時執行選單樣式不可以為樹狀選單":"Operation not valid where Menu-type is Tree style");
                                       return;
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg68"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg59"))) {
        row1=row;
                             String[] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg106"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg30"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals("Coding style")) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg99"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg101"))) {
        row1=row;
                             String[] data={"","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg28"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg16"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg26"))) {
        // showSQLAtConsole's combo is editable, so a typed value can be stored besides the listed
        // ones.
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg18"))) {
        row1=row;
                             String[] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg20"))) {
        // edited as plain text below
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg113"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg17"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg107"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg117"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg122"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg114"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg109"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg111"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg112"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg115"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg96"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     // When the chosen entry matches the one tested here in the
                                     // default locale, a JavaScript snippet for the file named by
                                     // html.script_file (or a default path) is shown before the
                                     // choice is stored.
                                     if (jc.getSelectedItem().equals("") && performer.locale_str.equals("")) {
                                       String scriptfile=(String)owner.config_data.get("html.script_file");
                                       if (scriptfile==null) {scriptfile="/emaker.js";}
                                       String info=""+scriptfile+"，加入以下的程式碼\r\n或是將下列的程式碼修改過後再加入"+scriptfile+"";
                                       info+="function approve_flow_action(VALUE,ENC) {"+"\r\n";
                                       info+="  document.jform.flow_approve.value=VALUE;"+"\r\n";
                                       info+="  document.jform.enc.value=ENC;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}"+"\r\n";
                                       info+="function button_action(VALUE,LINK,TABLE_DATA,TARGET) {"+"\r\n";
                                       info+="  document.jform.init_func.value='';"+"\r\n";
                                       info+="  document.jform.buttonid.value=VALUE;"+"\r\n";
                                       info+="  document.jform.buttonlink.value=LINK;"+"\r\n";
                                       info+="  document.jform.table_data.value=TABLE_DATA;"+"\r\n";
                                       info+="  document.jform.form_target.value=TARGET;"+"\r\n";
                                       info+="  document.jform.target=TARGET;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}"+"\r\n";
                                       info+="function button_action2(INIT_FUNC,VALUE,LINK,FROM_LINK) {"+"\r\n";
                                       info+="  document.jform.init_func.value=INIT_FUNC;"+"\r\n";
                                       info+="  document.jform.buttonid.value=VALUE;"+"\r\n";
                                       info+="  document.jform.buttonlink.value=LINK;"+"\r\n";
                                       info+="  document.jform.fromlink.value=FROM_LINK;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}";
                                       // The snippet goes into an editor pane inside a scroll
                                       // pane, so it can be read and copied; caret 0 keeps the
                                       // view at its first line.
                                       JEditorPane zarea=new JEditorPane();
                                       zarea.setPreferredSize(new Dimension(640,480));
                                       zarea.setText(info);
                                       zarea.setCaretPosition(0);
                                       JOptionPane.showMessageDialog(jc,new JScrollPane(zarea));
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg87"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg98"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg97"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg102"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg100"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     // Choosing Yes makes sure config_data holds a report_views
                                     // Vector, then opens the report editor through
                                     // modify_user_report, which hides this dialog; failures are
                                     // printed. The choice is stored afterwards either way.
                                     if (jc.getSelectedItem().equals("Yes")) {
                                       Vector views=(Vector)owner.config_data.get("report_views");
                                       if (views==null) {
                                         views=new Vector();
                                         owner.config_data.put("report_views",views);
                                       }
                                       try {
                                         owner.modify_user_report(views);
                                       } catch (Exception ee) {
                                         ee.printStackTrace();
                                       }
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg76"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                                     // The choice is stored first. The entry tested here, or a
                                     // missing login connection, ends the handler there. Yes asks
                                     // for confirmation, then reads id and password columns from
                                     // the user table named by three settings.
                                     String s=jc.getSelectedItem().toString();
                                     if (s.equals("")) {return;}
                                     talk my=owner.getLoginTalk();
                                     if (my==null) {return;}
                                     if (s.equals("Yes")) {
                                      try {
                                         Vector v=new Vector();
                                         // Only YES_OPTION proceeds; the English prompt warns that
                                         // encrypted passwords cannot be recovered.
                                         if (JOptionPane.showConfirmDialog(owner.scrollpane,performer.locale_str.equals("")?"":"Encrypt all user's password now?\r\nIf you choose Yes,you can not recover original password,please confirm.","Auto change passwd",
                                           JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                                         String column_id=(String)performer.global_config.get("");
                                         String passwd=(String)performer.global_config.get("");
                                         String table=(String)performer.global_config.get("");
                                         String[][] data1=my.queryFromPool("select "+column_id+","+passwd+" from "+table);
                                         // more than half 16-character values means the passwords are already encrypted
                                         int count0=0;
                                         for (int i=0;i<data1.length;i++) {
                                           String info=data1[i][1];
                                           if (info.length()==16) {count0++;}
                                         }
                                         // Integer division: with 7 users, 4 or more 16-character
                                         // passwords stop the run; with 10 users, 6 or more do.
                                         // Exactly half proceeds.
                                         if (count0>data1.length/2) {
                                           JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?"根據資料檢查，您所指定的資料庫中所有使用者的密碼應該是已加密過的(過半資料是16碼的文字)，\r\n如果再加密一次，會導致所有的密碼被破壞掉，而且不可復原":"Password in Database looks like already encrypted.");
                                           return;
                                         }
                                         // Each password goes through performer.encrypt_pass.
                                         // Single quotes in the values are doubled for the SQL
                                         // literals, and every user gets one update statement.
                                         for (int i=0;i<data1.length;i++) {
                                           String account=data1[i][0];
                                           String info=data1[i][1];
                                           info=performer.encrypt_pass(info);
                                           String sql="update "+table+" set "+passwd+"='"+String.valueOf(info).replace("'","''")+"' where "+column_id+"='"+String.valueOf(account).replace("'","''")+"'";
                                           v.addElement(sql);
                                         }
                                         String[] data2=new String[v.size()];
                                         for (int i=0;i<data2.length;i++) {
                                           data2[i]=(String)v.elementAt(i);
                                         }
                                         // The whole batch runs in one execFromPool call. In the
                                         // default locale the message reports how many users were
                                         // updated. Any exception is printed and shown.
                                         my.execFromPool(data2);
                                         JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?""+data2.length+" 個使用者的密碼完成.":"Change all users password O.K");
                                         }
                                       } catch (Exception e0) {
                                         e0.printStackTrace();
                                           JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?"修改發生錯誤"+e0:"Error\r\n"+e0);
                                       }
                                     }
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg70"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg72"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg55"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg60"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg65"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg63"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg51"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     // Choosing Yes is refused with a message, before anything is
                                     // stored, when the menu-style setting holds the value tested
                                     // here. The msg12 branch enforces the same pair from the
                                     // other side.
                                     if (jc.getSelectedItem().equals("Yes") && ((String)owner.config_data.get("執行選單樣式")).equals("")) {
                                       JOptionPane.showMessageDialog(jc,performer.locale_str.equals("")?"當執行選單樣式為樹狀選單時不可以設定多視窗模式":"Operation not valid where Menu-type is Tree style");
                                       return;
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg43"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg38"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg49"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg84"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg81"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg82"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg39"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals("Remove Table Owner")) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg40"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg45"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg29"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg50"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg56"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg57"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg58"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg33"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg35"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg37"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg27"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg80"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg74"))) {
        // Color rows: the stored hex text is parsed, falling back to black (0) when it is not hex,
        // and shown in JColorChooser; Cancel leaves the value. The pick is packed as
        // red*65536+green*256+blue and written with Integer.toHexString, which drops leading
        // zeros: RGB(0,0,255) is stored as ff and RGB(200,221,242) as c8ddf2.
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg118"))) {
        // Same color picking for list.color1.
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg119"))) {
        // Same color picking for list.color2.
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg10"))) {
        // Same color picking for the form background color.
        Color c=null;
					int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg9"))) {
      	// Same color picking for the default text color.
      	Color c=null;
					int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg8"))) {
        // Font rows: the stored text is decoded by performer.Font_decode, edited in FontSelector
        // and encoded back with cLabel.f_str; a null result leaves the value.
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg120"))) {
        // Same font editing for list.font.
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg92"))) {
        // Same font editing for html.menu_font.
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg31"))) {
        // Same font editing for menuFont; storing it also sets babylon.modified through
        // setValueAt.
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg2"))) {
        // Account-database list: one leading extra entry followed by every db_config name. A
        // name-to-config map and a list of the non-LDAP names are built alongside it.
        Vector db_names=new Vector();
        db_names.addElement("");
        Hashtable dbtable=new Hashtable();
        Vector no_ldap=new Vector();
        no_ldap.addElement("");
        for (int i=0;i<performer.db_config.size();i++){
          bDBCFGData dv=(bDBCFGData)performer.db_config.elementAt(i);
          db_names.addElement(dv.f_name);
          dbtable.put(dv.f_name, dv);
          if (!dv.f_type.equals("LDAP")) {no_ldap.addElement(dv.f_name);}
        }
        row1=row;
        JComboBox edit=new JComboBox(db_names);
        edit.setRenderer(new brenderer(owner));
        edit.setSelectedItem(b.getValueAt(row,column));
        edit.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox jc=(JComboBox)e.getSource();
                jt.setText(jc.getSelectedItem().toString());
                String s1=(String)jc.getSelectedItem();
                b.setValueAt(s1,row1,1);
                bDBCFGData dv=(bDBCFGData)dbtable.get(s1);
                // Names not found in db_config, such as the leading entry, stop here after being
                // stored.
                if (dv==null) {return;}
                if (dv.f_type.equals("LDAP")) {
                    String[] ss=new String[no_ldap.size()];
                    for (int i=0;i<ss.length;i++) {
                      ss[i]=(String)no_ldap.elementAt(i);
                    }
                    // Choosing an LDAP database asks for a non-LDAP one to hold department
                    // information. The list opens on the leading entry, and Cancel returns null,
                    // storing nothing.
                    Object choice=JOptionPane.showInputDialog(owner.jtb,performer.locale_str.equals("")?"請選擇一個非 LDAP 的資料庫來存放權限":"Please select non-ldap db to store department information?","LDAP", JOptionPane.WARNING_MESSAGE, null, ss, ss[0]);
                    if (choice!=null) {
                      owner.config_data.put("",choice);
                    }
                    // Every LDAP choice sets ldap_tree, to Yes when directory OUs are to be used
                    // and to an empty string otherwise.
                    if (JOptionPane.showConfirmDialog(owner.jtb,performer.locale_str.equals("")?"使用 Active Directory 的部門(僅支援AD中的OU)?\r\n部門序號使用 uSNCreated ，如果是非AD的LDAP，請手動定義每個OU的uSNCreated屬性":"Use OU in Active Directory ?","Active Directory Support",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                      owner.config_data.put("ldap_tree","Yes");
                    } else {
                      owner.config_data.put("ldap_tree","");
                    }
                }
        }});
        return edit;
      }
      // Labels with no branch above, including msg20, get the plain text field holding the current
      // value; DefaultCellEditor commits its text when editing stops.
      jt.setText(b.getValueAt(row, column).toString());
      return jt;
    }
  }
}
