/*
 * Drives the flow status window's Excel export end to end against a loopback server rooted in a
 * temporary directory, then reads the written workbook back with Apache POI. Setup starts the
 * server, launches the main program when no main window exists yet, and points baApplet.JNLP_URL
 * at the server. Teardown restores the old URL and removes the export setting. The test loads two
 * detail rows and checks the header, the row order and that a grouped number was written as a
 * number.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.event.TableModelEvent;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;
import server.LoopbackServer;

/** The flow status window's Export > Excel with global_config export_excel_type=POI: the server makes the workbook (step=3, POI=1). */
class bflowstatusTest {
	@TempDir
	static Path dir;
	static BaServer server;
	static URL url;

	@BeforeAll
	static void start() throws Exception {
		server = LoopbackServer.in(dir);
		url = baApplet.JNLP_URL;
		int port = server.start();
		// performer.current is static and shared by the test classes in one JVM, so the program is
		// launched only when no earlier class has started it.
		if (performer.current == null) { // the window's owner: the main window, as the program starts it
			String[] args = { "id=admin", "pwd=admin", "file=babylon.dat", "servern=localhost," + port, "noexit=true" };
			new Thread(() -> performer.main(args)).start();
			// Polls at most 300 times at 100 ms, about 30 seconds; the loop ends without failing
			// if the window never finishes.
			for (int i = 0; i < 300 && (performer.current == null || !performer.current.finished); i++)
				Thread.sleep(100);
		}
		// Set after startup so the export reaches this server; stop puts the saved URL back.
		baApplet.JNLP_URL = new URL("http://localhost:" + port);
	}

	@AfterAll
	static void stop() throws Exception {
		baApplet.JNLP_URL = url;
		performer.global_config.remove("export_excel_type");
		server.stop();
	}

	@Test
	void excelExportOfTheDetailRows() throws Exception {
		// Selects the POI path, in which the server builds the workbook.
		performer.global_config.put("export_excel_type", "POI");
		bflowstatus fs = new bflowstatus();
		fs.detailModel.setData(new String[] { "FORM_NO", "AMT" }, new String[][] { { "A001", "1,200" }, { "A002", "35" } });
		// A HEADER_ROW event makes the table rebuild its columns from the model's new data.
		fs.detailTable.tableChanged(new TableModelEvent(fs.detailSorter, TableModelEvent.HEADER_ROW));
		fs.export("Excel");

		// Exactly one file is expected in files/export, so nothing else may have exported into
		// this temporary directory.
		File[] out = new File(dir.toFile(), "files/export").listFiles();
		assertEquals(1, out.length);
		HSSFSheet s = new HSSFWorkbook(new FileInputStream(out[0])).getSheetAt(0);
		assertEquals("FORM_NO", s.getRow(0).getCell((short) 0).getRichStringCellValue().getString());
		assertEquals("A002", s.getRow(2).getCell((short) 0).getRichStringCellValue().getString());
		// The model held "1,200" and the cell holds the number 1200.0, so the grouping comma is
		// dropped before the value is written; row 1 is the first data row because row 0 holds the
		// headers.
		assertEquals(1200.0, s.getRow(1).getCell((short) 1).getNumericCellValue());
	}
}
