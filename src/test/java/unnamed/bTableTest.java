package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class bTableTest {
	// one "欄位設定" entry: name, shown, settings, db field, input type, default, check, format, alignment, width
	private static Vector col(String name, Hashtable props) {
		return new Vector(Arrays.asList(name, Boolean.TRUE, props, "", new Hashtable(), "", new Hashtable(), new Hashtable(), "置左", "80"));
	}

	private static bTable table() {
		Hashtable sum = new Hashtable();
		sum.put("c", "Amount");
		sum.put("sum", "Y");
		Vector cfg = new Vector(Arrays.asList(col("NAME", new Hashtable()), col("AMT", sum), col("KIND", new Hashtable())));
		Hashtable data = new Hashtable();
		data.put("欄位設定", cfg);
		data.put("name", "t1");
		data.put("deleteNotify", Boolean.FALSE);
		bTable t = new bTable(data, null, null);
		t.setTableData(new String[][] { { "b", "2", "x" }, { "a", "10", "x" }, { "c", "1,000.5", "y" } });
		return t;
	}

	/** Loaded rows show through the sorter; the field keeps load order, shown order and the backup apart. */
	@Test
	void rowsAndOrder() {
		bTable t = table();
		t.sorter.sortByColumn(0, true);
		assertEquals("a", t.getTableDataSorted()[0][0]);
		assertEquals("b", t.getTableData()[0][0]);
		t.m_table.setValueAt("11", 0, 1);
		assertEquals("11", t.getTableData()[1][1]);
		assertEquals("10", t.getTableBackupData()[1][1]);
		assertEquals(1, t.getColumnIndexByName("Amount"));
		assertEquals("1013.5", t.jsum.text(1));
	}

	/** Equal values that follow each other join into one span; the covered cell is hidden and shares the rectangle. */
	@Test
	void spans() {
		bTable t = table();
		t.setTableSpan(0, 2);
		assertFalse(t.m_table.isVisible(1, 2));
		assertTrue(t.m_table.isVisible(2, 2));
		assertEquals(t.m_table.getCellRect(0, 2, true), t.m_table.getCellRect(1, 2, true));
		t.clearTableSpan(1, 2);
		assertTrue(t.SPAN0.isEmpty());
	}

	/** A reference column shows labels; rows can be added at the end and the selected ones deleted. */
	@Test
	void referenceAndRows() {
		bTable t = table();
		t.setTableReference(2, new Vector(Arrays.asList("x", "y")), new Vector(Arrays.asList("Ex", "Why")));
		assertEquals("Why", t.getValueAt1(2, 2, "y"));
		t.add_row(t.t_model.getRowCount() + 1, true);
		assertEquals(4, t.getTableData().length);
		t.m_table.setRowSelectionInterval(0, 1);
		t.delete_row();
		assertEquals(2, t.getTableData().length);
		t.setEditable(false);
		assertFalse(t.m_table.isCellEditable(0, 0));
	}
}
