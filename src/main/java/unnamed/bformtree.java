package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the forms of a form designer (bform): the entries of its form_data, nested by their
 * "level", entry 0 at the root. Choosing a form opens it in the designer tabs; a form with a
 * "password" opens only after that password was typed. The popup adds, renames, moves, deletes,
 * copies, exports and protects forms; getData writes the tree order back into form_data.
 */
public class bformtree extends JPanel
{
  bform bform1=null;
  Vector form_data=null;
  JTree m_tree=null;
  DefaultTreeModel m_model=null;
  DefaultMutableTreeNode rootNode=null;
  JScrollPane s=null;
  JTabbedPane btp=null;
  JPopupMenu jp=null;
  JMenuItem jm1,jm2,jm3,jm4,jm5,jm6,jm7,jm8,jm9;
  /** row under the pointer when the popup opened */
  TreePath current_tp=null;
  /** the last form password typed */
  String pass=null;

  public bformtree(bform bform1)
  {
    this.bform1=bform1;
    setUp(bform1.form_data,"form");
    m_tree.addMouseListener(new BformtreeClosure(this));
  }

  /** for rtree, which sets itself up with its own entries */
  bformtree()
  {
  }

  /** Shows data as the tree, with its popup; an empty data gets a first entry named first. */
  void setUp(Vector data,String first)
  {
    form_data=data;
    if(form_data.size()==0) form_data.addElement(newEntry(first));
    setLayout(new BorderLayout());
    m_model=new DefaultTreeModel(null);
    m_tree=new JTree(m_model);
    DefaultTreeCellRenderer renderer=new DefaultTreeCellRenderer();
    renderer.setOpenIcon(new ImageIcon(baApplet.getByte("image/opened.gif")));
    renderer.setClosedIcon(new ImageIcon(baApplet.getByte("image/closed.gif")));
    renderer.setLeafIcon(new ImageIcon(baApplet.getByte("image/leaf.gif")));
    m_tree.setCellRenderer(renderer);
    m_tree.setShowsRootHandles(true);
    build();
    m_tree.addTreeSelectionListener(new OidSelectionListener());
    jp=getJPopupMenu();
    s=new JScrollPane(m_tree);
    add(s,BorderLayout.CENTER);
  }

  static int level(Hashtable h)
  {
    try
    {
      return Integer.parseInt(h.get("level").toString().trim());
    }catch(Exception e){}
    return 1;
  }

  /** Builds the nodes from form_data: each entry goes under the last entry of a lower level. */
  void build()
  {
    DefaultMutableTreeNode[] last=new DefaultMutableTreeNode[64];
    for(int i=0;i<form_data.size();i++)
    {
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(node(i,(Hashtable)form_data.elementAt(i)));
      if(i==0)
      {
        rootNode=node;
        last[0]=node;
        continue;
      }
      int level=Math.max(1,Math.min(last.length-1,level((Hashtable)form_data.elementAt(i))));
      int up=level-1;
      while(last[up]==null) up--;
      last[up].add(node);
      last[level]=node;
      for(int k=level+1;k<last.length;k++) last[k]=null;
    }
    m_model.setRoot(rootNode);
    for(int i=0;i<m_tree.getRowCount();i++) m_tree.expandRow(i);
  }

  public void setRightPane(JTabbedPane btp)
  {
    this.btp=btp;
  }

  /**
   * Writes the tree back into form_data: the entries in tree order, each with its depth as
   * "level", and renumbers the nodes.
   */
  public void getData()
  {
    Vector v=new Vector();
    java.util.Enumeration en=rootNode.preorderEnumeration();
    while(en.hasMoreElements())
    {
      DefaultMutableTreeNode node=(DefaultMutableTreeNode)en.nextElement();
      jrNode jr=(jrNode)node.getUserObject();
      jr.m_id=v.size();
      jr.info.put("level",""+node.getLevel());
      v.addElement(jr.info);
    }
    form_data.removeAllElements();
    form_data.addAll(v);
  }

  /** Puts h in place of the chosen form (an undo step) and opens it again. */
  public void replace(Hashtable h)
  {
    DefaultMutableTreeNode node=selectedNode();
    if(node==null) return;
    jrNode jr=(jrNode)node.getUserObject();
    jr.info=h;
    form_data.setElementAt(h,jr.m_id);
    m_model.nodeChanged(node);
    open(jr);
  }

  DefaultMutableTreeNode selectedNode()
  {
    TreePath tp=m_tree.getSelectionPath();
    return tp==null?null:(DefaultMutableTreeNode)tp.getLastPathComponent();
  }

  /** the row the popup was opened on, else the chosen one */
  DefaultMutableTreeNode popupNode()
  {
    if(current_tp!=null) return (DefaultMutableTreeNode)current_tp.getLastPathComponent();
    return selectedNode();
  }

  /** Shows the form in the property, design and table tabs. */
  void open(jrNode jr)
  {
    if(form_data==performer.form_data)
    {
      Hashtable h=performer.loadForm(jr.m_id);
      if(h!=null) jr.info=h;
    }
    Hashtable info=jr.info;
    jr.init();
    bform1.current_form=jr;
    bformbuilder.current_form=jr;
    Hashtable props=(Hashtable)info.get("properties");
    bform1.bstat.m_hash=props;
    bform1.bstat.refresh();
    bform1.bdesign1.formdata=info;
    bform1.bdesign1.m_vector=(Vector)info.get("form");
    bform1.bdesign1.refresh();
    bform.status.setText(jr.toString());
    if(btp!=null&&btp.getTabCount()>2)
    {
      ((bDBDesign)btp.getComponentAt(2)).refresh();
    }
  }

  class OidSelectionListener implements TreeSelectionListener
  {
    public void valueChanged(TreeSelectionEvent e)
    {
      if(!m_tree.isPathSelected(e.getPath())) return;
      DefaultMutableTreeNode node=(DefaultMutableTreeNode)e.getPath().getLastPathComponent();
      jrNode jr=(jrNode)node.getUserObject();
      String p=(String)jr.info.get("password");
      if(p!=null&&p.length()!=0&&!p.equals(pass))
      {
        String in=JOptionPane.showInputDialog(m_tree,"Password:");
        if(in==null||!in.equals(p)) return;
        pass=in;
      }
      open(jr);
    }
  }

  /** the node of entry h, at place id */
  jrNode node(int id,Hashtable h)
  {
    return new jrNode(id,h);
  }

  /** a new entry of this tree's kind */
  Hashtable newEntry(String name)
  {
    return newForm(name);
  }

  /** what the entries are called in the popup, in Chinese or English */
  String kind(boolean zh)
  {
    return zh?"表單":"form";
  }

  static Hashtable newForm(String name)
  {
    Hashtable h=new Hashtable();
    h.put("name",name);
    h.put("level","1");
    h.put("form",new Vector());
    h.put("dbfield",new Vector());
    h.put("properties",new Hashtable());
    h.put("uniqueID",new Long(new Date().getTime()));
    return h;
  }

  /** Adds node under parent at index, writes the order back and chooses the node. */
  void insert(DefaultMutableTreeNode parent,int index,Hashtable h)
  {
    DefaultMutableTreeNode node=new DefaultMutableTreeNode(node(0,h));
    m_model.insertNodeInto(node,parent,index);
    getData();
    TreePath tp=new TreePath(node.getPath());
    m_tree.setSelectionPath(tp);
    m_tree.scrollPathToVisible(tp);
  }

  /** Moves the node one place up (-1) or down (1) among its siblings. */
  void move(int d)
  {
    DefaultMutableTreeNode node=popupNode();
    if(node==null||node.getParent()==null) return;
    DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
    int i=parent.getIndex(node)+d;
    if(i<0||i>=parent.getChildCount()) return;
    m_model.removeNodeFromParent(node);
    m_model.insertNodeInto(node,parent,i);
    getData();
    m_tree.setSelectionPath(new TreePath(node.getPath()));
  }

  /** The popup: add, add below, rename, move, delete and copy entries, then the items of this kind of tree. */
  JPopupMenu getJPopupMenu()
  {
    boolean zh=performer.locale_str.equals("");
    JPopupMenu menu=new JPopupMenu("Action");
    jm1=menu.add(zh?"新增"+kind(zh):"Add "+kind(zh));
    jm1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node==null) return;
        DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
        if(parent==null) insert(node,node.getChildCount(),newEntry("NEW"));
        else insert(parent,parent.getIndex(node)+1,newEntry("NEW"));
      }
    });
    jm2=menu.add(zh?"新增下層"+kind(zh):"Add sub "+kind(zh));
    jm2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node!=null) insert(node,node.getChildCount(),newEntry("NEW"));
      }
    });
    jm3=menu.add(zh?"更名":"Rename");
    jm3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node==null) return;
        jrNode jr=(jrNode)node.getUserObject();
        String name=JOptionPane.showInputDialog(m_tree,"Name:",jr.info.get("name"));
        if(name==null||name.trim().length()==0) return;
        //a report's table starts as its name (rtree): it follows the rename while the two match
        if(jr.info.get("table")!=null&&jr.info.get("table").equals(jr.info.get("name"))) jr.info.put("table",name.trim());
        jr.info.put("name",name.trim());
        m_model.nodeChanged(node);
      }
    });
    jm4=menu.add(zh?"上移":"Move up");
    jm4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        move(-1);
      }
    });
    jm7=menu.add(zh?"下移":"Move down");
    jm7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        move(1);
      }
    });
    menu.addSeparator();
    jm5=menu.add(zh?"刪除":"Delete");
    jm5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TreePath[] tps=m_tree.getSelectionPaths();
        if(tps==null) return;
        if(JOptionPane.showConfirmDialog(m_tree,"Delete?","Delete",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION) return;
        for(int i=0;i<tps.length;i++)
        {
          DefaultMutableTreeNode node=(DefaultMutableTreeNode)tps[i].getLastPathComponent();
          if(node.getParent()!=null&&node.getRoot()==rootNode) m_model.removeNodeFromParent(node);
        }
        getData();
        m_tree.setSelectionRow(0);
      }
    });
    jm8=menu.add(zh?"複製":"Copy");
    jm8.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TreePath[] tps=m_tree.getSelectionPaths();
        if(tps==null) return;
        for(int i=0;i<tps.length;i++)
        {
          DefaultMutableTreeNode node=(DefaultMutableTreeNode)tps[i].getLastPathComponent();
          DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
          if(parent==null) parent=node;
          jrNode jr=(jrNode)node.getUserObject();
          Hashtable h=(Hashtable)babylon.clone1(jr.info);
          h.put("name",h.get("name")+"_1");
          h.put("uniqueID",new Long(new Date().getTime()+i));
          insert(parent,parent==node?0:parent.getIndex(node)+1,h);
        }
      }
    });
    addItems(menu,zh);
    return menu;
  }

  /** the items of the form tree: HTML export and the form password */
  void addItems(JPopupMenu menu,boolean zh)
  {
    jm6=menu.add("HTML");
    jm6.addActionListener(new BformtreeClosure13(this));
    menu.addSeparator();
    jm9=menu.add(zh?"設定密碼":"Password");
    jm9.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node==null) return;
        jrNode jr=(jrNode)node.getUserObject();
        String p=JOptionPane.showInputDialog(m_tree,"Password:");
        if(p==null) return;
        if(p.length()==0) jr.info.remove("password");
        else jr.info.put("password",p);
        pass=p;
      }
    });
  }

  /** one form: its place in form_data and its entry */
  static class jrNode
  {
    int m_id;
    Hashtable info;

    jrNode(int id,Hashtable info)
    {
      m_id=id;
      this.info=info;
      //a form not loaded yet ("dummy") is completed when it is opened
      if(info.get("dummy")==null) init();
    }

    /** gives a form without them a name, elements, table fields and properties */
    void init()
    {
      if(info.get("name")==null) info.put("name","BLANK");
      if(info.get("form")==null) info.put("form",new Vector());
      if(info.get("dbfield")==null) info.put("dbfield",new Vector());
      if(info.get("properties")==null) info.put("properties",new Hashtable());
    }

    public Hashtable getInfo()
    {
      return info;
    }

    public String toString()
    {
      return ""+info.get("name");
    }
  }
}
