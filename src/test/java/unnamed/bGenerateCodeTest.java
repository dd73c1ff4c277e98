/*
 * Drives the code-writing wizards end to end. A wizard fills a bTextEditor, the editor compiles
 * the program into proc/, and the kept program, or a template given directly, is attached to an
 * element of a form. A pPanel then shows that form over an in-memory H2 database. The tests check
 * that the default, check, display, query and trigger programs take effect in the shown form. The
 * messages, the client URL and the built-in database are static state on performer and baApplet,
 * so they are saved before each test and restored after it, and the compiled classes are deleted.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class bGenerateCodeTest {
	/**
	 * Every program name handed out is kept here, so that the class files compiled under proc/ can
	 * be deleted after each test.
	 */
	Vector names = new Vector();
	Properties messages;
	java.net.URL server;

	/** The wizards write comments from the messages, which the program loads at start. */
	@BeforeEach
	void loadMessages() throws Exception {
		messages = performer.messages;
		server = baApplet.JNLP_URL; // the programs compile here, in proc/
		baApplet.JNLP_URL = null;
		performer.messages = new Properties();
		performer.messages.load(performer.class.getResourceAsStream("messages_zh_TW.properties"));
	}

	@AfterEach
	void dropClasses() {
		performer.messages = messages;
		baApplet.JNLP_URL = server;
		// The proc directory goes away only when it is empty, because File.delete fails on a
		// directory that still holds files.
		for (int i = 0; i < names.size(); i++) new File("proc/" + names.elementAt(i) + ".class").delete();
		new File("proc").delete();
		// showForm registered the H2-backed talk under this name, and removing it keeps that talk
		// from being seen by other tests.
		performer.talks.remove("內建資料庫");
	}

	/** A program as the property sheet seeds it: the imports are the designer's, "import cLabel;" and jcx.html included. */
	Hashtable template(String prefix, String base, String methodHead, String content) {
		Hashtable h = new Hashtable();
		// System.nanoTime gives programs from different tests different class names.
		String name = prefix + System.nanoTime();
		names.addElement(name);
		h.put("prgname", name);
		h.put("import", "import javax.swing.*;\r\nimport jcx.jform." + base + ";\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport cLabel;\r\n\r\n");
		h.put("classHead", " extends " + base + "{\r\n");
		h.put("methodHead", methodHead);
		h.put("methodEnd", "}\r\n");
		h.put("classEnd", "}\r\n");
		h.put("content", content);
		return h;
	}

	/** Generates the wizard's code in the editor, compiles it there and keeps it with 確定. */
	Hashtable edit(String kind, Hashtable prg, bTextShow wizard) {
		bTextEditor ed = new bTextEditor((Frame) null, kind, prg, null, null, null, "", "", true);
		// The wizard writes its code into the editor when its confirm button is pressed, and an
		// empty compiler message means the class compiled.
		wizard.init(ed, kind);
		wizard.btnSure.doClick();
		assertEquals("", ed.compile().trim());
		// The editor's value holds the name the program was compiled under, which can differ from
		// the template name once the code changed, so that name is recorded for deletion too.
		names.addElement(ed.value.get("prgname"));
		// Pressing OK fills ed.result, the program hash that callers then store on a form element.
		ed.ok.doClick();
		return ed.result;
	}

	void showForm(Vector elements) throws Exception {
		// Each call gets its own named in-memory database, stored in the static pPanelTest.con
		// before the h2talk is registered under the built-in database name.
		pPanelTest.con = DriverManager.getConnection("jdbc:h2:mem:gc" + System.nanoTime());
		pPanelTest.con.createStatement().execute("create table T1 (ID varchar(10), NAME varchar(10))");
		performer.putTalk("內建資料庫", new pPanelTest.h2talk());
		Vector dbfield = new Vector();
		dbfield.addElement(new fieldData("ID", "varchar", 10, false, true, ""));
		Hashtable prop = new Hashtable();
		prop.put("對照資料表", "T1");
		Hashtable form = new Hashtable();
		form.put("name", "F1");
		form.put("uniqueID", new Long(1));
		form.put("dbfield", dbfield);
		form.put("form", elements);
		form.put("properties", prop);
		Hashtable func = new Hashtable();
		func.put("name", "Orders");
		// form_number 0 links the function to the only entry in form_data.
		func.put("form_number", new Integer(0));
		performer.form_data.removeAllElements();
		performer.form_data.addElement(form);
		performer.func_data.removeAllElements();
		performer.func_data.addElement(func);
		JTabbedPane btp = new JTabbedPane();
		pp = new pPanel(btp);
		btp.addTab("Orders", pp);
		// func_number is set before refresh, because refresh builds the components of that
		// function's form.
		pp.func_number = 0;
		pp.refresh((String) null);
	}

	pPanel pp;

	/** A default and a check program written with the wizards fill the field and refuse a bad value; a text's display program runs when the form is shown. */
	@Test
	void fieldProgramsFromTheWizardsRunInTheForm() throws Exception {
		bTextShow_DF_Num df = new bTextShow_DF_Num();
		// The default wizard is set to 7, which the field has to show as its first value. The
		// check wizard allows 1 to 100, so below 500 is refused and 42 is accepted.
		df.num.setText("7");
		Hashtable def = edit("proc", template("PL", "bproc", "public String getDefaultValue(String value)throws Throwable{\r\n", "return value;"), df);
		bTextShow_CK_Num ck = new bTextShow_CK_Num();
		ck.num.setText("1");
		ck.num2.setText("100");
		Hashtable chk = edit("validate", template("PV", "bvalidate", "public boolean check(String value)throws Throwable{\r\n", "return true;"), ck);

		// amt maps to column NAME. The display program of note sets its label text when it is
		// called with START.
		Hashtable amt = pPanelTest.field("amt", "NAME", 10, 10);
		amt.put("defaultvalue", def);
		amt.put("欄位檢核", chk);
		Hashtable note = pPanelTest.field("note", "", 10, 50);
		note.put("type", "text");
		note.put("自定格式", template("PD", "bdisplay", "public void actionPerformed(int value)throws Throwable{\r\n", "if(value==START) getLabel().setText(\"shown\");"));
		showForm(new Vector(Arrays.asList(amt, note)));
		assertEquals("shown", pp.getcLabel("note").getLabel().getText());
		cLabel cl = pp.getcLabel("amt");
		assertEquals("7", cl.getValue());
		assertFalse(cl.check("500", "7"));
		assertTrue(cl.check("42", "7"));
	}

	/** A table's query condition ("and ...") narrows the rows of the shown record; its add-row trigger runs after the row is added. */
	@Test
	void tableQueryAndTriggerRunInTheForm() throws Exception {
		Hashtable lines = new Hashtable();
		lines.put("type", "table");
		lines.put("name", "lines");
		lines.put("表格名稱", "T1");
		lines.put("x1", new Integer(10));
		lines.put("y1", new Integer(60));
		lines.put("x2", new Integer(300));
		lines.put("y2", new Integer(200));
		// One 欄位設定 entry: the name NAME, the shown flag, a settings hash, empty slots, the
		// alignment 置左 and the width 80.
		lines.put("欄位設定", new Vector(Arrays.asList(new Vector(Arrays.asList("NAME", Boolean.TRUE, new Hashtable(), "", new Hashtable(), "", new Hashtable(), new Hashtable(), "置左", "80")))));
		// The filter is added to the query of the shown record, so of the two rows with ID A1 only
		// the one with NAME y remains.
		lines.put("自定查詢條件", template("PQ", "bQuery", "public String getFilter()throws Throwable{\r\n", "return \" and NAME='y'\";"));
		lines.put("appendTrigger", template("PN", "bNotify", "public void actionPerformed(String value)throws Throwable{\r\n", "System.setProperty(\"gc.trigger\", value);"));
		showForm(new Vector(Arrays.asList(pPanelTest.field("id", "ID", 10, 10), lines)));

		// The rows are inserted after the form is shown, so they appear only through the query
		// below.
		pPanelTest.con.createStatement().execute("insert into T1 values ('A1','x'),('A1','y')");
		Hashtable in = new Hashtable();
		in.put("id", "A1");
		pp.query(in);
		cLabel t = pp.getcLabel("lines");
		assertEquals(1, t.getTableData().length);
		assertEquals("y", t.getTableData()[0][0]);
		// The trigger writes its argument, the table's name, into a system property. Clearing it
		// first shows that add_row is what set it.
		System.clearProperty("gc.trigger");
		t.btable.add_row(2, true);
		assertEquals("lines", System.getProperty("gc.trigger"));
	}
}
