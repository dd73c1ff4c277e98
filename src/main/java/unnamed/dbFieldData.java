/*
 * Backs the flow-history table with a table model: rows is a Vector of row Vectors and columns
 * holds the header names. Column 0 is read-only. Editing any other cell builds an UPDATE for the
 * matching column and runs it through flowStatus's connection. The statement is logged with
 * performer.log_in_server, and the cell takes the new value only when the statement ran and did
 * not report 0 rows.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class dbFieldData extends AbstractTableModel
{
  /**
   * Header names; getColumnName casts each one to String, and getColumnCount is the size of this
   * Vector.
   */
  private final Vector columns;
  /**
   * One Vector per table row; a null Vector counts as zero rows.
   */
  private final Vector rows;
  private final String us;
  private final JTable table;

  final bflowstatus flowStatus;

  public int getRowCount()
  {
    if(this.rows == null)
    {
      return 0;
    }
    return this.rows.size();
  }

  public int getColumnCount()
  {
    return this.columns.size();
  }

  dbFieldData(bflowstatus flowStatus, JTable jtable, String s, Vector vector, Vector vector1)
  {
    this.columns = vector1;
    this.rows = vector;
    this.us = s;
    this.table = jtable;
    this.flowStatus = flowStatus;
  }

  public String getColumnName(int i)
  {
    return (String)this.columns.elementAt(i);
  }

  public boolean isCellEditable(int i, int j)
  {
    if(j == 0)
      return false;
    return true;
  }

  public void insert(int i)
  {
    if(i < 0)
    {
      i = 0;
    }

    if(i > this.rows.size())
    {
      i = this.rows.size();
    }
  }

  public Object getValueAt(int i, int j)
  {
    if((i >= 0) && (i < getRowCount()))
    {
      Vector vector = (Vector)this.rows.elementAt(i);
      return vector.elementAt(j);
    }

    return "";
  }

  public void setValueAt(Object obj, int i, int j)
  {
    if((i >= 0) && (i < getRowCount()))
    {
      String s = "";
      Vector vector = (Vector)this.rows.elementAt(i);
      // single quotes doubled so the value stays one SQL literal
      String s1 = String.valueOf(obj).replace("'", "''");

      String s3 = "";
      // The stored cell is cast to String and compared with the new value, so re-entering the same
      // text runs no SQL.
      if(!((String)vector.elementAt(j)).equals(obj))
      {
        String s2 = "";
        // Table columns 1 to 4 map to F_INP_STAT, F_INP_ID, F_INP_TIME and F_INP_INFO.
        if(j == 1)
        {
          s2 = " set F_INP_STAT='" + s1 + "' ";
        }
        else if(j == 2)
        {
          s2 = " set F_INP_ID='" + s1 + "' ";
        }
        else if(j == 3)
        {
          s2 = " set F_INP_TIME='" + s1 + "' ";
        }
        else if(j == 4)
        {
          s2 = " set F_INP_INFO='" + s1 + "' ";
        }

        String s4 = this.flowStatus.getUniqueStrFromResultSet(false);
        String s5;
        // Row 0 is written to flowStatus.table1; every later row is written to table2 and also
        // selected by its F_INP_TIME.
        if(i == 0)
        {
          if(this.flowStatus.table1.indexOf(",") != -1)
          {
            // Everything up to and including the first comma is cut off, and the field keeps the
            // shortened value, so later edits use it too; for example "x,y" becomes "y".
            this.flowStatus.table1 = this.flowStatus.table1.substring(this.flowStatus.table1.indexOf(",") + 1);
          }
          s5 = "update " + this.flowStatus.table1 + s2 + " where " + s4;
        }
        else
        {
          // The time is read from the row before the new value is stored, so an edit of the time
          // column itself still finds the row by its old time.
          String s6 = String.valueOf(vector.elementAt(3)).replace("'", "''");
          s5 = "update " + this.flowStatus.table2 + s2 + " where " + s4 + " and F_INP_TIME='" + s6 + "'";
        }

        try
        {
          s = this.flowStatus.getTalk(this.flowStatus.h_data).execFromPool(s5);
          performer.log_in_server("flowstatus", performer.user_id1 + " " + baApplet.getNow() + "\r\n" + s5);
          // "0" means no row matched: a warning is shown and the cell keeps its old value.
          if(s.equals("0"))
          {
            JOptionPane.showMessageDialog(this.table, "Update flow history " + s + " rows, please check!");
            return;
          }

          if(!s.equals("1"))
          {
            JOptionPane.showMessageDialog(this.table, "Update flow history " + s + " rows, please check!");
          }

          // Reached for any count other than "0", even after the warning about an unexpected
          // count, so the shown value follows the database once the statement has run.
          vector.setElementAt(obj, j);
        } catch(Exception exception) {
          JOptionPane.showMessageDialog(this.table, "Update flow history error " + exception);
        }

      }

    }
  }

  public boolean delete(int i)
  {
    if((i >= 0) && (i < this.rows.size()))
    {
      this.rows.removeElementAt(i);
      return true;
    }

    return true;
  }
}
