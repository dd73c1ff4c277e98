/*
 * Builds a pPanel over a three-field form whose table T1 lives in a new in-memory H2 database for
 * each test, and checks form building, add, query, update, delete and a manual pull-down. h2talk
 * is a talk that runs SQL on the static connection con, which each setup replaces and which
 * pFlowControlTest also sets. It is registered under 內建資料庫 before the panel is built and removed
 * after each test. rows() reads T1 back through the same class to check what the panel wrote.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;

import jcx.db.talk;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class pPanelTest {
	/**
	 * Static so the static nested h2talk can reach it; each setup and pFlowControlTest point it at
	 * a new database.
	 */
	static Connection con;

	/** The form database: the talk of the built-in database runs its SQL on an in-memory H2. */
	static class h2talk extends talk {
		/**
		 * Reads each row into a String array; SQL NULL becomes "", so callers see no null cells,
		 * and an empty result gives a zero-length array.
		 */
		public String[][] queryFromPool(String sql) throws Exception {
			try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
				Vector v = new Vector();
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					String r[] = new String[n];
					for (int i = 0; i < n; i++) r[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
					v.addElement(r);
				}
				String d[][] = new String[v.size()][];
				v.copyInto(d);
				return d;
			}
		}

		/**
		 * Runs the statements in order on one Statement and returns their update counts in that
		 * order; a failing statement throws and stops the rest, and this method does not undo the
		 * earlier ones.
		 */
		public int[] execFromPool(String[] sqls) throws Exception {
			int r[] = new int[sqls.length];
			try (Statement st = con.createStatement()) {
				for (int i = 0; i < sqls.length; i++) r[i] = st.executeUpdate(sqls[i]);
			}
			return r;
		}
	}

	/**
	 * A field element whose name is also its caption, with the given column and x1, y1; x2 and y2
	 * are fixed at 200 and 30.
	 */
	static Hashtable field(String name, String column, int x, int y) {
		Hashtable h = new Hashtable();
		h.put("type", "field");
		h.put("name", name);
		h.put("caption", name);
		h.put("field_name", column);
		h.put("x1", new Integer(x));
		h.put("y1", new Integer(y));
		h.put("x2", new Integer(200));
		h.put("y2", new Integer(30));
		return h;
	}

	pPanel pp;

	@AfterEach
	void dropTalk() {
		performer.talks.remove("內建資料庫");
	}

	@BeforeEach
	void form() throws Exception {
		con = DriverManager.getConnection("jdbc:h2:mem:pp" + System.nanoTime());
		con.createStatement().execute("create table T1 (ID varchar(10), NAME varchar(40), AMT int)");
		// Registered before pPanel is built so the panel's SQL goes to this H2 database.
		performer.putTalk("內建資料庫", new h2talk());

		Vector dbfield = new Vector();
		dbfield.addElement(new fieldData("ID", "varchar", 10, false, true, ""));
		dbfield.addElement(new fieldData("NAME", "varchar", 40, true, false, ""));
		dbfield.addElement(new fieldData("AMT", "int", 10, true, false, ""));
		Vector elements = new Vector();
		elements.addElement(field("id", "ID", 10, 10));
		elements.addElement(field("cname", "NAME", 10, 50));
		elements.addElement(field("amt", "AMT", 10, 90));
		Hashtable prop = new Hashtable();
		prop.put("對照資料表", "T1");
		Hashtable form = new Hashtable();
		form.put("name", "F1");
		form.put("uniqueID", new Long(1));
		form.put("dbfield", dbfield);
		form.put("form", elements);
		form.put("properties", prop);
		Hashtable adv = new Hashtable();
		adv.put("刪除前先顯示確認視窗", Boolean.FALSE);
		Hashtable func = new Hashtable();
		func.put("name", "Orders");
		func.put("form_number", new Integer(0));
		func.put("advancecfg", adv);
		performer.form_data.removeAllElements();
		performer.form_data.addElement(form);
		performer.func_data.removeAllElements();
		performer.func_data.addElement(func);

		JTabbedPane btp = new JTabbedPane();
		pp = new pPanel(btp);
		btp.addTab("Orders", pp);
		pp.func_number = 0;
		// refresh with null builds one cLabel per element from form_data and func_data entry 0.
		pp.refresh((String) null);
	}

	String[][] rows() throws Exception {
		return new h2talk().queryFromPool("select ID,NAME,AMT from T1 order by ID");
	}

	/** The form definition becomes one cLabel per element, found by name. */
	@Test
	void formIsBuiltFromItsDefinition() {
		assertNotNull(pp.getcLabel("cname"));
		assertEquals("NAME", pp.getcLabel("cname").getFieldName());
		// cacheV holds the three cLabels, one per element.
		assertEquals(3, pp.cacheV.size());
	}

	/** Add, query, edit and delete go to the form's table through its talk. */
	@Test
	void addQueryEditDelete() throws Exception {
		pp.getcLabel("id").setValue("A1");
		// The apostrophe in O'Brien must reach the table intact, so the value may not break the
		// INSERT's quoting.
		pp.getcLabel("cname").setValue("O'Brien");
		pp.getcLabel("amt").setValue("12");
		pp.pre_add();
		assertEquals("O'Brien", rows()[0][1]);

		Hashtable in = new Hashtable();
		in.put("id", "A1");
		// The query key is the element name id, not the column ID; the one matching row loads its
		// values into the fields.
		pp.query(in);
		assertEquals(1, pp.resultset.getRowCount());
		assertEquals("12", pp.getcLabel("amt").getValue());

		pp.getcLabel("amt").setValue("15");
		// update_row writes the changed amt back to the same row; the next read sees 15.
		pp.update_row();
		assertEquals("15", rows()[0][2]);

		pp.delete_row();
		assertEquals(0, rows().length);
	}

	/** A manual pull-down shows the label of the value it holds. */
	@Test
	void pullDownKeepsValueShowsLabel() {
		Hashtable h = field("sex", "SEX", 0, 0);
		h.put("inputtype", "下拉選單(手動輸入資料)");
		// Labels and values are two newline lists joined by [{!@#}] and paired by position, so
		// value F shows as Female.
		h.put("inputtype_text_3", "Male\nFemale[{!@#}]M\nF");
		cLabel c = new cLabel(h);
		c.setValue("F");
		assertEquals("F", c.getValue());
		assertEquals("Female", c.getDisplayValue());
	}
}
