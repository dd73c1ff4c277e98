package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class bBatchTreeTest {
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

	static Hashtable entry(Vector v, String name, String level) {
		Hashtable h = new Hashtable();
		h.put("name", name);
		h.put("level", level);
		v.addElement(h);
		return h;
	}

	/**
	 * The package list becomes a tree by level; a program typed for an entry stays with that
	 * entry, and getData writes the tree back in order with each level.
	 */
	@Test
	void treeFollowsLevelsAndKeepsPrograms() {
		Vector v = new Vector();
		entry(v, "Package", "1");
		entry(v, "batch", "2");
		Hashtable job = entry(v, "job1", "3");
		entry(v, "util", "2");
		performer.ALL_DATA.put("package", v);
		bBatch b = new bBatch();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) b.bt.m_tree.getModel().getRoot();
		assertEquals(2, root.getChildCount());
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0);
		assertEquals("job1", n.toString());
		b.bt.m_tree.setSelectionPath(new TreePath(n.getPath()));
		b.editor.setText("run();");
		b.bt.m_tree.setSelectionRow(0);
		assertEquals("run();", job.get("content"));
		b.bt.getData();
		assertEquals(4, v.size());
		assertEquals(job, v.elementAt(2));
		assertEquals("3", job.get("level"));
	}
}
