/*
 * Shows a tree of image names in a panel and lets the user pick one, either from the tree or from
 * a file chooser. The constructor regroups the shared icon list into a flat indented list, and
 * build_tree turns the indentation into tree levels. A selection listener writes "icon/" plus the
 * chosen name into the text field jt. getFile wraps a fresh panel in a modal dialog and returns
 * jt's text once the OK button or a double-click on a ".gif" entry hides it. The renderer draws
 * each leaf with the image loaded from that same "icon/" path.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class itree extends JPanel
{

  private Toolkit             toolkit                                    = Toolkit.
                                                                             getDefaultToolkit();
  protected JTree             m_tree                                     = null;
  protected DefaultTreeModel  m_model                                    = null;
  protected JTextField        m_display;
  TreePath                    current_tp                                 = null;
  DefaultMutableTreeNode      rootNode                                   = null;
  jrNode                      current_form                               = null;
  JTabbedPane                 btp                                        = null;
  JTextField                  jt                                         = new JTextField(
                                                                             20);
  JMenuItem                   jm1, jm2, jm3, jm4, jm5, jm6, jm7, jm8, jm9,
      jm10;
  String                      company_name                               = "Interinfo";
  /**
   * Only replaced by setData; nothing here reads it.
   */
  String[][]                  items                                      = new String[0][];
  String                      icons[]                                    = bIcon.icons;
  String                      pass                                       = null;

   /**
    * Adds two spaces in front of ".gif" names so that build_tree, which measures leading spaces,
    * places them one level below the one-space group headers. The stored name is left unchanged.
    */
   private String getItem(int row)
  {
    String item=icons[row];
    if (item.endsWith(".gif")) item="  "+item;
    return item;
  }

  /**
   * Adds entry k under father, then keeps reading while entries have the same indent. A deeper
   * entry recurses under the most recently added node, and a shallower one returns, so the caller
   * sees it next. The return value is the index of the first entry not consumed, or icons.length
   * at the end.
   */
  private int build_tree(DefaultMutableTreeNode father,int k,
                                              Vector surrendered_nodes)
  {
  DefaultMutableTreeNode tn=null;
  jrNode pn;
  String last_item=null;
  String item;

     pn=new jrNode(k);
     tn=new DefaultMutableTreeNode(pn);
     item=getItem(k);
     father.add(tn);
     last_item=item;
     k++;
      while(true)
      {
        if(k ==  icons.length)
        {
          return k;
        }
        item=getItem(k);

        // Depth is the count of leading spaces. In the equal-depth branch last_item is not
        // updated, but that is harmless because a same-depth entry has the same indent.
        int dept=last_item.length()-last_item.trim().length();
        int cur=item.length()-item.trim().length();
        if(dept==cur)
        {
          pn=new jrNode(k);
          tn=new DefaultMutableTreeNode(pn);
          surrendered_nodes.addElement(tn);
          father.add(tn);
          k++;
        }
        else if(dept<cur)
        {
          k=build_tree(tn,k,surrendered_nodes);    //child
        }
        else if(dept>cur)
        {
          return(k);    //brother
        }
      }
  }


  /**
   * Builds the list as "Icons", " arch", icons[0], then a header of one space plus the first four
   * characters each time the first three characters change. For example, arch1.gif, arch2.gif,
   * bar1.gif becomes Icons, " arch", arch1.gif, arch2.gif, " bar1", bar1.gif. Names shorter than
   * three characters, or group starters shorter than four, make substring throw.
   */
  public itree()
  {
    icons=bIcon.icons;
    Vector v = new Vector();

    v.addElement("Icons");
    v.addElement(" arch");
    v.addElement(icons[0]);

    String old=icons[0];
    for(int p=1;p<icons.length;p++)
    {
       if(old.substring(0,3).equals(icons[p].substring(0,3))==false)
       {
         old=icons[p];
         v.addElement(" "+old.substring(0,4));
       }
       v.addElement(icons[p]);
    }

    // Must replace icons before any jrNode(k) is built, because that constructor reads icons[k]
    // from this expanded list.
    icons = new String[v.size()]; //Transfer Vector
    for(int p = 0; p<icons.length; p++)
    {
       icons[p] = v.elementAt(p).toString();
    }

    setSize(400,300);
    setLayout(new BorderLayout());
    setBackground(new Color(255,0,255));
    Vector surrendered_nodes=new Vector();
    rootNode =  new DefaultMutableTreeNode(new jrNode(0));
    surrendered_nodes.addElement(rootNode);
    // Starting at 1 puts " arch" and the following groups under the root, which is labelled with
    // entry 0 ("Icons"). Tracing the example above: " arch" goes under the root, the two arch .gif
    // leaves go one level deeper, and then " bar1" returns to the root level.
    if(icons.length>1)
    {
      build_tree(rootNode,1,surrendered_nodes);
    }
    m_model = new DefaultTreeModel(rootNode);
    m_tree = new JTree(m_model);
    Renderer renderer=new Renderer(this);
    m_tree.setCellRenderer(renderer);
    m_tree.setShowsRootHandles(true);
    m_tree.setEditable(false);
    Object [] nodes=new Object[surrendered_nodes.size()];
    for(int p=0;p<surrendered_nodes.size();p++)
    {
      nodes[p]=surrendered_nodes.elementAt(p);
    }

    new TreePath(nodes);


    // This listener is the only thing in the panel that writes a tree choice into jt.
    m_tree.addTreeSelectionListener(new OidSelectionListener());
    JScrollPane sp=new JScrollPane();
    sp.getViewport().add(m_tree);
    add(sp,"Center");
    m_display = new JTextField("Please select a image");
    m_display.setEditable(false);
    setVisible(true);

    JPanel p=new JPanel(new BorderLayout());
      p.add(new JLabel("Image:"),"West");
      p.add(jt,"Center");

    // Lets the user choose a gif, jpg or jpeg file starting from the working directory. A
    // confirmed choice puts its full path into jt instead of an "icon/" path.
    JButton button = new JButton("...");
    button.setMargin(new Insets(1,1,1,1));
    button.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
        bFileChooser jfc = new bFileChooser();
        String[] extensions=new String[]{"gif","jpg","jpeg"};
        jfc.setFileFilter(new bFileFilter(extensions));
        jfc.setCurrentDirectory(new File("."));
        jfc.showOpenDialog(jt);
        File file = jfc.getSelectedFile();
        if (file != null)
          jt.setText(file.toString());
      }
     });
    p.add(button,"East");
    add(p,"North");


  }

  /**
   * Rebuilds the tree from the current icons into the existing model. The root is labelled with
   * entry 0 when performer.rpt_data has rows, and with "unknow" otherwise. reload makes the JTree
   * redraw from the new root.
   */
  public void init1()
  {
    Vector surrendered_nodes=new Vector();
   if(performer.rpt_data.size()>0)
    current_form = new jrNode(0);
   else
    {
    current_form = new jrNode();
    }
    rootNode =  new DefaultMutableTreeNode(current_form);
    surrendered_nodes.addElement(rootNode);
    if(icons.length>1)
    {
      build_tree(rootNode,1,surrendered_nodes);
    }
    m_model.setRoot(rootNode);
    m_model.reload();

  }


  /**
   * Adds the child under the selected node, or under the root when nothing is selected.
   */
  public DefaultMutableTreeNode addObject(Object child)
  {
    DefaultMutableTreeNode parentNode = null;
    TreePath parentPath = m_tree.getSelectionPath();

    if (parentPath == null)
      {
        parentNode = rootNode;
      }
    else
      {
        parentNode =
            (DefaultMutableTreeNode)(parentPath.getLastPathComponent());
      }

    return addObject(parentNode, child, true);
  }

  public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
                                          Object child,
                                          boolean shouldBeVisible)
  {
    DefaultMutableTreeNode childNode =
        new DefaultMutableTreeNode(child);

    if (parent == null)
      {
        parent = rootNode;
      }

    // Inserting through the model, rather than on the node, notifies the JTree. Inserting at the
    // child count appends the new node as the last child.
    m_model.insertNodeInto(childNode, parent,
                                        parent.getChildCount());

    //Make sure the user can see the lovely new node.
    if (shouldBeVisible)
      {
        m_tree.scrollPathToVisible(new TreePath(childNode.getPath()));
      }
      m_tree.startEditingAtPath(new TreePath(childNode.getPath()));
    return childNode;
  }

  public void setData(String[][]str ) { items = str; }

  // Test drive.
  public static void main(String[] args)
  {
    Frame fr = new Frame();
    fr.setBounds(0, 0, 800, 600);
    fr.show();

    getFile(fr);

  }


  public synchronized void show_form()
    {
    }

  /**
   * show() on a modal dialog blocks until the dialog is hidden, so the returned text is whatever
   * jt holds after the user closes it. A new itree is built on each call, so no earlier choice
   * carries over.
   */
  public static String getFile(Component fr)
   {
     JDialog jd;
     jd=new JDialog(JOptionPane.getFrameForComponent(fr), "Image selector",true);
     jd.getContentPane().setLayout(new BorderLayout());
     itree new_jtree=new itree();
     jd.getContentPane().add(new_jtree, "Center");
     MouseListener mouseListener = new DoubleClickListener(jd,new_jtree);
     (new_jtree.m_tree).addMouseListener(mouseListener);
     JButton button;
     button = new JButton("O.K");
     button.addActionListener(
     new ActionListener()
     {
      public void actionPerformed(ActionEvent e)
      {
       jd.hide();
      }
     }
    );
    JPanel btnPanel = new JPanel();
    btnPanel.add(button);
    new_jtree.add(btnPanel, BorderLayout.SOUTH);
    Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
    int w=200;
    int h=600;
    // Worked example on a 1920x1080 screen: x=860, y=240, width=1060, height=840.
    jd.setBounds((dim.width-w)/2,(dim.height-h)/2,(dim.width+w)/2,
             (dim.height+h)/2);
    jd.show();
    return new_jtree.jt.getText();
  }

  /**
   * Tree user object. The label is taken from the outer icons array, so a jrNode needs an itree
   * instance and is built only after icons is final.
   */
  class jrNode
  {
    protected int  m_id                       = 0;
    protected String   m_name;
    protected Hashtable info                    = new Hashtable();
    protected Vector formdata                    =new Vector();
    protected String [] data                    =new String[10];

    public int getId()
    {
      return m_id;
    }

    public String toString() { return m_name; }

    public jrNode()
      {
      info    = new Hashtable();
      m_name  = "unknow";
      }

    /**
     * Keeps the raw name; any indentation spaces come from getItem and are not stored here.
     */
    public jrNode(int k)
    {
    m_name  = icons[k];
    }

    public Vector getFormData() {return formdata;}
    public Hashtable getInfo() {return info;}

    public String getName() {return m_name.trim();}
    /**
     * Also records the name in info under "name", so getInfo reflects renames.
     */
    public void setName(String s) { m_name=s; info.put("name",s);}
  }

  private static class Renderer extends DefaultTreeCellRenderer
  {
     final itree owner;

    public Renderer(itree tree) {
          owner = tree;
    }

    /**
     * value is the tree node, and its string is the jrNode name. Leaves get an icon built from
     * baApplet.getByte on the same "icon/" path that the selection listener writes to jt.
     */
    public Component getTreeCellRendererComponent(JTree tree,Object value,
                                        boolean sel,boolean expanded,
                                        boolean leaf, int row,
                                        boolean hasFocus)
    {

        super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf,
                                            row, hasFocus);
        if(leaf)
        {
        this.setIcon(new ImageIcon(baApplet.getByte("icon/"+value)));
        }
        else
          this.setText(value.toString());

    return this;

    }

    /**
     * Returns true when the parentheses are missing or out of order. Otherwise it parses the text
     * between them, and that parse throws if the text is not an integer. The result is true only
     * when the number is 0.
     */
    protected boolean isTutorialBook(Object value) {
        String bookName = value.toString();
        int startIndex = bookName.indexOf("(");
        int endIndex = bookName.indexOf(")");
        if ( startIndex == -1 ) {
            return true;
        } else if ( endIndex == -1 ) {
            return true;
        } else if ( startIndex > endIndex ) {
            return true;
        }
        int type = Integer.parseInt(
                bookName.substring(startIndex+1,endIndex));
        if ( type == 0 )
            return true;
        else
            return false;
    }

  }

  class OidSelectionListener implements TreeSelectionListener
  {
  /**
   * Every selection updates current_form, but only ".gif" names change jt. Picking a group header
   * leaves the previous choice in place.
   */
  public void valueChanged(TreeSelectionEvent e)
    {
      DefaultMutableTreeNode node =
          (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
      current_form=(jrNode)node.getUserObject();
     String text = current_form.toString();
      if(text.endsWith(".gif"))
         {
          jt.setText("icon/"+text);
         }
    }
  }
}
