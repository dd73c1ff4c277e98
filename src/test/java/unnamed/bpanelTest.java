/*
 * Opens a two-form tree in the designer on the Swing event thread and exercises element editing.
 * Selecting the second tree row binds the designer to that form's Hashtable; two elements are
 * added, copied and pasted, one is resized with a negative width and then removed. A stub applet
 * is installed for the run, and the old applet and the shared form list are put back afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class bpanelTest {

    /** The form tree opens a form in the designer; elements are added, copied, turned over and removed. */
    @Test
    void designerEditsTheChosenForm() throws Exception {
        // images are read from the class path beside the program's classes
        javax.swing.JApplet old = baApplet.applet;
        baApplet.applet = new javax.swing.JApplet() {};
        try {
            edit();
        } finally {
            baApplet.applet = old;
            performer.form_data.removeAllElements();
        }
    }

    void edit() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Hashtable f0 = new Hashtable();
            f0.put("name", "main");
            Hashtable f1 = new Hashtable();
            f1.put("name", "sub");
            f1.put("level", "1");
            performer.form_data.removeAllElements();
            performer.form_data.addElement(f0);
            performer.form_data.addElement(f1);
            performer.ALL_DATA.put("form", performer.form_data);
            bform bf = new bform();
            bf.bt.m_tree.setSelectionRow(1);
            bdesign bd = bf.bdesign1;
            assertSame(f1, bd.formdata);
            bd.add_line("1", 10, 10);
            bd.add_box("2", 50, 50);
            bd.bp.select_all();
            bd.bp.copy();
            bd.bp.paste();
            // Two added elements plus two pasted copies give four entries in m_vector.
            assertEquals(4, bd.m_vector.size());
            cLabel c = (cLabel) bd.bp.group.elementAt(0);
            bpanel.grid_snap = false;
            // A width of -20 from x 100 flips the box: x becomes 80 and width 20; grid snapping is
            // off so these numbers are not moved to the grid.
            bd.bp.current_setBounds(c, 100, 100, -20, 30);
            assertEquals(80, c.getX());
            assertEquals(20, c.getWidth());
            bd.bp.removeComponent(c);
            assertEquals(3, bd.m_vector.size());
        });
    }
}
