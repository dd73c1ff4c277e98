package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class flow_arrowTest {
	static Hashtable point(String caption, int x, int y) {
		Hashtable h = new Hashtable();
		h.put("caption", caption);
		h.put("x1", new Integer(x));
		h.put("y1", new Integer(y));
		h.put("x2", new Integer(80));
		h.put("y2", new Integer(80));
		return h;
	}

	/**
	 * The arrow runs from the edge of the source box to the edge of the target box, follows the
	 * target after it moved, and never takes the mouse from the points below it.
	 */
	@Test
	void runsEdgeToEdgeAndFollowsMovedPoint() {
		Hashtable a = point("A", 0, 0), b = point("END", 300, 0), flow = new Hashtable();
		flow.put("A", a);
		flow.put("END", b);
		flow_arrow arrow = new flow_arrow(a, b, "同意", flow);
		assertArrayEquals(new int[]{80, 40, 300, 40}, arrow.line);
		b.put("x1", new Integer(600));
		arrow.refresh();
		assertArrayEquals(new int[]{80, 40, 600, 40}, arrow.line);
		assertFalse(arrow.contains(arrow.getWidth() / 2, arrow.getHeight() / 2));
	}

	/** When the target leads back to the source, the arrow moves to the right of its direction. */
	@Test
	void oppositeLinksAreDrawnApart() {
		Hashtable a = point("A", 0, 0), b = point("B", 300, 0), flow = new Hashtable();
		Hashtable to = new Hashtable(), back = new Hashtable();
		to.put("送出", "B");
		a.put("mapping", to);
		back.put("退回", "A");
		b.put("mapping", back);
		assertArrayEquals(new int[]{80, 46, 300, 46}, new flow_arrow(a, b, "送出", flow).line);
		assertArrayEquals(new int[]{300, 34, 80, 34}, new flow_arrow(b, a, "退回", flow).line);
	}

	/** Equal links are equal arrows (bflow_up lists each once), the selected point's are not. */
	@Test
	void equalityFollowsLinkAndSelection() {
		Hashtable a = point("A", 0, 0), b = point("B", 300, 0), flow = new Hashtable();
		assertEquals(new flow_arrow(a, b, "x", flow, false), new flow_arrow(a, b, "x", flow, false));
		assertNotEquals(new flow_arrow(a, b, "x", flow), new flow_arrow(a, b, "x", flow, false));
		assertNotEquals(new flow_arrow(a, b, "x", flow, false), new flow_arrow(a, b, "y", flow, false));
	}
}
