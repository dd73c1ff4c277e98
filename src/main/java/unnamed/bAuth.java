/*
 * Provides an editor for which menu functions one user may enter: a split pane shows a user list
 * on the left and, on the right, a checkbox table with one row per function taken from
 * performer.func_data. Each row is indented with full-width spaces (U+3000), one per level.
 * Checking a row also checks its ancestors and descendants, and unchecking clears its descendants.
 * refresh(user_id) loads the user's rights from the rights table into m_hash and rebuilds the
 * rows. Save deletes that user's rights for the current edit file and inserts one row per checked
 * function. The user being edited is kept in user_id, which is written by refresh and read by save
 * and cancel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

/*
說明：權限管理程式，可以設定某人對與某程式可以進入的選單
*/

public class bAuth extends JPanel{

    JScrollPane scrollpane;
    JLayeredPane layeredPane;
    bAuthProperties bdp=null;
    JSplitPane sp=null;
    JLabel status=null;
    /**
     * Model rows are built in bAuthProperties, not here.
     */
    Vector m_vector=null;
    bUserPanel bp=null;
    /**
     * Created inside bPropertyPane's constructor; the table model enables them on the first edit,
     * and refresh disables them again.
     */
    JButton bsave,bcancel;
    Container rootpane;
    /**
     * Set only through bAuthProperties.refresh and used by update_data and recover_data, so saving
     * goes to the user who was last loaded.
     */
    String user_id="";
    /**
     * bdp is created before bp because bUserPanel is given the properties panel to drive.
     */
    public bAuth(){
        ButtonGroup group = new ButtonGroup();
        JToolBar tb = new JToolBar();
        setLayout(new BorderLayout());
        bdp = new bAuthProperties();
        bp = new bUserPanel(bdp);
        sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,bp,bdp);

        sp.setDividerSize(4);
        // The left user panel starts 350 pixels wide, and the divider is 4 pixels.
        sp.setDividerLocation(350);
        sp.setContinuousLayout(true);
        this.add(sp, BorderLayout.CENTER);
        // m_hash is still null here, so reNewData takes its no-user branch and shows every enabled
        // function checked under the msg4/msg5 headers.
        bdp.reNewData();
    }
    /**
     * Rebuilds the function rows from the current m_hash and then lets the user panel reload its
     * own data.
     */
    public void reNewData(){
      bdp.reNewData();
      bp.reNewData();
    }

    public static void main(String args[]){
    }

    /**
     * Right-hand panel that holds the table, the save/cancel toolbar, the database lookup and the
     * loading and saving of one user's rights.
     */
    public class bAuthProperties extends JPanel{
        JScrollPane scrollpane;
        JLayeredPane layeredPane;
        JLabel status=null;
        public bPropertyPane bp=null;
        Vector obj=null;
        /**
         * Maps function name to RGT value, with the edit-file prefix stripped when any key carries
         * it; null until the first refresh.
         */
        protected Hashtable m_hash=null;
        protected JTable   m_table;
        /**
         * Initialised at declaration, so it already exists when the constructor builds
         * bPropertyPane, which binds it to m_table.
         */
        protected bStatusFieldData  m_data = new bStatusFieldData();
        class bPropertyPane extends JPanel{
            protected Hashtable hash=null;
            bPropertyPane(){

                setLayout(new BorderLayout());

                m_table = new JTable();
                // The columns are added by hand below, so the model's column names from ColumnData
                // are not used to build them.
                m_table.setAutoCreateColumnsFromModel(false);
                m_table.setRowHeight(24);
                m_table.setModel(m_data);

                m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                CheckCellRenderer check = new CheckCellRenderer();
                check.setHorizontalAlignment(JLabel.CENTER);

                bCellRenderer cell = new bCellRenderer();
                cell.setFont(new Font("Dialog",Font.PLAIN,24));

                DefaultCellEditor tme1 = null;
                JCheckBox   jt = new JCheckBox();
                jt.setHorizontalAlignment(JLabel.CENTER);
                // Applies a toggle to the tree, using each row's count of leading U+3000
                // characters as its depth.
                jt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae){

                   // Takes the new state from the checkbox editor itself, because the clicked
                   // row's model value may not be updated yet.
                   boolean b = ((JCheckBox)ae.getSource()).isSelected();
                   //按到的Row
                   int sel = m_table.getSelectedRow();
                   // With no row selected, sel is -1 and getValueAt returns "", giving depth 0.
                   String c01 = m_data.getValueAt(sel,1).toString();
                   //第一層
                   int f1=0;
                   for (; f1 < c01.length(); f1++)
                        if (c01.charAt(f1) != '\u3000') {
                            break;
                        }
                   //向上尋找即可
                   if (b){
                     // Checking walks up and marks each nearer ancestor: f2 tracks the smallest
                     // depth met so far, so only rows shallower than every row after them are
                     // changed. For rows A(0), B(1), C(2), checking C sets B and then A.
                     // Unchecking skips this step, so parents stay checked.
                     int f2=f1;
                     for (int i=sel-1; i >= 0; i--) {
                       String c02 = m_data.getValueAt(i,1).toString();
                       int p1 = 0;
                       for (; p1 < c02.length(); p1++)
                            if (c02.charAt(p1) != '\u3000') {
                                break;
                            }
                       if (p1<f2){
                         f2 = p1;
                         m_data.setValueAt(new Boolean(b), i, 0);
                       }
                     }
                   }
                   //向下尋找即可
                   for (int i=sel+1; i < m_data.getRowCount(); i++) {
                     String c02 = m_data.getValueAt(i,1).toString();
                     int p1 = 0;
                     for (; p1 < c02.length(); p1++)
                          if (c02.charAt(p1) != '\u3000') {
                              break;
                          }
                     // The downward walk is done for both check and uncheck, and it stops at the
                     // first row no deeper than the clicked one, so only that row's subtree is
                     // changed. For rows B(1), C(2), D(1), unchecking B clears C and stops at D.
                     if (f1 >= p1) {
                         break;
                       } else {
                         m_data.setValueAt(new Boolean(b), i, 0);
                       }
                   }
                   // Makes the table repaint the rows changed through setValueAt, since the model
                   // fires no events of its own.
                   m_table.tableChanged(new TableModelEvent(m_data));
                }});
                tme1 = new DefaultCellEditor(jt);
                // Column 0 uses the checkbox renderer and the editor above; column 1 has no
                // editor, which matches isCellEditable allowing only column 0.
                TableColumn column0 = new TableColumn(0, 60, check,tme1);
                TableColumn column1 = new TableColumn(1, 140, cell, null);

                m_table.addColumn(column0);
                m_table.addColumn(column1);


                JScrollPane s = new JScrollPane();
                s.getViewport().add(m_table);

                this.add(s, BorderLayout.CENTER);
                JToolBar tb = new JToolBar();
                bsave = new JButton(performer.getMessage("bAuth.msg7"));
                bsave.addActionListener(new ActionListener() {

                  public void actionPerformed(ActionEvent ae) {

                    update_data();

                  }
                });
                tb.add(bsave);

                bcancel = new JButton(performer.getMessage("bAuth.msg8"));
                bcancel.addActionListener(new ActionListener() {

                  public void actionPerformed(ActionEvent ae) {

                    recover_data();

                  }
                });
                tb.add(bcancel);
                this.add(tb, BorderLayout.SOUTH);

                // Called during construction while hash is still null.
                show_data();
            }
        /**
         * Replaces the saved rights for user_id under the current edit file with the rows now
         * checked, as one batch.
         */
        synchronized void update_data(){
          talk db = getTalk();
          // getTalk returns null for an LDAP account store, and the SQL then goes to the
          // connection named by the "db1" setting.
          if (db == null && db_type.equals("LDAP")) {
            String type = (String) performer.global_config.get("db1");
            db = getTalk(type);
          }

          String N = "";
          if (db_type.equals("mssql"))
            N = "N";
          String accountTable = (String) performer.global_config.get("帳號表格");
            String accountColumn = (String) performer.global_config.get("帳號欄位");
            String passwordColumn = (String) performer.global_config.get("帳號密碼");
            Vector v = new Vector();

            String RightTable = (String) performer.global_config.get("right_table");
            // Without a "right_table" setting the rights table name is the account table name plus
            // "_RIGHT".
            if (RightTable == null)
              RightTable = accountTable + "_RIGHT";
            String file = performer.edit_file_name;
            // Keeps the name up to and including the first dot, so "menu.cfg" becomes the prefix
            // "menu."; a name with no dot is used whole.
            if (file.indexOf(".") != -1)
              file = file.substring(0, file.indexOf(".") + 1);
            // Single quotes are doubled so the values fit inside the SQL string literals.
            String uid = user_id == null ? null : user_id.replace("'", "''");
            String fileSql = file.replace("'", "''");
            //先刪除目前檔案的所有權限，再寫入勾選的項目
            v.addElement("delete from " + RightTable.trim() + " where " +
                         accountColumn + "='" + uid +
                         "' and FUNC_NAME like '" + fileSql + "%'");
            for (int i = 0; i < m_data.getRowCount(); i++) {
              if (((Boolean) m_data.getValueAt(i, 0)).booleanValue()) {
                // The indentation is removed so the stored name matches the key that getdatafromDB
                // and reNewData look up.
                String name = removeChineseSpace( (String) m_data.
                                                 getValueAt(i, 1));
                String a = "insert into " + RightTable.trim() + " (" +
                    accountColumn + ",FUNC_NAME,RGT) values ('" +
                    uid + "'," + N + "'" +
                    fileSql + name.trim().replace("'", "''") + "',0" + ")";
                v.addElement(a);
              }
            }
            String sql[] = new String[v.size()];
            for (int i = 0; i < v.size(); i++)
              sql[i] = (String) v.elementAt(i);
            try {
              // The delete runs first in the array, so rights for functions that are now unchecked
              // are dropped. The reload afterwards shows what was actually stored and disables
              // save/cancel.
              db.execFromPool(sql);
              refresh(user_id);

            }
           catch (Exception ex) {
               // Any exception from the batch or the reload is printed and shown in a dialog with
               // the msg6 text.
               ex.printStackTrace();
               JOptionPane.showMessageDialog(rootpane,
               performer.getMessage("bAuth.msg6") +
               ex);
           }
        }

        /**
         * Stores the given table and calls the empty show_data, so the rows themselves do not
         * change.
         */
        public void setProperty(Hashtable hash){
            this.hash = hash;
            show_data();
            this.updateUI();
        }
        public void show_data(){

        }
        /**
         * Strips leading U+3000 characters only; an empty or all-space string gives "".
         */
        private String removeChineseSpace(String content){
          for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) != '\u3000') {
                return content.substring(i);
            }
          }
          return "";
        }
        /**
         * Cancel throws away unsaved checkbox changes by reloading the same user from the
         * database.
         */
        void recover_data(){
          refresh(user_id);
        }
        }
        /**
         * Title, width and alignment for one table column; the model reads only the title.
         */
        class ColumnData
        {
          public String m_title;
          int    m_width;
          int    m_alignment;

          public ColumnData(String title, int width, int alignment) {
          this.m_title = title;
          this.m_width = width;
          this.m_alignment = alignment;
        }
        }
        /**
         * Table model over a Vector of rows, where each row is a two-element Vector holding
         * [Boolean allowed, indented name].
         */
        class bStatusFieldData extends AbstractTableModel {

          public final ColumnData m_columns[];

          /**
           * Replaced wholesale by setDataVector whenever reNewData runs.
           */
          Vector data;

          public bStatusFieldData() {
            m_columns = new ColumnData[] {
                new ColumnData(performer.getMessage("bAuth.msg2"), 40,
                                JLabel.LEFT), new ColumnData(performer.
                getMessage("bAuth.msg3"), 60, JLabel.RIGHT)
            };

            data = new Vector();
          }

          public int getRowCount() {
            return data == null ? 0 : data.size();
          }

          public int getColumnCount() {
            return m_columns.length;
          }

          public String getColumnName(int column) {
            return m_columns[column].m_title;
          }

          /**
           * Only the checkbox column can be edited; the name column is read-only.
           */
          public boolean isCellEditable(int nRow, int nCol) {

            if (nCol == 1) {
              return false;
            }
            else {
              return true;
            }

          }

          public void insert(int row) {

          }

          public Object getValueAt(int nRow, int nCol) {
            Object obj = null;
            // Out-of-range rows give "" instead of throwing, and the checkbox listener relies on
            // this when no row is selected.
            if (nRow < 0 || nRow >= getRowCount()) {
              return "";
            }
            Vector row = (Vector) data.elementAt(nRow);

            switch (nCol) {
              case 0:
                obj = row.elementAt(0);
                break;
              case 1:
                obj = row.elementAt(1);
                break;
              default:
                return "";
            }
            return obj;
          }

          public void setValueAt(Object obj, int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount()) {
              return;
            }
            Vector row = (Vector) data.elementAt(nRow);

            row.setElementAt(obj, nCol);

            // The first change to any cell marks the data as dirty by enabling save and cancel.
            // Rebuilding through setDataVector skips this, so a reload leaves them disabled.
            if (!bsave.isEnabled()) {
              bsave.setEnabled(true);
              bcancel.setEnabled(true);
            }

          }

          public void setDataVector(Vector dataVector, Vector dataVector1) {
            // Only the row data is replaced; the column names passed in are not kept.
            data = dataVector;
          }

          public boolean delete(int row) {
            return false;
          }
        }

        /**
         * Draws the name column as an opaque label that uses the table's colours and font.
         */
        class bCellRenderer
                       extends JLabel
                       implements TableCellRenderer {
            protected Border m_noFocusBorder;

            public bCellRenderer() {
                super();
                setOpaque(true);
                setBorder(m_noFocusBorder);
            }

            public Component getTableCellRendererComponent(JTable table,
               Object value, boolean isSelected,
               boolean hasFocus, int row, int column) {

                setText(value.toString());
                // Selection colours are used only when the cell is selected and does not have
                // focus.
                setBackground(isSelected && !hasFocus ?
                            table.getSelectionBackground() :
                            table.getBackground());
                setForeground(isSelected && !hasFocus ?
                             table.getSelectionForeground() :
                             table.getForeground());
                setFont(table.getFont());
                // A focused cell gets the look-and-feel focus border; otherwise m_noFocusBorder is
                // used, which is left null here.
                setBorder( (hasFocus) ? UIManager.getBorder(
                    "Table.focusCellHighlightBorder") : m_noFocusBorder);
                return this;
            }
        }
        /**
         * Draws the allowed column as a centred checkbox.
         */
        class CheckCellRenderer
                       extends JCheckBox
                       implements TableCellRenderer {
        protected Border m_noFocusBorder;
          public CheckCellRenderer() {
            super();
            setOpaque(true);
            setBorder(m_noFocusBorder);
          }

          public Component getTableCellRendererComponent(JTable table,
              Object value, boolean isSelected,
              boolean hasFocus, int row, int column) {

            // A non-Boolean value, such as the "" from an out-of-range row, leaves the checkbox in
            // whatever state the shared renderer last had.
            if (value instanceof Boolean)
            setSelected( ( (Boolean) value).booleanValue());
                setBackground(isSelected && !hasFocus ?
                              table.getSelectionBackground() :
                              table.getBackground());
              setForeground(isSelected && !hasFocus ?
                            table.getSelectionForeground() :
                            table.getForeground());

                setFont(table.getFont());

                setBorder( (hasFocus) ? UIManager.getBorder(
                    "Table.focusCellHighlightBorder") : m_noFocusBorder);
                JComponent label = new JPanel();
                label.setBackground(isSelected && !hasFocus ?
                          table.getSelectionBackground() :
                          table.getBackground());
                label.setForeground(isSelected && !hasFocus ?
                              table.getSelectionForeground() :
                              table.getForeground());
                return this;
            }
        };

        /**
         * Editor that shows its checkbox in a panel with a full-width space label to its left.
         */
        class bCellEditor
        extends DefaultCellEditor {
        JCheckBox jt=null;
        public bCellEditor(JCheckBox s) {
          super(s);
          jt = s;
        }
        public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column){
          JPanel out = new JPanel();
          out.setLayout(new BorderLayout());
          out.add(new JLabel("　"),BorderLayout.WEST);
          out.add(jt,BorderLayout.CENTER);
          return out;
        }
      }
        /**
         * Builds the property pane, which in turn creates m_table, the toolbar buttons and the
         * renderers.
         */
        public bAuthProperties() {

            bp = new bPropertyPane();
            this.setLayout(new BorderLayout());
            this.add(bp,BorderLayout.CENTER);
        }
        public void setObj(Vector obj){
            this.obj = obj;
        }
        /**
         * Returns [n, value], where value is the one already stored under tag. When tag is
         * missing, obj is stored first and then returned, so a first call seeds m_hash. m_hash
         * must be non-null.
         */
        private Vector getV(String tag,String n,Object obj){

            Object temp = m_hash.get(tag);
            Vector v = new Vector();

            if (temp == null) {
                v.addElement(n);
                v.addElement(obj);
                m_hash.put(tag,obj);
            } else {
                  v.addElement(n);
                  v.addElement(temp);
            }
            return v;

        }

        /**
         * Switches the panel to another user: it sets the shared user_id, reloads the rights,
         * rebuilds the rows and resets the dirty state.
         */
        public void refresh(String user_id){
          bAuth.this.user_id = user_id;
            m_hash = getdatafromDB(user_id);
            reNewData();
            bsave.setEnabled(false);
            bcancel.setEnabled(false);

          // Tells the table the whole model changed, since setDataVector fires no event.
          m_table.tableChanged(new TableModelEvent(m_data));
          m_table.repaint();
          bp.repaint();
        }
        //目前選到的物件
        public cLabel current = null;
        //事先設定資料庫
        String db_type="";
        String host="";
        String sid="";
        //return talk
        talk getTalk(){

           // Picks the account database from the "帳號存放資料庫" setting and falls back to "內建資料庫" when
           // it is unset.
           String cur_db=(String)performer.global_config.get("帳號存放資料庫");
            if (cur_db==null) cur_db = "內建資料庫";
           return getTalk(cur_db);
        }
        //return talk
        talk getTalk(String name){

            String ttype = "";
            String tid = "";
            String tpwd = "";
            String tdriver="";
            // Named connections are looked up in performer.db_config by f_name; the loop does not
            // break, so a later non-LDAP match overwrites the host, sid and type of an earlier
            // one.
            if (!name.equals("內建資料庫")){
                for(int i=0;i<performer.db_config.size();i++){
                    bDBCFGData data = (bDBCFGData)performer.db_config.elementAt(i);
                    if (data.f_name.equals(name)){
                        ttype = data.f_type;
                        host = data.f_host;
                        tid = data.f_id;
                        tpwd = data.f_pwd;
                        sid = data.f_sid;
                        // An LDAP entry sets db_type and returns null at once, so callers can tell
                        // "use the db1 fallback" apart from a missing entry.
                        if (ttype.equals("LDAP")){
                          db_type = ttype;
                          return null;
                        }
                        db_type = ttype;
                    }
                }
                // No entry with that name: the user sees the msg1 message and gets null.
                if (ttype.length()==0){
                    JOptionPane.showMessageDialog(this,performer.getMessage("bAuth.msg1"));
                    return null;
                }
            }else{
                // The built-in database path sets host and sid but leaves db_type as it was from
                // any earlier lookup.
                tdriver = "dbf";
                host = "./data";
                tid = "";
                tpwd = "";
                sid = "";
            }
            return performer.getTalk(name);
        }
        /**
         * Reads every FUNC_NAME/RGT pair for the user into a table with trimmed keys and values.
         * user_id must be non-null because it is trimmed.
         */
        private Hashtable getdatafromDB(String user_id){
            Hashtable hash = new Hashtable();
            talk db = getTalk();
            
            if (db == null && db_type.equals("LDAP")) {
                String type = (String) performer.global_config.get("db1");
                db = getTalk(type);
            }
            String accountTable = (String) performer.global_config.get(
                "帳號表格");
            String accountColumn = (String) performer.global_config.get(
                "帳號欄位");
            String passwordColumn = (String) performer.global_config.get(
                "帳號密碼");

            String RightTable = (String) performer.global_config.get(
                "right_table");
            if (RightTable==null) RightTable = accountTable+"_RIGHT";

            // Doubled quotes keep the user id inside its SQL literal; the account column and table
            // names are taken from the configuration as they are.
            String sql = "select FUNC_NAME,RGT from "+RightTable.trim()+" where "+accountColumn+"='"+user_id.trim().replace("'", "''")+"'";
            String data[][] = null;
            try {
              data = db.queryFromPool(sql);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            for (int i = 0; i < data.length; i++) {
              hash.put(data[i][0].trim(), data[i][1].trim());
            }
            
            
            // Same prefix rule as update_data, so saved names and loaded keys line up.
            String file = performer.edit_file_name;    
            if (file.indexOf(".")!=-1)
              file = file.substring(0,file.indexOf(".")+1);
            
            //有目前檔案的權限時，只保留這些項目並去掉檔名前綴
            Hashtable newHash = new Hashtable();
            // Keeps only keys that start with the edit-file prefix and strips that prefix. For
            // example, with prefix "menu.", the keys "menu.Orders" and "other.X" give {"Orders"}.
            Enumeration e = hash.keys();
            while (e.hasMoreElements()){
              String key = (String)e.nextElement();
              if (key.startsWith(file)) {
                newHash.put(key.substring(file.length()),hash.get(key));
              }
            }
            // When no key has the prefix, the unfiltered table is returned, so names saved under
            // other files can still mark rows as checked.
            if (newHash.size()!=0) return newHash;
            
            return hash;
        }
        /**
         * Rebuilds all rows from performer.func_data in its order, so the indentation and
         * parent/child walks depend on that list already being in tree order.
         */
        public void reNewData(){

            // With a loaded user, a row is checked exactly when its function name is a key in
            // m_hash; the RGT value itself is not looked at.
            if (m_hash!=null){
                Vector vd = new Vector();
                vd.addElement(performer.getMessage("bAuth.msg2"));
                vd.addElement(performer.getMessage("bAuth.msg3"));
              Vector v = new Vector();
                for(int i=0;i<performer.func_data.size();i++){
                  Vector item = new Vector();
                  Hashtable ji = (Hashtable)performer.func_data.elementAt(i);
                  // Entries flagged disable=true are skipped in both branches, so row indexes
                  // count only enabled functions.
                  Boolean isDisable = (Boolean)ji.get("disable");
                  //停用的項目不顯示
                  if (isDisable!=null && isDisable.booleanValue() ) continue;
                        
                        String name = (String)ji.get("name");
                        // A function with no name is matched and shown as "NEW".
                        if (name == null) name = "NEW";
                        boolean isok = false;
                        if (m_hash.get(name)!=null) {
                          String value = (String)m_hash.get(name);
                          isok = true;
                        }
                        item.addElement(new Boolean(isok));
                        String tlevel = (String)ji.get("level");
                        int level = 0;
                        try{
                          level = Integer.parseInt(tlevel);
                        }catch(Exception ex){}
                      for(int m=0;m<level;m++){
                        name = "　"+name;
                      }
                        item.addElement(name);
                        v.addElement(item);
                    }

                m_data.setDataVector(v,vd);
            }else{
                // With no user loaded yet, every enabled function is shown checked. A null name is
                // used as it is here, with no "NEW" default.
                Vector vd = new Vector();
                vd.addElement(performer.getMessage("bAuth.msg4"));
                vd.addElement(performer.getMessage("bAuth.msg5"));
              Vector v = new Vector();
                for(int i=0;i<performer.func_data.size();i++){
                  Vector item = new Vector();
                  item.addElement(new Boolean(true));
                  Hashtable ji = (Hashtable)performer.func_data.elementAt(i);
                  Boolean isDisable = (Boolean)ji.get("disable");
                  //停用的項目不顯示
                  if (isDisable!=null && isDisable.booleanValue() ) continue;

                  String name = (String)ji.get("name");
                  String tlevel = (String)ji.get("level");
                  int level = 0;
                      try{
                      level = Integer.parseInt(tlevel);
                        }catch(Exception ex){}
                  for(int m=0;m<level;m++){
                    name = "　"+name;
                  }
                  item.addElement(name);
                  v.addElement(item);
                }

                m_data.setDataVector(v,vd);
            }
        }
    }
}
