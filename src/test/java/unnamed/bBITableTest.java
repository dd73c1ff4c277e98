/*
 * Drives bBITable, a table that can switch to a chart, through its popup menus, column dragging
 * and double clicks, and builds a form with a "BItable" element backed by an in-memory H2 table.
 * The menus are reached by component index: in jpop1, 0 appends, 1 inserts, 2 deletes and 4 draws
 * the bar chart; in jpop2, 0 returns to the table. The last test replaces performer's static
 * form_data and func_data and registers a talk; only the talk is removed afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class bBITableTest {
	/**
	 * Calls every listener of the menu item directly with a null event, so the listeners must not
	 * use their event.
	 */
	static void click(bBITable t, int item) {
		JMenuItem m = (JMenuItem) t.jpop1.getComponent(item);
		ActionListener[] l = m.getActionListeners();
		for (int i = 0; i < l.length; i++) l[i].actionPerformed(null);
	}

	/**
	 * The menu appends a row at the end, inserts above the selected row (at the top with none
	 * selected) and deletes the selected row; numbers show with thousands separators.
	 */
	@Test
	void menuEditsRows() {
		bBITable t = new bBITable(new String[]{"月", "金額"}, new Object[][]{{"一月", new Double(1234.5)}, {"二月", new Double(20)}});
		Component c = t.m_table.getCellRenderer(0, 1).getTableCellRendererComponent(t.m_table, t.m_table.getValueAt(0, 1), false, false, 0, 1);
		// Numbers are rendered with thousands separators.
		assertEquals("1,234.5", ((JLabel) c).getText());
		click(t, 0);                                   // append
		assertEquals(3, t.m_data.getRowCount());
		// An appended row has empty cells.
		assertNull(t.m_data.getValueAt(2, 0));
		t.m_table.setRowSelectionInterval(1, 1);
		click(t, 1);                                   // insert above row 1
		// The old row 1 moves down to row 2.
		assertEquals("二月", t.m_data.getValueAt(2, 0));
		assertNull(t.m_data.getValueAt(1, 0));
		t.m_table.clearSelection();
		click(t, 1);                                   // no selection: top
		assertNull(t.m_data.getValueAt(0, 0));
		assertEquals("一月", t.m_data.getValueAt(1, 0));
		t.m_table.setRowSelectionInterval(1, 1);
		click(t, 2);                                   // delete
		// Traced: [一月,二月] → append → [一月,二月,∅] → insert at 1 → [一月,∅,二月,∅] → insert at top →
		// [∅,一月,∅,二月,∅] → delete row 1 → [∅,∅,二月,∅].
		assertEquals(4, t.m_data.getRowCount());
		assertEquals("二月", t.m_data.getValueAt(2, 0));
	}

	/** Dragging a column header reorders the columns the chart takes its series from. */
	@Test
	void columnDragReordersSeries() {
		bBITable t = new bBITable(new String[]{"月", "收入", "支出"}, new Object[][]{{"一月", "1", "2"}});
		// The head list follows the view order, and the chart reads its series from it.
		t.m_table.moveColumn(2, 1);
		assertEquals("[月, 支出, 收入]", t.head.toString());
	}

    /** The bar chart item shows the rows as a chart in the first series' colour; the chart's menu goes back to the table. */
    @Test
    void barChartAndBack() {
        bBITable t = new bBITable(new String[]{"月", "金額"}, new Object[][]{{"一月", new Double(100)}, {"二月", new Double(300)}});
        // Gives the chart a size to draw into.
        t.setSize(400, 300);
        click(t, 4);                                   // 長條圖
        assertTrue(t.chart.isVisible() && !t.root.isVisible());
        BufferedImage img = (BufferedImage) ((ImageIcon) t.chart.getIcon()).getImage();
        boolean bar = false;
        for (int x = 0; x < img.getWidth() && !bar; x++)
            for (int y = 0; y < img.getHeight() && !bar; y++) bar = (img.getRGB(x, y) & 0xffffff) == bBITable.colors[0];
        assertTrue(bar);
        ((JMenuItem) t.jpop2.getComponent(0)).getActionListeners()[0].actionPerformed(null);
        assertTrue(t.root.isVisible());
    }

    static void doubleClick(Component c) {
        // Click count 2 marks this as a double click.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
    }

    /**
     * A form's "BItable" element shows the columns of its table read through its database's talk,
     * starts as a chart (起始畫面 統計圖表), and a double click switches to the table and back.
     */
    @Test
    void formElementShowsTableDataAndSwitches() throws Exception {
        // A new database name on each run keeps runs apart; pPanelTest.h2talk reads through this
        // static connection.
        pPanelTest.con = DriverManager.getConnection("jdbc:h2:mem:bi" + System.nanoTime());
        pPanelTest.con.createStatement().execute("create table SALES (MON varchar(10), INCOME int); insert into SALES values ('Jan', 120), ('Feb', 300)");
        performer.putTalk("內建資料庫", new pPanelTest.h2talk());
        Vector cols = new Vector();
        // Each column entry is a Vector of the database column name, a flag and a Hashtable whose
        // "c" is the caption.
        String[][] c = {{"MON", "月"}, {"INCOME", "收入"}};
        for (int i = 0; i < c.length; i++) {
            Hashtable h = new Hashtable();
            h.put("c", c[i][1]);
            Vector col = new Vector();
            col.addElement(c[i][0]);
            col.addElement(Boolean.TRUE);
            col.addElement(h);
            cols.addElement(col);
        }
        Hashtable bi = new Hashtable();
        bi.put("type", "BItable");
        bi.put("name", "bi1");
        bi.put("資料庫", "內建資料庫");
        bi.put("表格名稱", "SALES");
        bi.put("欄位設定", cols);
        // 起始畫面 set to 統計圖表 makes the element open as a chart.
        bi.put("起始畫面", "統計圖表");
        Vector elements = new Vector();
        elements.addElement(bi);
        Hashtable form = new Hashtable();
        form.put("name", "F1");
        form.put("uniqueID", new Long(2));
        form.put("form", elements);
        form.put("properties", new Hashtable());
        Hashtable func = new Hashtable();
        func.put("name", "BI");
        // form_number 0 is the index of F1 in form_data.
        func.put("form_number", new Integer(0));
        performer.form_data.removeAllElements();
        performer.form_data.addElement(form);
        performer.func_data.removeAllElements();
        performer.func_data.addElement(func);
        try {
            JTabbedPane btp = new JTabbedPane();
            pPanel pp = new pPanel(btp);
            btp.addTab("BI", pp);
            pp.func_number = 0;
            // refresh builds the form's elements from form_data for func_number 0.
            pp.refresh((String) null);
            bBITable t = pp.getcLabel("bi1").bitable;
            assertTrue(t.chart.isVisible() && t.chart.getIcon() != null);
            doubleClick(t.chart);
            assertTrue(t.root.isVisible());
            // The caption from "c" is the column header.
            assertEquals("收入", t.m_table.getColumnName(1));
            // The integer from H2 is shown as the string "300".
            assertEquals("300", t.m_table.getValueAt(1, 1));
            doubleClick(t.m_table);
            assertTrue(t.chart.isVisible());
        } finally {
            // The talk is removed so that other tests do not reuse this connection.
            performer.talks.remove("內建資料庫");
        }
    }
}
