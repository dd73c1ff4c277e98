/*
 * Writes a 規則表 rule with the users wizard and registers it in performer.rules. It then shows a
 * form whose function detail holds element settings under that rule's name, and checks that the
 * rule picks those settings for a listed user and none for another. Messages, the client URL, the
 * rules, the user id and the built-in database are static state. The test saves them first and
 * restores them in finally, together with deleting the compiled rule class.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Frame;
import java.io.File;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class bTextShow_RU_UserTest {

	/**
	 * A rule (規則表) written with the users wizard and kept in the project's rules chooses the
	 * per-user settings of a form: its element is hidden for the users the rule names only.
	 */
	@Test
	void ruleFromTheWizardChoosesTheSettingsOfTheForm() throws Exception {
		// Each of these is replaced during the test and put back in the finally block.
		Properties messages = performer.messages;
		java.net.URL server = baApplet.JNLP_URL;
		Hashtable rules = performer.rules;
		String user = performer.user_id;
		String name = "RU" + System.nanoTime();
		Hashtable prg = new Hashtable();
		try {
			baApplet.JNLP_URL = null;
			performer.messages = new Properties();
			performer.messages.load(performer.class.getResourceAsStream("messages_zh_TW.properties"));
			prg.put("prgname", name);
			prg.put("import", "import java.util.*;\r\nimport jcx.jform.bRule;\r\n");
			prg.put("classHead", " extends bRule{\r\n");
			prg.put("methodHead", "public Vector getIDs(String dat_name)throws Throwable{\r\n");
			prg.put("methodEnd", "}\r\n");
			prg.put("classEnd", "}\r\n");
			prg.put("content", "return null;");
			bTextEditor ed = new bTextEditor((Frame) null, "規則表", prg, null, null, null, "", "", true);
			bTextShow_RU_User wizard = new bTextShow_RU_User();
			wizard.init(ed, "規則表");
			// The ids u7 and u9 are typed comma-separated. Below, the form shown for u9 hides id,
			// and u8 gets no settings.
			wizard.TEXT_EMAIL.setText("u7,u9");
			wizard.btnSure.doClick();
			ed.ok.doClick();
			// ed.result is the kept program hash, stored under R1 so that a function's detail can
			// refer to the rule by that key.
			prg = ed.result;
			performer.rules = new Hashtable();
			performer.rules.put("R1", prg);

			pPanelTest.con = DriverManager.getConnection("jdbc:h2:mem:ru" + System.nanoTime());
			pPanelTest.con.createStatement().execute("create table T1 (ID varchar(10))");
			performer.putTalk("內建資料庫", new pPanelTest.h2talk());
			Hashtable form = new Hashtable();
			form.put("name", "F1");
			form.put("dbfield", new Vector(Arrays.asList(new fieldData("ID", "varchar", 10, false, true, ""))));
			form.put("form", new Vector(Arrays.asList(pPanelTest.field("id", "ID", 10, 10))));
			Hashtable prop = new Hashtable();
			prop.put("對照資料表", "T1");
			form.put("properties", prop);
			Hashtable hide = new Hashtable();
			hide.put("hide", Boolean.TRUE);
			Hashtable settings = new Hashtable();
			settings.put("id", hide);
			// detail maps a rule name to element settings, and here rule R1 hides element id.
			Hashtable detail = new Hashtable();
			detail.put("R1", settings);
			Hashtable func = new Hashtable();
			func.put("name", "Orders");
			func.put("form_number", new Integer(0));
			func.put("detail", detail);
			performer.form_data.removeAllElements();
			performer.form_data.addElement(form);
			performer.func_data.removeAllElements();
			performer.func_data.addElement(func);
			performer.user_id = "u9";
			JTabbedPane btp = new JTabbedPane();
			pPanel pp = new pPanel(btp);
			btp.addTab("Orders", pp);
			pp.func_number = 0;
			// user_id is set to u9 before refresh, so that the rule's settings for that user are
			// applied to the shown form.
			pp.refresh((String) null);
			assertFalse(pp.getcLabel("id").isVisible());
			performer.user_id = "u8";
			// u8 is not among the rule's ids, so getDetailFromRule finds no settings.
			assertNull(pp.getDetailFromRule(detail));
		} finally {
			// prg is ed.result by now, so the name that was actually compiled is the one deleted.
			new File("proc/" + prg.get("prgname") + ".class").delete();
			new File("proc").delete();
			performer.talks.remove("內建資料庫");
			performer.messages = messages;
			baApplet.JNLP_URL = server;
			performer.rules = rules;
			performer.user_id = user;
		}
	}
}
