/*
 * Runs one record through a flow-controlled function in the main window. Setup starts the loopback
 * server and, when needed, the main program, as the flow status test does. The test creates H2
 * tables T2, T2_FLOWC and T2_FLOWC_HIS, registers an h2talk under 內建資料庫, takes the first function
 * of empty.dat and gives it a flow: Stage with button Approve leads to the branch Check, whose
 * rule sends names like P% to Manager and the rest to END. It adds record A1 "Pens", checks its
 * state, prints a preview, clicks Approve and checks the state and history tables.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ObjectInputStream;
import java.net.URL;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.BaServer;
import server.LoopbackServer;

class pFlowControlTest {
	@TempDir
	static Path dir;
	static BaServer server;
	static URL url;

	/** The flow panel lives in the main window: the program is started against the server stand-in. */
	@BeforeAll
	static void start() throws Exception {
		server = LoopbackServer.in(dir);
		url = baApplet.JNLP_URL;
		int port = server.start();
		// Skipped when an earlier test class already started the program in this JVM.
		if (performer.current == null) {
			String[] args = { "id=admin", "pwd=admin", "file=babylon.dat", "servern=localhost," + port, "noexit=true" };
			new Thread(() -> performer.main(args)).start();
			for (int i = 0; i < 300 && (performer.current == null || !performer.current.finished); i++)
				Thread.sleep(100);
		}
	}

	@AfterAll
	static void stop() throws Exception {
		baApplet.JNLP_URL = url;
		server.stop();
	}

	@AfterEach
	void dropTalk() {
		// Removes the talk the test registered so no later test finds this H2 connection under
		// that name.
		performer.talks.remove("內建資料庫");
	}

	/**
	 * Builds a flow point at (10,10)-(80,80); with a button, buttons lists it and mapping sends it
	 * to the point named to, otherwise both are empty.
	 */
	static Hashtable point(String caption, String button, String to) {
		Hashtable h = new Hashtable();
		h.put("caption", caption);
		h.put("x1", new Integer(10));
		h.put("y1", new Integer(10));
		h.put("x2", new Integer(80));
		h.put("y2", new Integer(80));
		Vector b = new Vector();
		Hashtable m = new Hashtable();
		if (button != null) {
			b.addElement(button);
			m.put(button, to);
		}
		h.put("buttons", b);
		h.put("mapping", m);
		return h;
	}

	/**
	 * The home function of the project a new designer starts from (empty.dat), given flow control:
	 * a record added waits at the first point; the point's tab shows it with the point's buttons
	 * and prints it; its button moves it on through a branch point, whose rule picks the next
	 * point, and writes the history.
	 */
	@Test
	void recordGoesThroughTheFlow() throws Exception {
		// The nanoTime suffix gives each run its own in-memory database.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:fc" + System.nanoTime());
		// h2talk runs its SQL on the static pPanelTest.con, so it is pointed at this connection
		// before the talk is used.
		pPanelTest.con = con;
		// T2 gets ID and NAME; the two flow tables get ID plus F_INP_STAT, F_INP_ID, F_INP_TIME
		// and F_INP_INFO, from which the test reads state and history.
		for (String t : new String[]{"T2", "T2_FLOWC", "T2_FLOWC_HIS"})
			con.createStatement().execute("create table " + t + " (ID varchar(10)" + (t.equals("T2") ? ", NAME varchar(20))"
					: ", F_INP_STAT varchar(40), F_INP_ID varchar(20), F_INP_TIME varchar(30), F_INP_INFO varchar(200))"));
		performer.putTalk("內建資料庫", new pPanelTest.h2talk());
		Vector dbfield = new Vector();
		dbfield.addElement(new fieldData("ID", "varchar", 10, false, true, ""));
		dbfield.addElement(new fieldData("NAME", "varchar", 20, true, false, ""));
		Vector elements = new Vector();
		elements.addElement(pPanelTest.field("id", "ID", 10, 10));
		elements.addElement(pPanelTest.field("cname", "NAME", 10, 50));
		Hashtable prop = new Hashtable(), form = new Hashtable(), adv = new Hashtable(), flow = new Hashtable();
		// Read from the program's empty.dat resource; only its first function is used.
		Hashtable project = (Hashtable) new ObjectInputStream(performer.class.getResourceAsStream("empty.dat")).readObject();
		Hashtable func = (Hashtable) ((Vector) project.get("func")).elementAt(0);
		prop.put("對照資料表", "T2");
		form.put("name", "F2");
		form.put("uniqueID", new Long(1));
		form.put("dbfield", dbfield);
		form.put("form", elements);
		form.put("properties", prop);
		adv.put("firstStage", "Stage");
		flow.put("Stage", point("Stage", "Approve", "Check"));
		Hashtable check = point("Check", null, null); // a branch point: names with P go to Manager, the rest end
		// A single condition of four elements: column NAME, operator like, pattern P%, and an
		// empty fourth entry.
		Vector like = new Vector(Arrays.asList(new Vector(Arrays.asList("NAME", "like", "P%", ""))));
		check.put("ctype", "branch");
		// The rule is a Vector of [target, conditions] pairs; the END pair has no conditions.
		check.put("rule", new Vector(Arrays.asList(new Vector(Arrays.asList("Manager", like)), new Vector(Arrays.asList("END", new Vector())))));
		flow.put("Check", check);
		((Hashtable) flow.get("Stage")).put("root", "true");
		flow.put("Manager", point("Manager", "OK", "END"));
		flow.put("END", point("END", null, null));
		func.put("advancecfg", adv);
		func.put("flowControl", Boolean.TRUE);
		func.put("flow", flow);
		performer.form_data.removeAllElements();
		performer.form_data.addElement(form);
		performer.func_data.removeAllElements();
		performer.func_data.addElement(func);
		JTabbedPane btp = new JTabbedPane();
		pPanel pp = new pPanel(btp);
		btp.addTab("Order", pp);
		// func_number 0 selects the sole function just put into func_data.
		pp.func_number = 0;
		pp.refresh((String) null);

		pp.getcLabel("id").setValue("A1");
		pp.getcLabel("cname").setValue("Pens");
		// pre_add inserts A1 into T2 and writes its first flow state, Stage, to T2_FLOWC.
		pp.pre_add();
		assertEquals("Stage", new pPanelTest.h2talk().queryFromPool("select F_INP_STAT from T2_FLOWC where ID='A1'")[0][0]);

		// getFlowStates leaves out the branch point Check.
		assertFalse(pp.getFlowStates().contains("Check"));
		btp.setSelectedIndex(1);
		// Tab index 1 belongs to a flow point; btp_changed moves the flow button bar into it, as
		// the getParent check below shows.
		pp.btp_changed(null, 1, null);
		ppreview preview = pp.newPreview();
		// The preview uses the flow panel's cacheV object itself.
		assertSame(pp.bfcp.cacheV, preview.cacheV);
		preview.dispose();
		assertSame(btp.getComponentAt(1), pp.flow_jtb.getParent());
		JButton approve = (JButton) pp.flow_jtb.getComponent(0);
		assertEquals("Approve", approve.getText());
		// Approve moves A1 from Stage to Check, where the name "Pens" matches P% and sends it on
		// to Manager.
		approve.doClick();
		String[][] his = new pPanelTest.h2talk().queryFromPool("select F_INP_STAT,F_INP_INFO from T2_FLOWC_HIS where ID='A1' order by F_INP_TIME");
		assertEquals("Manager", new pPanelTest.h2talk().queryFromPool("select F_INP_STAT from T2_FLOWC where ID='A1'")[0][0]);
		// Two history rows; in F_INP_TIME order the second has Approve as its F_INP_INFO.
		assertEquals(2, his.length);
		assertEquals("Approve", his[1][1]);
		assertEquals(0, pp.current_JTabbedPane.getTabCount());
	}
}
