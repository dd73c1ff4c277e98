package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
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
 * Function tree of the designer (babylon): the entries of performer.func_data nested by their
 * "level", function 0 at the root. Choosing a function shows it in the function settings (bcnf)
 * and its notes ("spec") in the notes tab. The popup adds and deletes functions; getData writes
 * the tree order back into func_data.
 */
public class btree extends JPanel
{
  babylon babylon1=null;
  JTree m_tree=null;
  DefaultTreeModel m_model=null;
  DefaultMutableTreeNode rootNode=null;
  JScrollPane s=null;
  /** the tabs on the right: function settings and notes */
  JTabbedPane btp=null;
  JPopupMenu jp=null;

  public btree(babylon babylon1)
  {
    this.babylon1=babylon1;
    if(performer.func_data.size()==0) performer.func_data.addElement(newFunction("root","0"));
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
    m_tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        if(!m_tree.isPathSelected(e.getPath())) return;
        open((jrNode)((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject());
      }
    });
    jp=getJPopupMenu();
    m_tree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if(e.getModifiers()!=InputEvent.BUTTON3_MASK) return;
        TreePath tp=m_tree.getPathForLocation(e.getX(),e.getY());
        if(tp==null) return;
        m_tree.setSelectionPath(tp);
        jp.show(m_tree,e.getX()+2,e.getY()+2);
      }
    });
    s=new JScrollPane(m_tree);
    add(s,BorderLayout.CENTER);
  }

  /** Builds the nodes from func_data: each entry goes under the last entry of a lower level. */
  void build()
  {
    DefaultMutableTreeNode[] last=new DefaultMutableTreeNode[64];
    for(int i=0;i<performer.func_data.size();i++)
    {
      Hashtable h=(Hashtable)performer.func_data.elementAt(i);
      DefaultMutableTreeNode node=new DefaultMutableTreeNode(new jrNode(i,h));
      if(i==0)
      {
        rootNode=node;
        last[0]=node;
        continue;
      }
      int level=Math.max(1,Math.min(last.length-1,bformtree.level(h)));
      int up=level-1;
      while(last[up]==null) up--;
      last[up].add(node);
      last[level]=node;
      for(int k=level+1;k<last.length;k++) last[k]=null;
    }
    m_model.setRoot(rootNode);
    for(int i=0;i<m_tree.getRowCount();i++) m_tree.expandRow(i);
  }

  /** Shows the function in the function settings and its notes in the notes tab. */
  void open(jrNode jr)
  {
    Hashtable h=performer.loadFunction(jr.m_id);
    if(h!=null) jr.info=h;
    babylon.current_form=jr;
    if(babylon1.bcnf1==null) return;
    babylon1.bcnf1.h_data=jr.info;
    babylon1.bcnf1.refresh();
    if(babylon1.text1!=null)
    {
      String spec=(String)jr.info.get("spec");
      Integer caret=(Integer)jr.info.get("spec_caret");
      //the notes are loaded without writing them back through the document listener
      babylon1.text1.getDocument().removeDocumentListener(babylon1);
      babylon1.text1.setText(spec==null?"":spec);
      try
      {
        if(caret!=null) babylon1.text1.setCaretPosition(caret.intValue());
      }catch(Exception e){}
      babylon1.text1.getDocument().addDocumentListener(babylon1);
    }
  }

  /**
   * Writes the tree back into func_data: the functions in tree order, each with its depth as
   * "level", and renumbers the nodes.
   */
  public void getData()
  {
    Vector v=new Vector();
    Enumeration en=rootNode.preorderEnumeration();
    while(en.hasMoreElements())
    {
      DefaultMutableTreeNode node=(DefaultMutableTreeNode)en.nextElement();
      jrNode jr=(jrNode)node.getUserObject();
      jr.m_id=v.size();
      jr.info.put("level",""+node.getLevel());
      v.addElement(jr.info);
    }
    performer.func_data.removeAllElements();
    performer.func_data.addAll(v);
  }

  /** Puts h in place of the chosen function (an undo step) and shows it again. */
  public void replace(Hashtable h)
  {
    TreePath tp=m_tree.getSelectionPath();
    if(tp==null) return;
    DefaultMutableTreeNode node=(DefaultMutableTreeNode)tp.getLastPathComponent();
    jrNode jr=(jrNode)node.getUserObject();
    jr.info=h;
    performer.func_data.setElementAt(h,jr.m_id);
    m_model.nodeChanged(node);
    open(jr);
  }

  /** Chooses the function with this name (a sub flow). */
  public void show1(String name)
  {
    Enumeration en=rootNode.preorderEnumeration();
    while(en.hasMoreElements())
    {
      DefaultMutableTreeNode node=(DefaultMutableTreeNode)en.nextElement();
      if(name.equals(((jrNode)node.getUserObject()).info.get("name")))
      {
        TreePath tp=new TreePath(node.getPath());
        m_tree.setSelectionPath(tp);
        m_tree.scrollPathToVisible(tp);
        return;
      }
    }
  }

  static Hashtable newFunction(String name,String level)
  {
    Hashtable h=new Hashtable();
    h.put("name",name);
    h.put("level",level);
    h.put("type","form");
    h.put("uniqueID",new Long(new Date().getTime()));
    h.put("detail",new Hashtable()); // per-user settings; pFlowControl, bAgent and bflowstatus read it
    return h;
  }

  /** Adds a function under parent at index and chooses it. */
  void insert(DefaultMutableTreeNode parent,int index)
  {
    DefaultMutableTreeNode node=new DefaultMutableTreeNode(new jrNode(0,newFunction("NEW","1")));
    m_model.insertNodeInto(node,parent,index);
    getData();
    babylon.modified=true;
    TreePath tp=new TreePath(node.getPath());
    m_tree.setSelectionPath(tp);
    m_tree.scrollPathToVisible(tp);
  }

  private JPopupMenu getJPopupMenu()
  {
    boolean zh=performer.locale_str.equals("");
    JPopupMenu menu=new JPopupMenu("Action");
    menu.add(zh?"新增功能":"Add function").addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TreePath tp=m_tree.getSelectionPath();
        if(tp==null) return;
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)tp.getLastPathComponent();
        DefaultMutableTreeNode parent=(DefaultMutableTreeNode)node.getParent();
        if(parent==null) insert(node,node.getChildCount());
        else insert(parent,parent.getIndex(node)+1);
      }
    });
    menu.add(zh?"新增下層功能":"Add sub function").addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TreePath tp=m_tree.getSelectionPath();
        if(tp==null) return;
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)tp.getLastPathComponent();
        insert(node,node.getChildCount());
      }
    });
    menu.addSeparator();
    menu.add(zh?"刪除":"Delete").addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        TreePath tp=m_tree.getSelectionPath();
        if(tp==null) return;
        DefaultMutableTreeNode node=(DefaultMutableTreeNode)tp.getLastPathComponent();
        if(node.getParent()==null) return;
        if(JOptionPane.showConfirmDialog(m_tree,"Delete "+node+"?","Delete",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION) return;
        m_model.removeNodeFromParent(node);
        getData();
        babylon.modified=true;
        m_tree.setSelectionRow(0);
      }
    });
    return menu;
  }

  /** one function: its place in func_data and its entry */
  static class jrNode
  {
    int m_id;
    Hashtable info;

    jrNode(int id,Hashtable info)
    {
      m_id=id;
      this.info=info;
    }

    public Hashtable getInfo()
    {
      return info;
    }

    public String toString()
    {
      Object caption=info.get("name"+performer.locale_str);
      if(caption==null) caption=info.get("name");
      return ""+caption;
    }
  }
}
