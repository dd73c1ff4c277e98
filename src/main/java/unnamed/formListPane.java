/*
 * Shows a list of form entries as an indented tree and lets the user choose whether the Hashtable
 * h_data refers to a form, a URL or a class. The constructor turns form_data, a Vector of
 * Hashtables with "name" and "level" keys, into tree nodes through getItem and build_tree. It then
 * fills defaults into the shared Hashtable and enables the input that matches its "type". The
 * three check boxes share a ButtonGroup, and check1, check2 and check3 enable the matching
 * control. Selecting a tree row passes the row number to the owning frame, and sync_data copies
 * the text fields and chosen type back into the Hashtable.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class formListPane extends JPanel
{
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
  protected JTree m_tree = null;
  protected DefaultTreeModel m_model = null;
  protected JList list;
  TreePath current_tp = null;
  DefaultMutableTreeNode rootNode = null;
  JPanel jp2 = null;
  Vector form_data = null;
  bcnf parent = null;
  String [][] items = new String[][] {};
  Hashtable h_data = null;
  JCheckBox check1,check2,check3;
  JTextField jt2,jt3;
  /**
   * Selecting a row fires OidSelectionListener, so this also makes the parent frame refresh to
   * that row.
   */
  public void setSelectionRow(int i)
  {
    m_tree.setSelectionRow(i);
  }

  /**
   * Switches input to the URL field: the tree and class field are disabled and focus moves to the
   * URL field.
   */
  void check2()
  {
    m_tree.setEnabled(false);
    jt2.setEnabled(true);
    jt3.setEnabled(false);
    jt2.requestFocus();
  }
  /**
   * Builds the label for entry i: the name, or "NEW" when it is absent, with one leading space per
   * level. A missing or non-numeric level counts as 0, so name "Order" with level 2 gives "
   * Order". build_tree recovers the depth by counting these leading spaces.
   */
  private String getItem(int i)
  {
    Object name=((Hashtable)form_data.elementAt(i)).get("name");
    String item=(name==null)?null:name.toString();
    if(item==null) item="NEW";
    int level=0;
    try{level=Integer.parseInt((((Hashtable)form_data.elementAt(i)).get("level")).toString());}catch(Exception e){}
    for(int j=0;j<level;j++)
    {
      item=" "+item;
    }
    return item;
  }
  public formListPane(Vector v,bcnf frame1,Hashtable h)
	{
    parent = frame1;
    h_data = h;
		form_data = v;
		setSize(400, 300);
		setLayout(new BorderLayout());
    setBackground(new Color(255,0,255));
    Vector paths = new Vector();
		// Entry 0 always becomes the root, so form_data must hold at least one Hashtable;
		// build_tree nests the remaining entries starting at index 1.
		rootNode = new DefaultMutableTreeNode(getItem(0));
    paths.addElement(rootNode);
    if(form_data.size()>1) build_tree(rootNode,1,paths);
		m_model = new DefaultTreeModel(rootNode);
    m_tree = new JTree(m_model);
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    ImageIcon openIcon = new ImageIcon(baApplet.getByte( "image/opened.gif" ));
    renderer.setOpenIcon(openIcon);
    ImageIcon closeIcon = new ImageIcon(baApplet.getByte( "image/closed.gif" ));
    renderer.setClosedIcon(closeIcon);
    ImageIcon leafIcon = new ImageIcon(baApplet.getByte( "image/leaf.gif" ));
    renderer.setLeafIcon(leafIcon);
    m_tree.setCellRenderer(renderer);
    m_tree.setShowsRootHandles(false);
    expand();
    m_tree.setEditable(false);
    Object [] os = new Object[paths.size()];
    for(int i=0;i<paths.size();i++)
    {
      os[i]=(Object)paths.elementAt(i);
    }
    new TreePath(os);
    m_tree.addTreeSelectionListener(new OidSelectionListener());
    JScrollPane s = new JScrollPane();
    s.getViewport().add(m_tree);
    JPanel jp1 = new JPanel(new BorderLayout());
    jp1.add(s,"Center");
		add(jp1, "Center");
    JPanel jp = new JPanel();
    jp.setLayout(new GridLayout(2,1));
    JPanel jp2 = new JPanel(new BorderLayout());
    JPanel jp3 = new JPanel(new BorderLayout());
    jp.add(jp2);jp.add(jp3);
    super.add(jp,"South");
    check1 = new JCheckBox("表單");
    check2 = new JCheckBox("網頁");
    check3 = new JCheckBox("程式");
    jt2 = new JTextField("");
    jt3 = new JTextField("");
    jp1.add(check1,"West");
    jp2.add(check2,"West");
    jp3.add(check3,"West");
    jp2.add(jt2,"Center");
    jp3.add(jt3,"Center");
    m_tree.setEnabled(false);jt2.setEnabled(false);jt3.setEnabled(false);
    // Missing keys are written back into the caller's Hashtable, so it holds type, url and clazz
    // even if sync_data is never called.
    String type = (String)h.get("type");
    if(type==null)
    {
      type = "form";
      h.put("type",type);
    }
    String url = (String)h.get("url");
    if(url==null)
    {
      url = "http://";
      h.put("url",url);
    }
    String clazz = (String)h.get("clazz");
    if(clazz==null)
    {
      clazz="";
      h.put("clazz",clazz);
    }
    jt2.setText(url);
    jt3.setText(clazz);
    // A type other than these three values leaves every check box unselected and all three inputs
    // disabled.
    if(type.equals("form")) 
    {
      check1.setSelected(true);
      m_tree.setEnabled(true);
    }
    else if(type.equals("url")) 
    {
      check2.setSelected(true);
      jt2.setEnabled(true);
    }
    else if(type.equals("clazz")) 
    {
      check3.setSelected(true);
      jt3.setEnabled(true);
    }
    check1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        check1();
      } 
    });
    check2.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        check2();
      } 
    });
    check3.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        check3();
      } 
    });
    // The group makes the three boxes mutually exclusive, so at most one type is selected at a
    // time.
    ButtonGroup bg = new ButtonGroup();
    bg.add(check1);bg.add(check2);bg.add(check3);
    setVisible(true);
	}
  // Nests items by their leading-space indentation; returns the index of the first item not consumed.
	private int build_tree(DefaultMutableTreeNode rootNode1,int index,Vector paths)
  {
    Object o = null;
    DefaultMutableTreeNode e2 = new DefaultMutableTreeNode(getItem(index));
    String prev = getItem(index);
    rootNode1.add(e2);
    for(index++;index<form_data.size();)
    {
      String current = getItem(index);
      // Depth is the count of leading spaces, compared with the first item added in this call.
      // With levels 0,1,1,2,1 for entries 0 to 4, entries 1 and 2 become children of the root.
      // Entry 3 is deeper than entry 1, so it goes through a recursive call under entry 2, which
      // stops at entry 4 and returns 4. Entry 4 becomes a third root child, and the call returns
      // 5.
      int level = prev.length()-prev.trim().length();
      int cl = current.length()-current.trim().length();
      if(level<cl)
      {
        // The deeper run is attached under e2, the most recently added sibling, and the loop
        // resumes at the index the recursion returns.
        index = build_tree(e2,index,paths);
      }
      else if(level==cl)
      {
        e2 = new DefaultMutableTreeNode(getItem(index));
        paths.addElement(e2);
        rootNode1.add(e2);
        index++;
      }
      else break;
    }
    return index;
  }
  private void expand()
  {
    // getRowCount is read again on each pass, so rows revealed by expanding row k are expanded
    // later in the same loop, opening every level.
    for(int k=0;k<m_tree.getRowCount();k++)
    {
      m_tree.expandRow(k);
    }
  }
  void check1()
  {
    m_tree.setEnabled(true);
    jt2.setEnabled(false);
    jt3.setEnabled(false);
  }
  public void sync_data()
  {
    // Both text fields are saved whatever the type; when no box is selected, the stored type is
    // left as it was.
    h_data.put("url",jt2.getText());
    h_data.put("clazz",jt3.getText());
    if(check1.isSelected()) h_data.put("type","form");
    else if(check2.isSelected()) h_data.put("type","url");
    else if(check3.isSelected()) h_data.put("type","clazz");

  }
  public static void main( String args[] )
  {

  }
  class OidSelectionListener implements TreeSelectionListener
  {
    public void valueChanged(TreeSelectionEvent e)
    {
      TreePath tp = e.getPath();
      // Nodes are added in form_data order and the tree is fully expanded at construction, so
      // while no branch is collapsed the row number equals the entry's index in form_data.
      int row = m_tree.getRowForPath(tp);
      show_form(row);
    }
  }
    public void show_form(int current_row)
    {
      parent.refresh_form1(current_row);
    }
  void check3()
  {
    m_tree.setEnabled(false);
    jt2.setEnabled(false);
    jt3.setEnabled(true);
    jt3.requestFocus();
  }

    private String[] getFiles(String path)
    {
      // File.list returns null when the path is not a readable directory. That case and an empty
      // result both give a one-element array holding a placeholder label.
      String [] files = (new File(path)).list(new filefilter());
      if(files==null || files.length==0) 
      {
        files = new String[1];
        files[0] = "<沒有表單>";
      }
      return files;
    }
    class filefilter implements FilenameFilter
    {
      public boolean accept(File dir, String filename)
      {
        // Only plain files whose names end in ".frm" pass; directories are rejected even when
        // their names match.
        File f = new File(dir+"/"+filename);
        if(f.isDirectory()) return false;
        if(filename.endsWith(".frm")) return true;
        else return false;
      }
    }
}
