/*
 * Puts an rtree on the left of a split pane and, on the right, tabs holding an rdesign and a
 * bDBDesign, with the shared status label along the bottom. The rtree is given this panel at
 * construction, and the first tree row is selected only after every part has been built and added.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Report designer pane of babylon: the report tree on the left, the report designer and the
 * table design of the report on the right.
 */
public class brpt extends JPanel
{
  babylon parent=null;
  rtree bt=null;
  rdesign rdesign1=null;
  JTabbedPane btp=null;
  JSplitPane sp=null;
  /**
   * Static, so all brpt instances share this one label, and a Swing component sits in one
   * container at a time.
   */
  static JLabel status=new JLabel("Ready...");

  public brpt()
  {
    setLayout(new BorderLayout());
    btp=new JTabbedPane();
    rdesign1=new rdesign();
    btp.addTab(performer.getMessage("bformbuilder.msg10"),rdesign1);
    btp.addTab(performer.getMessage("bformbuilder.msg11"),new bDBDesign());
    btp.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        // The table design is reloaded each time its tab is chosen, not only when it is first
        // built.
        if(btp.getSelectedIndex()==1) ((bDBDesign)btp.getComponentAt(1)).refresh();
      }
    });
    bt=new rtree(this);
    sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,bt,btp);
    sp.setOneTouchExpandable(true);
    sp.setDividerLocation(160);
    sp.setContinuousLayout(true);
    add(sp,BorderLayout.CENTER);
    add(status,BorderLayout.SOUTH);
    bt.m_tree.setSelectionRow(0);
  }

  public void setParent(babylon parent)
  {
    this.parent=parent;
  }
}
