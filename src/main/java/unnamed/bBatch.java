/*
 * Builds the batch editing panel. On construction it reads the "package" vector from
 * performer.ALL_DATA, seeding it with package, batch and util entries when it is absent. It then
 * places the batch tree and a two-tab pane in a split pane, restoring the divider position and the
 * selected tree row from performer.user_config. exit saves the selected row back, calls getData on
 * the tree, hides the panel and shows any parent again. The newest instance and the form data are
 * held in static fields that all instances share.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class bBatch extends JPanel implements ActionListener, ItemListener
{
  Container rootpane;
  JScrollPane js;
  JSplitPane sp = null;
  static JLabel status = new JLabel();
  bBatchTree bt = null;
  JTabbedPane btp = null;

  private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
  private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  private String window = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  private String currentLookAndFeel = metal;

  UIManager.LookAndFeelInfo[] lk;


  static bBatch current = null;
  Object parent = null;
  String assist_name = "Agent";

  JTextArea msg = null;
  bTextArea editor = null;

  static bBatchTree.jrNode current_form = null;

  static Vector form_data = null;
    bStatusPanel bstat = null;
  int tb_count = 6;
  JToggleButton[] jb2 = new JToggleButton[tb_count];

  public void exit()
  {

    int[] t;

    t = bt.m_tree.getSelectionRows();

    if (t != null)
    {
      if (t.length != 0)
      {
        // Only the first selected row is saved; bBatch_init reselects it on the next construction
        // and falls back to row 0 when nothing is stored.
        performer.user_config.put("bformbuilder.selectedTreeNode", new Integer(t[0]));
      }
    }

    bt.getData();

    current = null;

    // With no parent the panel is only hidden; otherwise the parent must be a babylon, or the cast
    // throws ClassCastException.
    if (parent == null)
    {
      hide();
    }
    else
    {
      hide();
      ( (babylon) parent).show();

      bcnf.cache.clear();

    }

  }


  JToolBar getToolBar()
  {
    JToolBar jTools = new JToolBar();

    ButtonGroup bbg = new ButtonGroup();

    JButton item = new JButton(new ImageIcon(baApplet.getByte("image/icons/Bean24.gif")));
    item.setMargin(new Insets(1, 1, 1, 1));

    item.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {

      }
    });

    jTools.add(item);
    jTools.addSeparator();

    return jTools;
  }

  public void itemStateChanged(ItemEvent e)
  {
  }

  public void windowDeactivated(WindowEvent e)
  {}

  public bBatch()
  {

    // Initialisation runs before current is assigned, so anything reached from bBatch_init that
    // reads bBatch.current still sees the previous instance or null.
    bBatch_init();

    current = this;
  }

  public void windowClosing(WindowEvent e)
  {
    exit();
  }

  public void bBatch_init()
  {

   // The vector is held by reference, so changes made through form_data are also seen through
   // performer.ALL_DATA.
   form_data = (Vector) performer.ALL_DATA.get("package");

    // Each seeded entry is a Hashtable of name and level strings, added in order: one level "1"
    // entry, then two level "2" entries.
    if (form_data == null)
    {// 代表是建新檔
      Hashtable newpack, newbatch, newutil;

      form_data = new Vector();
      performer.ALL_DATA.put("package",form_data);

      newpack = new Hashtable();
      newpack.put("name", "Package");
      newpack.put("level", "1");
      form_data.addElement(newpack);

      newbatch = new Hashtable();
      newbatch.put("name", "batch");
      newbatch.put("level", "2");
      form_data.addElement(newbatch);

      newutil = new Hashtable();
      newutil.put("name", "util");
      newutil.put("level", "2");
      form_data.addElement(newutil);
   }

    rootpane = this;
    rootpane.setLayout(new BorderLayout());

    Dimension d;
    d = Toolkit.getDefaultToolkit().getScreenSize();

    setBounds(0, 0, d.width, d.height);

    JPanel statusbar = new JPanel();

    statusbar.setBounds(0, 0, 1024, 768);
    rootpane.add(status, BorderLayout.SOUTH);
    statusbar.setLayout(null);
    btp = new JTabbedPane();

     JPanel P = new JPanel(new BorderLayout());

    JPanel j  = new JPanel(new BorderLayout());
    editor = new bTextArea(null);

    j.add(getToolBar(), BorderLayout.NORTH);
    j.add(editor, BorderLayout.CENTER);

    // Tab 0 is an empty panel and tab 1 holds the toolbar and editor; selecting index 1 makes the
    // editor the tab shown first.
    btp.addTab(performer.getMessage("bformbuilder.msg9"),P);
    btp.addTab(performer.getMessage("bformbuilder.msg10"),j);
    btp.setSelectedIndex(1);

    bt = new bBatchTree(this);
    // The tree receives the tabbed pane as its right pane before both are placed in the split
    // pane.
    bt.setRightPane(btp);

    btp.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        //取得目前選取的第幾頁
        int index = btp.getSelectedIndex();
        //確認目前所選取的頁面屬性名稱
        String title = btp.getTitleAt(index);

      }
    });

    sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, bt, btp);
    sp.setDividerSize(4);

    // The saved divider location is an Integer; when none is stored, the divider starts 160 pixels
    // from the left.
    Integer div_loc = (Integer)performer.user_config.get("bformbuilder.DividerLocation");
      if (div_loc == null)
      {
        sp.setDividerLocation(160);
      }
      else
      {
        sp.setDividerLocation(div_loc.intValue());
      }

    sp.setContinuousLayout(true);
    rootpane.add(sp,BorderLayout.CENTER);
      // Restores the row saved by exit or exit1; when nothing is saved, the first visible row is
      // selected.
      Integer s = (Integer) performer.user_config.get("bformbuilder.selectedTreeNode");

      if (s != null)
        bt.m_tree.setSelectionRow(s.intValue());
      else
        bt.m_tree.setSelectionRow(0);

  }

  /**
   * Only "exit" has an effect; a null command and the other listed commands return without doing
   * anything.
   */
  public void actionPerformed(ActionEvent e)
  {
    String s = e.getActionCommand();
    if (s == null)
    {
      return;
    }
    else if (s.equals("exit"))
    {
      exit();
    }
    else if (s.equals("saveAs") || s.equals("save") || s.equals("open") ||
             s.equals("表單設計家"))
    {}

  }

  public void windowDeiconified(WindowEvent e)
  {}

  public void windowOpened(WindowEvent e)
  {}

  public void windowClosed(WindowEvent e)
  {}

  public void windowActivated(WindowEvent e)
  {}

  /**
   * Standalone entry point that shows a fresh panel in a frame sized to the screen; parent stays
   * null, so exit only hides the panel.
   */
  public static void main(String[] args)
  {
    bBatch b;

    b = new bBatch();
    JFrame j = new JFrame();

    j.getContentPane().add(b);
    j.setSize(Toolkit.getDefaultToolkit().getScreenSize());
    j.show();

  }

  /**
   * Saves the selected row the same way exit does, without collecting tree data, hiding the panel
   * or touching the parent.
   */
  public void exit1()
  {
    int[] t;

    t = bt.m_tree.getSelectionRows();

    if (t != null)
    {
      if (t.length != 0)
      {
        performer.user_config.put("bformbuilder.selectedTreeNode", new Integer(t[0]));
      }
    }


  }

  public void windowIconified(WindowEvent e)
  {}

  void mouse_drag(MouseEvent e)
  {

  }

  void mouse_move(MouseEvent e)
  {

  }

}
