/*
 * Builds a Swing panel with an organisation tree above a list that feeds entries into the table
 * held by the buserflow passed in. The constructor loads departments and roles, either through SQL
 * on the configured department table or through LDAP queries. It links the departments into a
 * hierarchy by parent number and hangs the roles under a second branch. Selecting a tree node
 * stores it in current_form and calls show_form, which refills the list with user IDs or role
 * codes. Pressing the left mouse button on a list entry copies it into the selected row of bu.m1.
 * getTalk(String) sets db_type and the host, id, pwd and sid fields as a side effect, so each
 * loader calls getTalk() before it checks db_type.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.directory.Attribute;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jcx.db.talk;

/**
 * Panel that owns the tree, the list and the loaded department and role rows; it implements both
 * list listener interfaces, but the constructor registers it on the list only as a mouse listener.
 */
public class bUserTree
  extends JPanel
  implements ListSelectionListener, MouseListener
{
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
  protected JTree m_tree = null;
  protected DefaultTreeModel m_model = null;

  /**
   * Built in the constructor from the tree and its renderer; the tree itself is then set
   * non-editable.
   */
  banodeEditor m_tce = null;

  protected JTextField m_display;
  TreePath current_tp=null;
  DefaultMutableTreeNode rootNode=null;
  /**
   * The node selected last; show_form reads its number and data, so it must be set before
   * show_form runs.
   */
  jrNode current_form=null;
  JTabbedPane btp=null;
  Hashtable config=performer.global_config;

  Vector my_reference=new Vector();
  /**
   * Fields initialise in declaration order, so table is read here before get_dept_str (65) may
   * replace a null with "baccount", and table_dept_bas (68) sees that replacement.
   */
  String table=(String)performer.global_config.get("");
  String f_id=(String)performer.global_config.get("");
  String f_pwd=(String)performer.global_config.get("");
  String table_dept=get_dept_str();
  buserflow bu=null;
  JList list;
  String table_dept_bas=get_dept_bas_str();

  /**
   * The static icons are loaded once through getIcon1 and are null when the image bytes cannot be
   * read.
   */
  protected static Icon directoryIcon = UIManager.getIcon("FileView.directoryIcon");
  protected static Icon people_icon= getIcon1("image/people.gif");
  protected static Icon dept_icon= getIcon1("image/dept.gif");
  protected static Icon group_icon= getIcon1("image/group.gif");
  protected static Icon role_icon= getIcon1("image/role.gif");
  /**
   * Written only by getTalk(String); the field is only ever set to "LDAP" there, because that
   * method assigns its other type values to a local variable of the same name.
   */
  String db_type="";
  String host="",sid="",id="",pwd="";

  /**
   * Numbers below this limit are departments and numbers at or above it are roles, so getDept uses
   * "<" and getDept1 uses ">=". GROUP_START_NUMBER "500" gives 500; a missing or non-numeric value
   * keeps the default 1000.
   */
  public int get_max_dep_no(){
    int max_dep_no=1000;
    String xx=(String)performer.global_config.get("GROUP_START_NUMBER");
    if (xx!=null){
      try{
        max_dep_no=Integer.parseInt(xx);
      }catch(Exception e){}
    }
    return max_dep_no;
  }



  /**
   * List renderer: entries wrapped in square brackets are role codes and get the role icon and a
   * name from replaceCode; any other entry is treated as a user ID, gets the people icon and is
   * shown under the name that performer.getName returns.
   */
  static class bCellRenderer

      extends JLabel

      implements ListCellRenderer {

    final bUserTree owner;



    public bCellRenderer(bUserTree owner_1) {

      owner = owner_1;

      setOpaque(true);

    }



    public Component getListCellRendererComponent(

        JList list,

        Object value,

        int index,

        boolean isSelected,

        boolean cellHasFocus) {

      if (isSelected) {

        setBackground(list.getSelectionBackground());

        setForeground(list.getSelectionForeground());

      } else {

        setBackground(list.getBackground());

        setForeground(list.getForeground());

      }

      setFont(list.getFont());

      // A null entry becomes an empty ID, so it is drawn as a user with an empty lookup.
      String id = (value == null) ? "" : value.toString();

      String name = "";

      // For example "[BOSS]" loses its brackets, and replaceCode("BOSS") supplies the label.
      if (id.startsWith("[") && id.endsWith("]")) {

        setIcon(role_icon);

        id = id.substring(1, id.length() - 1);

        name = owner.replaceCode(id);

      } else {

        setIcon(people_icon);

        name = performer.getName(id.trim());

      }

      // An Icon value is drawn as its icon alone, replacing the one chosen above; every other
      // value shows the resolved name as text.
      if(value instanceof Icon){

        setIcon((Icon)value);

      }else{

        setText(name);

      }

      return this;

    }

  }



  /**
   * Ignores events while the selection is still adjusting. It writes the chosen entry into column
   * 1 of the selected row of bu.m1, using row 0 when no row is selected, and then moves the
   * selection one row down.
   */
  public void valueChanged(ListSelectionEvent e){

    if (e.getValueIsAdjusting()) { return; }

    Object stringValue = list.getSelectedValue();

    if ( stringValue == null) { return; }

    int row_sel = bu.m1.getSelectedRow();

    if (row_sel==-1) row_sel=0;

    bu.m1.setValueAt(stringValue,row_sel,1);

    bu.m1.setRowSelectionInterval(row_sel+1,row_sel+1);

  }





  /**
   * Acts only when button 1 is pressed. It does what valueChanged does, and also puts "[APPROVE]"
   * into column 2 when that cell is null or empty, so row 3 with an empty column 2 ends up with
   * the entry in column 1 and "[APPROVE]" in column 2.
   */
  public void mousePressed(MouseEvent e){

    if((e.getModifiers()&InputEvent.BUTTON1_MASK)==0){return ;}

    Object stringValue = list.getSelectedValue();

    if (stringValue==null) return;

    int row_sel = bu.m1.getSelectedRow();

    if (row_sel==-1) row_sel=0;

    bu.m1.setValueAt(stringValue,row_sel,1);

    Object obj=bu.m1.getValueAt(row_sel,2);

    if (obj==null) obj="";

    if (obj.equals(""))

      bu.m1.setValueAt("[APPROVE]",row_sel,2);

    bu.m1.setRowSelectionInterval(row_sel+1,row_sel+1);

  }

  public void mouseClicked(MouseEvent event) {

  }


  /**
   * Indents the function name at index i with one space per level: a level of "2" and a name of
   * "Sales" give "  Sales". A missing or non-numeric level leaves the name unindented.
   */
  private String getItem(int i){
    String name="";
    name=((Hashtable)performer.func_data.elementAt(i)).get("name").toString();

    if (name==null) name="";
    int level=0;
    try{
      String lev=((Hashtable)performer.func_data.elementAt(i)).get("level").toString();
      level=Integer.parseInt(lev);
    }
    catch(Exception e){}
    for(int j=0;j<level;j++)
      name=" "+name;
    return name;
  }


  /**
   * Builds the department tree in two passes, because rows arrive ordered by DEP_NO rather than
   * parents first. The first pass creates a node for each row and records its parent number. The
   * second pass attaches each node to its parent's node, so a row {"5","X","","2"} goes under node
   * "2". A row whose parent number matches no row stays unattached and is not shown.
   */
  public bUserTree(buserflow xx) {
    bu=xx;
    setSize(400, 300);
    this.setLayout(new BorderLayout());
    setBackground(new Color(0xff,0,0xff));
    // depts must be loaded before the loops and before the renderer is used, because bRenderer
    // reads depts.length to choose icons.
    depts=getDept();
    Hashtable ss1=new Hashtable();
    Hashtable ss2=new Hashtable();    
    for(int i=0;i<depts.length;i++){
      jrNode user2=new jrNode(depts[i]);
      DefaultMutableTreeNode node2 = new DefaultMutableTreeNode(user2);
      ss1.put(depts[i][0],node2);
      ss2.put(depts[i][0],depts[i][3]);
    }
    for(int i=0;i<depts.length;i++){
      String wanted_id=depts[i][0];
      DefaultMutableTreeNode node2=(DefaultMutableTreeNode)ss1.get(wanted_id);
      String parent_id=ss2.get(wanted_id).toString();
      DefaultMutableTreeNode parent2=(DefaultMutableTreeNode)ss1.get(parent_id);
      if (parent2!=null)
        parent2.add(node2);
    }
    // The hidden root gets two children: the department branch, numbered "-1", and the role
    // branch, numbered "0". show_form treats both numbers as headers that list the fixed role
    // codes.
    String[] root = {"-1","","","0"};
    rootNode = new DefaultMutableTreeNode(new jrNode(root));
    root=new String[]{"-1",performer.getMessage("bAuthTree.msg12")+"","","0"};
    DefaultMutableTreeNode group=new DefaultMutableTreeNode(new jrNode(root));
    root=new String[]{"0",performer.getMessage("bAuthTree.msg13")+"","","0"};
    DefaultMutableTreeNode rule=new DefaultMutableTreeNode(new jrNode(root));
    rootNode.add(group);
    rootNode.add(rule);
    // Department "1" is the top of the shown hierarchy; getDept_from_ldap appends a row numbered 1
    // so the LDAP path also has one.
    group.add((DefaultMutableTreeNode)ss1.get("1"));
    depts1=getDept1();
    // Roles are added as one flat level with no parent linking.
    for(int i=0;i<depts1.length;i++){
      jrNode user2=new jrNode(depts1[i]);
      DefaultMutableTreeNode node2 = new DefaultMutableTreeNode(user2);
      rule.add(node2);
    }

    m_model = new DefaultTreeModel(rootNode);

    m_tree = new JTree(m_model);

    DefaultTreeCellRenderer dtcr = new bRenderer(this);

    dtcr.setOpenIcon(new ImageIcon(baApplet.getByte("image/opened.gif")));

    dtcr.setClosedIcon(new ImageIcon(baApplet.getByte("image/closed.gif")));

    dtcr.setLeafIcon(new ImageIcon(baApplet.getByte("image/leaf.gif")));

    m_tree.setCellRenderer(dtcr);

    m_tree.setShowsRootHandles(true);
    // Expands every row while the root is still visible and before the root is hidden, so the icon
    // row numbers in bRenderer line up with a fully expanded tree.
    expand();
    m_tce = new banodeEditor(m_tree,dtcr);
    m_tree.setEditable(false);
    m_tree.setRootVisible(false);

    // The listener is added before setSelectionRow(0), so selecting the first visible row (the
    // department branch) triggers show_form and fills the list at start-up; a failure there is
    // ignored.
    m_tree.addTreeSelectionListener(new OidSelectionListener());
    JScrollPane jsp_tree=new JScrollPane();
    jsp_tree.getViewport().add(m_tree);
    list= new JList(new Vector());
    list.setCellRenderer(new bCellRenderer(this));
    if (performer.current!=null){
      Font ff=performer.current.menu_font;
      if (ff!=null) list.setFont(ff);
    }
    list.addMouseListener(this);
    JComponent comp=new JScrollPane(list);
    comp.setPreferredSize(new Dimension(300, 150));
    // Tree on top and list below, with the divider placed 100 pixels from the top.
    JSplitPane split=new JSplitPane(JSplitPane.VERTICAL_SPLIT,jsp_tree,comp);
    split.setDividerSize(4);
    split.setDividerLocation(100);
    add(split,BorderLayout.CENTER);

    setVisible(true);
    try{
      m_tree.setSelectionRow(0);
    }catch(Exception e){}

  }



  public void mouseReleased(MouseEvent e){



  }



  /**
   * getRowCount grows as rows expand, so each expanded row's children come after index i and are
   * visited later in the same loop, which opens every level.
   */
  private void expand() {

    for (int i = 0; i < m_tree.getRowCount(); i++) {

      m_tree.expandRow(i);

    }

  }


  /**
   * Wraps one row: id, name, chief or label, parent or DN. LDAP department rows have a fifth
   * element holding the distinguished name. toString supplies the tree label.
   */
  class jrNode{
     protected String[] data=null;
     public String toString(){
        return data[1];
     }
     public jrNode(){
       init();
     }
     public jrNode(String[] xx){
       data=xx;
       init();
     }
     public String getData(int seq){
       return data[seq];
     }
     public void setData(int seq,String vv){
       data[seq]=vv;
     }
     /**
      * Any five-element row (an LDAP department) counts as a department. Otherwise the trimmed id
      * is compared with GROUP_START_NUMBER, as in get_max_dep_no: with the default, "1200" is a
      * role and "12" is a department. A non-numeric id throws NumberFormatException.
      */
     public boolean isDept(){
       if (data.length==5) return true;
       int max_dep_no=1000;
       String xx=(String)performer.global_config.get("GROUP_START_NUMBER");
       if (xx!=null){
         try{
           max_dep_no=Integer.parseInt(xx);
         }catch(Exception e){}
       }
       if (Integer.parseInt(data[0].trim())<max_dep_no) return true;
       else return false;
     }
     public String getName(){
        return data[1];
     }
     /**
      * Renames the department in table_dept_bas and doubles single quotes, so O'Neil is written as
      * 'O''Neil'. The in-memory name changes only after the statement succeeds; on failure the
      * error is printed and the node keeps its old name.
      */
     public void setName(String vv){
       talk dbt=getTalk();
       // Under LDAP, getTalk() returns null, so a separate connection named in the configuration
       // is opened for the SQL update.
       if (db_type.equals("LDAP")){
         String dsn=(String)performer.global_config.get("");
         dbt=performer.getTalk(dsn);
       }
       String sql="update "+table_dept_bas+" set DEP_NAME='"+vv.replace("'","''")+"' where DEP_NO="+data[0];
       try{
         dbt.execFromPool(sql);
       }catch(Exception e){e.printStackTrace(); return; }
       data[1]=vv;
     }
     public String getDeptNo(){
        return data[0].trim();
     }
     public void init(){
     }
  }


  public static void main(String[] args) {

  }


  public void mouseEntered(MouseEvent e) {

  }



  public void mouseExited(MouseEvent e) {

  }



  /**
   * Runs show_form on a new thread, started as soon as the object is created; show_form is
   * synchronized, so it never overlaps a show_form call from the tree listener.
   */
  class bg_show implements Runnable{

    Thread thread=null;

    public bg_show(){

      thread=new Thread(this);

      thread.start();

    }

    public void run(){

      show1();

    }

    void show1(){

      show_form();

    }

  }



  /**
   * Picks the icon by row index. With 3 departments and 2 roles, rows 0 to 3 get the department
   * icon, rows 4 to 6 the group icon and later rows the role icon. This matches node kinds only
   * while the tree stays fully expanded.
   */
  private static class bRenderer

      extends DefaultTreeCellRenderer {

    final bUserTree owner;



    public Component getTreeCellRendererComponent(JTree tree, Object

        value, boolean sel,

        boolean expanded, boolean leaf, int row,

        boolean hasFocus) {

      JLabel comp =

          (JLabel) super.getTreeCellRendererComponent(tree,

              value, sel, expanded,

              leaf, row, hasFocus);

      if(row<owner.depts.length+1)

        comp.setIcon(dept_icon);

      else if (row>=owner.depts.length+1 && row<owner.depts.length+owner.depts1.length+1+1)

        comp.setIcon(group_icon);

      else

        comp.setIcon(role_icon);

    // The superclass returns the renderer itself, so comp and this are the same label, and the
    // icon set above is kept.
    return this;

    }





    public bRenderer(bUserTree owner_1) {owner = owner_1;}



  }



  class OidSelectionListener implements TreeSelectionListener {

    /**
     * Uses the newly selected path from the event, makes its node current_form and refreshes the
     * list at once on the event thread.
     */
    public void valueChanged(TreeSelectionEvent e) {

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.

          getPath().getLastPathComponent();

      jrNode form_id=(jrNode)node.getUserObject();

      current_form=form_id;

      show_form();

    }

  }

  /**
   * The number "-1" skips every query and leaves the result empty. Under SQL the row set comes
   * from queryFromPool. Under LDAP a department either searches users below its stored DN
   * (ldap_tree "Yes") or falls back to SQL, and a role searches by memberOf. A non-numeric number
   * leaves int_deptno at 0.
   */
  public synchronized void show_form(){
     String deptno=current_form.getDeptNo();
     int int_deptno=0;
     try{
       int_deptno=Integer.parseInt(deptno);
     }catch(Exception e){}
     int max_dep_no=get_max_dep_no();
     String sql="select a.ID from "+table_dept+""+table+" b where a.ID=b.";
     sql+=(f_id+""+deptno);
     if (db_type.equals("LDAP"))
       sql="select ID from "+table_dept+" where DEP_NO="+deptno;
     // Read before any query, since the LDAP branches differ for departments and roles.
     boolean is_dept= current_form.isDept();
     try{
       String[][] ss=new String[0][0];
       if (!deptno.equals("-1")){
          talk dbt=getTalk();
          if(!db_type.equals("LDAP")){
              if (dbt==null){
                 String dsn=(String)performer.global_config.get("");
                 dbt=performer.getTalk(dsn);
              }
              ss=dbt.queryFromPool(sql);
              
              
          }else{
             if (is_dept){
               String ldap_tree=(String)performer.global_config.get("ldap_tree");
               if (ldap_tree==null) ldap_tree="";
               if (ldap_tree.equals("Yes")){
                 
                 try{
                    String filter="";
                    try{
                       filter=current_form.getData(4);
                    }catch(Exception e){}
                    Hashtable users=new Hashtable();
                    if (filter.trim().length()!=0){
                      // The DN kept at data[4] serves as the search base. An empty DN skips the
                      // query, so the list gets no users.
                      users=baApplet.ldap_query("ldap://"+host+"/",id,pwd,"(|(objectclass=user)(objectclass=person)(objectclass=account))",
                       "objectSid,distinguishedName,CN,name,sAMAccountName",2,filter);
                    }
                    ss=new String[users.size()][1];
                    int i=0;
                    for(Enumeration en=users.keys();en.hasMoreElements();){
                      String dn=en.nextElement().toString();
                      Hashtable current=(Hashtable)users.get(dn);
                      // A sAMAccountName such as "sAMAccountName: user1" is preferred and becomes
                      // "user1". Without it the key DN is used, and the text before the first "="
                      // is dropped, so "CN=user1,OU=Sales" becomes "user1,OU=Sales".
                      if (current.get("sAMAccountName")!=null){
                        dn=current.get("sAMAccountName").toString();
                        int index1=dn.indexOf(":");
                        if (index1!=-1) dn=dn.substring(index1+1).trim();
                      }
                      int index1=dn.indexOf("=");
                      if (index1!=-1) dn=dn.substring(index1+1);
                      ss[i][0]=dn;
                      i++;
                    }
                 }catch(Exception e){e.printStackTrace();}
               }else{
                  if (dbt==null){
                    String dsn=(String)performer.global_config.get("");
                    dbt=performer.getTalk(dsn);
                  }
                  ss=dbt.queryFromPool(sql);
               }
             }else{
               try{
                   // data[3] of a role row holds its DN (set in getDept1), so this finds the users
                   // that list the group in memberOf.
                   Hashtable ldap_users=baApplet.ldap_query("ldap://"+host+"/"+sid,
                      id,pwd,"memberOf="+current_form.getData(3),
                       "objectSid,distinguishedName,CN",3);
                   // When no user lists the group, the group's own member attribute is read
                   // instead. For each value only the text between the first "=" and the next ","
                   // is kept, so "CN=user1,OU=Staff,DC=x" becomes "user1".
                   if (ldap_users.size()==0){
                       Hashtable ldap_g=baApplet.ldap_query("ldap://"+host+"/"+sid,
                           id,pwd,current_form.getData(3),
                           "objectSid,distinguishedName,CN,member",3);
                       Vector vv=new Vector();
                       for(Enumeration en=ldap_g.keys();en.hasMoreElements();){
                         Hashtable current_group=(Hashtable)ldap_g.get(en.nextElement().toString());
                         Attribute member=(Attribute)current_group.get("member");
                         for(Enumeration en1=member.getAll();en1.hasMoreElements();){
                           String xx=en1.nextElement().toString();
                           int index1=xx.indexOf("=");
                           if (index1!=-1) xx=xx.substring(index1+1);
                           int index2=xx.indexOf(",");
                           if (index2!=-1) xx=xx.substring(0,index2);
                           vv.addElement(xx);
                         }
                       }
                       ss=new String[vv.size()][1];
                       for(int i=0;i<vv.size();i++){
                         ss[i][0]=vv.elementAt(i).toString();
                       }
                   }else{
                      ss=new String[ldap_users.size()][1];
                      int i=0;
                      for(Enumeration en=ldap_users.keys();en.hasMoreElements();){
                        String xx=en.nextElement().toString();
                        int index1=xx.indexOf("=");
                        if (index1!=-1) xx=xx.substring(index1+1);
                        ss[i][0]=xx;
                        i++;
                      }
                   }
               }catch(Exception e){e.printStackTrace();}
             }
          }


       }

       // Header nodes 0 and -1 show the nine fixed role codes. A department puts two entries built
       // from its number ahead of its users, and a role puts one: department 5 with three users
       // yields five entries.
       if (int_deptno==0||int_deptno==-1){
          String[] ms={"[USER]","[AGENT]","[BOSS]","[BOSS2]","[BOSS3]","[BOSS4]","[BOSS5]","[BOSS6]","[BOSS7]"};
          list.setListData(ms);
       }else if (int_deptno<max_dep_no){
          String[] xx1=new String[ss.length+2];
          xx1[0]=""+int_deptno+"]";
          xx1[1]=""+int_deptno+"]";
          for(int i=0;i<ss.length;i++){
            xx1[i+2]=ss[i][0];
          }
          list.setListData(xx1);
       }else{
          String[] xx1=new String[ss.length+1];
          xx1[0]=""+int_deptno+"]";
          for(int i=0;i<ss.length;i++){
            xx1[i+1]=ss[i][0];
          }
          list.setListData(xx1);
       }
    }catch(Exception e){
       e.printStackTrace();
    }

  }

  /**
   * Returns null, not an icon, when baApplet.getByte finds no bytes for the file.
   */
  static Icon getIcon1(String iconfile){
     byte[] img_data=baApplet.getByte(iconfile);
     if (img_data==null){
        return null;
     }
     return new ImageIcon(img_data);
  }

  /**
   * Filled by the constructor; getDeptName and bRenderer read both arrays.
   */
  String[][] depts=null;
  String[][] depts1=null;
  /**
   * Searches departments first and roles second, returning the first name whose id matches; an
   * unknown number yields "".
   */
  public String getDeptName(String deptno){
    for(int i=0;i<depts.length;i++){
      if (deptno.equals(depts[i][0])) return depts[i][1];
    }
    for(int i=0;i<depts1.length;i++){
      if (deptno.equals(depts1[i][0])) return depts1[i][1];
    }
    return "";
  }
  /**
   * A missing configuration value becomes "" before the lookup, so getTalk(String) takes its
   * non-configured branch.
   */
  talk getTalk(){
    String database=(String)performer.global_config.get("");
    if (database==null) database="";
    return getTalk(database);
  }

  String get_dept_bas_str(){
    if (table==null) table="baccount";
    String database=(String)performer.global_config.get("");
    if (database==null) database="";
    if(database.equals("[Default]"))
      database=table.trim()+"";
    return database;
  }
  /**
   * The value "[Default]" turns into the account table name plus "_DEPT", for example
   * "baccount_DEPT"; any other value is used as given, and null becomes "".
   */
  String get_dept_str(){
    if (table==null) table="baccount";
    String database=(String)performer.global_config.get("DEPT");
    if (database==null) database="";
    if(database.equals("[Default]"))
      database=table.trim()+"_DEPT";
    return database;
  }
  /**
   * Scans db_config for entries whose f_name matches and copies their connection fields into this
   * panel. The scan does not stop at a match, so the last match wins, unless an LDAP entry matches
   * first: then db_type becomes "LDAP" and null is returned. When nothing matches, a message
   * dialog is shown and null is returned.
   */
  private talk getTalk(String database){
    if (database==null) database="";
    int counter=0;
    bDBCFGData dbdata;
    String db_type="";
    if (!database.equals("")){
      for(counter=0;counter<performer.db_config.size();counter++){
        dbdata=(bDBCFGData)performer.db_config.elementAt(counter);
        if (dbdata.f_name.equals(database)){
          db_type=dbdata.f_type;
          this.host=dbdata.f_host;
          this.id=dbdata.f_id;
          this.pwd=dbdata.f_pwd;
          this.sid=dbdata.f_sid;
          if (db_type.equals("LDAP")){
            this.db_type="LDAP";
            return null;
          }
        }
      }
      if (db_type.length()==0){
        JOptionPane.showMessageDialog(this,""+
          performer.getMessage("bAuthTree.msg11"));
        return null;
      }
    }else{
      // With no database name the connection fields are reset to local values and
      // performer.getTalk gets the empty name.
      db_type="";
      this.host="./data";
      this.id="";
      this.pwd="";
      this.sid="";
    }
    return performer.getTalk(database);
  }

  // derives a positive number from the encrypted distinguished name
  int DN_number(String name){
     int ss=0;
     try{
        name=performer.encrypt_pass(name);
     }catch(Exception e){}
     // BigInteger.intValue keeps only the low 32 bits of the big-endian value, so the number
     // depends on just the last four bytes of the encrypted text; if encryption throws, the plain
     // name's bytes are used.
     BigInteger a=new BigInteger(name.getBytes());
     ss=a.intValue();
     ss=Math.abs(ss);
     return ss;
  }

  /**
   * Departments come from LDAP only when db_type is "LDAP" and ldap_tree is "Yes"; otherwise SQL
   * reads DEP_NO values below the limit, ordered by DEP_NO, with all four columns trimmed. A
   * failed query returns null.
   */
  public String[][] getDept(){
       talk dbt=getTalk();
       if (db_type.equals("LDAP")){
         String ldap_tree=(String)performer.global_config.get("ldap_tree");
         if (ldap_tree==null) ldap_tree="";
         if (ldap_tree.equals("Yes"))
           return getDept_from_ldap();
         else{
           String dsn=(String)performer.global_config.get("");
           dbt=performer.getTalk(dsn);
         }
       }
       int max_dep_no=get_max_dep_no();
       String sql="select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from "+table_dept_bas+" where DEP_NO<"+max_dep_no+" order by DEP_NO";
       try{
         String[][] ss=dbt.queryFromPool(sql,60L);
         for(int i=0;i<ss.length;i++){
           ss[i][0]=ss[i][0].trim();
           ss[i][1]=ss[i][1].trim();
           ss[i][2]=ss[i][2].trim();
           ss[i][3]=ss[i][3].trim();
         }
         return ss;
       }catch(Exception e){e.printStackTrace();}
       return null;
  }

  /**
   * Makes two passes over the organisational units. The first maps each DN to a number, taken from
   * uSNCreated when it parses and from DN_number otherwise. The second pass uses that map to find
   * each unit's parent number from the DN text after the first comma.
   */
  public String[][] getDept_from_ldap(){
       try{
         Hashtable depts=baApplet.ldap_query("ldap://"+host+"/"+sid,id,pwd,"objectclass=organizationalUnit",
                                       "objectSid,distinguishedName,CN,name,ou,uSNCreated",3);
         Vector dept_data=new Vector();
         Hashtable number_dn=new Hashtable();
         Vector dept0=new Vector();
         for (Enumeration ex=depts.keys();ex.hasMoreElements();){
           String[] ss=new String[5];
           String guid=ex.nextElement().toString();
           if (guid.length()==0) continue;
           Hashtable data=(Hashtable)depts.get(guid);
           int dep_number=-2;
           Attribute dn_attr=(Attribute)data.get("uSNCreated");
           if (dn_attr!=null){
             String dep_no=dn_attr.get().toString();
             try{

               dep_number=Integer.parseInt(dep_no);

             }catch(Exception e){}
           }
           dn_attr=(Attribute)data.get("distinguishedName");
           if (dn_attr==null) {
             System.err.println("-------- "+guid+" has no distinguishedName!");
             continue;
           }
           String fullname=dn_attr.get().toString();
           // -2 marks a missing or non-numeric uSNCreated.
           if (dep_number==-2) dep_number=DN_number(fullname);
           number_dn.put(fullname,new Integer(dep_number));
         }
         for(Enumeration ex=depts.keys();ex.hasMoreElements();){
           String[] ss=new String[5];
           String guid=ex.nextElement().toString();
           if (guid.length()==0) continue;
           Hashtable data=(Hashtable)depts.get(guid);
           int dep_number=-2;
           Attribute dn_attr=(Attribute)data.get("uSNCreated");
           if (dn_attr!=null){
             String dep_no=dn_attr.get().toString();
             try{

               dep_number=Integer.parseInt(dep_no);

             }catch(Exception e){}
           }
           dn_attr=(Attribute)data.get("distinguishedName");
           if (dn_attr==null) {
             System.err.println("-------- "+guid+" has no distinguishedName!");
             continue;
           }
           String fullname=dn_attr.get().toString();
           // The number is read back from the first pass so that the hash is not computed again;
           // every DN that reaches this line was stored there.
           if (dep_number==-2) dep_number=((Integer)number_dn.get(fullname)).intValue();
           String rdn=(String)((Attribute)data.get("name")).get().toString();
           int index=fullname.indexOf(",");
           if (index==-1){
             System.err.println("-------- "+fullname+" has no dot!");
             continue;
           }
           // "OU=Sales,OU=Corp,DC=x" has parent "OU=Corp,DC=x". A parent that is not itself a unit
           // falls back to 1, the row appended below.
           String parent_name=fullname.substring(index+1).trim();
           Integer pno=(Integer)number_dn.get(parent_name);
           int parent_no=1;
           if (pno!=null) parent_no=pno.intValue();
           ss[0]=""+dep_number;
           ss[1]=rdn;
           ss[2]="";
           ss[3]=""+parent_no;
           ss[4]=fullname;
           dept_data.addElement(ss);
         }
         // Synthetic top row numbered 1, which the constructor adds under the department branch.
         String[] aa={"1","root","","0",""};
         dept_data.addElement(aa);
         String[][] dept_list=(String[][])dept_data.toArray(new String[0][0]);
         // Prints the first four columns of each row to standard error.
         for(int i=0;i<dept_list.length;i++){
             for(int j=0;j<4;j++)
                System.err.print(dept_list[i][j]+"|");
             System.err.println();
         }
         return dept_list;
       }catch(Exception e){e.printStackTrace();}
       return null;
  }
  /**
   * Creates the department table and seeds rows 1 and 2, with 2 under 1. All three statements
   * share one try, so if the create fails, for example because the table already exists, the
   * inserts are skipped.
   */
  public void build_DEPT_BAS(){
       talk dbt=getTalk();
       if (db_type.equals("LDAP")){
           String dsn=(String)performer.global_config.get("");
           dbt=performer.getTalk(dsn);
       }
       try{
         dbt.execFromPool("create table "+table_dept_bas+" ( DEP_NO int,DEP_NAME varchar(20),DEP_CHIEF varchar(20),PARENT_NO int)");
         dbt.execFromPool("insert into "+table_dept_bas+" values (1,'總經理室','',0)");
         dbt.execFromPool("insert into "+table_dept_bas+" values (2,'總管理處','',1)");
       }catch(Exception e){e.printStackTrace();}
  }
  /**
   * Drops leading ideographic spaces (U+3000): two of them before a word leave the word, and a
   * string made only of them returns "".
   */
  private String removeChineseSpace(String cc){
     for(int i=0;i<cc.length();i++){
        if (cc.charAt(i)!=0x3000) return cc.substring(i);
     }
    return "";
  }
  /**
   * SQL roles are the rows numbered at or above the limit. LDAP roles are the group entries: each
   * is numbered by DN_number of its DN, named by the text after the first "=" of its key, and
   * keeps the DN in index 3 for the memberOf search in show_form.
   */
  public String[][] getDept1(){
       talk dbt=getTalk();
       if (!db_type.equals("LDAP")){
         try{
           int max_dep_no=get_max_dep_no();
           String[][] ss=dbt.queryFromPool("select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from "+table_dept_bas+" where DEP_NO>="+max_dep_no+" order by DEP_NO",60L);
           for(int i=0;i<ss.length;i++){
             ss[i][0]=ss[i][0].trim();
             ss[i][1]=ss[i][1].trim();
             ss[i][2]=ss[i][2].trim();
             ss[i][3]=ss[i][3].trim();
           }
           return ss;
         }catch(Exception e){
           e.printStackTrace();
         }
       }else{
          try{
            Hashtable roles=baApplet.ldap_query("ldap://"+host+"/"+sid,id,pwd,"(|(objectclass=groupOfUniqueNames)(objectclass=groupOfNames)(objectclass=group))",
                    "objectSid,distinguishedName,CN",3);
            Vector vv=new Vector();
            int i=0;
            for(Enumeration en=roles.keys();en.hasMoreElements();){
               String[] xx=new String[4];
               String name=en.nextElement().toString();
               if (name.length()==0) continue;
               Hashtable current=(Hashtable)roles.get(name);
               int dept_no=0;
               Attribute att=null;
               if (att==null)
                 att=(Attribute)current.get("distinguishedName");
               if (att!=null)
                  dept_no=DN_number(att.get().toString());
               else dept_no=Math.abs(new BigInteger(name.getBytes()).intValue());
               Attribute dep_no=(Attribute)current.get("distinguishedName");
               String dn=name;
               if (dep_no!=null)
                 dn=dep_no.get().toString();
               // A key without "=" is kept whole as the name.
               int index1=name.indexOf("=");
               if (index1!=-1) name=name.substring(index1+1);
               xx[0]=""+dept_no;
               xx[1]=name;
               xx[2]=name;
               xx[3]=dn;
               vv.addElement(xx);
               i++;
            }
            String[][] ss=(String[][])vv.toArray(new String[0][0]);
            return ss;
          }catch(Exception e){
             e.printStackTrace();
          }
       }
       return null;
  }
  /**
   * A code of the form "level:number" becomes the name of that department or role, then "-", then
   * the level. Codes without a colon go through the fixed replacements for the role codes that
   * show_form lists.
   */
  String replaceCode(String ff){
    int index_wsl=ff.indexOf(":");
    if (index_wsl!=-1){
      String level=ff.substring(0,index_wsl);
      String deptno=ff.substring(index_wsl+1);
      if (level.equals("")) level="";
      else if (level.equals("")) level="";
      ff=getDeptName(deptno)+"-"+level;
    }else{
      if (ff.equals("USER")) ff="";
      if (ff.equals("AGENT")) ff="";
      if (ff.equals("BOSS")) ff="";
      if (ff.equals("BOSS2")) ff="";
      if (ff.equals("BOSS3")) ff="";
      if (ff.equals("BOSS4")) ff="";
      if (ff.equals("BOSS5")) ff="";
      if (ff.equals("BOSS6")) ff="";
      if (ff.equals("BOSS7")) ff="";
    }
    return ff;
  }

  public void save_config(){
  }

  /**
   * Creates the table linking department numbers to user IDs that the SQL queries in show_form
   * read; any error is only printed.
   */
  public void build_DEPT(){
       talk dbt=getTalk();
       if (db_type.equals("LDAP")){
           String dsn=(String)performer.global_config.get("");
           dbt=performer.getTalk(dsn);
       }
       try{
         dbt.execFromPool("create table "+table_dept+" ( DEP_NO int,ID varchar(20))");
       }catch(Exception e){e.printStackTrace();}
  }
}
