/*
 * A dialog that edits the shared performer.db_config list as a table. The constructor copies each
 * bDBCFGData into a row of a six-column model, and Add and Delete change only that model. O.K
 * calls save, which rebuilds db_config from the rows and sets babylon.modified, then hides the
 * dialog. Cancel hides it without touching db_config.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Database settings of the project: one row per entry of performer.db_config (name, type,
 * host, user, password, sid). O.K writes the rows back into db_config; rows without a name are
 * dropped.
 */
public class bDBConfig extends JDialog
{
  static final String[] columns={"Name","Type","Host","ID","Password","SID"};
  JTable m_table=null;
  DefaultTableModel m_data=null;

  public bDBConfig(babylon owner,String title,boolean modal)
  {
    super(owner,title,modal);
    // The model starts with zero rows and is filled in db_config order, so row i matches element i
    // until the user edits it.
    m_data=new DefaultTableModel(columns,0);
    for(int i=0;i<performer.db_config.size();i++)
    {
      bDBCFGData d=(bDBCFGData)performer.db_config.elementAt(i);
      m_data.addRow(new Object[]{d.f_name,d.f_type,d.f_host,d.f_id,d.f_pwd,d.f_sid});
    }
    m_table=new JTable(m_data);
    m_table.setRowHeight(24);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new JScrollPane(m_table),BorderLayout.CENTER);

    JPanel jp=new JPanel();
    JButton b=new JButton("Add");
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        m_data.addRow(new Object[]{"","","","","",""});
      }
    });
    jp.add(b);
    b=new JButton("Delete");
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int[] rows=m_table.getSelectedRows();
        // Rows are removed from the highest index down, because each removal shifts the rows below
        // it. With rows {1,3} selected, row 3 goes first and then row 1, and both are the intended
        // rows.
        for(int i=rows.length-1;i>=0;i--) m_data.removeRow(rows[i]);
      }
    });
    jp.add(b);
    b=new JButton("O.K");
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // save must run before hide, or the table edits never reach db_config.
        save();
        hide();
      }
    });
    jp.add(b);
    b=new JButton("Cancel");
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hide();
      }
    });
    jp.add(b);
    getContentPane().add(jp,BorderLayout.SOUTH);
    setBounds(120,80,720,360);
  }

  /** The table rows into performer.db_config (kept the same Vector). */
  void save()
  {
    // A cell still open in its editor is committed to the model first; otherwise the last typed
    // value would be read as its old content.
    if(m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
    // Rows are gathered into a new Vector before db_config is cleared. Rows whose trimmed name is
    // empty are skipped.
    Vector v=new Vector();
    for(int i=0;i<m_data.getRowCount();i++)
    {
      String name=cell(i,0);
      if(name.length()==0) continue;
      bDBCFGData d=new bDBCFGData();
      d.f_name=name;
      d.f_type=cell(i,1);
      d.f_host=cell(i,2);
      d.f_id=cell(i,3);
      d.f_pwd=cell(i,4);
      d.f_sid=cell(i,5);
      v.addElement(d);
    }
    // db_config is cleared and refilled in place, so any holder of performer.db_config sees the
    // new entries.
    performer.db_config.removeAllElements();
    performer.db_config.addAll(v);
    babylon.modified=true;
  }

  String cell(int row,int col)
  {
    Object o=m_data.getValueAt(row,col);
    // A null cell reads as "", and every value is trimmed, so a name of only spaces counts as
    // empty.
    return o==null?"":o.toString().trim();
  }
}
