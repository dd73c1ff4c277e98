/*
 * Mouse handler for the assist list table that turns the selected rows into a value. A single
 * click passes the value to bq or c and leaves the dialog open. A double click does the same, then
 * hides and clears the dialog and hands the value to c's focus or to the table cell. Both paths
 * read the value column from m_data and move rss to each row read.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

class BAssistListPaneClosure2
    extends MouseAdapter {
  final bAssist.listPane pane;

  BAssistListPaneClosure2(bAssist.listPane pane) throws SQLException {
    super();
    this.pane = pane;
  }

  public void mouseClicked(MouseEvent me) {
    if (me.getClickCount() == 1) {
      // The view row is mapped to a model row through the sorter; when the sorter returns -1, the
      // view row is used as is.
      int row = pane.sorter.getIndex(pane.m_table.getSelectedRow());
      if (row == -1) {
        row = pane.m_table.getSelectedRow();
      }
      // rss rows are passed as the model row plus one, and data_index is a one-based column, which
      // is why 1 is subtracted below.
      pane.rss.setRow(row + 1);
      String value = pane.m_data.data[row][pane.data_index - 1];
      int[] indexs = pane.m_table.getSelectedRows();
      // When several rows are selected, the value becomes all of their values joined by commas,
      // e.g. rows holding A, B and C give "A,B,C"; rss is left on the last row read.
      if (indexs != null && indexs.length > 1) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < indexs.length; i++) {
          row = pane.sorter.getIndex(indexs[i]);
          if (row == -1) {
            row = indexs[i];
          }
          pane.rss.setRow(row + 1);
          String name = pane.m_data.data[row][pane.data_index - 1];
          sb.append(name + ",");
        }
        sb.setLength(sb.length() - 1); // delete last comma
        value = sb.toString();
      }
      // With bq set, a single click only passes the value on; the dialog stays open.
      if (bAssist.bq != null) {
        bAssist.bq.setValue(value);
        return;
      }
      else if (bAssist.c.btable == null && value != null) {
        bAssist.c.setValue(value);
      }
      // enable_check runs whenever jt3 exists, even when a table is the target.
      if (bAssist.c.jt3 != null) {
        bAssist.c.enable_check();
      }
    }
    else
    if (me.getClickCount() == 2) {
      int row = pane.sorter.getIndex(pane.m_table.getSelectedRow());
      if (row == -1) {
        row = pane.m_table.getSelectedRow();
      }
      pane.rss.setRow(row + 1);
      String value = pane.m_data.data[row][pane.data_index - 1];
      int[] indexs = pane.m_table.getSelectedRows();
      if (indexs != null && indexs.length > 1) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < indexs.length; i++) {
          row = pane.sorter.getIndex(indexs[i]);
          if (row == -1) {
            row = indexs[i];
          }
          pane.rss.setRow(row + 1);
          String name = pane.m_data.data[row][pane.data_index - 1];
          sb.append(name + ",");
        }
        sb.setLength(sb.length() - 1); // delete last comma
        value = sb.toString();
      }
      // With bq set, the dialog closes right after the value is handed over, and the focus steps
      // are skipped.
      if (bAssist.bq != null) {
        bAssist.bq.setValue(value);
        bAssist.jd.setVisible(false);
        bAssist.jd.getContentPane().removeAll();
        return;
      }
      else if (bAssist.c.btable == null && value != null) {
        bAssist.c.setValue(value);
        if (bAssist.c.jt != null) {
          bAssist.setFocus(bAssist.c.jt);
        }
        if (bAssist.c.jt2 != null) {
          bAssist.setFocus(bAssist.c.jt2);
        }
      }
      bAssist.jd.setVisible(false);
      bAssist.jd.getContentPane().removeAll();

      if (bAssist.c.btable == null) {
        bAssist.setFocus(bAssist.c);
      }
      else {
        // With a table as the target, the value is written to the cell; focus is not restored
        // here.
        bAssist.setTableValue(value);
      }

    }
  }

}
