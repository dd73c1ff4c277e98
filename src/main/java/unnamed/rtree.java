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
 * Tree of the reports of the report designer (brpt): the entries of performer.rpt_data, nested
 * by their "level", entry 0 at the root. Choosing a report opens it in the report designer; a
 * report with a "password" opens only after that password was typed. The popup adds, renames,
 * moves, deletes and copies reports; getData writes the tree order back into rpt_data.
 */
public class rtree extends JPanel
{
  brpt brpt1=null;
  Vector form_data=null;
  JTree m_tree=null;
  DefaultTreeModel m_model=null;
  DefaultMutableTreeNode rootNode=null;
  JScrollPane s=null;
  JPopupMenu jp=null;
  JMenuItem jm1,jm2,jm3,jm4,jm5,jm6,jm7,jm8;
  /** row under the pointer when the popup opened */
  TreePath current_tp=null;
  /** the last form password typed */
  String pass=null;

  public rtree(brpt brpt1)
  {
    this.brpt1=brpt1;
    form_data=performer.rpt_data;
    if(form_data.size()==0) form_data.addElement(newForm("report"));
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
    m_tree.addMouseListener(new RtreeClosure(this));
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
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(new jrNode(i,(Hashtable)form_data.elementAt(i)));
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

  /**
   * Writes the tree back into rpt_data: the entries in tree order, each with its depth as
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

  /** Puts h in place of the chosen report (an undo step) and opens it again. */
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

  /** Shows the report in the report designer. */
  void open(jrNode jr)
  {
    Hashtable info=jr.info;
    brpt1.rdesign1.formdata=info;
    brpt1.rdesign1.m_vector=(Vector)info.get("form");
    brpt1.rdesign1.refresh();
    ((bDBDesign)brpt1.btp.getComponentAt(1)).refresh();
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

  static Hashtable newForm(String name)
  {
    Hashtable h=new Hashtable();
    h.put("name",name);
    h.put("level","1");
    h.put("form",new Vector());
    h.put("dbfield",new Vector());
    h.put("uniqueID",new Long(new Date().getTime()));
    return h;
  }

  /** Adds node under parent at index, writes the order back and chooses the node. */
  void insert(DefaultMutableTreeNode parent,int index,Hashtable h)
  {
    DefaultMutableTreeNode node=new DefaultMutableTreeNode(new jrNode(0,h));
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

  private JPopupMenu getJPopupMenu()
  {
    boolean zh=performer.locale_str.equals("");
    JPopupMenu menu=new JPopupMenu("Action");
    jm1=menu.add(zh?"新增報表":"Add report");
    jm1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node==null) return;
        DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
        if(parent==null) insert(node,node.getChildCount(),newForm("NEW"));
        else insert(parent,parent.getIndex(node)+1,newForm("NEW"));
      }
    });
    jm2=menu.add(zh?"新增下層報表":"Add sub report");
    jm2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DefaultMutableTreeNode node=popupNode();
        if(node!=null) insert(node,node.getChildCount(),newForm("NEW"));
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
    jm6=menu.add(zh?"重新整理":"Reload");
    jm6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        getData();
        build();
        m_tree.setSelectionRow(0);
      }
    });
    return menu;
  }

  /** one report: its place in rpt_data and its entry */
  static class jrNode
  {
    int m_id;
    Hashtable info;

    jrNode(int id,Hashtable info)
    {
      m_id=id;
      this.info=info;
      init();
    }

    /** gives a report without them a name, its table (rpreview reads "table"; the name, as the table design takes it), elements, table fields, sections and groups */
    void init()
    {
      if(info.get("name")==null) info.put("name","BLANK");
      if(info.get("table")==null) info.put("table",info.get("name"));
      if(info.get("form")==null) info.put("form",new Vector());
      if(info.get("dbfield")==null) info.put("dbfield",new Vector());
      String[] sections={"RHead","PGHead","Body","PGTail","RTail"};
      for(int i=0;i<sections.length;i++)
      {
        if(info.get(sections[i])!=null) continue;
        Hashtable h=new Hashtable();
        h.put("size",new Integer(i==2?40:60));
        h.put("visible",new Boolean(true));
        info.put(sections[i],h);
      }
      if(info.get("Group")==null) info.put("Group",new Vector());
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
