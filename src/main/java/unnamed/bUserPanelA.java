/*
 * Shows user accounts in a sortable Swing table and keeps them in step with a database user table,
 * or lists LDAP accounts read-only, and saves per-user function rights into a companion rights
 * table. The constructor runs init. init picks a connection with getTalk, creates missing tables
 * with build_user_table, loads the rows and builds bPropertyPane. That pane installs the
 * dbFieldData model and the JTable into this panel's m_data and m_table fields, which every other
 * method then uses. Cell edits flow back through update_password. The toolbar buttons call
 * insert_row, delete_row, config, genkey and clear_right, and each of them updates the database
 * first, then the model and the shared performer.users list.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import jcx.db.talk;

// bUserPanelA  - user account list with per-user rights
public class bUserPanelA extends JPanel {

    /**
     * Scroll pane that bPropertyPane fills with m_table; the Enter-key search moves its vertical
     * scrollbar to bring a found row into view.
     */
    JScrollPane ps = new JScrollPane();
    JLayeredPane layeredPane;
    JLabel status = null;
    Container rootpane = null;
    /**
     * Built by init and refilled by config through setData; refresh repaints it.
     */
    public bPropertyPane bp = null;
    /**
     * Rights view passed to the constructor; clear_right reads its rows (checkbox in column 0,
     * function name in column 1), and selection changes call its refresh(user) while personal mode
     * is on.
     */
    bAuthAdvance.bAuthProperties bauth = null;
    /**
     * Trimmed user ids whose column-0 checkbox shows as checked; dbFieldData both reads and edits
     * this vector.
     */
    Vector reference = new Vector();
    String table_name = "";
    /**
     * Personal-mode switch: its state decides whether b4 saves the checked rights (true) or only
     * deletes them (false), and it relabels b4.
     */
    JCheckBox enable_personal = new JCheckBox(performer.getMessage("bUserPanelA.msg1"));
    JButton b4 = new JButton(performer.getMessage("bUserPanelA.msg2"));
    JButton bGenkey = null;

    /**
     * When non-null, the personal-mode listener calls show_form on it as the mode is switched off.
     */
    bAuthTree batree = null;
    public JTextField jt1 = new JTextField(20);
    JToolBar jtb = new JToolBar();

    /**
     * Created by bPropertyPane with a bTableSorter over m_data as its model; column 1 of each row
     * holds the user id that most actions read.
     */
    protected JTable m_table;
    protected dbFieldData m_data = null;
    /**
     * Last file chosen in genkey, reused as the dialog's starting directory next time.
     */
    File old_path = null;
    JFileChooser chooser = null;

    /**
     * Only getTalk assigns this field, and only with "LDAP"; otherwise it stays empty, which makes
     * init, isCellEditable and clear_right take their database paths.
     */
    String db_type = "";
    /**
     * host, sid, id and pwd are copied by getTalk from the matching connection entry; init
     * combines them into the LDAP URL and credentials.
     */
    String host = "";
    String sid = "";
    String id = "";
    String pwd = "";

    /**
     * Table model over user_data, a Vector of String arrays whose element 0 is the user id,
     * element 1 the password and later elements any extra listed columns. View column 0 is a
     * checkbox computed from owner.reference, and view column n (n ≥ 1) maps to array element n-1,
     * with column 2 masked. Example: row {"ann","pw","a@x"} shows as [checked?, "ann",
     * "**********", "a@x"].
     */
    static class dbFieldData extends AbstractTableModel {

        /**
         * Titles for view columns 0–2; also gives the column count (3) when there is no result
         * set, as in the LDAP case.
         */
        public final ColumnData m_columns[];
        pResultSet result;
        Vector user_data;
        protected bDBDesign m_parent;
        final bUserPanelA owner;

        public int getRowCount() {
            return user_data.size();
        }

        public dbFieldData(bUserPanelA owner, pResultSet result, String data[][]) {
            this.owner = owner;
            m_columns = new ColumnData[]{
                        owner.new ColumnData("", 120, SwingConstants.LEFT),
                        owner.new ColumnData(performer.getMessage("bUserPanelA.msg21"), 80, SwingConstants.LEFT),
                        owner.new ColumnData(performer.getMessage("bUserPanelA.msg22"), 80, SwingConstants.LEFT),};
            this.result = null;
            user_data = new Vector();
            this.result = result;
            for (int i = 0; i < data.length; i++) {
                user_data.addElement(data[i]);
            }
            setDefaultData();
        }

        /**
         * With a result set the count is the result's columns plus one for the leading checkbox
         * column.
         */
        public int getColumnCount() {
            if (result == null) {
                return m_columns.length;
            } else {
                return result.getColumnCount() + 1;
            }
        }

        /**
         * Columns past the password take their raw name from the result set, then look it up in
         * the listColumns map so a configured label replaces it; names without an entry are shown
         * unchanged.
         */
        public String getColumnName(int column) {
            if (column > 2) {
                String fname = (String) result.getColumnName(column);
                Hashtable cfg = null;
                cfg = (Hashtable) performer.global_config.get("listColumns");
                if (cfg == null) {
                    cfg = new Hashtable();
                }
                String val = (String) cfg.get(fname);
                if (val != null) {
                    return val;
                } else {
                    return fname;
                }
            } else {
                return m_columns[column].m_title;
            }
        }

        /**
         * The id column can't be edited, so it stays the key used by update_password. With LDAP
         * only the checkbox column is editable; otherwise checkbox, password and extra columns
         * are.
         */
        public boolean isCellEditable(int nRow, int nCol) {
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
         * The row argument doesn't affect placement: the new row always goes at the end of
         * user_data, holding pass exactly as given (already encoded by insert_row when that is
         * configured).
         */
        public void insert(int row, String user, String pass) {
            String d[] = {user, pass};
            user_data.addElement(d);
        }

        public void insert(int row) {
        }

        // set the table data
        public void setData(pResultSet result, String data[][]) {
            // No model event is fired here; config fires the data and header events after calling
            // bp.setData.
            this.result = result;
            user_data.clear();
            for (int i = 0; i < data.length; i++) {
                user_data.addElement(data[i]);
            }
        }

        public void setDefaultData() {
        }

        public Object getValueAt(int nRow, int nCol) {
            // A negative row (no selection) yields an empty string instead of an index error.
            if (nRow < 0) {
                return "";
            }
            if (nCol == 0) {
                // The checkbox state is derived: column 1's trimmed id is looked up in
                // owner.reference.
                if (owner.reference != null) {
                    String formId = getValueAt(nRow, 1).toString();
                    formId = formId.trim();
                    if (owner.reference.indexOf(formId) != -1) {
                        return new Boolean(true);
                    } else {
                        return new Boolean(false);
                    }
                } else {
                    return new Boolean(false);
                }
            }
            String data[] = (String[]) user_data.elementAt(nRow);
            // The stored password is never returned for display, so renderers and the password
            // editor only ever see the ten-character mask.
            if (nCol == 2) {
                return "**********";
            }
            return data[nCol - 1];
        }

        /**
         * Rows outside 0..rowCount-1 are ignored. Column 0 only updates owner.reference:
         * unchecking removes every copy of the id, and checking adds it once. Columns 0 and 1 stop
         * there. Any other column is stored into element nCol-1 and written to the database
         * through update_password.
         */
        public void setValueAt(Object value, int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
                return;
            }
            if (nCol == 0) {
                if (owner.reference != null && (value instanceof Boolean)) {
                    Boolean bValue = (Boolean) value;
                    String formId = getValueAt(nRow, 1).toString();
                    formId = formId.trim();
                    if (!(bValue).booleanValue()) {
                        while (owner.reference.contains(formId.trim())) {
                            owner.reference.removeElement(formId.trim());
                        }
                    } else {
                        if (!owner.reference.contains(formId.trim())) {
                            owner.reference.addElement(formId.trim());
                        }
                    }
                }
            }
            if (nCol < 2) {
                return;
            }
            // The password editor starts from the masked display text, so committing it unchanged
            // hands back the mask; that is skipped instead of being saved as a new password.
            if (value.toString().equals("**********")) {
                return;
            }
            String data[] = (String[]) user_data.elementAt(nRow);
            data[nCol - 1] = value.toString();
            // data[0] is the user id used in the WHERE clause; the column name from the result set
            // decides in update_password whether the value is encoded.
            owner.update_password(value, nRow, nCol, data[0], result.getColumnName(nCol));
        }

        // delete the data from the table
        public boolean delete(int row) {
            // Removes only the in-memory row; delete_row runs the database delete before calling
            // this.
            user_data.removeElementAt(row);
            return false;
        }
    }

    /**
     * Asks for a user id and password in an OK/Cancel dialog. The password is encoded with
     * performer.encrypt_pass when the config flag equals "Yes". The row is inserted only when a
     * count query finds no existing row with that id; otherwise the duplicate message msg6
     * appears. After a successful insert the model, performer.users and the table view are
     * updated, and baApplet.remove_cache(1) is called.
     */
    public synchronized void insert_row() {
        int row = m_data.getRowCount();
        Container mpane = new JPanel();
        mpane.setLayout(new GridLayout(0, 2));
        JTextComponent ft1 = new JTextField("");
        JPasswordField ft2 = new JPasswordField("");
        mpane.add(new JLabel(performer.getMessage("bUserPanelA.msg3")));
        mpane.add(ft1);
        mpane.add(new JLabel(performer.getMessage("bUserPanelA.msg4")));
        mpane.add(ft2);
        int option = JOptionPane.showConfirmDialog(rootpane, mpane, performer.getMessage("bUserPanelA.msg5"), JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            talk tk = getTalk();
            String user = ft1.getText().trim();
            // Both fields are trimmed, so " pw " is stored as "pw".
            String pass = ft2.getText().trim();
            // encode pass
            String en = (String) performer.global_config.get("");
            if (en == null) {
                en = "";
            }
            if (en.equals("Yes")) {
                pass = performer.encrypt_pass(pass);
            }
            String table = (String) performer.global_config.get("");
            String formId = (String) performer.global_config.get("");
            String uname = (String) performer.global_config.get("");
            String chk = "select count(*) from " + table + " where " + formId + "='" + sqlText(user) + "'";
            String ins = "insert into " + table + " (" + formId + "," + uname + ") values('" + sqlText(user) + "','" + sqlText(pass) + "')";
            try {
                // The count comes back as text in cell [0][0]; only an exact "0" allows the
                // insert.
                if (tk.queryFromPool(chk)[0][0].equals("0")) {
                    tk.execFromPool(ins);
                    m_data.insert(row + 1, user, pass);
                    performer.users.addElement(user);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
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

    public void sync_db() {
    }

    /**
     * Lets the user edit the column configuration in a bAuthConfig dialog built from the table's
     * columns, then reloads the list. Because showMessageDialog blocks, listColumns is read only
     * after the dialog closes. The select always takes id and password first, then each other
     * column that has a key in listColumns. Data and header events are fired, and renderers and
     * editors are installed again.
     */
    public void config() {
        String table = (String) performer.global_config.get("");
        String formId = (String) performer.global_config.get("");
        String uname = (String) performer.global_config.get("");
        String agent = (String) performer.global_config.get("");
        String email = (String) performer.global_config.get("");
        // agent and email fall back to "agent" and "email" when missing or blank.
        if (agent == null) {
            agent = "agent";
        }
        if (email == null) {
            email = "email";
        }
        if (agent.trim().length() == 0) {
            agent = "agent";
        }
        if (email.trim().length() == 0) {
            email = "email";
        }
        try {
            talk tk = getTalk();
            String columns[][] = null;
            columns = tk.getColumnsFromPool(table);
            bAuthConfig baCfg = new bAuthConfig(columns);
            JOptionPane.showMessageDialog(rootpane, baCfg);
            Hashtable cfg = null;
            cfg = (Hashtable) performer.global_config.get("listColumns");
            if (cfg == null) {
                cfg = new Hashtable();
            }

            String filter = "";
            // Id and password columns are skipped because the select already names them first.
            // Example: columns ID, PASS, AGENT, EMAIL with only EMAIL in listColumns gives filter
            // ",EMAIL".
            for (int i = 0; i < columns.length; i++) {
                if (columns[i][0].equals(formId) || columns[i][0].equals(uname)) {
                } else if (cfg.get(columns[i][0]) != null) {
                    filter = filter + "," + columns[i][0];
                }
            }
            // sync database to client
            Hashtable htData = tk.queryFromPoolH("select " + formId + "," + uname + filter + " from " + table + " order by " + formId);
            String data[][] = (String[][]) htData.get("data");
            String fn[] = (String[]) htData.get("column");
            // pResultSet is given a map from column position to column name.
            Hashtable htName = new Hashtable();
            for(int ii =0 ;ii < fn.length;ii++)
                htName.put(new Integer(ii),fn[ii]);
            pResultSet result = new pResultSet(data, htName);
            // performer.users is rebuilt from scratch so it matches the reloaded rows, in id
            // order.
            performer.users.removeAllElements();
            for (int i = 0; i < data.length; i++) {
                performer.users.addElement(data[i][0].trim());
            }
            bp.setData(result, data);
            m_table.tableChanged(new TableModelEvent(m_data));
            // A HEADER_ROW event makes JTable recreate its columns from the model, which drops the
            // renderers and editors set earlier, so the loop below installs them again.
            m_table.tableChanged(new TableModelEvent(m_data, TableModelEvent.HEADER_ROW));
            // set cell render.....
            TableColumnModel tcolmodel = m_table.getColumnModel();
            // Same layout as in bPropertyPane: column 0 gets a checkbox renderer and editor,
            // column 2 password ones, and the rest plain text, all editors using a 16-point font.
            for (int aa = 0; aa < tcolmodel.getColumnCount(); aa++) {
                TableCellRenderer rander = null;
                if (aa == 0) {
                    rander = new CheckCellRenderer(this);
                    ((CheckCellRenderer) rander).setHorizontalAlignment(JLabel.CENTER);
                } else if (aa == 2) {
                    rander = new PasswordCellRenderer(this);
                } else {
                    rander = new DefaultTableCellRenderer();
                }
                DefaultCellEditor dce = null;
                if (aa == 0) {
                    JCheckBox jchk = new JCheckBox();
                    jchk.setHorizontalAlignment(JLabel.CENTER);
                    dce = new DefaultCellEditor(jchk);
                } else if (aa == 2) {
                    dce = new DefaultCellEditor(new JPasswordField());
                } else {
                    dce = new DefaultCellEditor(new JTextField());
                }
                dce.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
                TableColumn col = tcolmodel.getColumn(aa);
                col.setCellRenderer(rander);
                col.setCellEditor(dce);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes value into column col of the row whose id column equals index; despite the name it
     * serves any editable column. Failures are printed and reported with bAuth.msg14 instead of
     * being thrown to the table.
     */
    public void update_password(Object value, int nRow, int nCol, String index, String col) {
        talk tk = getTalk();
        String pass = value.toString();
        String table = (String) performer.global_config.get("");
        String id = (String) performer.global_config.get("");
        String uname = (String) performer.global_config.get("");
        // Encoding applies only when col is the password column (compared ignoring case) and the
        // config flag equals "Yes"; other columns are stored as typed.
        if (uname.equalsIgnoreCase(col)) {
            // allow password encode....
            String en = (String) performer.global_config.get("");
            if (en == null) {
                en = "";
            }
            if (en.equals("Yes")) {
                pass = performer.encrypt_pass(pass);
            }

        }
        String ins = "update " + table + " set " + col + " = '" + sqlText(pass) + "' where " + id + "='" + sqlText(index) + "'";
        try {
            tk.execFromPool(ins);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(rootpane, performer.getMessage("bAuth.msg14") + ex);
        }
    }

    // delete the user from the table
    public void delete_row() {
        // Requires a valid selected row; column 1 of that row gives the user id that is confirmed
        // and deleted.
        int idx = m_table.getSelectedRow();
        if (idx < 0 || idx >= m_data.getRowCount()) {
            JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg8"));
            return;
        }
        String usr = (String) m_table.getValueAt(idx, 1);
        int option = JOptionPane.showConfirmDialog(rootpane, performer.getMessage("bUserPanelA.msg9") + usr, "Delete", JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            talk tk = getTalk();
            String table = (String) performer.global_config.get("");
            String formId = (String) performer.global_config.get("");
            String uname = (String) performer.global_config.get("");
            String ins = "delete from " + table + " where " + formId + "='" + sqlText(usr) + "'";
            try {
                // The database delete runs first; the model row and the performer.users entry are
                // removed only if it didn't throw.
                tk.execFromPool(ins);
                m_data.delete(idx);
                performer.users.removeElement(usr);
                m_table.tableChanged(new TableModelEvent(m_data));
                m_table.repaint();
                m_table.updateUI();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg10") + ex);
            }
        }


    }

    public void edit_row() {
    }

    public bUserPanelA(bAuthAdvance.bAuthProperties auth) {
        // bauth is stored before init, which builds the table and listeners that use it.
        bauth = auth;
        init();
    }

    /**
     * Relabels b4 to match what clear_right will do: msg19 in personal mode, msg20 otherwise.
     */
    void enable_personal_fun(boolean enabled) {
        if (enabled) {
            b4.setText(performer.getMessage("bUserPanelA.msg19"));
        } else {
            b4.setText(performer.getMessage("bUserPanelA.msg20"));
        }
    }

    public static void main(String[] argv) {
    }

    /**
     * Creates the user table and the rights table when they don't exist. pass, minus and remark
     * receive the password, agent and email column names from init. Names containing a dot are not
     * checked or created. Creation errors are printed and swallowed so the panel can still open.
     */
    public void build_user_table(talk tk, String table, String formId, String pass, String minus, String remark) throws Exception, ClassNotFoundException {
        if (table.indexOf(".") == -1) {
            if( tk.getObjectsFromPool(table, "TABLE,VIEW").length == 0) {
                // The two seed inserts list no columns, so they depend on this exact four-column
                // order: id, password, agent, email.
                String ctb = "create table " + table + " ( " + formId + " varchar(20)," + pass + " varchar(20)," + minus + " varchar(20)," + remark + " varchar(50))";
                try {
                    tk.execFromPool(ctb);
                    tk.execFromPool("insert into " + table + " values ('user','user','admin',' ')");
                    tk.execFromPool("insert into " + table + " values ('admin','admin','admin',' ')");

                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
            }
        }
        // The rights table name comes from right_table, or else the user table name plus "_RIGHT";
        // e.g. "USERS" gives "USERS_RIGHT".
        String table1 = (String) performer.global_config.get("right_table");
        if (table1 == null) {
            table1 = table + "_RIGHT";
        }
        if (table1.indexOf(".") == -1 && tk.getObjectsFromPool(table1.trim(), "TABLE,VIEW").length == 0) {
            String idx_f_clause = "create table " + table1.trim() + " ( " + formId + " varchar(20),FUNC_NAME varchar(80),RGT int)";
            try {
                tk.execFromPool(idx_f_clause);
            } catch (Exception _ex) {
                _ex.printStackTrace();
            }
        }
    }

    /**
     * Resolves the configured connection name against performer.db_config and copies host, id, pwd
     * and sid from each matching entry, so the last match wins unless an LDAP entry returns first.
     * LDAP and unknown names return null, and callers use that null to hide or replace database
     * actions. An empty name uses the defaults below and asks performer.getTalk for the default
     * connection.
     */
    private talk getTalk() {
        String db_name = (String) performer.global_config.get("");
        if (db_name == null) {
            db_name = "";
        }
        String db_type = "";
        if (!db_name.equals("")) {
            for (int i = 0; i < performer.db_config.size(); i++) {
                bDBCFGData dat = (bDBCFGData) performer.db_config.elementAt(i);
                if (dat.f_name.equals(db_name)) {
                    db_type = dat.f_type;
                    host = dat.f_host;
                    id = dat.f_id;
                    pwd = dat.f_pwd;
                    sid = dat.f_sid;
                    // For LDAP no talk object is returned; the field db_type is set so init reads
                    // accounts from the directory instead.
                    if (db_type.equals("LDAP")) {
                        this.db_type = db_type;
                        return null;
                    }
                }
            }
            // No entry matched the name, so a message is shown and null returned.
            if (db_type.length() == 0) {
                JOptionPane.showMessageDialog(this, performer.getMessage("bUserPanelA.msg16"));
                return null;
            }
        } else {
            db_type = "";
            host = "./data";
            id = "";
            pwd = "";
            sid = "";
        }
        return performer.getTalk(db_name);
    }

    // doubles single quotes so the value can be placed inside an SQL string literal
    private static String sqlText(String s) {
        if (s == null) {
            return s;
        }
        return s.replace("'", "''");
    }

    // strips leading ideographic (full-width) spaces
    private String removeChineseSpace(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != 12288) {
                return str.substring(i);
            }
        }
        return "";
    }

    /**
     * For the selected user, asks for a file and generates a 1024-bit DSA key pair. The whole
     * KeyPair object is serialized to that file, and only the serialized public key is passed to
     * baApplet.uploadKey. A non-empty return from the upload is shown as a server error;
     * exceptions are shown as a client error. With no selection nothing happens.
     */
    public synchronized void genkey() {
        int idx = m_table.getSelectedRow();
        if (idx != -1) {
            String usr = m_table.getValueAt(idx, 1).toString().trim();
            try {
                if (chooser == null) {
                    chooser = new JFileChooser();
                }
                if (old_path != null) {
                    chooser.setCurrentDirectory(old_path);
                }
                if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

                    // generate key....
		    KeyPairGenerator kpg = KeyPairGenerator.getInstance("DSA");
			kpg.initialize(1024,new SecureRandom());
			KeyPair kpair = kpg.generateKeyPair();
			kpair.getPrivate();
			PublicKey pubKey = (PublicKey)kpair.getPublic();
                    // The chosen file is remembered before writing, so the next dialog opens there
                    // even if the write fails.
                    old_path = chooser.getSelectedFile();
                    FileOutputStream fos = new FileOutputStream(old_path);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(kpair);
                    fos.close();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ObjectOutputStream oos2 = new ObjectOutputStream(baos);
                    oos2.writeObject(pubKey);
                    oos2.close();
                    String upload = baApplet.uploadKey(usr, baos.toByteArray(), pubKey);
                    if(upload.length() != 0 ) {
                        JOptionPane.showMessageDialog(rootpane, "Server side error \n"+upload);
                        return ;
                    }
                }
                
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, "Client side error \n" + ex);
            }
        }
    }

    /**
     * Stores rights for the selected user in the rights table, limited to function names that
     * start with the current edit file's prefix. With all set (personal mode), it deletes that
     * user's matching rows and inserts one row with RGT 0 for each checked entry in bauth.
     * Otherwise, after confirmation, it only deletes them.
     */
    public void clear_right(boolean all) {
        if (all) {
            // all
            talk tk = getTalk();
            // With LDAP getTalk returns null, so the rights table is reached through the
            // connection that performer.getTalk gives for the configured name.
            if (db_type.equals("LDAP")) {
                tk = performer.getTalk((String) performer.global_config.get(""));
            }
            int idx = m_table.getSelectedRow();
            if (idx < 0 || idx >= m_data.getRowCount()) {
                // can not get selected row index
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg11"));
                return;
            }
            String table = (String) performer.global_config.get("");
            String table1 = (String) performer.global_config.get("right_table");
            if (table1 == null) {
                table1 = table + "_RIGHT";
            }
            String formId = (String) performer.global_config.get("");
            String uname = (String) performer.global_config.get("");
            Vector tbs = new Vector();
            String usr = (String) m_table.getValueAt(idx, 1);
            String filter = performer.edit_file_name;
            // The prefix runs up to and including the first dot, e.g. "orders.form" gives
            // "orders.", which matches FUNC_NAME like 'orders.%'; a name without a dot is used
            // whole.
            if (filter.indexOf(".") != -1) {
                filter = filter.substring(0, filter.indexOf(".") + 1);
            }
            tbs.addElement("delete from " + table1.trim() + " where " + formId + "='" + sqlText(usr) + "' and FUNC_NAME like '" + sqlText(filter) + "%'");
            for (int i = 0; i < bauth.m_data.getRowCount(); i++) {
                // Column 0 of the rights model holds a Boolean; each checked row's name, with
                // leading ideographic spaces removed and then trimmed, is stored behind the
                // prefix, e.g. "orders.Save".
                if ((Boolean) bauth.m_data.getValueAt(i, 0)) {
                    String name = (String) bauth.m_data.getValueAt(i, 1);
                    name = removeChineseSpace(name);
                    tbs.addElement("insert into " + table1.trim() + " (" + formId + ",FUNC_NAME,RGT) values ('" + sqlText(usr) + "','" + sqlText(filter + name.trim()) + "',0)");
                }
            }
            // The delete and all inserts go to execFromPool together as one String array, with the
            // delete first.
            String ins[] = new String[tbs.size()];
            for (int i = 0; i < tbs.size(); i++) {
                ins[i] = (String) tbs.elementAt(i);
            }
            try {
                tk.execFromPool(ins);
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg12")+ex);
            }
        } else {
            int idx = m_table.getSelectedRow();
            if (idx < 0 || idx >= m_data.getRowCount()) {
                JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg13"));
                return;
            }
            String usr = (String) m_table.getValueAt(idx, 1);
            int option = JOptionPane.showConfirmDialog(rootpane, performer.getMessage("bUserPanelA.msg14") + usr + performer.getMessage("bUserPanelA.msg15"), "Clear", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
                talk tk = getTalk();
                if (db_type.equals("LDAP")) {
                    tk = performer.getTalk((String) performer.global_config.get(""));
                }
                String table = (String) performer.global_config.get("");
                String table1 = (String) performer.global_config.get("right_table");
                if (table1 == null) {
                    table1 = table + "_RIGHT";
                }
                String formId = (String) performer.global_config.get("");
                String uname = (String) performer.global_config.get("");
                String filter = performer.edit_file_name;
                if (filter.indexOf(".") != -1) {
                    filter = filter.substring(0, filter.indexOf(".") + 1);
                }
                String ins = "delete from " + table1 + " where " + formId + "='" + sqlText(usr) + "' and FUNC_NAME like '" + sqlText(filter) + "%'";
                try {
                    tk.execFromPool(ins);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(rootpane, performer.getMessage("bUserPanelA.msg10") + ex);
                }
            }
        }

    }

    /**
     * A full-data TableModelEvent makes JTable clear its selection, so the selected index is saved
     * first and selected again afterwards.
     */
    public void refresh() {
        int idx = m_table.getSelectedRow();
        m_table.tableChanged(new TableModelEvent(m_data));
        m_table.repaint();
        bp.repaint();
        if (idx != -1) {
            m_table.setRowSelectionInterval(idx, idx);
        }
    }

    public void init() {
        // tk is null for LDAP or an unknown connection; it is checked again at the end to drop the
        // add and delete buttons.
        talk tk = getTalk();
        String table = (String) performer.global_config.get("");
        String formId = (String) performer.global_config.get("");
        String uname = (String) performer.global_config.get("");
        String agent = (String) performer.global_config.get("");
        String email = (String) performer.global_config.get("");
        if (agent == null) {
            agent = "agent";
        }
        if (email == null) {
            email = "email";
        }
        try {
            String data[][] = new String[][]{};
            pResultSet result = null;
            // Database path: make sure the tables exist, then select id, password and the
            // listColumns columns the same way config does, in id order.
            if (!db_type.equals("LDAP")) {
                build_user_table(tk,table,formId,uname,agent, email);
                Hashtable cfg = null;
                cfg = (Hashtable) performer.global_config.get("listColumns");
                if (cfg == null) {
                    cfg = new Hashtable();
                }
                Object keys[] = null;
                String gul[][] = tk.getColumnsFromPool(table);
                String filter = "";
                for (int i = 0; i < gul.length; i++) {
                    if (gul[i][0].equals(formId) || gul[i][0].equals(uname)) {
                    } else if (cfg.get(gul[i][0]) != null) {
                        filter = filter + "," + gul[i][0];
                    }
                }
                // sync database to client
                Hashtable htData = tk.queryFromPoolH("select " + formId + "," + uname + filter + " from " + table + " order by " + formId);
                data = (String[][]) htData.get("data");
                String fn[] = (String[]) htData.get("column");
                Hashtable htName = new Hashtable();
                for(int ii =0 ;ii < fn.length;ii++)
                    htName.put(new Integer(ii),fn[ii]);
                result = new pResultSet(data,htName);
                // performer.users is replaced with the trimmed ids of the loaded rows.
                performer.users.removeAllElements();
                for (int i = 0; i < data.length; i++) {
                    performer.users.addElement(data[i][0].trim());
                }

                bp = new bPropertyPane(this, result, data);
            } 	else {
				Hashtable uhash = 
					baApplet.ldap_query("ldap://"+host+"/"+sid,id,pwd);
				String keys[] = new String[uhash.size()];
				String idata[][] = new String[uhash.size()][2];
				int nj = 0;
				for(Enumeration emu = uhash.keys();emu.hasMoreElements();){
					String s = emu.nextElement().toString();
					Hashtable ht1 = (Hashtable)uhash.get(s);
					// When an entry carries sAMAccountName, its text after the first colon is
					// used; then anything up to the first '=' is cut. Example: key "CN=Ann,OU=x"
					// without that attribute gives "Ann,OU=x".
					if( ht1.get("sAMAccountName") != null){
						s = ht1.get("sAMAccountName")+"";
						int j = s.indexOf(":");
						if( j != -1 )
							s = s.substring(j+1).trim();
					}
					int j = s.indexOf("=");
					if( j != -1 ) s = s.substring(j+1);
					keys[nj] = s;
					idata[nj][0] = s;
					idata[nj][1] = "";
					nj++;
				}
				// Names are collected in enumeration order, then reordered by babylon.sort1;
				// column 0 of idata and performer.users are refilled in that order.
				babylon.sort1(keys);
				performer.users.removeAllElements();
				for(int i = 0; i < keys.length;i++) {
					idata[i][0] = keys[i];
					performer.users.addElement(keys[i].trim());
				}
				bp = new bPropertyPane(this, idata);
        }
			
        } catch (Exception _ex) {
            // Load errors are printed and layout continues.
            _ex.printStackTrace();
        }

        this.setLayout(new BorderLayout());
        JPanel upper = new JPanel(new FlowLayout(FlowLayout.LEFT));
        upper.add(new JLabel(performer.locale_str.equals("")?"":"Search:"));
        upper.add(jt1);

        // On Enter, finds the next row after the selection where some column from 1 onward
        // contains the typed text. If none matches and the selection is past row 0, it shows a
        // wrap message and scans rows 0..row-1. Example: selection at row 3 of 10 with the only
        // match at row 1 gives a failed scan of 4–9, the wrap message, then row 1 selected.
        jt1.addKeyListener(new java.awt.event.KeyListener() {

            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                    e.consume();
                    // start search m_table value...
                    JTextField src = (JTextField) e.getSource();
                    int fd = -1;
                    int row = m_table.getSelectedRow();

                    DefaultTableColumnModel cm = (DefaultTableColumnModel) m_table.getColumnModel();
                    Vector vnames = new Vector();
                    String text = src.getText();
                    if (text.trim().length() == 0) {
                        fd = -1;
                    } else {
                        for (int i = row + 1; i < m_table.getRowCount(); i++) {
                            String _o = "";
                            for (int j = 1; j < m_table.getColumnCount(); j++) {
                                _o = (String) "";
                                _o = (String) m_table.getValueAt(i, j);
                                if (_o.indexOf(text) != -1) {
                                    fd = i;
                                    break;
                                }
                            }
                            if (fd != -1) {
                                break;
                            }
                        }
                    }
                    if (fd == -1 && row > 0) {
                        // can't find, redo fullscan...
                        JOptionPane.showMessageDialog(src, performer.locale_str.equals("")?"已到達最後一筆資料，將從頭開始尋找!":"Passed the end of records!", "Message", JOptionPane.PLAIN_MESSAGE);
                        for (int i = 0; i < row; i++) {
                            String _o = "";
                            for (int j = 1; j < m_table.getColumnCount(); j++) {
                                _o = (String) m_table.getValueAt(i, j);
                                if (_o.indexOf(text) != -1) {
                                    fd = i;
                                    break;
                                }
                            }
                            if (fd != -1) {
                                break;
                            }
                        }
                    }
                    if (fd == -1) {
                        JOptionPane.showMessageDialog(src, performer.locale_str.equals("")?"找不到符合的記錄!":"Cannot found record!", "Not found!", JOptionPane.PLAIN_MESSAGE);
                    } else {
                        m_table.setRowSelectionInterval(fd, fd);
                        // The scroll offset is the row index times the 24-pixel row height, e.g.
                        // row 5 scrolls to 120.
                        ps.getVerticalScrollBar().setValue(fd * m_table.getRowHeight());
                        src.requestFocus();
                    }
                }
            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
        this.add(upper, BorderLayout.NORTH);
        this.add(bp, BorderLayout.CENTER);

        // Toolbar order: add, delete, config (not for LDAP), key generation, clear/save rights,
        // personal-mode checkbox.
        jtb.setMinimumSize(new Dimension(120, 10));
        JButton b1 = new JButton(performer.getMessage("bUserPanelA.msg17"));
        b1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                insert_row();
            }
        });
        jtb.add(b1);
        JButton b2 = new JButton(performer.getMessage("bUserPanelA.msg18"));
        b2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                delete_row();
            }
        });
        jtb.add(b2);

        JButton b5 = new JButton(performer.getMessage("bAuth.msg24"));
        b5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                config();
            }
        });
        if (!db_type.equals("LDAP")) {
            jtb.add(b5);
        }
        String authtype = (String) performer.global_config.get("authtype");
        if (authtype == null) {
            authtype = "";
        }
        if (authtype.startsWith("")) {
            bGenkey = new JButton(performer.getMessage("bAuth.msg23"));
            bGenkey.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    genkey();
                }
            });
            jtb.add(bGenkey);
        }
        b4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clear_right(enable_personal.isSelected());
            }
        });
        jtb.add(b4);
        // Toggling personal mode relabels b4 and clears bauth.dep_function. Switching it on loads
        // the selected user's rights into bauth; switching it off returns batree to its form view
        // when set.
        enable_personal.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                enable_personal_fun(enable_personal.isSelected());
                bauth.dep_function.clear();
                if (enable_personal.isSelected()) {
                    int idx = m_table.getSelectedRow();
                    if (idx < 0) {
                        return;
                    }
                    String usr = (String) m_table.getValueAt(m_table.getSelectedRow(), 1);
                    if (enable_personal.isSelected()) {
                        bauth.refresh(usr);
                    }
                } else {
                    if (batree != null) {
                        batree.show_form();
                    }
                }
            }
        });
        jtb.add(enable_personal);
        // Without a connection, adding and deleting users can't work, so those buttons are
        // removed.
        if (tk == null) {
            jtb.remove(b1);
            jtb.remove(b2);
        }
        this.add(jtb, BorderLayout.SOUTH);
        try {
            // Selects the first row; with an empty table this throws, and the exception is
            // ignored.
            m_table.setRowSelectionInterval(0, 0);
        } catch (Exception _ex) {
        }
    }

    /**
     * Title, width and alignment for one of the first three columns; getColumnName reads m_title.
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

    // first panel - jtable/account list

    static class bPropertyPane extends JPanel {

        /**
         * Key/value map that setProperty replaces and show_data reads; it starts empty.
         */
        protected Hashtable hash = new Hashtable();
        String data[][] = null;
        pResultSet result = null;
        final bUserPanelA owner;

        public void setProperty(Hashtable sl) {
            hash = sl;
            show_data();
            updateUI();
        }

        public bPropertyPane(bUserPanelA owner, String dat[][]) {
            this(owner, null, dat);
        }

        /**
         * Builds owner.m_data and owner.m_table, replacing any earlier ones, so the outer panel's
         * methods work on what this constructor creates. The table uses a bTableSorter whose
         * header clicks sort the rows, and single-row selection. The selection listener ignores
         * adjusting events and, in personal mode, loads the newly selected user's rights into
         * bauth.
         */
        public bPropertyPane(bUserPanelA owner, pResultSet result, String data[][]) {
            this.owner = owner;
            this.data = data;
            this.result = result;
            this.setLayout(new BorderLayout());
            // create user table view
            owner.m_data = new dbFieldData(owner, result, data);
            bTableSorter sorter = new bTableSorter(owner.m_data);
            owner.m_table = new JTable();
            owner.m_table.setRowHeight(24);
            owner.m_table.setModel(sorter);
            sorter.addMouseListenerToHeaderInTable(owner.m_table);
            owner.m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            DefaultListSelectionModel model = new DefaultListSelectionModel();
            model.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    if (owner.m_table.getSelectedRow() < 0) {
                        return;
                    }
                    String usr = (String) owner.m_table.getValueAt(owner.m_table.getSelectedRow(), 1);
                    if (owner.enable_personal.isSelected()) {
                        owner.bauth.refresh(usr);
                    }
                }
            });
            // Setting a new selection model discards the mode set on the old one, so single
            // selection is set again on the new model.
            owner.m_table.setSelectionModel(model);
            model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Columns to configure: 3 by default, or the data width plus the checkbox column when
            // a result set exists, e.g. id, password, email gives 4. With no rows data[0] throws
            // and 3 is kept.
            int ica = 3;
            try {
                if (result != null) {
                    ica = data[0].length + 1;
                }
            } catch (Exception _ex) {
            }
            // set table column model...
            TableColumnModel tcolmodel = owner.m_table.getColumnModel();
            for (int a = 0; a < ica; a++) {
                TableCellRenderer rander = null;
                if (a == 0) {
                    rander = new CheckCellRenderer(owner);
                    ((CheckCellRenderer) rander).setHorizontalAlignment(JLabel.CENTER);
                } else if (a == 2) {
                    rander = new PasswordCellRenderer(owner);
                } else {
                    rander = new DefaultTableCellRenderer();
                }
                DefaultCellEditor dce = null;
                if (a == 0) {
                    JCheckBox jchk = new JCheckBox();
                    jchk.setHorizontalAlignment(JLabel.CENTER);
                    dce = new DefaultCellEditor(jchk);
                } else if (a == 2) {
                    dce = new DefaultCellEditor(new JPasswordField());
                } else {
                    dce = new DefaultCellEditor(new JTextField());
                }
                dce.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
                TableColumn col = tcolmodel.getColumn(a);
                col.setCellRenderer(rander);
                col.setCellEditor(dce);
            }
            owner.m_table.getTableHeader().setUpdateTableInRealTime(false);
            owner.m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));
            owner.m_table.setFont(new Font("Dialog", Font.PLAIN, 16));
            owner.ps.getViewport().add(owner.m_table);
            this.add(owner.ps, BorderLayout.CENTER);
            this.setVisible(true);
            show_data();
        }

        /**
         * Caches the new rows and forwards them to the model without firing an event; callers fire
         * it.
         */
        public void setData(pResultSet result, String data[][]) {
            this.data = data;
            this.result = result;
            owner.m_data.setData(result, data);
            // set again....
            updateUI();
        }

        /**
         * Returns at once for a null map; otherwise copies the map into a key/value array and sets
         * widths of 220 and 320 on the first two columns.
         */
        public void show_data() {
            if (hash == null) {
                return;
            }
            String dat[][] = new String[hash.size()][2];
            int idx = 0;
            for (Enumeration e = hash.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String val = (String) hash.get(key);
                dat[idx][0] = key;
                dat[idx][1] = val;
                idx++;
            }
            owner.m_table.getColumnModel().getColumn(0).setWidth(220);
            owner.m_table.getColumnModel().getColumn(1).setWidth(320);
        }
    }

    /**
     * A single checkbox component is reused to paint every cell of column 0. Selection colors
     * apply only when the cell is selected and not focused, and a focused cell gets the
     * look-and-feel focus border. The 20-pixel left inset moves the box away from the cell edge.
     */
    static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {

        protected Border m_noFocusBorder;
        final bUserPanelA owner;

        public CheckCellRenderer(bUserPanelA owner) {
            super();
            this.owner = owner;
            m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                setSelected(((Boolean) value).booleanValue());
            }
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground()
                    : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
                    : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
                    : m_noFocusBorder);
            JPanel jp = new JPanel();
            jp.setBackground(isSelected && !hasFocus ? table.getSelectionBackground()
                    : table.getBackground());
            jp.setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
                    : table.getForeground());
            return this;
        }
    }

    /**
     * Paints column 2 through a password field so the text shows as echo characters; since the
     * model gives only the mask, every row shows the same ten characters.
     */
    static class PasswordCellRenderer extends JPasswordField implements TableCellRenderer {

        protected Border m_noFocusBorder;
        final bUserPanelA owner;

        public PasswordCellRenderer(bUserPanelA owner) {
            super();
            this.owner = owner;
            m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setText(value.toString());
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground()
                    : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground()
                    : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
                    : m_noFocusBorder);
            return this;
        }
    }
}
