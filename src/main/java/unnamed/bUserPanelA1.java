/*
 * Swing panel that lists the users held in a database user table, or in an LDAP directory, and
 * lets an operator add and delete users, edit stored values, generate a key pair per user and
 * write per-user function rights. The constructor runs init, which calls getTalk to pick the
 * connection, builds the user and right tables when missing, loads rows, and creates a
 * bPropertyPane; that pane in turn creates the dbFieldData model and the JTable stored back on
 * this panel. Edits made in the table go through dbFieldData.setValueAt to update_password, which
 * issues the UPDATE. The reference vector of member ids is shared with the model, with the nested
 * member dialog opened by config_member, and with refresh, which filters rows by it. Every method
 * reads the table and field names from performer.global_config at the time it runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import jcx.db.talk;

public class bUserPanelA1 extends JPanel {

    JScrollPane scrollpane;
    JLayeredPane layeredPane;
    JLabel status = null;
    /**
     * Parent for every dialog shown here; JOptionPane falls back to a default frame while it is
     * null.
     */
    Container rootpane = null;
    /**
     * Built in init; refresh, config and the member filter read its user_data, so init must have
     * succeeded before those run.
     */
    public bPropertyPane bp = null;
    /**
     * Source of the ticked function list written by clear_right(true), and told to refresh for the
     * selected user when enable_personal is ticked.
     */
    bAuthAdvance.bAuthProperties bauth = null;
    /**
     * Trimmed user ids marked as members: ticking column 0 adds or removes ids here, and refresh
     * keeps only rows whose id appears here.
     */
    Vector reference = new Vector();
    String table_name = "";
    /**
     * The label stays blank when performer.locale_str is empty.
     */
    JCheckBox enable_personal = new JCheckBox(performer.locale_str.equals("") ? "" : "Use group right");
    /**
     * Its text is switched by enable_personal_fun; its action is installed in init.
     */
    JButton b4 = new JButton(performer.getMessage("bUserPanelA.msg2"));
    JButton bGenkey = null;
    /**
     * config_member reads this without a null check, so it has to be assigned before the member
     * button is used.
     */
    bAuthTree batree = null;

    /**
     * Created by the bPropertyPane constructor, not here; its model is a bTableSorter wrapping
     * m_data, so row numbers taken from it are view rows.
     */
    protected JTable m_table;
    /**
     * Assigned by the bPropertyPane constructor; holds the rows shown in m_table.
     */
    protected dbFieldData m_data = null;
    /**
     * Last key file chosen in genkey; the chooser reopens there, and for a file JFileChooser uses
     * its parent folder.
     */
    File old_path = null;
    JFileChooser chooser = null;

    /**
     * Set to "LDAP" only by getTalk; init, clear_right and dbFieldData.isCellEditable branch on
     * it.
     */
    String db_type = "";
    /**
     * host, sid, id and pwd are copied from the matching connection entry by getTalk; init builds
     * the LDAP URL and login from them.
     */
    String host = "";
    String sid = "";
    String id = "";
    String pwd = "";

    // Doubles single quotes so a value can sit inside a SQL string literal.
    private static String escapeSql(String s) {
        // For example it's becomes it''s; null passes through as null.
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Runs when the add action fires: asks for an id and password, refuses ids that already have a
     * row, and on success keeps the database, the model and performer.users in step.
     */
    public synchronized void insert_row() {
        int index = m_data.getRowCount();
        JPanel p = new JPanel();
        p.setLayout(new GridLayout(0, 2));
        JTextComponent f1 = new JTextField("");
        JPasswordField f2 = new JPasswordField("");
        p.add(new JLabel(performer.getMessage("bUserPanelA.msg3")));
        p.add(f1);
        p.add(new JLabel(performer.getMessage("bUserPanelA.msg4")));
        p.add(f2);

        if (JOptionPane.showConfirmDialog(rootpane, p, performer.getMessage("bUserPanelA.msg5"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            talk db = getTalk();
            // Both values are trimmed, so leading and trailing spaces in an id or password are
            // dropped before the check and the insert.
            String key = f1.getText().trim();
            String password = f2.getText().trim();
            String user_table = (String) performer.global_config.get("");
            String user_field = (String) performer.global_config.get("");
            String password_field = (String) performer.global_config.get("");
            // The count query decides whether the insert may run; the id is quoted through
            // escapeSql in both statements.
            String query = "select count(*) from " + user_table + " where " + user_field + "='" + escapeSql(key) + "'";
            String insert = "insert into " + user_table + " (" + user_field + "," + password_field + ") values('" + escapeSql(key) + "','" + escapeSql(password) + "')";
            try {
                String rs[][] = db.queryFromPool(query);
                // The first cell of the first row is the count as text; only exactly "0" lets the
                // insert go ahead, and any other count shows the duplicate message.
                if (rs[0][0].equals("0")) {
                    db.execFromPool(insert);
                    // dbFieldData.insert appends a two-value row at the end of user_data, so the
                    // new user appears last until the data is reloaded.
                    m_data.insert(index + 1, key, password);
                    performer.users.addElement(key);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
                    // Done only after the insert and the local updates succeed; an exception skips
                    // it and reports the error instead.
                    baApplet.remove_cache(1);
                } else {
                    JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg6"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg7") + ex);
            }
        }
    }

    /**
     * Deletes the selected user after confirmation; nothing happens without a selection or when
     * the user cancels.
     */
    public void delete_row() {
        int current_row = m_table.getSelectedRow();
        if (current_row < 0 || current_row >= m_data.getRowCount()) {
            JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg8"));
            return;
        }
        // Table column 1 maps to row[0] in dbFieldData.getValueAt, which is the user id.
        String key = (String) m_table.getValueAt(current_row, 1);
        if (JOptionPane.showConfirmDialog(rootpane, performer.getMessage("bUserPanelA.msg9") + key, "Delete", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            talk db = getTalk();
            String user_table = (String) performer.global_config.get("");
            String user_field = (String) performer.global_config.get("");
            String password_field = (String) performer.global_config.get("");
            String delete = "delete from " + user_table + " where " + user_field + "='" + escapeSql(key) + "'";
            try {
                // The database delete runs first; if it throws, the model and performer.users are
                // left unchanged and the error is shown.
                db.execFromPool(delete);
                m_data.delete(current_row);
                performer.users.removeElement(key);
                m_table.tableChanged(new TableModelEvent(m_data));
                m_table.repaint();
                m_table.updateUI();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg10") + ex);
            }
        }
    }

    /**
     * bauth is stored before init because init wires buttons and listeners that use it.
     */
    public bUserPanelA1(bAuthAdvance.bAuthProperties a) {
        bauth = a;
        this.init();
    }

    public void sync_db() {
    }

    /**
     * Shows the bAuthConfig dialog for the user table's columns, then reloads the user rows with
     * the listed extra columns and rebuilds the table columns.
     */
    public void config() {
        String user_table = (String) performer.global_config.get("");
        String user_field = (String) performer.global_config.get("");
        String password_field = (String) performer.global_config.get("");
        String agent_field = (String) performer.global_config.get("");
        String email_field = (String) performer.global_config.get("");
        if (agent_field == null) {
            agent_field = "agent";
        }
        if (email_field == null) {
            email_field = "email";
        }
        // Blank names are treated the same as missing ones and replaced by the defaults.
        if (agent_field.trim().length() == 0) {
            agent_field = "agent";
        }
        if (email_field.trim().length() == 0) {
            email_field = "email";
        }
        try {
            talk db = getTalk();
            String columns[][] = db.getColumnsFromPool(user_table);
            bAuthConfig auth_config = new bAuthConfig(columns);
            JOptionPane.showMessageDialog(rootpane, auth_config);
            Hashtable listColumns = (Hashtable) performer.global_config.get("listColumns");
            if (listColumns == null) {
                listColumns = new Hashtable();
            }
            String has_param = "";
            for (int i = 0; i < columns.length; i++) {
                // Adds every column other than the id and password that has an entry in
                // listColumns; for columns ID, PWD, DEPT, NAME with only DEPT listed, has_param is
                // ",DEPT" and the query becomes select ID,PWD,DEPT from the user table order by
                // ID.
                if (!columns[i][0].equals(user_field) && !columns[i][0].equals(password_field) && listColumns.get(columns[i][0]) != null) {
                    has_param += "," + columns[i][0];
                }
            }
            String sql = "select " + user_field + "," + password_field + has_param + " from " + user_table + " order by " + user_field;
            Hashtable rsh = db.queryFromPoolH(sql);
            // queryFromPoolH returns a Hashtable whose "data" entry holds the rows and whose
            // "column" entry holds the column names.
            String result_data[][] = (String[][]) rsh.get("data");
            String columns_name[] = (String[]) rsh.get("column");
            Hashtable ht = new Hashtable();
            for (int i = 0; i < columns_name.length; i++) {
                // The names are keyed by their Integer position for the pResultSet built next.
                ht.put(new Integer(i), columns_name[i]);
            }
            pResultSet rs = new pResultSet(result_data, ht);
            // performer.users is cleared and refilled with the trimmed first value of each row, so
            // it mirrors the user ids just loaded.
            performer.users.removeAllElements();
            for (int i = 0; i < result_data.length; i++) {
                performer.users.addElement(result_data[i][0].trim());
            }
            bp.setData(rs, result_data);
            m_table.tableChanged(new TableModelEvent(m_data));
            // A HEADER_ROW change makes JTable recreate its columns from the model, dropping any
            // renderers and editors set before, so they are installed again below.
            m_table.tableChanged(new TableModelEvent(m_data, TableModelEvent.HEADER_ROW));
            TableColumnModel colModel = m_table.getColumnModel();
            for (int i = 0; i < colModel.getColumnCount(); i++) {
                TableCellRenderer renderer = null;
                TableCellEditor editor = null;
                // Column 2 gets the masking renderer and a JPasswordField editor; every other
                // column gets a plain renderer and a text field editor.
                if (i == 0) {
                    renderer = new DefaultTableCellRenderer();
                } else {
                    if (i == 2) {
                        renderer = new PasswordCellRenderer(this);
                    } else {
                        renderer = new DefaultTableCellRenderer();
                    }
                }

                if (i == 0) {
                    editor = new DefaultCellEditor(new JTextField());
                } else {
                    if (i == 2) {
                        editor = new DefaultCellEditor(new JPasswordField());
                    } else {
                        editor = new DefaultCellEditor(new JTextField());
                    }
                }
                ((DefaultCellEditor) editor).getComponent().setFont(new Font("Serif", 0, 16));
                TableColumn column = colModel.getColumn(i);
                column.setCellRenderer(renderer);
                column.setCellEditor(editor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes one edited cell to the database; the column written is the password_field argument,
     * which is the result column name passed by dbFieldData.setValueAt, not necessarily the
     * configured password column.
     */
    public void update_password(Object value, int row, int col, String key, String password_field) {
        talk db = getTalk();
        String v = value.toString();
        String user_table = (String) performer.global_config.get("");
        String user_field = (String) performer.global_config.get("");
        String password_field_name = (String) performer.global_config.get("");
        // Only a column whose name equals the configured password field, ignoring case, can be
        // encrypted.
        boolean is_password = password_field_name.equalsIgnoreCase(password_field);
        if (is_password) {
            String must_encrypt = (String) performer.global_config.get("");
            if (must_encrypt == null) {
                must_encrypt = "";
            }
            // Encryption happens only when the setting is exactly "Yes"; a missing setting counts
            // as no.
            if (must_encrypt.equals("Yes")) {
                v = performer.encrypt_pass(v);
            }
        }
        // Both the new value and the user id are quoted through escapeSql; a failure is printed
        // and shown, and the model keeps the edited value.
        String sql = "update " + user_table + " set " + password_field + " = '" + escapeSql(v) + "' where " + user_field + "='" + escapeSql(key) + "'";
        try {
            db.execFromPool(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(rootpane, performer.getMessage("bAuth.msg14") + ex);
        }

    }

    /**
     * Opens a member-selection dialog for the department chosen in batree and saves the choice
     * through batree.save_config.
     */
    public void config_member() {
        String dept = batree.current_form.getDeptNo();
        int _dept = 0;
        try {
            // A department number that does not parse leaves _dept at 0, which is below any
            // positive group start.
            _dept = Integer.parseInt(dept);
        } catch (Exception e) {
        }
        int group_start_number = 1000;
        String gs = (String) performer.global_config.get("GROUP_START_NUMBER");
        if (gs != null) {
            try {
                group_start_number = Integer.parseInt(gs);
            } catch (Exception ex) {
            }
        }
        // Under LDAP, departments at or above the group start are refused; with the default 1000,
        // department "1205" is refused and "0900" (900) goes on.
        if (this.batree.db_type.equals("LDAP") && _dept >= group_start_number) {
            // The Chinese text tells the user that LDAP group members cannot be set here and that
            // the vendor's own tool must be used.
            JOptionPane.showMessageDialog(this, performer.locale_str.equals("") ? "LDAP 的群組中有那些人員，無法在這裡指定，請使用原廠工具做設定!" : "LDAP Group Members shpuld not config here!");
            return;
        }
        bUserPanelA p = new bUserPanelA(bauth);
        p.jtb.setVisible(false);
        p.batree = batree;
        // The nested panel and batree's property pane share this same Vector, so ticks made in the
        // dialog change this panel's membership directly.
        p.reference = this.reference;
        batree.badvance.bp.reference = this.reference;
        p.refresh();
        Object op[] = {"SAVE", "CANCEL"};
        int ok = JOptionPane.showOptionDialog(this, p, "config member", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, op, op[0]);
        // showOptionDialog returns the index of the chosen option; "SAVE" is index 0, which equals
        // JOptionPane.OK_OPTION, so only SAVE saves and refreshes.
        if (ok == JOptionPane.OK_OPTION) {
            batree.save_config();
            // refresh then filters this panel's rows by the updated reference vector.
            this.refresh();
        }
    }

    public void edit_row() {
    }

    /**
     * Sets b4's label from one of two messages depending on whether personal rights are enabled.
     */
    final void enable_personal_fun(boolean enable) {
        if (enable) {
            b4.setText(performer.getMessage("bUserPanelA.msg19"));
        } else {
            b4.setText(performer.getMessage("bUserPanelA.msg20"));
        }
    }

    public static void main(String argv[]) {
    }

    /**
     * Creates the user table and the right table when they do not exist; names containing a dot
     * are skipped, so schema-qualified tables are never created here.
     */
    public void build_user_table(talk db, String user_table, String user_field, String password_field, String agent_field, String email_field) throws Exception, ClassNotFoundException {
        if (user_table.indexOf(".") == -1) {
            String x[] = db.getObjectsFromPool(user_table, "TABLE,VIEW");
            System.err.println("BUILD USER TABLE " + user_table + " cols=" + x.length);
            if (x.length == 0) {
                // Four varchar columns in the order id, password, agent, email; the two seed rows
                // below rely on this order because they give values without a column list.
                String create = "create table " + user_table + " ( " + user_field + " varchar(20)," + password_field + " varchar(20)," + agent_field + " varchar(20)," + email_field + " varchar(50))";
                try {
                    db.execFromPool(create);
                    db.execFromPool("insert into " + user_table + " values ('user','user','admin',' ')");
                    db.execFromPool("insert into " + user_table + " values ('admin','admin','admin',' ')");
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
        }
        String right_table = (String) performer.global_config.get("right_table");
        if (right_table == null) {
            // Without a right_table setting the name is derived, e.g. USERS gives USERS_RIGHT.
            right_table = user_table + "_RIGHT";
        }
        if (right_table.indexOf(".") == -1) {
            if (db.getObjectsFromPool(right_table.trim(), "TABLE,VIEW").length == 0) {
                try {
                    // Rows hold a user id, a function name and a right value; clear_right writes
                    // RGT 0 rows into this table.
                    db.execFromPool("create table " + right_table.trim() + " ( " + user_field + " varchar(20),FUNC_NAME varchar(80),RGT int)");
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
        }

    }

    /**
     * Finds the configured connection name in performer.db_config and copies that entry's host,
     * id, password and sid into this panel's fields before returning a connection.
     */
    private talk getTalk() {
        String cp = (String) performer.global_config.get("");
        if (cp == null) {
            cp = "";
        }
        String type = "";
        if (!cp.equals("")) {
            for (int i = 0; i < performer.db_config.size(); i++) {
                bDBCFGData dd = (bDBCFGData) performer.db_config.elementAt(i);
                // The loop does not stop on a match, so when several entries share the name the
                // last one's values stay in the fields.
                if (dd.f_name.equals(cp)) {
                    type = dd.f_type;
                    this.host = dd.f_host;
                    this.id = dd.f_id;
                    this.pwd = dd.f_pwd;
                    this.sid = dd.f_sid;
                    // For LDAP no database connection is returned; db_type is set so callers
                    // branch to the LDAP path or fetch a connection themselves.
                    if (type.equals("LDAP")) {
                        db_type = type;
                        return null;
                    }
                }
            }
            // A name that matches no entry shows a message and returns null.
            if (type.length() == 0) {
                JOptionPane.showMessageDialog(this, performer.getMessage("bUserPanelA.msg16"));
                return null;
            }
        } else {
            String type_ = "";
            // Without a connection name the fields get a local "./data" host and blank
            // credentials, and performer.getTalk is asked for the default connection.
            this.host = "./data";
            this.id = "";
            this.pwd = "";
            this.sid = "";
        }
        talk db = performer.getTalk(cp);
        return db;
    }

    private String removeChineseSpace(String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '\u3000') {
                return s.substring(i);

            }
        }
        return "";
    }

    /**
     * Makes a 1024-bit DSA key pair for the selected user, stores the whole pair in a file the
     * operator picks, and sends only the public key to the server.
     */
    public synchronized void genkey() {
        int row = m_table.getSelectedRow();
        // Without a selected row nothing is asked or generated.
        if (row == -1) {
            return;
        }
        // Column 1 holds the user id, which the server upload is keyed by.
        String id = m_table.getValueAt(row, 1).toString().trim();
        try {
            if (chooser == null) {
                chooser = new JFileChooser();
            }
            if (old_path != null) {
                chooser.setCurrentDirectory(old_path);
            }
            int returnval = chooser.showSaveDialog(this);
            // Cancelling the save dialog ends the method without generating a key.
            if (returnval == JFileChooser.APPROVE_OPTION) {
                KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DSA");
                SecureRandom rnd = new SecureRandom();
                keyGen.initialize(1024, rnd);

                // Generate key.
                KeyPair pair = keyGen.generateKeyPair();
                java.security.PrivateKey privateKey = pair.getPrivate();
                PublicKey publicKey = pair.getPublic();

                // Save both keys on the client side.
                old_path = chooser.getSelectedFile();
                FileOutputStream f1 = new FileOutputStream(old_path);
                ObjectOutputStream s1 = new ObjectOutputStream(f1);
                // The serialized KeyPair includes the private key; the public key alone is
                // serialized separately into bytes for the upload.
                s1.writeObject(pair);
                f1.close();

                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                ObjectOutputStream s2 = new ObjectOutputStream(bs);
                s2.writeObject(publicKey);
                s2.close();


                // Only save the public key on the server side.
                String ret = baApplet.uploadKey(id, bs.toByteArray(), publicKey);
                // A non-empty reply from uploadKey is treated as a server error and shown; an
                // empty reply means success.
                if (ret.length() != 0) {
                    JOptionPane.showMessageDialog(rootpane, "Server side error \n" + ret);
                    return;
                }
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            JOptionPane.showMessageDialog(rootpane, "Client side error \n" + ex1);
        }
    }

    /**
     * With all true, replaces the selected user's rights for the current file with one row per
     * ticked function in bauth; with all false, after confirmation, only deletes those rights.
     */
    public void clear_right(boolean all) {
        if (all) {
            talk db = getTalk();
            // getTalk returns null for LDAP, so the connection is fetched again by its configured
            // name.
            if (db_type.equals("LDAP")) {
                String cp = (String) performer.global_config.get("");
                db = performer.getTalk(cp);
            }
            int current_row = m_table.getSelectedRow();
            if (current_row < 0 || current_row >= m_data.getRowCount()) {
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg11"));
                return;
            }
            String user_table = (String) performer.global_config.get("");
            String right_table = (String) performer.global_config.get("right_table");
            if (right_table == null) {
                right_table = user_table + "_RIGHT";
            }
            String user_field = (String) performer.global_config.get("");
            String password_field = (String) performer.global_config.get("");
            Vector v = new Vector();
            String key = (String) m_table.getValueAt(current_row, 1);
            String fname = performer.edit_file_name;
            // The file name is cut after its first dot, so "sales.frm" gives "sales." and the LIKE
            // pattern becomes 'sales.%'; a name without a dot is used whole.
            if (fname.indexOf(".") != -1) {
                fname = fname.substring(0, fname.indexOf(".") + 1);
            }
            // The delete comes first in the batch so the inserts that follow rebuild the rights
            // from scratch.
            v.addElement("delete from " + right_table.trim() + " where " + user_field + "='" + escapeSql(key) + "' and FUNC_NAME like '" + escapeSql(fname) + "%'");
            for (int z = 0; z < bauth.m_data.getRowCount(); z++) {
                boolean is_selected = ((Boolean) bauth.m_data.getValueAt(z, 0)).booleanValue();
                if (is_selected) {
                    String sfname = (String) bauth.m_data.getValueAt(z, 1);
                    sfname = this.removeChineseSpace(sfname);
                    v.addElement("insert into " + right_table.trim() + " (" + user_field + ",FUNC_NAME,RGT) values ('" + escapeSql(key) + "','" + escapeSql(fname + sfname.trim()) + "',0)");
                }
            }
            String sqls[] = new String[v.size()];
            for (int z = 0; z < v.size(); z++) {
                sqls[z] = (String) v.elementAt(z);
            }
            try {
                // All statements go through one execFromPool(String[]) call; any exception is
                // printed and shown.
                db.execFromPool(sqls);
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg12") + ex);
            }
        } else {
            int current_row = m_table.getSelectedRow();
            if (current_row < 0 || current_row >= m_data.getRowCount()) {
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg13"));
                return;
            }
            String key = (String) m_table.getValueAt(current_row, 1);
            // This branch asks for confirmation; the all branch writes without asking.
            if (JOptionPane.showConfirmDialog(rootpane, performer.getMessage("bUserPanelA.msg14") + key + performer.getMessage("bUserPanelA.msg15"), "Clear", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                talk db1 = getTalk();
                if (db_type.equals("LDAP")) {
                    String cp = (String) performer.global_config.get("");
                    db1 = performer.getTalk(cp);
                }
                String user_table = (String) performer.global_config.get("");
                String right_table = (String) performer.global_config.get("right_table");
                if (right_table == null) {
                    right_table = user_table + "_RIGHT";
                }
                String user_field = (String) performer.global_config.get("");
                String password_field = (String) performer.global_config.get("");
                String fname = performer.edit_file_name;
                if (fname.indexOf(".") != -1) {
                    fname = fname.substring(0, fname.indexOf(".") + 1);
                }
                String delete = "delete from " + right_table + " where " + user_field + "='" + escapeSql(key) + "' and FUNC_NAME like '" + escapeSql(fname) + "%'";
                try {
                    db1.execFromPool(delete);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg10") + ex2);
                }
            }
        }
    }

    /**
     * Renders a Boolean cell as a checkbox with table colors; a non-Boolean value keeps the
     * previous checked state.
     */
    static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                this.setSelected(((Boolean) value).booleanValue());
            }
            // Selection colors are used only when the cell is selected and not focused; a focused
            // cell uses the normal colors with the focus border.
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            JComponent p = new JPanel();
            p.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            p.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());

            return this;
        }

        public CheckCellRenderer(bUserPanelA1 owner) {
            super();
            // The left inset of 20 pushes the box away from the cell edge when the cell has no
            // focus.
            m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }
    }

    /**
     * Reloads the model from bp.user_data, keeping only rows whose trimmed id is in reference, and
     * restores the previous selection when that row still exists.
     */
    public void refresh() {
        int row = m_table.getSelectedRow();
        // reference starts as an empty Vector, so until a member is ticked this leaves the table
        // empty; ids [admin, bob, user] with reference [bob] leave one row.
        if (reference != null) {
            Vector v = new Vector();
            for (int i = 0; i < bp.user_data.length; i++) {
                String row_data[] = bp.user_data[i];
                String uid = row_data[0].trim();
                if (reference.contains(uid)) {
                    v.addElement(row_data);
                }
            }
            String member_data[][] = new String[0][0];
            member_data = (String[][]) v.toArray(member_data);
            // Passing a null result makes dbFieldData report its three fixed columns, so extra
            // listed columns drop out after a refresh.
            m_data.setData(null, member_data);
        }
        m_table.tableChanged(new TableModelEvent(m_data));
        m_table.repaint();
        bp.repaint();
        try {
            if (row != -1) {
                // If the old row index is beyond the new row count, the exception is ignored and
                // no row is selected.
                m_table.setRowSelectionInterval(row, row);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the user list and builds the panel; getTalk must run first because it sets db_type,
     * host, sid, id and pwd used below.
     */
    public void init() {
        talk db = getTalk();
        String user_table = (String) performer.global_config.get("");
        String user_field = (String) performer.global_config.get("");
        String password_field = (String) performer.global_config.get("");
        String agent_field = (String) performer.global_config.get("");
        String email_field = (String) performer.global_config.get("");
        if (agent_field == null) {
            agent_field = "agent";
        }
        if (email_field == null) {
            email_field = "email";
        }
        try {
            String result_data[][] = new String[0][0];

            if (!db_type.equals("LDAP")) {
                // The tables are created before the column lookup and query so that a fresh
                // database has something to read.
                build_user_table(db, user_table, user_field, password_field, agent_field, email_field);
                Hashtable listColumns = (Hashtable) performer.global_config.get("listColumns");
                if (listColumns == null) {
                    listColumns = new Hashtable();
                }
                Hashtable rsh = null;
                String columns[][] = db.getColumnsFromPool(user_table);
                String has_param = "";
                for (int i = 0; i < columns.length; i++) {
                    if (!columns[i][0].equals(user_field) && !columns[i][0].equals(password_field) && listColumns.get(columns[i][0]) != null) {
                        has_param += "," + columns[i][0];
                    }
                }
                // Same query shape as in config: id, password, then each listed extra column,
                // ordered by id.
                String sql = "select " + user_field + "," + password_field + has_param + " from " + user_table + " order by " + user_field;
                rsh = db.queryFromPoolH(sql);
                result_data = (String[][]) rsh.get("data");
                String columns_name[] = (String[]) rsh.get("column");
                Hashtable ht = new Hashtable();
                for (int i = 0; i < columns_name.length; i++) {
                    ht.put(new Integer(i), columns_name[i]);
                }
                pResultSet rs = new pResultSet(result_data, ht);
                performer.users.removeAllElements();
                for (int i = 0; i < result_data.length; i++) {
                    performer.users.addElement(result_data[i][0].trim());
                }
                bp = new bPropertyPane(this, rs, result_data);
            } else {
                Hashtable rh = baApplet.ldap_query("ldap://" + host + "/" + sid, id, pwd);
                Enumeration en = rh.keys();
                int size = rh.size();
                String team[] = new String[size];
                String team_str[][] = new String[size][2];
                int i = 0;
                while (en.hasMoreElements()) {
                    String t = en.nextElement().toString();
                    Hashtable h = (Hashtable) rh.get(t);
                    // An entry's sAMAccountName value replaces its key; text after the first colon
                    // is kept, so "sAMAccountName: user1" gives "user1".
                    if (h.get("sAMAccountName") != null) {
                        t = "" + h.get("sAMAccountName");
                        int p = t.indexOf(":");
                        if (p != -1) {
                            t = t.substring(p + 1).trim();
                        }
                    }
                    // Text after the first equals sign is kept, so a key "cn=Team A" gives "Team
                    // A".
                    int p1 = t.indexOf("=");
                    if (p1 != -1) {
                        t = t.substring(p1 + 1);
                    }
                    team[i] = t;
                    team_str[i][0] = t;
                    team_str[i][1] = "";
                    i = i + 1;
                }
                babylon.sort1(team);
                performer.users.removeAllElements();
                // team_str rows are refilled from team after babylon.sort1 is called, so table
                // order follows team's order at that point; the second value of each row stays
                // blank.
                for (int j = 0; j < team.length; j++) {
                    team_str[j][0] = team[j];
                    performer.users.addElement(team[j].trim());
                }
                bp = new bPropertyPane(this, team_str);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setLayout(new BorderLayout());
        add(bp, BorderLayout.CENTER);
        JToolBar jtb = new JToolBar();
        jtb.setMinimumSize(new Dimension(120, 10));
        JButton b3 = new JButton(performer.locale_str.equals("") ? "設定成員名單" : "config member");
        b3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                config_member();
            }
        });
        jtb.add(b3);
        // b3 opens config_member, b4 runs the clear-rights listener, and the checkbox runs the
        // personal-rights toggle; all three sit in the bottom toolbar.
        b4.addActionListener(new bUserPanelA1ClearRight(this));
        jtb.add(b4);
        enable_personal.addActionListener(new bUserPanelA1PersonalToggle(this));
        jtb.add(enable_personal);
        add(jtb, BorderLayout.SOUTH);
        m_table.setShowHorizontalLines(false);
        m_table.setShowVerticalLines(false);
        m_table.setRowHeight(32);
        try {
            // Selects the first user; on an empty table the exception is ignored.
            m_table.setRowSelectionInterval(0, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Renders a cell's text inside a password field so it is drawn masked.
     */
    static class PasswordCellRenderer extends JPasswordField implements TableCellRenderer {

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // value must be non-null because toString is called on it directly.
            setText(value.toString());
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }

        public PasswordCellRenderer(bUserPanelA1 owner) {
            super();
            m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }
    }

    /**
     * Title, width and alignment for one of the model's three fixed columns; getColumnName reads
     * m_title.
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
     * Table model over user_data, a Vector of String[] rows: model column 0 is a fixed drawing
     * string, model column n from 1 upward shows row[n-1], and column 2 is always masked.
     */
    static class dbFieldData extends AbstractTableModel {

        /**
         * Titles for model columns 0 to 2; the first is blank.
         */
        public final ColumnData m_columns[];
        /**
         * When set, the column count is its column count plus one leading column; three result
         * columns such as ID, PWD, DEPT give four table columns.
         */
        pResultSet result = null;
        Vector user_data;
        protected bDBDesign m_parent;
        final bUserPanelA1 owner;

        public int getRowCount() {
            return user_data.size();
        }

        public dbFieldData(bUserPanelA1 xDB, pResultSet result, String data[][]) {
            owner = xDB;
            m_columns = new ColumnData[]{
                owner.new ColumnData("", 120, SwingConstants.LEFT),
                owner.new ColumnData(performer.getMessage("bUserPanelA.msg21"), 80, SwingConstants.LEFT),
                owner.new ColumnData(performer.getMessage("bUserPanelA.msg22"), 80, SwingConstants.LEFT)
            };
            this.result = result;
            user_data = new Vector();

            for (int i = 0; i < data.length; i++) {
                user_data.addElement(data[i]);
            }
            setDefaultData();
        }

        public int getColumnCount() {
            if (result == null) {
                return m_columns.length;
            } else {
                // The extra column is model column 0, which has no field in the row data.
                return result.getColumnCount() + 1;
            }
        }

        public String getColumnName(int column) {
            // Titles above column 2 come from the result and are replaced by the listColumns label
            // when one exists, e.g. DEPT mapped to "Department".
            if (column > 2) {
                String cname = result.getColumnName(column);
                Hashtable listColumns = (Hashtable) performer.global_config.get("listColumns");
                if (listColumns == null) {
                    listColumns = new Hashtable();
                }
                String tname = (String) listColumns.get(cname);
                if (tname != null) {
                    return tname;
                } else {
                    return cname;
                }
            } else {
                return m_columns[column].m_title;
            }

        }

        /**
         * Columns 0 and 1 are never editable; under LDAP every other column returns false too
         * because column 0 was already handled, and otherwise all remaining columns are editable.
         */
        public boolean isCellEditable(int nRow, int nCol) {
            if (nCol == 0) {
                return false;
            }
            if (nCol == 1) {
                return false;
            }
            if (owner.db_type.equals("LDAP")) {
                if (nCol == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Appends a two-value row at the end whatever row number is given.
         */
        public void insert(int row, String key, String password) {
            String temp[] = new String[]{key, password};
            user_data.addElement(temp);
        }

        public void insert(int row) {
        }

        /**
         * Replaces all rows; a null result shrinks getColumnCount to the three fixed columns.
         */
        public void setData(pResultSet result, String data[][]) {
            this.result = result;
            user_data.clear();
            for (int i = 0; i < data.length; i++) {
                user_data.addElement(data[i]);
            }
        }

        public void setDefaultData() {
        }

        public Object getValueAt(int nRow, int nCol) {
            // A negative row, as JTable can pass during some updates, gives an empty value instead
            // of an index error.
            if (nRow < 0) {
                return "";
            }
            if (nCol == 0) {
                // The same fixed string is returned for every row.
                return "~;color 255,255,255;fill 0,0,64,64;image 4,0,image/people.gif";
            }
            String row[] = (String[]) user_data.elementAt(nRow);
            if (nCol == 2) {
                // The stored password never reaches the view; the masked text also marks an
                // unchanged edit in setValueAt.
                return "**********";
            }
            // Column 1 gives row[0], the user id, and column 3 gives row[2], the first extra
            // listed column.
            return row[nCol - 1];

        }

        public void setValueAt(Object sValue, int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return;
            }

            // Ticking column 0 adds the trimmed id to reference once; unticking removes every copy
            // of it.
            if (nCol == 0 && owner.reference != null) {
                if (sValue instanceof Boolean) {
                    Boolean a = (Boolean) sValue;
                    String key = getValueAt(nRow, 1).toString().trim();
                    if (!a.booleanValue()) {
                        while (owner.reference.contains(key.trim())) {
                            owner.reference.removeElement(key.trim());
                        }
                    } else {
                        if (!owner.reference.contains(key.trim())) {
                            owner.reference.addElement(key.trim());
                        }

                    }
                }
            }

            if (nCol >= 2) {
                // Saving the masked text back means the user did not change the value, so no
                // update is made.
                if (sValue.toString().equals("**********")) {
                    return;
                }
                String row[] = (String[]) user_data.elementAt(nRow);
                row[nCol - 1] = sValue.toString();
                // The new text is stored in the row first, then written to the database under the
                // row's id and that column's result name.
                owner.update_password(sValue, nRow, nCol, row[0], result.getColumnName(nCol));
            }
        }

        public boolean delete(int row) {
            user_data.removeElementAt(row);
            return false;
        }
    }

    /**
     * Panel that holds the user table; its constructor creates the owner's m_data and m_table, so
     * the owner's table fields exist only after it runs.
     */
    static class bPropertyPane extends JPanel {

        /**
         * Property pairs copied by show_data; never null after construction because the
         * constructor sets an empty table.
         */
        protected Hashtable hash;
        /**
         * Rows last given to this pane; refresh filters these, so setData must keep them current.
         */
        String user_data[][] = null;
        pResultSet result = null;
        final bUserPanelA1 owner;

        public void setProperty(Hashtable hash) {
            this.hash = hash;
            show_data();
            this.updateUI();
        }

        public bPropertyPane(bUserPanelA1 xDB, String data[][]) {
            this(xDB, null, data);
        }

        public bPropertyPane(bUserPanelA1 xDB, pResultSet result, String data[][]) {
            owner = xDB;
            hash = new Hashtable();
            this.user_data = null;
            this.result = null;
            this.user_data = data;
            this.result = result;
            this.setLayout(new BorderLayout());
            owner.m_data = new dbFieldData(xDB, this.result, this.user_data);
            // Header clicks on the table go to the sorter, which sits between the table and
            // m_data.
            bTableSorter sorter = new bTableSorter(owner.m_data);
            owner.m_table = new JTable();
            owner.m_table.setRowHeight(24);
            owner.m_table.setModel(sorter);
            sorter.addMouseListenerToHeaderInTable(owner.m_table);
            owner.m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // A new selection model replaces the table's own, with a listener that reacts only to
            // the final, non-adjusting change of a real selection.
            ListSelectionModel rowSM = new DefaultListSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    if (owner.m_table.getSelectedRow() < 0) {
                        return;
                    }
                    String key = (String) owner.m_table.getValueAt(owner.m_table.getSelectedRow(), 1);
                    // bauth is refreshed for the selected id only while enable_personal is ticked.
                    if (owner.enable_personal.isSelected()) {
                        owner.bauth.refresh(key);
                    }
                }
            });

            owner.m_table.setSelectionModel(rowSM);
            rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Three columns by default; with a result it is the width of the first data row plus
            // the leading column, and an empty data set keeps 3 because the index error is
            // ignored.
            int col_size = 3;
            try {
                if (result != null) {
                    col_size = user_data[0].length + 1;
                }
            } catch (Exception ex) {
            }
            TableColumnModel colModel = owner.m_table.getColumnModel();
            for (int i = 0; i < col_size; i++) {
                TableCellRenderer renderer = null;
                TableCellEditor editor = null;
                if (i == 0) {
                    renderer = new DefaultTableCellRenderer();
                } else {
                    if (i == 2) {
                        renderer = new PasswordCellRenderer(owner);
                    } else {
                        renderer = new DefaultTableCellRenderer();
                    }
                }

                if (i == 0) {
                    editor = new DefaultCellEditor(new JTextField());
                } else {
                    if (i == 2) {
                        editor = new DefaultCellEditor(new JPasswordField());
                    } else {
                        editor = new DefaultCellEditor(new JTextField());
                    }
                }
                ((DefaultCellEditor) editor).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
                TableColumn column = colModel.getColumn(i);
                column.setCellRenderer(renderer);
                column.setCellEditor(editor);
                // Column 0 holds only the fixed per-row string, so it is kept narrow.
                if (i == 0) {
                    column.setWidth(32);
                    column.setPreferredWidth(32);
                }
            }
            owner.m_table.getTableHeader().setUpdateTableInRealTime(false);
            owner.m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));
            owner.m_table.setFont(new Font("Dialog", Font.PLAIN, 16));
            JScrollPane ps = new JScrollPane();
            ps.getViewport().add(owner.m_table);
            add(ps, BorderLayout.CENTER);
            setVisible(true);
            show_data();
        }

        /**
         * Keeps its own copies, which refresh reads, and passes the same data to the model.
         */
        public void setData(pResultSet rs, String data[][]) {
            this.user_data = data;
            this.result = rs;
            owner.m_data.setData(rs, data);
            updateUI();
        }

        /**
         * Copies hash into key/value pairs, which requires String values, then widens the first
         * two columns to 220 and 320.
         */
        public void show_data() {
            int i = 0;
            String str[][];
            if (hash != null) {
                str = new String[hash.size()][2];
                for (Enumeration e1 = hash.keys(); e1.hasMoreElements();) {
                    String key = (String) e1.nextElement();
                    Object value = hash.get(key);
                    str[i][0] = key;
                    str[i][1] = (String) value;
                    i++;
                }
            } else {
                return;
            }

            owner.m_table.getColumnModel().getColumn(0).setWidth(220);
            owner.m_table.getColumnModel().getColumn(1).setWidth(320);
        }
    }
}
