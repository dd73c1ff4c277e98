/*
 * Builds the designer's main window: one shared toolbar whose save and new-project buttons, four
 * view toggles and four locale toggles hand their clicks to the BelixirClosure listeners. The
 * form, html and report panes are created the first time they are shown and then kept, and
 * switching views moves the single toolbar into the chosen pane and makes that pane the content
 * pane. Saving gathers each built designer's tree data into performer.ALL_DATA and writes the
 * project through baApplet.save. The undo button opens bundo for the current form or report.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;

/**
 * Design window: a toolbar that moves between the function pane (pane1),
 * the form designer (state 2), the report designer (state 3) and the html designer (state 4),
 * with save, new project, undo and the locale buttons.
 */
public class belixir extends javax.swing.JFrame
{
  /**
   * Shared by every window; save sets it back to false only after the project file has been
   * written successfully.
   */
  static boolean modified=false;

  /**
   * rootpane always points at the pane that holds the toolbar now, so the next switch knows where
   * to take it from; pane1 keeps the frame's first content pane, while pane2, pane3 and pane4 stay
   * null until their view is first opened.
   */
  Container rootpane,pane1,pane2,pane3,pane4;
  JToolBar jtb=new JToolBar();
  bform bform1=null;
  bform bform2=null;
  brpt brpt1=null;
  // 1: function, 2: form, 3: report, 4: html
  int state=1;
  bButton undob=null;
  bToggleButton jblc1,jblc2,jblc3,jblc4;
  /**
   * Static, so one label serves all windows; it is added only to the first content pane, so it is
   * not seen while another pane is shown.
   */
  static JLabel status=new JLabel("Ready...");

  public belixir()
  {
    setTitle("elixir ("+performer.edit_file_name+")");
    setIconImage(performer.iconimage);
    rootpane=getContentPane();
    pane1=rootpane;
    rootpane.setLayout(new BorderLayout());
    rootpane.add(status,BorderLayout.SOUTH);

    jtb.add(button("image/Save24.gif",performer.getMessage("babylon.save"),new BelixirClosure(this)));
    jtb.add(button("image/New24.gif",performer.getMessage("babylon.new"),new BelixirClosure2(this)));
    jtb.addSeparator();
    ButtonGroup bg=new ButtonGroup();
    bToggleButton jb4=toggle("image/func24.gif",performer.getMessage("babylon.function"),new BelixirClosure3(this),bg);
    jb4.setSelected(true);
    toggle("image/form24.gif",performer.getMessage("babylon.formbuilder"),new BelixirClosure4(this),bg);
    toggle("image/rpt.gif","Report",new BelixirClosure5(this),bg);
    toggle("image/html24.gif","HTML",new BelixirClosure6(this),bg);
    jtb.addSeparator();
    ButtonGroup bg1=new ButtonGroup();
    jblc1=new bToggleButton("TW");
    jblc1.addActionListener(new BelixirClosure7(this));
    jblc2=new bToggleButton("CN");
    jblc2.addActionListener(new BelixirClosure8(this));
    jblc3=new bToggleButton("US");
    jblc3.addActionListener(new BelixirClosure9(this));
    jblc4=new bToggleButton("JP");
    jblc4.addActionListener(new BelixirClosure10(this));
    bToggleButton[] lc={jblc1,jblc2,jblc3,jblc4};
    for(int i=0;i<lc.length;i++)
    {
      lc[i].setMargin(new java.awt.Insets(1,1,1,1));
      bg1.add(lc[i]);
      jtb.add(lc[i]);
    }
    jtb.addSeparator();
    undob=new bButton(new ImageIcon(baApplet.getByte("image/undo.gif")));
    undob.setToolTipText("Undo");
    undob.setMargin(new java.awt.Insets(1,1,1,1));
    undob.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        // The undo key is "RPT:" plus the report name in state 3; in any other state, state 4
        // included, it is "FORM:" plus the name from bform1. The matching designer must therefore
        // already exist.
        bundo.show(belixir.this,(state==3)?"RPT:"+brpt1.rdesign1.formdata.get("name"):"FORM:"+bform1.bdesign1.formdata.get("name"));
      }
    });
    undob.setVisible(false);
    jtb.add(undob);
    rootpane.add(jtb,BorderLayout.NORTH);

    java.awt.Dimension d=java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    // The window opens at the top-left corner and covers the whole screen.
    setBounds(0,0,d.width,d.height);
  }

  private bButton button(String image,String tip,java.awt.event.ActionListener l)
  {
    bButton b=new bButton(new ImageIcon(baApplet.getByte(image)));
    b.setToolTipText(tip);
    b.setMargin(new java.awt.Insets(1,1,1,1));
    b.addActionListener(l);
    return b;
  }

  /**
   * Unlike button(), this helper puts the button in its group and on the toolbar itself, so
   * callers may ignore the return value.
   */
  private bToggleButton toggle(String image,String tip,java.awt.event.ActionListener l,ButtonGroup bg)
  {
    bToggleButton b=new bToggleButton(new ImageIcon(baApplet.getByte(image)));
    b.setToolTipText(tip);
    b.setMargin(new java.awt.Insets(1,1,1,1));
    b.addActionListener(l);
    bg.add(b);
    jtb.add(b);
    return b;
  }

  /** Saves forms, functions and reports into the project file. */
  public synchronized void save()
  {
    try
    {
      // Each designer that exists writes its tree back into performer's data first, so the three
      // puts below store the latest edits before the write.
      if(bform1!=null) bform1.bt.getData();
      if(bform2!=null) bform2.bt.getData();
      if(brpt1!=null) brpt1.bt.getData();
      performer.ALL_DATA.put("form",performer.form_data);
      performer.ALL_DATA.put("func",performer.func_data);
      performer.ALL_DATA.put("rpt",performer.rpt_data);
      String ret=baApplet.save(performer.ALL_DATA,performer.edit_file_name,true,false);
      // A result starting with "0" means success. On any other result the message is shown, and
      // the caches and the modified flag stay as they were.
      if(!ret.startsWith("0"))
      {
        JOptionPane.showMessageDialog(this,"JZ6001:Save Error :\r\n"+ret);
        return;
      }
      // The cached designer data is dropped only after a successful write, so later reads load
      // what was saved.
      bcnf.cache.clear();
      bdesign.cache.clear();
      modified=false;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this,"JZ6001:Save Error :\r\n"+e);
    }
  }

  /** Copies the current project, or the empty one, to a new project file and its page. */
  public void new_project()
  {
    JPanel p=new JPanel(new GridLayout(3,2));
    JRadioButton jrb1=new JRadioButton(performer.locale_str.equals("")?"從目前專案複製":"Copy of this project",true);
    JRadioButton jrb2=new JRadioButton(performer.locale_str.equals("")?"空白專案":"Empty project",false);
    ButtonGroup bg=new ButtonGroup();
    bg.add(jrb1);
    bg.add(jrb2);
    JTextField jtf=new JTextField("project1");
    p.add(new JLabel(performer.locale_str.equals("")?"新專案樣本":"Sample"));
    p.add(jrb1);
    p.add(new JLabel(""));
    p.add(jrb2);
    p.add(new JLabel(performer.locale_str.equals("")?"新專案名稱":"Name"));
    p.add(jtf);
    if(JOptionPane.showConfirmDialog(this,p,"New Project",JOptionPane.YES_NO_OPTION)!=0) return;
    // "Copy of this project" duplicates the file being edited; otherwise the template empty.dat is
    // copied.
    String old_name=jrb1.isSelected()?performer.edit_file_name:"empty.dat";
    String new_name=jtf.getText();
    // The name is normalised to end in ".dat" exactly once, and the page name takes "htm" in place
    // of "dat". For example, "shop.dat" becomes "shop" and then "shop.dat", giving "shop.htm";
    // "shop " becomes "shop.dat" as well.
    if(new_name.endsWith(".dat")) new_name=new_name.substring(0,new_name.length()-4);
    new_name=new_name.trim()+".dat";
    String http_name=new_name.substring(0,new_name.length()-3)+"htm";
    try
    {
      String ret=baApplet.duplicate_project(old_name,new_name,http_name);
      // An empty result counts as success and reports the new page name.
      JOptionPane.showMessageDialog(this,ret.length()!=0?ret:"Complete! "+http_name);
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(this,e.toString());
    }
  }

  /** Shows the form designer, or the html designer in state 4, building it on first use. */
  void changeToForm()
  {
    Container pane;
    // Reads state to choose the designer, so state must already be 4 when the html designer is
    // wanted; bform(true) builds that variant.
    if(state==4)
    {
      if(pane4==null)
      {
        bform2=new bform(true);
        pane4=bform2;
      }
      pane=pane4;
    }
    else
    {
      if(pane2==null)
      {
        bform1=new bform();
        pane2=bform1;
      }
      pane=pane2;
    }
    // A Swing component can have only one parent, so the toolbar is taken off the old pane before
    // it goes north on the new one. rootpane is then updated so the next switch removes it from
    // the right place.
    rootpane.remove(jtb);
    rootpane=pane;
    pane.add(jtb,BorderLayout.NORTH);
    setContentPane(pane);
    // Lays the new content pane out again so the moved toolbar and the pane appear at once.
    validate();
  }

  void changeToReport()
  {
    if(pane3==null)
    {
      brpt1=new brpt();
      pane3=brpt1;
    }
    rootpane.remove(jtb);
    rootpane=pane3;
    pane3.add(jtb,BorderLayout.NORTH);
    setContentPane(pane3);
    validate();
  }

  /** Redraws the trees in the new language. */
  public void locale_changed()
  {
    // The form tree is told its nodes changed so their sizes are recomputed for the new language's
    // labels; the report tree is only repainted.
    if(bform1!=null&&bform1.bt!=null)
    {
      bform1.bt.m_tree.treeDidChange();
      bform1.bt.m_tree.repaint();
    }
    if(brpt1!=null&&brpt1.bt!=null) brpt1.bt.m_tree.repaint();
    repaint();
  }

  /**
   * Renders list entries as 32x32 image thumbnails, reusing this one label for every cell.
   */
  static class bflowCellRenderer extends JLabel
    implements ListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      // A null value would throw here; an empty string means no image.
      String s = value.toString();

      if (s.equals("")) {
        setText("[No Image]");
        setIcon(null);
      } else { byte[] pix = baApplet.getByte(s);
        // Every image is scaled to 32 by 32 pixels, whatever its source size.
        Image i = new ImageIcon(pix).getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT);

        ImageIcon ic = new ImageIcon(i);
        setText("");
        setIcon(ic);
      }
      // Not opaque, so the selection background colour is not painted.
      setOpaque(false);
      setBackground(isSelected ? Color.red : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      // Follows the list's enabled state and font so each cell matches the list it sits in.
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      return this;
    }
  }
}
