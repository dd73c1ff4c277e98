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

/**
 * Dialog for editing the global configuration, with a Swing tab and, when performer.showHTML is
 * set, an HTML tab. Edits go straight into performer.global_config, since config_data is that same
 * table rather than a copy.
 */
public class bGlobalConfig extends JDialog {
    javax.swing.JScrollPane scrollpane;

    JLayeredPane layeredPane;

    JEditorPane status = null;
    JScrollPane sp = null;
    public bPropertyPane bp = null;
    public bPropertyPane bp1 = null;
    Vector obj = null;
    protected Hashtable config_data = performer.global_config;
    JTabbedPane jtb = new JTabbedPane();
    public cLabel current = null;

    Hashtable replace = new Hashtable();
    bcnf bcnf1 = null;

    Frame owner = null;

    /**
     * Built once per class load. It maps each stored option value (the Chinese text kept in
     * config_data) to the English text shown outside the default locale.
     */
    static Hashtable replace1 = getReplace();

    /**
     * Opens the translater editor on the file named by the "translater" setting. When the file
     * cannot be read, the user may start from an empty byte array. Choosing No returns without
     * opening anything.
     */
    public void modify_translater() throws Exception {
        String f = (String) config_data.get("translater");
        byte b[] = baApplet.getByte(f);
        if (b == null) {
            int result = JOptionPane.showConfirmDialog(this, (performer.locale_str.equals("")) ? "找不到 " + f + " 這個檔案，建立新檔?" : "File " + f + " not found! create new File and continue?", "File not found", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Any answer other than NO_OPTION, including closing the prompt, goes on and creates a
            // new empty file.
            if (result != JOptionPane.NO_OPTION) {
                b = new byte[0];
            } else {
                return;
            }
        }

        // b is always non-null here, because the only null path has already returned.
        if (b != null) {
            Dialog ed = new bTranslater(owner, "Emaker", b, f);
            // Hides this dialog before showing the editor, so only one configuration window is
            // visible at a time.
            this.hide();
            ed.show();
        }

    }

    /**
     * Every key must match, character for character, a stored option value used elsewhere, such as
     * the "基本型" default of 權限管理模式 or the "功能表選單" default of 執行選單樣式. Changing one side alone breaks
     * the lookup.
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
     * Replaces the Swing tab's properties only. bp1 is not touched.
     */
    public void setProperty(Hashtable v) {
        bp.setProperty(v);
        bp.updateUI();
    }


    /**
     * Builds the tabs, fills them from config_data and centres the dialog. The content pane is
     * replaced before its layout is set, so the BorderLayout applies to the bSystemPane.
     */
    public bGlobalConfig(Frame owner, String title, boolean modal, bcnf bcnf1) {
        super(owner, title, modal);
        this.owner = owner;
        this.bcnf1 = bcnf1;
        bp = new bPropertyPane(this, 0);
        this.setContentPane(new bSystemPane());
        this.getContentPane().setLayout(new BorderLayout());

        jtb.add((performer.locale_str.equals("")) ? "Swing 設定" : "Swing config", bp);

        if (performer.showHTML) {
            bp1 = new bPropertyPane(this, 1);
            jtb.add((performer.locale_str.equals("")) ? "HTML 設定" : "HTML config", bp1);
            // Filling bp1 writes its defaults into config_data before the Swing tab is filled.
            // Both tabs share the replace map, with no overlap only as long as their labels
            // differ.
            reNewData(bp1, 1);
        }
        this.getContentPane().add(jtb, BorderLayout.CENTER);


        // The size must be set before center(), which reads getSize() to work out the position.
        this.setSize(720, 580);
        center(this);

        reNewData(bp, 0);
        // User ids starting with "admin_" only get "(Read only)" added to the title. The property
        // panes are built the same way either way.
        if (performer.user_id1.startsWith("admin_")) {
            setTitle(title + " (Read only)");
        }

        //是否顯示狀態說明
        if (performer.locale_str.equals("")) {
            status = new JEditorPane("text/html", "");
            status.setEditable(false);

            sp = new JScrollPane(status);
            sp.setPreferredSize(new Dimension(0, 120));
            this.getContentPane().add(sp, BorderLayout.SOUTH);
        }

    }

    /**
     * Opens the user report editor. It uses the login connection when there is one and otherwise
     * falls back to the connection named by the "db1" setting.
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
     * Centres the dialog on the primary screen at its current size. A dialog larger than the
     * screen gets negative coordinates. For example, an 800×600 screen and a 720×580 dialog give
     * (40,10).
     */
    public static void center(JDialog dialog) {
        Dimension scrn = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlg = dialog.getSize();
        dialog.setBounds((scrn.width - dlg.width) / 2, (scrn.height - dlg.height) / 2, dlg.width, dlg.height);
    }

    /**
     * Returns the row [label, value] for one setting and records label → key in replace, so an
     * edited row can be traced back to its config key. A missing key is filled with def, and def
     * is written into config_data as a side effect. Because the shared def object itself is
     * stored, a Hashtable or Vector default becomes the live stored value.
     */
    private Vector getV(String code, String prop, Object def) {
        Object o = config_data.get(code);
        Vector v = new Vector();

        // Only a missing key triggers the default. A key that is present with an empty value is
        // kept as it is.
        if (o == null) {
            v.addElement(prop);
            v.addElement(def);
            config_data.put(code, def);
        } else {
            v.addElement(prop);
            v.addElement(o);
        }
        replace.put(prop, code);
        return v;
    }

    /**
     * Fills the pane with rows for flag 1 (HTML settings) or any other flag (Swing settings). The
     * order of the getV calls is the order the rows appear in. With no config_data, the table is
     * shown with its column headers and no rows.
     */
    public void reNewData(bPropertyPane bp, int flag) {

        if (config_data != null) {



            Vector coln = new Vector();
            coln.addElement(performer.getMessage("bAuth.msg4"));
            coln.addElement(performer.getMessage("bAuth.msg5"));
            Vector vs = new Vector();


            if (flag == 1) {

                // HTML-tab keys start with "html." except allow_user_report, html_pg and
                // html_load, which share the same config table.
                vs.addElement(getV("html.title", performer.getMessage("bGlobalConfig.msg91"), "Emaker"));
                vs.addElement(getV("html.menu_type", performer.getMessage("bGlobalConfig.msg88"), "CSS"));
                vs.addElement(getV("html.bg", performer.getMessage("bGlobalConfig.msg89"), "ffffff"));
                vs.addElement(getV("html.bgimage", performer.getMessage("bGlobalConfig.msg90"), ""));
                vs.addElement(getV("html.menu_font", performer.getMessage("bGlobalConfig.msg92"), "Dialog-PLAIN-12"));
                vs.addElement(getV("html.menu_border", performer.getMessage("bGlobalConfig.msg93"), "1"));

                vs.addElement(getV("html.print_js_function", performer.getMessage("bGlobalConfig.msg96"), "Yes"));
                vs.addElement(getV("html.flow.LIST_MODE", performer.getMessage("bGlobalConfig.msg115"), "No"));

                vs.addElement(getV("allow_user_report", performer.getMessage("bGlobalConfig.msg100"), "No"));
                vs.addElement(getV("html_pg", performer.getMessage("bGlobalConfig.msg103"), new java.util.Hashtable()));
                vs.addElement(getV("html_load", performer.getMessage("bGlobalConfig.msg105"), new java.util.Hashtable()));

            } else {

                vs.addElement(getV("sysname", performer.getMessage("bGlobalConfig.msg61"), "e-Maker"));

                vs.addElement(getV("權限管理模式", performer.getMessage("bGlobalConfig.msg1"), "基本型"));
                vs.addElement(getV("帳號存放資料庫", performer.getMessage("bGlobalConfig.msg2"), "text"));
                vs.addElement(getV("superpwd", performer.getMessage("bGlobalConfig.msg13"), ""));
                vs.addElement(getV("帳號表格", performer.getMessage("bGlobalConfig.msg3"), ""));
                // Depends on 帳號表格 being filled by the call just above. With the empty default,
                // this gives "_RIGHT". It is computed only when right_table is missing.
                vs.addElement(getV("right_table", performer.getMessage("bGlobalConfig.msg21"), config_data.get("帳號表格") + "_RIGHT"));

                vs.addElement(getV("DEPT", performer.getMessage("bGlobalConfig.msg47"), "[Default]"));
                vs.addElement(getV("DEPT_BAS", performer.getMessage("bGlobalConfig.msg46"), "[Default]"));

                vs.addElement(getV("GROUP_START_NUMBER", performer.getMessage("bGlobalConfig.msg78"), "1000"));//default new group number

                // Rows under performer.EMAKER are left out otherwise. Their keys then get no
                // default written into config_data.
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
                // This label is fixed text rather than a message lookup.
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
                    // The date_format row appears only in the default locale.
                    if (performer.locale_str.equals("")) {
                        vs.addElement(getV("date_format", performer.getMessage("bGlobalConfig.msg68"), "ROC"));
                    }
                }

                vs.addElement(getV("border", performer.getMessage("bGlobalConfig.msg66"), ""));
                vs.addElement(getV("bordersize", performer.getMessage("bGlobalConfig.msg67"), "20,20,20,20"));
                vs.addElement(getV("icon_group", performer.getMessage("bGlobalConfig.msg69"), ""));
                vs.addElement(getV("timeout1", performer.getMessage("bGlobalConfig.msg83"), "0"));

                vs.addElement(getV("system_bg", performer.getMessage("bGlobalConfig.msg73"), ""));
                vs.addElement(getV("system_color", performer.getMessage("bGlobalConfig.msg74"), "c8ddf2"));

                vs.addElement(getV("frame_title", performer.getMessage("bGlobalConfig.msg79"), ""));

                vs.addElement(getV("system_param", performer.getMessage("bGlobalConfig.msg77"), new java.util.Vector()));
                vs.addElement(getV("key_config", performer.getMessage("bGlobalConfig.msg85"), new java.util.Vector()));
                vs.addElement(getV("auto_next", performer.getMessage("bGlobalConfig.msg87"), "No"));
                vs.addElement(getV("enable_search", performer.getMessage("bGlobalConfig.msg97"), "No"));
                vs.addElement(getV("reject_type", performer.getMessage("bGlobalConfig.msg98"), "FROM"));
                vs.addElement(getV("export_excel_type", performer.getMessage("bGlobalConfig.msg99"), "XML(Office 2003)"));
                vs.addElement(getV("flow_button_border_painted", performer.getMessage("bGlobalConfig.msg102"), "No"));
                vs.addElement(getV("modified_option", performer.getMessage("bGlobalConfig.msg106"), "Ask User"));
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

                vs.addElement(getV("list.color1", performer.getMessage("bGlobalConfig.msg118"), ""));
                vs.addElement(getV("list.color2", performer.getMessage("bGlobalConfig.msg119"), ""));
                vs.addElement(getV("list.font", performer.getMessage("bGlobalConfig.msg120"), ""));
                vs.addElement(getV("renew_pwd_days", performer.getMessage("bGlobalConfig.msg121"), ""));
                vs.addElement(getV("AUTOCN", performer.getMessage("bGlobalConfig.msg122"), "No"));

            }







            // Writes into the pane passed as a parameter, which hides the bp field, so the call
            // fills whichever tab is being built.
            bp.m_data.setDataVector(vs, coln);
        } else {

            Vector coln = new Vector();
            coln.addElement(performer.getMessage("bAuth.msg4"));
            coln.addElement(performer.getMessage("bAuth.msg5"));
            Vector vs = new Vector();
            bp.m_data.setDataVector(vs, coln);
        }
    }

}
