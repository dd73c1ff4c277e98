/*
 * Provides the main design window. It keeps one toolbar and switches the content between a
 * function view (tree plus tabbed editor), a form designer, a report designer and an HTML form
 * designer, moving the toolbar into whichever pane is shown and recording the choice in state.
 * Saving collects the design vectors from static fields of performer into performer.ALL_DATA. It
 * then stamps modification times by comparing that data against a deserialized snapshot of the
 * last save, and writes through baApplet. The constructor must register the frame in
 * performer.babylon1 before babylon_init builds the menus, the toolbar and then the split pane. A
 * background thread keeps calling baApplet.register every 60 seconds while performer.babylon1 is
 * non-null.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 設計主視窗: 切換功能、表單、報表及HTML設計畫面, 並負責存檔.
 */
public class babylon extends JFrame implements ActionListener,
        ItemListener, WindowListener, DocumentListener, Runnable {
    /**
     * rootpane is the content pane now shown and the one holding jtb. pane1 is the frame's
     * original content pane (function view), pane2 holds the form designer, pane3 the report
     * designer and pane4 the HTML designer; pane3 and pane4 are created on first use.
     */
    Container rootpane, pane1, pane2, pane3, pane4;

    JScrollPane js;

    JMenuBar mb;

    bpanel bp = null;

    bcnf bcnf1 = null;

    /**
     * Built once by the static initializer and shared by every instance; babylon_init places it at
     * the bottom of the content pane.
     */
    static JLabel status = createStatusBar();

    /**
     * Function tree on the left of sp. exit stores its first selected row in user_config, and
     * babylon_init restores that row on the next start.
     */
    btree bt = null;

    bGlass glass = null;

    // 1: 功能, 2: 表單, 3: 報表, 4: HTML
    int state = 1;

    /**
     * Split pane with bt on the left. Its right side is btp in the function view, or bform1.btp
     * when the form view is shown outside EMAKER mode.
     */
    JSplitPane sp = null;

    /**
     * Cached dialog panel for the basic authorization mode, reused across dialogs until
     * need_reload_userpane forces a rebuild.
     */
    bAuth bauth = null;

    /**
     * Tabs on the right of sp: the bcnf1 editor and the spec text area.
     */
    JTabbedPane btp = null;

    /**
     * Look-and-feel class names handed to UIManager.setLookAndFeel by updateLookAndFeel.
     */
    private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";

    private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

    private String window = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

    /**
     * Compared by reference in setLookAndFeel, which works because only these field constants are
     * ever assigned.
     */
    private String currentLookAndFeel = metal;

    UIManager.LookAndFeelInfo[] lk;

    static btree.jrNode current_form = null;

    /**
     * Spec editor. This frame listens to its document, so every edit copies the text and caret
     * into bcnf1.h_data via spec_update.
     */
    bTextArea text1 = null;

    performer performer1 = null;

    bToggleButton formb = null;

    bToggleButton htmlb = null;

    bButton undob = null;

    /**
     * When true, the next basic-mode authorization dialog builds a fresh bAuth and clears the
     * flag.
     */
    static boolean need_reload_userpane = false;

    /**
     * Set by the locale buttons and the authorization dialogs; exit reloads the performer tree
     * when it is set, then clears it.
     */
    static boolean modified = false;

    int tb_count = 6;

    bToggleButton jb2[] = new bToggleButton[tb_count];

    /**
     * Form designer. It is created at the end of build_toolbar, so it exists before any switch to
     * the form view.
     */
    bform bform1 = null;

    /**
     * HTML form designer. changeToForm creates it on the first switch with state 4 in EMAKER mode.
     */
    bform bform2 = null;

    /**
     * Report designer, created by changeToReport on first use.
     */
    brpt brpt1 = null;

    /**
     * The single toolbar. Each view switch removes it from the old root pane and adds it at NORTH
     * of the new one, so it always follows the visible pane.
     */
    JToolBar jtb = new JToolBar();

    /**
     * Locale toggles TW, CN, US and JP, kept in one ButtonGroup. The form, report and HTML
     * handlers make them visible.
     */
    bToggleButton jblc1;

    bToggleButton jblc2;

    bToggleButton jblc3;

    bToggleButton jblc4;

    /**
     * Supplies the shared status label with an etched border and the text "Ready...".
     */
    private static JLabel createStatusBar()
    {
        JLabel tmpstatus = new JLabel("Ready...");
        tmpstatus.setBorder(BorderFactory.createEtchedBorder());
        return tmpstatus;
    }

    public static void message(String S)
    {
    }

    /**
     * Renders combo entries that are image resource paths. An empty string shows the text "[No
     * Image]"; any other value is loaded through baApplet.getByte and scaled to a 32x32 icon. The
     * same label instance is returned and reconfigured for every cell.
     */
    static class bflowCellRenderer extends JLabel implements ListCellRenderer {
        public bflowCellRenderer() {
        }

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            String s = value.toString();
            if (s.equals("")) {
                setText("[No Image]");
                setIcon(null);
            } else {
                byte image_byte[] = baApplet.getByte(s);
                ImageIcon icon = new ImageIcon(image_byte);
                icon = new ImageIcon(icon.getImage().getScaledInstance(32, 32,
                        Image.SCALE_DEFAULT));
                setText("");
                setIcon(icon);
            }
            setOpaque(false);
            // A selected entry is drawn white on red, an unselected one black on white.
            setBackground(isSelected ? Color.red : Color.white);
            setForeground(isSelected ? Color.white : Color.black);
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            return this;
        }
    }

    /**
     * The three DocumentListener callbacks all route to spec_update, so inserts, removals and
     * attribute changes each resync the spec.
     */
    public void insertUpdate(DocumentEvent e)
    {
        spec_update();
    }

    /**
     * Shows a chooser limited to the "dat" filter, starting in the process working directory.
     */
    public void open()
    {
        bFileChooser afilechooser = new bFileChooser();
        afilechooser.setFileFilter(new bFileFilter("dat"));
        afilechooser.setCurrentDirectory(new File("."));
        afilechooser.showOpenDialog(bp);
        afilechooser.getSelectedFile();
    }

    /**
     * Linear search for the first entry of v whose "uniqueID" equals that of h; returns null when
     * none matches. For example, with ids 5 and 7 in v and 7 in h, the second entry is returned.
     * rebuild_save_data uses it to pair current func and form entries with their previous
     * versions.
     */
    private Hashtable getFunc(Vector v, Hashtable h)
    {
        for (int i = 0; i < v.size(); i++) {
            Hashtable d = (Hashtable) v.elementAt(i);
            if (d.get("uniqueID").equals(h.get("uniqueID")))
                return d;
        }
        return null;
    }

    /**
     * Returns a shallow clone, so callers can change the list without altering performer.users,
     * but the elements are shared. babylon_init puts "Everyone" at index 0 of the source list.
     */
    public static Vector getUsers()
    {
        return (Vector) performer.users.clone();
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
    }

    /**
     * Closing the window follows the same path as the Close button: the layout is stored and
     * control returns to the performer window.
     */
    public void windowClosing(WindowEvent e)
    {
        exit();
    }

    public void new1()
    {

    }

    /**
     * Opens the modal global configuration dialog, which is given bcnf1.
     */
    public void global_config()
    {
        bGlobalConfig bc = new bGlobalConfig(this, performer
                .getMessage("babylon.msg2"), true, bcnf1);
        bc.show();
    }

    /**
     * Must run after rootpane is set, because it ends by adding jtb at NORTH of rootpane. The
     * order of the jtb.add calls fixes the left-to-right order of the toolbar buttons.
     */
    void build_toolbar()
    {
        setIconImage(performer.iconimage);

        ButtonGroup bg = new ButtonGroup();
        ImageIcon icon2 = new ImageIcon(baApplet.getByte("image/Save24.gif"));
        bButton jb1 = new bButton(icon2);
        jb1.setToolTipText(performer.getMessage("babylon.save"));
        jb1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jb1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                save(false);
            }
        });
        jtb.add(jb1);

        // Only EMAKER mode gets the pack button, which calls save(true) to save and then package.
        if (performer.EMAKER) {
            ImageIcon icon2b = new ImageIcon(baApplet
                    .getByte("image/pack24.gif"));
            bButton jb1b = new bButton(icon2b);
            String label_tip = "Pack dat file";

            // Throughout this class an empty locale_str selects the Chinese text and any other
            // value selects the English or resource text.
            if (performer.locale_str.equals("")) {
                label_tip = "建立安裝檔";
            }
            jb1b.setToolTipText(label_tip);
            jb1b.setMargin(new java.awt.Insets(1, 1, 1, 1));
            jb1b.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    save(true);
                }
            });
            jtb.add(jb1b);

            // A file name such as "a.pkg" or "a.pkg;b" disables both save and pack.
            if (performer.edit_file_name.endsWith(".pkg")
                    || performer.edit_file_name.indexOf(".pkg;") != -1) {
                jb1b.setEnabled(false);
                jb1.setEnabled(false);
            }

        }

        // Saving is also disabled whenever edit_file_name differs from full_edit_file_name.
        if (!performer.edit_file_name
                .equals(performer.full_edit_file_name)) {
            jb1.setEnabled(false);
        }

        ImageIcon icon2a = new ImageIcon(baApplet.getByte("image/New24.gif"));
        bButton jb1a = new bButton(icon2a);
        jb1a.setToolTipText(performer.getMessage("babylon.new"));
        jb1a.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jb1a.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                new_project();
            }
        });
        jtb.add(jb1a);

        jtb.addSeparator();

        // Function view toggle. It starts selected to match the initial state 1.
        ImageIcon icon4 = new ImageIcon(baApplet.getByte("image/func24.gif"));
        bToggleButton jb4 = new bToggleButton(icon4);
        jb4.setToolTipText(performer.getMessage("babylon.function"));
        jb4.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jb4.setSelected(true);
        jb4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // In EMAKER mode the function view is pane1 as the content pane. The form designer
                // is closed via exit1, the toolbar moves back, undo is hidden, and bcnf.cache is
                // cleared before bcnf1.refresh so it rebuilds from the current data.
                if (performer.EMAKER) {
                    if (bform1 != null)
                        bform1.exit1();
                    rootpane.remove(jtb);
                    rootpane = pane1;
                    pane1.add(jtb, BorderLayout.NORTH);
                    setContentPane(pane1);
                    state = 1;
                    undob.setVisible(false);
                    bcnf.cache.clear();
                    bcnf1.refresh();

                } else {
                    // Outside EMAKER mode the split pane stays. Only its right side is swapped
                    // back to btp, and the divider position read beforehand is restored so the
                    // tree width stays the same.
                    int pos = sp.getDividerLocation();
                    sp.setRightComponent(btp);
                    sp.setDividerLocation(pos);
                    state = 1;
                    undob.setVisible(false);
                    bcnf1.refresh();
                }
            }
        });
        jtb.add(jb4);

        formb = new bToggleButton(new ImageIcon(baApplet
                .getByte("image/form24.gif")));
        String label_tip1 = "表單設計，按住 Ctrl 可直接切至目前功能所對應的表單.";

        if (!performer.locale_str.equals(""))
            label_tip1 = performer.getMessage("babylon.formbuilder");
        formb.setToolTipText(label_tip1);
        formb.setMargin(new java.awt.Insets(1, 1, 1, 1));
        formb.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // -1 means no direct jump. With Ctrl held, getFormNumber maps the function being
                // edited to the row that is selected in the form tree after the switch.
                int hindex = -1;

                // check if control mode,then find direct
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    hindex = performer.getFormNumber(bcnf1.h_data);
                }
                // state is set before changeToForm because changeToForm picks pane4 when state is
                // 4; setting 2 here ensures the regular form pane.
                state = 2;
                changeToForm();

                jblc1.setVisible(true);
                jblc2.setVisible(true);
                jblc3.setVisible(true);
                jblc4.setVisible(true);

                undob.setVisible(true);
                state = 2;

                // Any failure selecting the row, such as a row out of range, is ignored and the
                // view simply shows its current selection.
                try {
                    if (hindex != -1) {
                        bform1.bt.m_tree.setSelectionRow(hindex);
                        bform1.bt.m_tree.scrollRowToVisible(hindex);
                    }
                } catch (Exception er) {
                }

            }
        });
        jtb.add(formb);

        icon4 = new ImageIcon(baApplet.getByte("image/rpt.gif"));
        bToggleButton jb6 = new bToggleButton(icon4);
        jb6.setToolTipText("Report");
        jb6.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jb6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {

                // A non-empty report_msg blocks the report view. The message is shown and state is
                // left unchanged.
                if (performer.report_msg.length() != 0) {
                    JOptionPane.showMessageDialog(babylon.this.rootpane,
                            performer.report_msg);
                    return;
                }

                int hindex = -1;

                // check if control mode,then find direct
                if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    hindex = performer.getReportNumber(bcnf1.h_data);
                }
                // changeToReport does not read state, so here state is set only after the switch.
                changeToReport();

                jblc1.setVisible(true);
                jblc2.setVisible(true);
                jblc3.setVisible(true);
                jblc4.setVisible(true);

                undob.setVisible(true);
                state = 3;

                try {
                    if (hindex != -1) {
                        brpt1.bt.m_tree.setSelectionRow(hindex);
                        brpt1.bt.m_tree.scrollRowToVisible(hindex);
                    }
                } catch (Exception er) {
                }

            }
        });
        // The report button is placed on the toolbar only when showReport and EMAKER are both
        // true, but it always joins the view ButtonGroup below.
        if (performer.showReport && performer.EMAKER) {
            jtb.add(jb6);
        }

        icon4 = new ImageIcon(baApplet.getByte("image/html24.gif"));
        htmlb = new bToggleButton(icon4);
        htmlb.setToolTipText(performer.locale_str.equals("") ?
                "HTML設計，按住 Ctrl 可直接切至目前功能所對應的HTML表單." :
                "HTML");
        htmlb.setMargin(new java.awt.Insets(1, 1, 1, 1));
        htmlb.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

		int hindex = -1;

		// check if control mode,then find direct
		if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			hindex = performer.getHTMLNumber(bcnf1.h_data);
		}

		// state 4 before changeToForm makes it install pane4 and create bform2 if needed, which
		// the Ctrl jump below relies on.
		state = 4;

                changeToForm();

                jblc1.setVisible(true);
                jblc2.setVisible(true);
                jblc3.setVisible(true);
                jblc4.setVisible(true);

		undob.setVisible(true);
		state = 4;

		try {
			if (hindex != -1) {
				bform2.bt.m_tree.setSelectionRow(hindex);
				bform2.bt.m_tree.scrollRowToVisible(hindex);
			}
		} catch (Exception er) {
		}
            }
        });

        if (performer.showHTML && performer.EMAKER) {
            jtb.add(htmlb);
        }
        // Grouping keeps exactly one of the four view toggles selected.
        bg.add(jb4);
        bg.add(formb);
        bg.add(jb6);
        bg.add(htmlb);

        jtb.addSeparator();

        // The database, authorization and global configuration buttons dispatch through
        // actionPerformed by their action commands.
        ImageIcon icon3 = new ImageIcon(baApplet
                .getByte("image/dbcfg24.gif"));
        bButton jbcfg = new bButton(icon3);
        jbcfg.setToolTipText(performer.getMessage("babylon.dbconfig"));
        jbcfg.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbcfg.setActionCommand("db_config");
        jbcfg.addActionListener(this);
        jtb.add(jbcfg);

        icon3 = new ImageIcon(baApplet.getByte("image/auth24.gif"));
        bButton jbauth = new bButton(icon3);
        jbauth.setToolTipText(performer.getMessage("babylon.auth"));
        jbauth.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbauth.setActionCommand("auth");
        jbauth.addActionListener(this);
        jtb.add(jbauth);

        icon3 = new ImageIcon(baApplet.getByte("image/gcfg24.gif"));
        bButton jbgcfg = new bButton(icon3);
        jbgcfg.setToolTipText(performer.getMessage("babylon.globalconfig"));
        jbgcfg.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbgcfg.setActionCommand("global_config");
        jbgcfg.addActionListener(this);
        jtb.add(jbgcfg);

        icon3 = new ImageIcon(baApplet.getByte("image/icons/Refresh24.gif"));

        // the transfer button is prepared but not placed on the toolbar
        bButton jbtran = new bButton(icon3);
        jbtran.setToolTipText("Transfer Data");
        jbtran.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbtran.setActionCommand("tran");
        jbtran.addActionListener(this);

        jtb.addSeparator();

        // Each locale button sets the performer locale and refreshes the open form design,
        // ignoring failure when bform1 or its design is absent. It then redraws the trees and sets
        // modified so exit reloads the performer tree.
        jblc1 = new bToggleButton("TW");
        jblc1.setToolTipText("TW");
        jblc1.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jblc1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                performer.setLocale1(Locale.TAIWAN);

                try {
                    bform1.bdesign1.refresh();
                } catch (Exception er) {
                }
                locale_changed();
                modified = true;

            }
        });

        jblc2 = new bToggleButton("CN");
        jblc2.setToolTipText("CN");
        jblc2.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jblc2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                performer.setLocale1(Locale.CHINA);

                try {
                    bform1.bdesign1.refresh();
                } catch (Exception er) {
                }
                locale_changed();
                modified = true;

            }
        });

        jblc3 = new bToggleButton("US");
        jblc3.setToolTipText("US");
        jblc3.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jblc3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                performer.setLocale1(Locale.ENGLISH);

                try {
                    bform1.bdesign1.refresh();
                } catch (Exception er) {
                }

                locale_changed();
                modified = true;
            }
        });

        jblc4 = new bToggleButton("JP");
        jblc4.setToolTipText("JP");
        jblc4.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jblc4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                performer.setLocale1(Locale.JAPAN);

                try {
                    bform1.bdesign1.refresh();
                } catch (Exception er) {
                }

                locale_changed();
                modified = true;
            }
        });

        // Outside EMAKER mode the locale buttons are created and grouped but not placed. They must
        // still exist because the view handlers call setVisible on them.
        if (performer.EMAKER) {
            jtb.add(jblc1);
            jtb.add(jblc2);
            jtb.add(jblc3);
            jtb.add(jblc4);
        }

        ButtonGroup bg1 = new ButtonGroup();
        bg1.add(jblc1);
        bg1.add(jblc2);
        bg1.add(jblc3);
        bg1.add(jblc4);

        // Protect mode disables the function and form views, authorization and all four locale
        // buttons.
        if (ppd.protect_mode) {
            jb4.setEnabled(false);
            formb.setEnabled(false);
            jbauth.setEnabled(false);
            jblc1.setEnabled(false);
            jblc2.setEnabled(false);
            jblc3.setEnabled(false);
            jblc4.setEnabled(false);

        }

        jtb.addSeparator();

        // Pre-selects a locale button from the JVM default. For example zh_TW selects TW, zh_HK
        // selects CN, ja_JP selects JP and en_US selects US. The JP test is made only for
        // non-Chinese languages.
        Locale currentLocale1 = Locale.getDefault();

        if (currentLocale1.getLanguage().equals("zh")) {
            if (currentLocale1.getCountry().equals("TW")) {
                jblc1.setSelected(true);
            } else {
                jblc2.setSelected(true);
            }
        } else {
            if (currentLocale1.getCountry().equals("JP")) {
                jblc4.setSelected(true);
            } else {
                jblc3.setSelected(true);
            }
        }

        // Undo stays hidden in the function view and is shown by the form, report and HTML
        // handlers; its mnemonic is z.
        undob = new bButton(new ImageIcon(baApplet.getByte("image/undo.gif")));
        undob.setToolTipText("Undo");
        undob.setMargin(new java.awt.Insets(1, 1, 1, 1));
        undob.setActionCommand("undo");
        undob.addActionListener(this);
        undob.setMnemonic('z');
        undob.setVisible(false);
        jtb.add(undob);

        bButton jbclose = new bButton(new ImageIcon(baApplet
                .getByte("image/Close24_1.gif")));

        jbclose.setToolTipText("Close");
        jbclose.setMargin(new java.awt.Insets(1, 1, 1, 1));
        jbclose.setActionCommand("exit");
        jbclose.addActionListener(this);

        jtb.add(jbclose);
        // The toolbar goes into rootpane, which at this point is pane1.
        rootpane.add(jtb, BorderLayout.NORTH);

        // Because bform1 and pane2 are created here, the lazy creation branch in changeToForm does
        // not run after startup.
        bform1 = new bform();
        bform1.setParent(this);
        pane2 = bform1;

    }

    public static Image getFormImage()
    {
        return null;
    }

    /**
     * Stamps modification times on global_config, db_config, rules and each func and form entry,
     * all with one timestamp. A missing stamp is filled in with now. Content that differs from
     * old_data moves the current stamp into the matching _old key and stamps now. For example,
     * unchanged rules stamped T keep T; changed rules get rules_lastModified_old=T and
     * rules_lastModified=now.
     */
    private void rebuild_save_data(Hashtable data, Hashtable old_data)
    {
        Long time_stamp = new Long(new Date().getTime());

        Hashtable g = (Hashtable) data.get("global_config");
        Hashtable g_old = (Hashtable) old_data.get("global_config");

        // The missing stamp is filled in first, so when content also changed, the _old key
        // receives a value (now) instead of null.
        if (data.get("global_config_lastModified") == null) {
            data.put("global_config_lastModified", time_stamp);
        }

        if (!compare(g, g_old)) {
            data.put("global_config_lastModified_old", data
                    .get("global_config_lastModified"));
            data.put("global_config_lastModified", time_stamp);
        }

        if (data.get("db_config_lastModified") == null) {
            data.put("db_config_lastModified", time_stamp);
        }

        // db_config is passed as a plain Object because compare handles Hashtables, Vectors and
        // serialized values alike.
        if (!compare(data.get("db_config"), old_data.get("db_config"))) {
            data.put("db_config_lastModified_old", data
                    .get("db_config_lastModified"));
            data.put("db_config_lastModified", time_stamp);
        }

        if (data.get("rules_lastModified") == null) {
            data.put("rules_lastModified", time_stamp);
        }

        if (!compare((Hashtable) data.get("rules"), (Hashtable) old_data
                .get("rules"))) {
            data.put("rules_lastModified_old", data
                    .get("rules_lastModified"));
            data.put("rules_lastModified", time_stamp);
        }

        Vector f = (Vector) data.get("func");
        Vector f_old = (Vector) old_data.get("func");
        for (int i = 0; i < f.size(); i++) {
            Hashtable d = (Hashtable) f.elementAt(i);
            Hashtable old_d = getFunc(f_old, d);

            // An entry with no uniqueID match in the old data counts as new. Any stamp it already
            // carries is kept as lastModified_old before it is stamped now.
            if (old_d == null) {
                if (d.get("lastModified") != null) {
                    d.put("lastModified_old", d.get("lastModified"));
                }
                d.put("lastModified", time_stamp);
            } else {
                if (!compare(d, old_d)) {
                    if (d.get("lastModified") != null) {
                        d.put("lastModified_old", d.get("lastModified"));
                    }
                    d.put("lastModified", time_stamp);
                } else {
                    // Unchanged entries keep their stamp; they only receive one if they never had
                    // it.
                    if (d.get("lastModified") == null) {
                        d.put("lastModified", time_stamp);
                    }
                }
            }
        }

        Vector form = (Vector) data.get("form");
        Vector form_old = (Vector) old_data.get("form");

        for (int i = 0; i < form.size(); i++) {
            Hashtable d = (Hashtable) form.elementAt(i);
            Hashtable old_d = (Hashtable) getFunc(form_old, d);

            if (old_d == null) {
                if (d.get("lastModified") != null) {
                    d.put("lastModified_old", d.get("lastModified"));
                }
                d.put("lastModified", time_stamp);
            } else {
                if (!compare(d, old_d)) {
                    if (d.get("lastModified") != null) {
                        d.put("lastModified_old", d.get("lastModified"));
                    }

                    d.put("lastModified", time_stamp);
                } else {
                    if (d.get("lastModified") == null)
                        d.put("lastModified", time_stamp);
                }
            }
        }
    }

  public void removeUpdate(DocumentEvent e) {
    spec_update();
  }

    /**
     * Dispatches on the action command string. A null command returns immediately, and commands
     * that match no branch do nothing.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        String s = actionevent.getActionCommand();

        if (s == null)
            return;

        if (s.equals("exit")) {
            exit();
        } else if (s.equals("undo")) {
            // Builds the undo key from a prefix for the current view plus the edited item's name.
            // For example, state 2 with a form named "order" gives "FORM:order"; state 3 uses the
            // report designer and state 4 the HTML designer.
            String act_str = "";
            if (state == 1) {
                act_str = "FUNC:" + bcnf1.h_data.get("name");
            } else if (state == 2) {
                act_str = "FORM:" + bform1.bdesign1.formdata.get("name");
            } else if (state == 3) {
                act_str = "RPT:" + brpt1.rdesign1.formdata.get("name");
            } else if (state == 4) {
                act_str = "HTML:" + bform2.bdesign1.formdata.get("name");
            }

            bundo.show(this, act_str);
        } else if (s.equals("saveAs")) {
        } else if (s.equals("save")) {
            save(false);
        } else if (s.equals("open")) {
            open();
        } else if (s.equals("view_ALL_DATA")) {
            view_ALL_DATA();
        } else if (s.equals("db_config")) {
            db_config();
        } else if (s.equals("auth")) {
            // A missing authorization mode falls back to the default mode string. Any other value
            // opens the advanced editor instead of the basic one.
            Object auth_method = performer.global_config.get("權限管理模式");

            if (auth_method == null)
                auth_method = "基本型";

            if (!auth_method.equals("基本型")) {

                String db_name =
                        (String) ((Hashtable) performer.ALL_DATA.get(
                                "global_config")).get("帳號存放資料庫");

                if (db_name == null)
                    db_name = "內建資料庫";

                for (int i = 0; i < performer.db_config.size(); i++) {
                    bDBCFGData bd = (bDBCFGData) performer.db_config
                            .elementAt(i);

                    if (bd.f_name.equals(db_name)) {
                        if (bd.f_type.equals("LDAP")) {

                        }
                    }
                }

                JDialog jd = new JDialog(this, "Authorize",
                        true);
                modified = true;
                bAuthAdvance bau2 = new bAuthAdvance();

                jd.getContentPane().add(bau2);
                bau2.reNewData();

                java.awt.Dimension dim = Toolkit.getDefaultToolkit()
                        .getScreenSize();
                // The advanced dialog fills the screen less margins. For example, on a 1920x1080
                // screen it is 1860x1000, placed at 30,10.
                jd.setBounds(30, 10, dim.width - 60, dim.height - 80);
                // show blocks until the modal dialog closes, so resetDEPT runs after the editing
                // is finished.
                jd.show();
                performer.resetDEPT();
                return;
            }

            JDialog jd = new JDialog(this, "Authorize",
                    true);
            // modified is set before the dialog opens, so exit reloads the performer tree even if
            // nothing was changed.
            modified = true;
            // Basic mode reuses the cached panel unless a reload was requested; reNewData reloads
            // its contents on every opening.
            if (bauth == null || need_reload_userpane) {
                bauth = new bAuth();
                need_reload_userpane = false;
            }
            jd.getContentPane().add(bauth);
            bauth.reNewData();
            jd.setBounds(180, 50, 600, 360);
            jd.show();

        } else if (s.equals("global_config")) {
            global_config();
        } else if (s.equals("tran")) {
            tran();
        } else if (s.equals("執行系統")) {
            call_runner();
        } else if (s.equals("bformbuilder")) {
            // Only hides this frame; it is not disposed.
            setVisible(false);
        } else if (s.equals("metal")) {
            setLookAndFeel(metal);
        } else if (s.equals("motif")) {
            setLookAndFeel(motif);
        } else if (s.equals("window")) {
            setLookAndFeel(window);
        }

    }

    public void windowOpened(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowActivated(WindowEvent windowevent)
    {
    }

    /**
     * Exchanges two array slots; used by the insertion-sort phase of sort.
     */
    private static void swap(Object aobj[], int i, int j)
    {
        Object obj = aobj[i];
        aobj[i] = aobj[j];
        aobj[j] = obj;
    }

    /**
     * Startup is delegated to performer.main; this class is only instantiated from there.
     */
    public static void main(String args[])
    {
        performer.main(args);
    }

    /**
     * Each call builds a new combo of icon resource paths, with the first, empty entry meaning no
     * image, drawn by a new bflowCellRenderer.
     */
    public static JComboBox getButtonCombo()
    {
        String[] im = new String[]{"", "image/icons/02.gif",
        "image/icons/R01.gif", "image/icons/R02.gif",
        "image/icons/R03.gif", "image/icons/R04.gif",
        "image/icons/R05.gif", "image/icons/R06.gif",
        "image/icons/R07.gif"};

        JComboBox c2 = new JComboBox(im);
        c2.setRenderer(new bflowCellRenderer());
        return c2;
    }

    /**
     * Recursive structural equality. Hashtables match when they are the same size and every key of
     * o maps to an equal value in o1. Vectors match element by element in order. Anything else is
     * compared by its serialized bytes. Any exception, such as o1 having a different type, yields
     * false. For example, {a:[1,2]} against {a:[2,1]} is false.
     */
    private boolean compare(Object o, Object o1)
    {
        try {
            if (o instanceof Hashtable) {
                Hashtable d = ((Hashtable) o);
                Hashtable d1 = ((Hashtable) o1);
                if (d.size() != d1.size())
                    return false;
                Enumeration n = d.keys();
                while (n.hasMoreElements()) {
                    Object key = n.nextElement();
                    Object val1 = d.get(key);
                    Object val2 = d1.get(key);
                    // Hashtables cannot hold null values, so null here means the key is absent.
                    // With equal sizes, finding every key of o in o1 also proves the key sets are
                    // equal.
                    if (val2 == null)
                        return false;
                    if (!compare(val1, val2))
                        return false;
                }
                return true;
            }

            if (o instanceof Vector) {
                Vector d = ((Vector) o);
                Vector d1 = ((Vector) o1);
                if (d.size() != d1.size())
                    return false;
                for (int i = 0; i < d.size(); i++) {
                    Object val1 = d.elementAt(i);
                    Object val2 = d1.elementAt(i);
                    if (!compare(val1, val2))
                        return false;
                }
                return true;
            }

            // Byte comparison also compares classes, so Long 5 and Integer 5 differ because their
            // serialized forms differ.
            byte b1[] = getObjectBytes(o);
            byte b2[] = getObjectBytes(o1);
            if (b1.length != b2.length)
                return false;
            long l1 = 0, l2 = 0;
            for (int i = 0; i < b1.length; i++) {
                l1 += b1[i];
                l2 += b2[i];
                if (b1[i] != b2[i])
                    return false;
            }

            return true;
        } catch (Exception er) {
            return false;
        }

    }

    /**
     * 儲存目前的設計內容.
     *
     * @return 檢查未通過、取消包裝或發生例外時傳回false.
     */
    public synchronized boolean save()
    {
        return save(false);
    }

    /**
     * 檢查後儲存目前的設計內容.
     *
     * @param pack_dat
     *                是否於存檔後再包裝成安裝檔.
     * @return 檢查未通過、取消包裝或發生例外時傳回false.
     */
    public synchronized boolean save(boolean pack_dat)
    {
        // A non-empty message from check_save aborts before any data is collected or written.
        String s = check_save();

        if (s.length() != 0) {
            JOptionPane
                    .showMessageDialog(
                            this,
                            (performer.locale_str.equals("") ? "檔案檢查問題\n" : "File check error\n")
                                    + s);
            return false;
        }

        // Packing first asks for extra comma-separated files and a client cache option. The dialog
        // is prefilled from global_config "files" and "cacheJar", where a missing files value
        // counts as empty and a missing cacheJar counts as "No".
        if (pack_dat) {

            String files = (String) performer.global_config.get("files");

            if (files == null) {
                files = "";
            }

            String label_title = "Input additional files to pack(separate by ,)";
            String mb_title = "Pack";
            String lb2;

            if (performer.locale_str.equals("")) {
                label_title = "請輸入公用檔案的檔名或目錄(多檔案時以逗點分隔)";
                mb_title = "包裝專案";
                lb2 = "啟動使用者端快取";
            } else {
                lb2 = "Enable cache";
            }

            Container pane1 = new JPanel(new BorderLayout());

            pane1.add(new JLabel(label_title), BorderLayout.NORTH);
            JTextField tf = new JTextField(40);
            tf.setText(files);

            JCheckBox cb2 = new JCheckBox(lb2);

            String caching = (String) performer.global_config.get("cacheJar");

            if (caching == null)
                caching = "No";

            if (caching.equals("Yes"))
                cb2.setSelected(true);

            pane1.add(cb2, BorderLayout.SOUTH);
            pane1.add(tf, BorderLayout.CENTER);

            Object buttons[] = {"PACK", "CANCEL"};

            // The prompt appears only when performer.pkg is null. Otherwise the prefilled values
            // are written back as they are, which fills in missing keys as empty and "No".
            if (performer.pkg == null) {
                // Any answer other than PACK at index 0, including closing the dialog (-1),
                // cancels and returns false.
                if (JOptionPane.showOptionDialog(this, pane1, mb_title,
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                        null, buttons, buttons[0]) != 0) {
                    return false;
                }
            }

            performer.global_config.put("files", tf.getText());

            if (cb2.isSelected()) {
                performer.global_config.put("cacheJar", "Yes");
            } else {
                performer.global_config.put("cacheJar", "No");
            }
        }

        try {
            // bt.getData runs first so the editors' state reaches the performer vectors before
            // they are put into ALL_DATA.
            bt.getData();

            performer.ALL_DATA.put("form", performer.form_data);
            performer.ALL_DATA.put("func", performer.func_data);
            performer.ALL_DATA.put("rpt", performer.rpt_data);

            // update modify times against the last loaded data
            if (!performer.single_mode) {
                // The old snapshot is the serialized ALL_DATA that this method stores in
                // all_data_byte after each save. Comparing against it decides which timestamps
                // change.
                Hashtable old_all = (Hashtable) performer
                        .getObjectFromBytes(performer.all_data_byte);
                rebuild_save_data(performer.ALL_DATA, old_all);
            }
            // The result is a code string. Exactly "0" means success, any other value starting
            // with "0" means saved with a report, and anything else is an error text.
            String ret_err = baApplet.save(performer.ALL_DATA, performer.edit_file_name, true, pack_dat);

	    String lastModified = baApplet.check_update();
	    // Only a 19-character result is stored as last_modified; other lengths leave the old
	    // value.
	    if (lastModified.length() == 19)
		    performer.global_config.put("last_modified", lastModified);

            if (ret_err.equals("0")) {

                // Clearing the caches makes the editors rebuild from saved data. Re-serializing
                // ALL_DATA makes the next save compare against this one.
                bcnf.cache.clear();
                bdesign.cache.clear();

                performer.all_data_byte = performer.getObjectBytes(performer.ALL_DATA);
                return true;
            }

            if (ret_err.startsWith("0")) {
                JComponent cm = null;
                // A report starting with a line break followed by dashes is shown as a package
                // build result; any other report is shown as a save warning without its leading 0.
                if (ret_err.startsWith("0\r\n----------------")) {
                    cm = new JScrollPane(new JTextArea("Build PKG complete! \r\n"));
                    cm.setPreferredSize(new java.awt.Dimension(320, 240));
                } else {
                    cm = new JScrollPane(new JTextArea(
                            "JZ6002:Save complete with warning :\r\n"
                                    + ret_err.substring(1)));
                    cm.setPreferredSize(new java.awt.Dimension(640, 480));
                }
                JOptionPane.showMessageDialog(this, cm);

            } else {
                JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(
                        "JZ6001:Save Error :\r\n" + ret_err)));
            }

            // Every path that reaches here returns true, after the dialog and a data reload unless
            // single_mode. Only a failed check, a cancelled pack or an exception return false.
            if (!performer.single_mode) {
                performer1.getDefaultData();
            }
            bcnf.cache.clear();
            bdesign.cache.clear();
            performer.all_data_byte = performer.getObjectBytes(performer.ALL_DATA);
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(
                    "JZ6001:Save Error :\r\n" + e1.toString())));
            return false;
        }
    }

    /**
     * In EMAKER mode it swaps the whole content pane to pane4 (state 4) or pane2, creating the
     * designer on first use. Otherwise it keeps the split pane and puts bform1.btp on the right,
     * with the form for the current function selected. With no function selected, it selects tree
     * row 0 and returns without swapping.
     */
    void changeToForm()
    {
        if (performer.EMAKER) {
            if (state == 4) {
                if (pane4 == null) {
                    bform2 = new bform(true);

                    bform2.setParent(this);
                    pane4 = bform2;
                }

                rootpane.remove(jtb);
                rootpane = pane4;
                pane4.add(jtb, BorderLayout.NORTH);

                setContentPane(pane4);
            } else {
                if (pane2 == null) {
                    bform1 = new bform();

                    bform1.setParent(this);
                    pane2 = bform1;
                }

                rootpane.remove(jtb);
                rootpane = pane2;
                pane2.add(jtb, BorderLayout.NORTH);

                setContentPane(pane2);
            }

        } else {
            if (pane2 == null) {
                bform1 = new bform();

                bform1.setParent(this);
                pane2 = bform1;
            }

            int pos = sp.getDividerLocation();
            if (bcnf1.h_data == null) {
                bt.m_tree.setSelectionRow(0);
                return;
            }
            // A null result from getFormNumber is treated as row 0.
            Integer h_index = performer.getFormNumber(bcnf1.h_data);
            if (h_index == null)
                h_index = new Integer(0);
            int hindex = h_index.intValue();
            bform1.bt.m_tree.setSelectionRow(hindex);
            bform1.bt.m_tree.scrollRowToVisible(hindex);
            sp.setRightComponent(bform1.btp);

	    sp.setDividerLocation(pos);
        }
        // After setContentPane the frame must be re-laid out for the new pane to appear.
        validate();
    }

    private boolean compare1(Object a, Object b)
    {
        return true;
    }

    /**
     * 當baApplet所要顯示的locale有所輕動時,重設畫面.
     */
    public void locale_changed()
    {

        // The function tree is fully refreshed and laid out again so its nodes are redrawn under
        // the new locale; the form tree is only marked changed and repainted.
        if (bt != null) {
            bt.m_tree.treeDidChange();
            bt.m_tree.updateUI();
            bt.m_tree.doLayout();
            bt.m_tree.repaint();
            bt.doLayout();
            bt.repaint();
            repaint();

        }

        if (bform1 != null && bform1.bt != null) {
            bform1.bt.m_tree.treeDidChange();
            bform1.bt.m_tree.repaint();
        }
    }

    public void view_ALL_DATA()
    {
        // Opens a modal tree viewer over the whole ALL_DATA table.
        new btreeview(this, "Tree View", true, performer.ALL_DATA).show();
    }

    public void setLookAndFeel(String s)
    {
        // Compares by reference; the action handler always passes one of the three fields, so
        // choosing the current one again skips the reload.
        if (currentLookAndFeel != s) {
            currentLookAndFeel = s;
            updateLookAndFeel();
        }
    }

    void changeToReport()
    {
        // Creates the report designer once; after that the same instance is reused. Used in both
        // modes.
        if (pane3 == null) {
            brpt1 = new brpt();
            brpt1.setParent(this);
            pane3 = brpt1;
        }

        rootpane.remove(jtb);
        rootpane = pane3;
        pane3.add(jtb, BorderLayout.NORTH);

        setContentPane(pane3);
        validate();

    }

    /**
     * Asks for a template and a name. Copying uses edit_file_name as the source, and a blank
     * project uses "empty.dat". The name has a trailing ".dat" removed, is trimmed, and gets
     * ".dat" added. For example, " shop.dat" becomes " shop", then "shop.dat", with the page name
     * "shop.htm".
     */
    public void new_project()
    {
        Container pane1 = new JPanel(new BorderLayout());
        Container pane2 = new JPanel(new GridLayout(3, 2));

        JLabel jlb1 = new JLabel("建立新專案", JLabel.CENTER);
        jlb1.setFont(new Font("Dialog", Font.PLAIN, 16));

        JLabel jlb2 = new JLabel("新專案樣本");
        JLabel jlb3 = new JLabel("新專案名稱");

        JRadioButton jrb1 = new JRadioButton("從目前專案複製", true);
        JRadioButton jrb2 = new JRadioButton("空白專案", false);

        JTextField jtf = new JTextField("project1");

        ButtonGroup bg = new ButtonGroup();
        bg.add(jrb1);
        bg.add(jrb2);

        pane2.add(jlb2);
        pane2.add(jrb1);

        pane2.add(new JLabel(""));

        pane2.add(jrb2);

        pane2.add(jlb3);
        pane2.add(jtf);

        pane1.add(jlb1, BorderLayout.NORTH);
        pane1.add(pane2, BorderLayout.CENTER);

        int retv = JOptionPane.showConfirmDialog(this, pane1, "New Project",
                JOptionPane.YES_NO_OPTION);

        // 0 is YES_OPTION; NO or closing the dialog leaves without copying.
        if (retv != 0)
            return;

        String old_name = "empty.dat";
        if (jrb1.isSelected()) {
            old_name = performer.edit_file_name;
        }

        String new_name = jtf.getText();
        if (new_name.endsWith(".dat"))
            new_name = new_name.substring(0, new_name.length() - 4);
        new_name = new_name.trim() + ".dat";
        String http_name = new_name.substring(0, new_name.length() - 3) + "htm";

        try {
            String ret_val = baApplet.duplicate_project(old_name, new_name,
                    http_name);

            // An empty return from duplicate_project means success; anything else is shown as the
            // error text.
            if (ret_val.length() != 0) {
                JOptionPane.showMessageDialog(this, ret_val);
            } else {
                String msg = "Complete!";
                if (performer.locale_str.equals("")) {
                    msg = "複製專案完成!\r\n請連接到新網頁 " + http_name;
                }

                JOptionPane.showMessageDialog(this, msg);
            }

        } catch (Exception er) {
            JOptionPane.showMessageDialog(this, er.toString());
        }
    }

    /**
     * Converts each element with toString, keeping the order.
     */
    public static String[] toArray(Vector v)
    {
        String[] str = new String[v.size()];
        for (int i = 0; i < str.length; i++) {
            str[i] = v.elementAt(i).toString();
        }
        return str;
    }

    /**
     * Closes the form designer and stores the divider position and first selected tree row in
     * user_config for babylon_init to restore. It then disposes the frame, reloads the performer
     * tree if modified, clears pPanel.cache and shows the performer window unless noFrame. Design
     * data is not saved here.
     */
    public void exit()
    {
        if (bform1 != null)
            bform1.exit1();

        performer.user_config.put("babylon.DividerLocation", new Integer(
                sp.getDividerLocation()));

        // getSelectionRows gives null when nothing is selected, hence the null and length checks.
        int[] row = bt.m_tree.getSelectionRows();

        if (row != null && row.length != 0) {
            performer.user_config.put("babylon.selectedTreeNode", new Integer(
                    row[0]));
        }

        dispose();
        setVisible(false);
        if (modified) {
            performer1.reloadTree();
            modified = false;
        }

        pPanel.cache.clear();

        if (!baApplet.noFrame)
            performer1.setVisible(true);

    }

    public void changedUpdate(DocumentEvent e)
    {
        spec_update();
    }

    public void windowDeactivated(WindowEvent windowevent)
    {

    }

    /**
     * Opens the modal data transfer dialog.
     */
    public void tran()
    {
        bTran bs = new bTran(this, "Transfer Data", true);
        bs.show();
    }

    /**
     * Registers this frame in performer.babylon1 and bundo.ba1 first. It then reuses
     * performer.current, or creates and shows a new performer, builds the UI while the frame stays
     * hidden, and opens the form view when init_command is "2".
     */
    public babylon()
    {
        performer.babylon1 = this;
        bundo.ba1 = this;
        setTitle("babylon (" + performer.server_babylon_path
                + performer.edit_file_name + ")");

        if (performer.current != null) {
            performer1 = performer.current;
            performer.babylon1 = this;
        } else {
            performer1 = new performer();
            performer.babylon1 = this;
            performer1.show();
        }

        babylon_init();
        setVisible(false);

        if (performer.init_command.equals("2")) {
            formb.setSelected(true);
            changeToForm();
        }

        // The registration thread runs run until performer.babylon1 becomes null.
        new Thread(this).start();
    }

    public void babylon_init()
    {
        // Each call inserts "Everyone" at the front of the shared users list.
        performer.users.insertElementAt("Everyone", 0);

        // rootpane and pane1 both refer to the original content pane, which build_toolbar and the
        // function view handler depend on.
        rootpane = getContentPane();

        pane1 = rootpane;
        rootpane.setLayout(new BorderLayout());

        java.awt.Dimension screen_size = java.awt.Toolkit.getDefaultToolkit()
                .getScreenSize();
        int width = screen_size.width;
        int height = screen_size.height;

        glass = new bGlass();

        setGlassPane(glass);

        // The frame covers the whole screen starting at the origin.
        setBounds(0, 0, width, height);

        mb = new JMenuBar();
        addWindowListener(this);

        JMenu menu2 = new JMenu(performer.getMessage("babylon.file"), false);
        JMenuItem mi2 = new JMenuItem(performer.getMessage("babylon.open"));
        mi2.setActionCommand("open");
        JMenuItem mi3 = new JMenuItem(performer.getMessage("babylon.save"));
        mi3.setActionCommand("save");
        JMenuItem mi4 = new JMenuItem("另存新檔...");
        mi4.setActionCommand("saveAs");

        JMenuItem mi5 = new JMenuItem(performer.getMessage("babylon.exit"));
        mi5.setActionCommand("exit");

        mi2.addActionListener(this);
        mi3.addActionListener(this);
        mi4.addActionListener(this);
        mi5.addActionListener(this);

        menu2.add(mi3);

        menu2.add(mi5);

        JMenu menu3 = new JMenu(performer.getMessage("babylon.config"));
        JMenuItem mi7 = new JMenuItem(performer.getMessage("babylon.formbuilder"));
        mi7.setActionCommand("bformbuilder");
        mi7.addActionListener(this);
        menu3.add(mi7);

        JMenuItem mi9 = new JMenuItem(performer.getMessage("babylon.dbconfig"));
        mi9.addActionListener(this);
        mi9.setActionCommand("db_config");
        menu3.add(mi9);

        JMenuItem mi8 = new JMenuItem(performer.getMessage("babylon.auth"));
        mi8.addActionListener(this);
        mi8.setActionCommand("auth");
        menu3.add(mi8);

        JMenuItem mi10 = new JMenuItem(performer
                .getMessage("babylon.globalconfig"));
        mi10.addActionListener(this);
        mi10.setActionCommand("global_config");
        menu3.add(mi10);

        mb.add(menu2);
        mb.add(menu3);

        JMenu menu5 = new JMenu("Look and Feel");
        JMenuItem mi11 = new JMenuItem("Java look and feel");
        JMenuItem mi12 = new JMenuItem("Motif look and feel");
        JMenuItem mi13 = new JMenuItem("Window look and feel");
        mi11.setActionCommand("metal");
        mi12.setActionCommand("motif");
        mi13.setActionCommand("window");
        mi11.addActionListener(this);
        mi12.addActionListener(this);
        mi13.addActionListener(this);

        menu5.add(mi11);
        menu5.add(mi12);
        menu5.add(mi13);

        // Builds the toolbar at NORTH before the status bar goes SOUTH and the split pane CENTER.
        build_toolbar();

        JPanel main_panel = new JPanel();
        main_panel.setBounds(0, 0, 1024, 728);

        rootpane.add(status, BorderLayout.SOUTH);
        main_panel.setLayout(null);

        bt = new btree(this);

        btp = new JTabbedPane();

        bcnf1 = new bcnf(this);
        bcnf1.setTab(btp);

        btp.addTab(performer.getMessage("babylon.msg3"), bcnf1);

        JPanel jpp1 = new JPanel(new BorderLayout());
        text1 = new bTextArea((Component) null);
        text1.getDocument().addDocumentListener(this);
        jpp1.add(text1, BorderLayout.CENTER);

        btp.addTab(performer.getMessage("babylon.msg4"), jpp1);

        bt.btp = btp;

        sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, bt, btp);

        sp.setDividerSize(8);
        sp.setOneTouchExpandable(true);

        // The divider comes from the value stored by exit, defaulting to 150 pixels.
        Integer dl = (Integer) performer.user_config
                .get("babylon.DividerLocation");
        if (dl != null)
            sp.setDividerLocation(dl.intValue());
        else
            sp.setDividerLocation(150);

        sp.setContinuousLayout(true);

        rootpane.add(sp, BorderLayout.CENTER);

        // Restores the tree row stored by exit and scrolls it into view with the horizontal scroll
        // at the left edge; otherwise row 0 is selected.
        Integer tree_row = (Integer) performer.user_config
                .get("babylon.selectedTreeNode");
        if (tree_row != null) {
            bt.m_tree.setSelectionRow(tree_row.intValue());
            bt.m_tree.scrollRowToVisible(tree_row.intValue());
            bt.s.getHorizontalScrollBar().setValue(0);

        } else {
            bt.m_tree.setSelectionRow(0);
        }

        // If bcnf1 still has no h_data after restoring, row 0 is selected as a fallback.
        if (bcnf1.h_data == null) {
            bt.m_tree.setSelectionRow(0);
        }

    }

    /**
     * Checks function, form and report names in that order and returns the first duplicate as a
     * localized message, or "" when none is found. Entries without a name become the string "null"
     * through concatenation and are skipped.
     */
    public String check_save()
    {

        Vector f = performer.func_data;

        Hashtable h_func = new Hashtable();

        for (int i = 0; i < f.size(); i++) {
            Hashtable d = (Hashtable) f.elementAt(i);
            String key = "" + d.get("name");
            if (key.equals("null"))
                continue;
            if (h_func.get(key) != null) {
                if (performer.locale_str.equals(""))
                    return "功能 " + key + "名稱不可重覆，請檢查!";
                else
                    return "Function name " + key + " duplicate ,please correct it!";
            }
            h_func.put(key, "");
        }

        Vector v = performer.form_data;

        Hashtable h = new Hashtable();
        Vector v1 = new Vector();

        for (int i = 0; i < v.size(); i++) {
            Hashtable d = (Hashtable) v.elementAt(i);
            String key = "" + d.get("name");
            // give forms with a repeated uniqueID a new one
            try {
                // Form uniqueIDs are also made distinct. An id already seen is replaced in the
                // entry by the current time, then the thread sleeps 10 ms so the next generated id
                // differs. For example, ids 5,5 leave the second with a fresh time value. A
                // non-Long id fails the cast and is skipped.
                Long l = (Long) d.get("uniqueID");
                if (l == null)
                    l = new Long(new Date().getTime());

                if (v1.indexOf(l) != -1) {
                    l = new Long(new Date().getTime());
                    d.put("uniqueID", l);
                    try {
                        Thread.sleep(10);
                    } catch (Exception ee) {

                    }
                }
                v1.addElement(l);
            } catch (Exception e) {

            }

            if (key.equals("null"))
                continue;
            if (h.get(key) != null) {
                if (performer.locale_str.equals(""))
                    return "表單 " + key + "名稱不可重覆，請檢查!";
                else
                    return "Form name " + key + " duplicate ,please correct it!";
            }
            h.put(key, "");
        }

        Vector v1a = performer.rpt_data;

        Hashtable h1 = new Hashtable();

        for (int i = 0; i < v1a.size(); i++) {
            Hashtable d = (Hashtable) v1a.elementAt(i);
            String key = "" + d.get("name");
            if (key.equals("null"))
                continue;
            if (h1.get(key) != null) {
                if (performer.locale_str.equals(""))
                    return "報表 " + key + "名稱不可重覆，請檢查!";
                else
                    return "Report name " + key + " duplicate ,please correct it!";
            }
            h1.put(key, "");
        }

        return "";
    }

    /**
     * Deep-copies nested Hashtables and Vectors, turning Hashtable keys into Strings via toString;
     * any other object is shared, not copied. For example, {1:[x]} becomes a new {"1":[x]} holding
     * the same x.
     */
    public static Object clone1(Object o)
    {
        if (o instanceof Hashtable) {
            Hashtable h = (Hashtable) o;
            Hashtable h1 = new Hashtable();
            Enumeration en = h.keys();
            while (en.hasMoreElements()) {
                String key = en.nextElement().toString();
                Object o1 = clone1(h.get(key));
                if (o1 != null)
                    h1.put(key, o1);
            }
            return h1;
        } else if (o instanceof Vector) {
            Vector h = (Vector) o;
            Vector h1 = new Vector();
            for (int i = 0; i < h.size(); i++)
                h1.addElement(clone1(h.elementAt(i)));

            return h1;

        } else
            return o;
    }

    /**
     * Java serialization of the whole object graph. Any failure, including a non-serializable
     * member, yields an empty array.
     */
    public static byte[] getObjectBytes(Object bb)
    {
        byte[] retval = new byte[0];
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream hos = new ObjectOutputStream(bos);

            hos.writeObject(bb);
            retval = bos.toByteArray();

            hos.close();
            bos.close();
        } catch (Exception e) {
        }
        return retval;
    }

    /**
     * Sorts a in place by String.compareTo. Both arrays must start with identical contents,
     * because the insertion phase sorts its destination in place instead of copying from the
     * source.
     */
    public static void sort1(String a[])
    {
        sort(a.clone(), a, 0, a.length);

    }

    // merge sort, insertion sort for ranges shorter than 7
    private static void sort(String src[], String dest[], int low, int high)
    {
        // The recursive calls swap src and dest, so each half is sorted into the other array and
        // then merged back into dest. For example, a range of 10 splits at 5 into two halves of 5,
        // each insertion-sorted.
        int length = high - low;
        if (length < 7) {
            for (int i = low; i < high; i++)
                for (int j = i; j > low && dest[j - 1].compareTo(dest[j]) > 0; j--)
                    swap(dest, j, j - 1);

            return;
        }
        int med = (low + high) / 2;
        sort(dest, src, low, med);
        sort(dest, src, med, high);
        // When the last element of the left half is not greater than the first of the right, the
        // halves are already in order and are copied without merging.
        if (src[med - 1].compareTo(src[med]) <= 0) {
            System.arraycopy(src, low, dest, low, length);
            return;
        }
        // Ties take the left element first, so equal strings keep their relative order.
        for (int i = low, p = low, q = med; i < high; i++)
            if (q >= high || (p < med && src[p].compareTo(src[q]) <= 0))
                dest[i] = src[p++];
            else
                dest[i] = src[q++];
    }

    public void call_runner()
    {
        // Starts the runner by calling performer.main with no arguments, after pointing
        // performer.babylon1 at this frame.
        performer.babylon1 = this;
        performer.main(new String[0]);
    }

    public void show()
    {
        super.show();
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void updateLookAndFeel()
    {
        try {
            // Applies the chosen look and feel, then redraws every component of this frame. A
            // failure is only printed.
            UIManager.setLookAndFeel(currentLookAndFeel);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
            System.out.println("Failed loading L&F: " + currentLookAndFeel);
            System.out.println(ex);
        }
    }

    /**
     * 顯示及更改資料庫設定表
     *
     * @see bDBConfig
     */
    public void db_config()
    {
        bDBConfig dbc = new bDBConfig(this, performer.getMessage("babylon.msg1"), true);
        // Sets preferred widths of 120, 80 and 160 pixels for the first three table columns before
        // the modal dialog opens.
        dbc.m_table
                .getColumnModel().getColumn(0).setPreferredWidth(120);
        dbc.m_table
                .getColumnModel().getColumn(1).setPreferredWidth(80);
        dbc.m_table
                .getColumnModel().getColumn(2).setPreferredWidth(160);
        dbc.show();
    }

    /**
     * 視窗開啟期間, 每60秒向baApplet註冊一次.
     */
    public void run()
    {
        // The loop checks the static performer.babylon1 each round. When register throws, the
        // thread still waits 60 seconds before retrying, so failures do not cause a tight loop.
        while (performer.babylon1 != null) {
            try {
                baApplet.register();
                Thread.sleep(60000); // 60秒後再註冊
            } catch (Exception er) {
                try {
                    Thread.sleep(60000); // 60秒後再註冊
                } catch (Exception err) {
                }
            }
        }
    }

    public void windowIconified(WindowEvent e)
    {

    }

    public void spec_update()
    {
        // Copies the whole spec text and caret position into the current function's data;
        // bcnf1.h_data must be non-null while the text is edited.
        String content = text1.getText();
        int position = text1.getCaretPosition();

        bcnf1.h_data.put("spec", content);
        bcnf1.h_data.put("spec_caret", new Integer(position));
    }

    void mouse_drag(MouseEvent e)
    {
    }

    void mouse_move(MouseEvent e)
    {
    }

}
