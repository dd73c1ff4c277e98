package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import jcx.db.talk;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;
import server.LoopbackServer;

class rpreviewTest {
	@TempDir
	static Path dir;
	static BaServer server;
	static boolean compress;
	static javax.swing.JApplet applet;

	@BeforeAll
	static void startServer() throws Exception {
		server = LoopbackServer.in(dir);
		baApplet.JNLP_URL = new URL("http://localhost:" + server.start());
		compress = baApplet.compress;
		baApplet.compress = false;
		applet = baApplet.applet;
		baApplet.applet = new javax.swing.JApplet() {}; // images come from the class path
	}

	@AfterAll
	static void stopServer() throws Exception {
		baApplet.compress = compress;
		baApplet.applet = applet;
		baApplet.JNLP_URL = null;
		server.stop();
	}

	static Hashtable element(String type, String name, String text, int seg, int x) {
		Hashtable h = new Hashtable();
		h.put("type", type);
		h.put("name", name);
		h.put(type.equals("field") ? "field_name" : "caption", text);
		h.put("seg", new Integer(seg));
		h.put("x1", new Integer(x));
		h.put("y1", new Integer(6));
		h.put("x2", new Integer(120));
		h.put("y2", new Integer(35));
		h.put("offset", new Integer(6));
		h.put("font", "Dialog-plain-16");
		h.put("color", new Integer(0));
		h.put("backcolor", new Integer(16777215));
		h.put("visible", Boolean.TRUE);
		return h;
	}

	static <T> T find(java.awt.Container c, Class<T> k) {
		for (java.awt.Component x : c.getComponents()) {
			if (k.isInstance(x)) return k.cast(x);
			T t = x instanceof java.awt.Container ? find((java.awt.Container) x, k) : null;
			if (t != null) return t;
		}
		return null;
	}

	/**
	 * A report as the report designer makes it (its table is its name), renamed in the tree after
	 * its table, with a caption in the page head and a field in the body: with no query fields the
	 * preview reads the table at once, and the PDF export holds the rows.
	 */
	@Test
	void previewReadsTheTableAndExportsPdf() throws Exception {
		assumeTrue(new File("/usr/bin/pdftotext").exists(), "needs pdftotext (apt-get install poppler-utils)");
		talk t = performer.getTalk("內建資料庫");
		t.execFromPool("create table SALES (NAME char(10), AMT int)");
		t.execFromPool("insert into SALES values ('Apple',120)");
		t.execFromPool("insert into SALES values ('Cherry',300)");
		performer.rpt_data.removeAllElements();
		brpt designer = new brpt();
		Hashtable rpt = (Hashtable) performer.rpt_data.elementAt(0);
		new Thread(() -> { // the user types the new name into the rename dialog
			for (int i = 0; i < 100; i++) {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					javax.swing.JOptionPane op = w.isShowing() ? find(w, javax.swing.JOptionPane.class) : null;
					if (op == null || !"Name:".equals(op.getMessage())) continue;
					javax.swing.SwingUtilities.invokeLater(() -> {
						op.setInputValue("SALES");
						op.setValue(javax.swing.JOptionPane.OK_OPTION);
					});
					return;
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		}).start();
		designer.bt.jm3.doClick();
		assertEquals("SALES", rpt.get("name"));
		assertEquals("SALES", rpt.get("table")); // what the preview reads
		java.util.Vector form = (java.util.Vector) rpt.get("form");
		form.addElement(element("text", "text1", "Fruit", 2, 35));
		form.addElement(element("field", "field1", "NAME", 3, 35));

		rpreview rp = new rpreview();
		rp.formdata = rpt;
		rp.query();
		assertEquals(2, rp.resultset.getRowCount());

		File pdf = new File(dir.toFile(), "r.pdf");
		java.util.Locale old = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.TAIWAN); // the writer's CJK font (Big5) for this locale, as bvgTest
		try {
			rp.getPDF().writeToFile(pdf.getPath());
		} finally {
			java.util.Locale.setDefault(old);
		}
		Process p = new ProcessBuilder("pdftotext", pdf.getPath(), "-").start();
		String text = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(text.contains("Fruit") && text.contains("Apple") && text.contains("Cherry"), text);
	}

	/**
	 * Rows that fill two pages and a report tail that does not fit under them: every row is drawn
	 * and the tail keeps the sum of all rows (the layout puts the tail on a page of its own).
	 */
	@Test
	void lastPageDrawsAllRowsAndTheTail() throws Exception {
		talk t = performer.getTalk("內建資料庫");
		t.execFromPool("create table ITEMS (AMT int)");
		for (int i = 1; i <= 20; i++) t.execFromPool("insert into ITEMS values (" + i + ")");
		Hashtable rpt = new Hashtable();
		rpt.put("name", "ITEMS");
		rpt.put("table", "ITEMS");
		rpt.put("dbfield", new java.util.Vector());
		rpt.put("Group", new java.util.Vector());
		String[] sections = {"RHead", "PGHead", "Body", "PGTail", "RTail"};
		for (int i = 0; i < sections.length; i++) {
			Hashtable h = new Hashtable();
			h.put("size", new Integer(i == 2 ? 40 : 60));
			h.put("visible", Boolean.TRUE);
			rpt.put(sections[i], h);
		}
		java.util.Vector form = new java.util.Vector();
		form.addElement(element("field", "field1", "AMT", 3, 35));
		form.addElement(element("field", "total", "AMT", 5, 35));
		rpt.put("form", form);
		rpreview rp = new rpreview();
		rp.formdata = rpt;
		rp.query();
		for (int i = 0; i < 100 && !rp.jprint.isEnabled(); i++) Thread.sleep(100); // the layout thread ends
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(rp.image_width, rp.image_height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rows = 0;
		for (int p = 1; p <= rp.getNumberOfPages(); p++)
			rows += rp.paint1(new bvg(img.getGraphics()), (int) rp.page.getImageableX(), (int) rp.page.getImageableY(), p, true); // as print() does
		assertEquals(20, rows);
		assertEquals("210", rp.values.get("total")); // the report tail, drawn last
	}
}
