package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class bTableSorterTest {
	private static DefaultTableModel model() {
		return new DefaultTableModel(new Object[][] { { "b", "9" }, { "c", "10" }, { "a", "100" } }, new Object[] { "name", "amt" });
	}

	private static void clickHeader(JTable t, int x) {
		t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
	}

	/** A header click sorts the view by that column, a second click reverses it; getIndex gives the model row. */
	@Test
	void headerClickSorts() {
		bTableSorter sorter = new bTableSorter(model());
		JTable t = new JTable(sorter);
		sorter.addMouseListenerToHeaderInTable(t);
		clickHeader(t, 10);
		assertEquals("a", t.getValueAt(0, 0));
		assertEquals(2, sorter.getIndex(0));
		clickHeader(t, 10);
		assertEquals("c", t.getValueAt(0, 0));
		assertEquals(1, sorter.getIndex(0));
	}

	/** A numeric column sorts 9 before 10 before 100; as text "10" would come first. */
	@Test
	void numericColumn() {
		bTableSorter sorter = new bTableSorter(model());
		sorter.sortByColumn(1, true);
		assertEquals("10", sorter.getValueAt(0, 1));
		sorter.setIsNum(1, true);
		sorter.sortByColumn(1, true);
		assertEquals("9", sorter.getValueAt(0, 1));
		assertEquals("100", sorter.getValueAt(2, 1));
	}

	/** Rows the model gained without telling the sorter are still mapped; a row past the end has no mapping. */
	@Test
	void modelChangedWithoutEvent() {
		DefaultTableModel m = model();
		bTableSorter sorter = new bTableSorter(m);
		sorter.sortByColumn(0, true);
		m.getDataVector().add(new java.util.Vector(java.util.Arrays.asList("0", "1")));
		assertEquals(4, sorter.getRowCount());
		assertEquals(3, sorter.getIndex(0));
		assertEquals(-1, sorter.getIndex(4));
		sorter.tableChanged(new TableModelEvent(m, 1, 1, 0));
		assertEquals("0", sorter.getValueAt(0, 0));
	}
}
