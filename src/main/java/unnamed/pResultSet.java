package unnamed;

import java.math.BigDecimal;
import java.util.Hashtable;

/**
 * 記憶體中的查詢結果: data 為資料列, column 為 Integer(0起) -> 欄位名稱.
 * Rows and columns are numbered from 1, as in JDBC; pointer is the 0-based index of the current
 * row and starts on the first row.
 */
public class pResultSet {
	public String[][] data;
	public int pointer = 0;
	Hashtable column;

	public pResultSet(String[][] data, Hashtable column) {
		this.data = data == null ? new String[0][0] : data;
		this.column = column == null ? new Hashtable() : column;
	}

	public int getRowCount() {
		return data.length;
	}

	public int getColumnCount() {
		return column.size();
	}

	public int getRow() {
		return pointer + 1;
	}

	public void setRow(int row) {
		pointer = row - 1;
	}

	public void next() {
		pointer++;
	}

	public String getColumnName(int col) {
		return (String) column.get(new Integer(col - 1));
	}

	/**
	 * 1-based index of the column, names compared without case; -1 when there is no such column.
	 */
	public int getColumnIndex(String name) {
		for (int i = 1; i <= column.size(); i++) {
			String n = getColumnName(i);
			if (n != null && n.trim().equalsIgnoreCase(name.trim())) return i;
		}
		return -1;
	}

	/**
	 * Value in the current row; null when the row is outside the data. An unknown column gives the
	 * text "not found!".
	 */
	public String getString(int col) {
		if (col < 1 || col > column.size()) return "not found!";
		if (pointer < 0 || pointer >= data.length || col > data[pointer].length) return null;
		return data[pointer][col - 1];
	}

	public String getString(String name) {
		return getString(getColumnIndex(name));
	}

	/**
	 * 欄位合計: the total of the column's numeric values over all rows; blanks and other text are
	 * skipped.
	 */
	public String getSummary(String name) {
		int col = getColumnIndex(name);
		if (col == -1) return "not found!";
		BigDecimal sum = new BigDecimal(0);
		for (int i = 0; i < data.length; i++) {
			if (col > data[i].length || data[i][col - 1] == null) continue;
			try {
				sum = sum.add(new BigDecimal(data[i][col - 1].trim()));
			} catch (NumberFormatException e) {
			}
		}
		return sum.toPlainString();
	}

	public void close() {
		data = new String[0][0];
		pointer = 0;
	}
}
