/*
 * Two checks of cLabel. The first starts a BaServer over a temporary directory, registers a form
 * whose amt field carries a check program given as source pieces, builds a pPanel for it and calls
 * cLabel.check, which has the server compile the program when first needed. The second builds a
 * masked date field on its own and checks that an untouched mask yields an empty value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;

class cLabelTest {
	@TempDir
	Path dir;

	/**
	 * Builds a minimal field element: type, name, column, and a box with x1, y1 at 10 and x2, y2
	 * at 200 and 30.
	 */
	static Hashtable field(String name, String column) {
		Hashtable h = new Hashtable();
		h.put("type", "field");
		h.put("name", name);
		h.put("field_name", column);
		h.put("x1", new Integer(10));
		h.put("y1", new Integer(10));
		h.put("x2", new Integer(200));
		h.put("y2", new Integer(30));
		return h;
	}

	/** A field's check program (a bvalidate) is compiled by the server when first needed and run by the form. */
	@Test
	void checkProgramIsCompiledAndRun() throws Exception {
		Properties p = new Properties();
		// Port 0 lets the server choose a free port; start returns it, and it becomes the JNLP URL
		// the client compiles through.
		p.setProperty("port", "0");
		p.setProperty("files", dir.resolve("files").toString());
		p.setProperty("data", dir.resolve("data").toString());
		BaServer server = new BaServer(p);
		baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
		try {
			Hashtable prog = new Hashtable();
			// The nanoTime suffix gives each run a class name not used before.
			prog.put("prgname", "PVamt" + System.nanoTime());
			// Import, class head, method head, body and the two ends together form a bvalidate
			// subclass whose check accepts only digits.
			prog.put("import", "import jcx.jform.bvalidate;\r\n");
			prog.put("classHead", " extends bvalidate{\r\n");
			prog.put("methodHead", "public boolean check(String value)throws Throwable{\r\n");
			prog.put("content", "return value.matches(\"[0-9]*\");\r\n");
			prog.put("methodEnd", "}\r\n");
			prog.put("classEnd", "}\r\n");
			Hashtable amt = field("amt", "AMT");
			amt.put("欄位檢核", prog);
			Vector elements = new Vector();
			elements.addElement(amt);
			Hashtable form = new Hashtable();
			form.put("uniqueID", new Long(7));
			form.put("form", elements);
			Hashtable func = new Hashtable();
			func.put("name", "Orders");
			func.put("form_number", new Integer(0));
			performer.form_data.removeAllElements();
			performer.form_data.addElement(form);
			performer.func_data.removeAllElements();
			performer.func_data.addElement(func);
			JTabbedPane btp = new JTabbedPane();
			pPanel pp = new pPanel(btp);
			btp.addTab("Orders", pp);
			// refresh with a null argument builds the cLabels from form_data and func_data.
			pp.refresh((String) null);

			cLabel cl = pp.getcLabel("amt");
			assertTrue(cl.check("120", ""));
			// "12a" fails because the body's pattern [0-9]* admits digits only.
			assertFalse(cl.check("12a", "120"));
		} finally {
			server.stop();
			// Reset to null so later code does not reach the stopped server.
			baApplet.JNLP_URL = null;
		}
	}

	/** A masked field with nothing typed in has no value (it is not its mask's literals). */
	@Test
	void emptyMaskedFieldHasNoValue() {
		Hashtable h = field("odate", "ODATE");
		h.put("format_str", "####/##/##");
		cLabel c = new cLabel(h);
		// With mask ####/##/## and nothing typed, getValue gives "" rather than the mask's
		// slashes.
		assertEquals("", c.getValue());
		c.setValue("2026/12/12");
		assertEquals("2026/12/12", c.getValue());
	}
}
