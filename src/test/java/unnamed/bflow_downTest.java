/*
 * Checks how bflow_down shows a checkPoint's buttons, and its co-sign menu item, which edits the
 * point's buttons vector and mapping hash in place. Images are loaded through baApplet.applet, so
 * a bare applet replaces it for each test and the old one is put back afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class bflow_downTest {
	javax.swing.JApplet old;

	@BeforeEach
	void images() {
		old = baApplet.applet;
		baApplet.applet = new javax.swing.JApplet() {}; // images come from the class path
	}

	@AfterEach
	void restore() {
		baApplet.applet = old;
	}

	/**
	 * The shown point's buttons appear as labels with their targets; ticking the co-sign item
	 * adds "[會簽]", unticking removes it together with its link.
	 */
	@Test
	void coSignItemAddsAndRemovesButton() {
		Hashtable data = new Hashtable();
		data.put("caption", "A");
		Vector buttons = new Vector();
		buttons.addElement("同意");
		data.put("buttons", buttons);
		Hashtable mapping = new Hashtable();
		mapping.put("同意", "END");
		data.put("mapping", mapping);
		bflow_down down = new bflow_down(null);
		// A point with one button, 同意, mapped to END.
		down.refresh(new checkPoint(data));
		assertEquals(1, down.jtb.getComponentCount());
		// Each label reads the button, an arrow and the target, built from buttons and mapping.
		assertEquals("同意  →  END", ((JLabel) down.jtb.getComponent(0)).getText());
		assertFalse(down.jm2.getState());

		// Clicking the item turns its state on and appends [會簽] to the buttons vector shared with
		// data.
		down.jm2.doClick();
		assertEquals(2, buttons.size());
		assertEquals("[會簽]", buttons.elementAt(1));
		assertTrue(((JLabel) down.jtb.getComponent(1)).getText().startsWith("["));

		// [會簽] is given a target first, so the second click is shown to drop the mapping entry
		// along with the button.
		mapping.put("[會簽]", "B");
		down.jm2.doClick();
		assertFalse(buttons.contains("[會簽]"));
		assertNull(mapping.get("[會簽]"));
		assertEquals(1, down.jtb.getComponentCount());
	}
}
