/*
 * Builds a function with one form holding a field and a table inside a pPanel, opens its print
 * preview and checks the PDF print. pdfprintData should leave exactly one file under files/export
 * on the local server, and that file, fetched back with step=4, should hold the field and table
 * text. If no main window exists, performer.main is started on its own thread with log-in and
 * server arguments. The test then polls up to 300 times at 100 ms each, about 30 s, until
 * performer.current reports finished. JNLP_URL and pdf.font are restored after all tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import server.BaServer;
import server.LoopbackServer;

/** The PDF print of a form's print preview, with the server stand-in keeping the file (step=3, 4). */
class ppreviewTest {
	@TempDir
	static Path dir;
	static BaServer server;
	static URL url;

	@BeforeAll
	static void start() throws Exception {
		server = LoopbackServer.in(dir);
		url = baApplet.JNLP_URL;
		int port = server.start();
		if (performer.current == null) { // the preview's owner: the main window, as the program starts it
			String[] args = { "id=admin", "pwd=admin", "file=babylon.dat", "servern=localhost," + port, "noexit=true" };
			new Thread(() -> performer.main(args)).start();
			for (int i = 0; i < 300 && (performer.current == null || !performer.current.finished); i++)
				Thread.sleep(100);
		}
		// This is assigned after the startup wait, so the base URL points at this class's server
		// whether or not the main window was started here.
		baApplet.JNLP_URL = new URL("http://localhost:" + port);
	}

	@AfterAll
	static void stop() throws Exception {
		baApplet.JNLP_URL = url;
		System.clearProperty("pdf.font");
		server.stop();
	}

	/**
	 * The last argument is stored as y2, not as a height, so element("table", "items", 60, 120)
	 * gives y1 60 and y2 120, with x fixed at 10 to 300.
	 */
	static Hashtable element(String type, String name, int y, int h) {
		Hashtable e = new Hashtable();
		e.put("type", type);
		e.put("name", name);
		e.put("caption", name);
		e.put("x1", new Integer(10));
		e.put("y1", new Integer(y));
		e.put("x2", new Integer(300));
		e.put("y2", new Integer(h));
		return e;
	}

	/** Print, then PDF print: the pages, in the font pdf.font names, go to the server and the file is fetched back. */
	@Test
	void pdfPrintOfAFormWithFieldsAndATable() throws Exception {
		// The value is a font collection path with the face index after the comma. Clearing
		// bpdf.fonts drops any font entries held from earlier use.
		System.setProperty("pdf.font", "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc,0");
		bpdf.fonts.clear();
		Hashtable table = element("table", "items", 60, 120);
		table.put("欄位設定", new Vector(Arrays.asList(
				new Vector(Arrays.asList("ITEM", Boolean.TRUE, new Hashtable(), "", new Hashtable(), "", new Hashtable(), new Hashtable(), "置左", "120")))));
		Hashtable form = new Hashtable();
		form.put("name", "F1");
		form.put("uniqueID", new Long(1));
		form.put("form", new Vector(Arrays.asList(element("field", "cname", 10, 30), table)));
		form.put("properties", new Hashtable());
		Hashtable func = new Hashtable();
		func.put("name", "Orders");
		// form_number 0 points at the first entry of form_data, which is why both vectors are
		// emptied and refilled with exactly one element.
		func.put("form_number", new Integer(0));
		performer.form_data.removeAllElements();
		performer.form_data.addElement(form);
		performer.func_data.removeAllElements();
		performer.func_data.addElement(func);
		JTabbedPane btp = new JTabbedPane();
		pPanel pp = new pPanel(btp);
		btp.addTab("Orders", pp);
		// func_number has to be set before refresh, which builds the labels that getcLabel then
		// finds by element name.
		pp.func_number = 0;
		pp.refresh((String) null);
		pp.getcLabel("cname").setValue("訂單 Widget");
		pp.getcLabel("items").btable.setTableData(new String[][] { { "Bolt" } });

		ppreview p = pp.newPreview();
		p.pdfprintData();
		p.dispose();

		// The only file expected is the one pdfprintData uploaded, and pdf_file names it relative
		// to the files folder.
		File[] out = new File(dir.toFile(), "files/export").listFiles();
		assertEquals(1, out.length);
		assertEquals("export/" + out[0].getName(), p.pdf_file);
		// step=4 with the stored name reads the uploaded PDF back over HTTP.
		PdfReader r = new PdfReader(new URL(baApplet.JNLP_URL, "/servlet/baServer3?step=4&filename=" + p.pdf_file));
		assertEquals(1, r.getNumberOfPages());
		String text = new PdfTextExtractor(r).getTextFromPage(1);
		assertTrue(text.contains("訂單") && text.contains("Widget") && text.contains("Bolt"), text);
	}
}
