/*
 * Runs a button program end to end: a one-function form with three fields and a button is loaded
 * into performer and shown in a pPanel, and a click must run Total, which writes a product into
 * one field and returns a status text.
 */
package jcx.jform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import unnamed.pPanel;
import unnamed.performer;

/** A form's button runs its program, a bproc, which reads and sets the form's fields through the base. */
class bprocTest {
	/** The button's program: total = qty * price. */
	public static class Total extends bproc {
		public String getDefaultValue(String value) {
			// Field values are text, so qty and price are parsed and the product goes back as a
			// string; with 3 and 4 this gives "12".
			setValue("total", "" + Integer.parseInt(getValue("qty")) * Integer.parseInt(getValue("price")));
			return value + " by " + getUser();
		}
	}

	static Hashtable element(String type, String name, int y) {
		Hashtable h = new Hashtable();
		h.put("type", type);
		h.put("name", name);
		h.put("caption", name);
		h.put("x1", new Integer(10));
		h.put("y1", new Integer(y));
		h.put("x2", new Integer(200));
		h.put("y2", new Integer(30));
		return h;
	}

	@Test
	void buttonProgramReadsAndSetsFields() {
		Vector elements = new Vector();
		elements.addElement(element("field", "qty", 10));
		elements.addElement(element("field", "price", 50));
		elements.addElement(element("field", "total", 90));
		Hashtable button = element("button", "calc", 130), prog = new Hashtable();
		prog.put("prgname", Total.class.getName());
		prog.put("embedded", Boolean.FALSE); // a program not compiled into package proc
		button.put("defaultvalue", prog);
		elements.addElement(button);
		Hashtable form = new Hashtable(), func = new Hashtable(), dat = new Hashtable();
		form.put("name", "F1");
		form.put("uniqueID", new Long(1));
		form.put("form", elements);
		form.put("properties", new Hashtable());
		func.put("name", "Calc");
		func.put("form_number", new Integer(0));
		dat.put("form", new Vector(List.of(form)));
		dat.put("func", new Vector(List.of(func)));
		dat.put("db_config", new Vector());
		dat.put("global_config", new Hashtable());
		// getDefaultData loads the forms and functions; the function finds its form through
		// form_number 0.
		performer.getDefaultData(dat);
		performer.user_id = "admin";
		JTabbedPane btp = new JTabbedPane();
		pPanel pp = new pPanel(btp);
		btp.addTab("Calc", pp);
		pp.func_number = 0;
		// refresh builds the components of function 0's form, so getcLabel can find them by name
		// afterwards.
		pp.refresh((String) null);

		pp.getcLabel("qty").setValue("3");
		pp.getcLabel("price").setValue("4");
		pp.getcLabel("calc").getButton().doClick();
		assertEquals("12", pp.getcLabel("total").getValue());
		// The button's name reaches getDefaultValue as value, so with user admin its return reads
		// "calc by admin" in the status bar.
		assertEquals("calc by admin", performer.status.getText());
	}
}
