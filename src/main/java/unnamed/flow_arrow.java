package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Arrow of the flow picture from one check point to another, captioned with the button (or branch
 * rule) that leads there. It reads the points' positions from their data ("x1", "y1", "x2", "y2"),
 * so refresh() follows a dragged point. Arrows of the selected point are drawn red and bold,
 * "[JUMP]" arrows (timed or no-approver jumps) dashed. When the target also leads back to the
 * source, both arrows are shifted a little to their right so the pair stays apart. The arrow never
 * takes mouse events: clicks reach the points and the picture below.
 */
class flow_arrow extends JComponent {
	Hashtable from = null;
	Hashtable to = null;
	String caption = "";
	Hashtable flow = null;
	boolean highlight = true;
	boolean jump = false;
	int[] line = new int[4]; // start and end in picture coordinates
	int[] label = new int[2]; // caption position in picture coordinates
	static Font font = new Font("Dialog", Font.PLAIN, 12);

	public flow_arrow(Hashtable from, Hashtable to, String caption, Hashtable flow) {
		this(from, to, caption, flow, true);
	}

	public flow_arrow(Hashtable from, Hashtable to, String caption, Hashtable flow, boolean highlight) {
		this(from, to, caption, flow, highlight, false);
	}

	public flow_arrow(Hashtable from, Hashtable to, String caption, Hashtable flow, boolean highlight, boolean jump) {
		this.from = from;
		this.to = to;
		this.caption = caption == null ? "" : caption;
		this.flow = flow;
		this.highlight = highlight;
		this.jump = jump;
		setOpaque(false);
		refresh();
	}

	static int get(Hashtable h, String key, int def) {
		Object o = h.get(key);
		return (o instanceof Integer) ? ((Integer) o).intValue() : def;
	}

	/** Box of a point: its position and size, or the default point size when none is stored. */
	static Rectangle box(Hashtable h) {
		int w = get(h, "x2", checkPoint.width);
		int ht = get(h, "y2", checkPoint.width);
		return new Rectangle(get(h, "x1", 0), get(h, "y1", 0), w, ht);
	}

	/** The target leads back to the source by a button or a branch rule. */
	boolean twoWay() {
		Object back = from.get("caption");
		if (back == null) return false;
		Hashtable mapping = (Hashtable) to.get("mapping");
		if (mapping != null && mapping.contains(back)) return true;
		Vector rule = (Vector) to.get("rule");
		for (int i = 0; rule != null && i < rule.size(); i++) {
			if (back.equals(((Vector) rule.elementAt(i)).elementAt(0))) return true;
		}
		return false;
	}

	/**
	 * Recomputes the line between the two boxes (from edge to edge, centre to centre direction)
	 * and the component bounds after a point has moved.
	 */
	public void refresh() {
		Rectangle a = box(from), b = box(to);
		FontMetrics fm = getFontMetrics(font);
		int tw = fm.stringWidth(caption);
		Rectangle r;
		if (from == to) {
			// a button that leads back to its own point: a loop over the top right corner, ending
			// on the right edge pointing left
			line = new int[]{a.x + a.width * 3 / 4, a.y, a.x + a.width, a.y + a.height / 4};
			label = new int[]{line[0], a.y - 20};
			r = new Rectangle(line[0], a.y - 20 - fm.getAscent(), Math.max(tw, a.width / 4 + 16), fm.getAscent() + 20 + a.height / 4);
		} else {
			double ax = a.getCenterX(), ay = a.getCenterY(), bx = b.getCenterX(), by = b.getCenterY();
			double dx = bx - ax, dy = by - ay;
			double len = Math.max(1, Math.sqrt(dx * dx + dy * dy));
			if (twoWay()) {
				// shift to the right of the direction of travel
				ax -= dy / len * 6;
				ay += dx / len * 6;
				bx -= dy / len * 6;
				by += dx / len * 6;
			}
			double m = Math.max(1, Math.max(Math.abs(dx), Math.abs(dy)));
			double sa = a.width / 2.0 / m, sb = b.width / 2.0 / m;
			line = new int[]{(int) (ax + dx * sa), (int) (ay + dy * sa), (int) (bx - dx * sb), (int) (by - dy * sb)};
			label = new int[]{(line[0] + line[2]) / 2 - tw / 2, (line[1] + line[3]) / 2 - 4};
			r = new Rectangle(line[0], line[1], 0, 0);
			r.add(line[2], line[3]);
			r.add(new Rectangle(label[0], label[1] - fm.getAscent(), tw, fm.getHeight()));
		}
		r.grow(12, 12);
		setBounds(r);
		repaint();
	}

	public boolean contains(int x, int y) {
		return false;
	}

	public void paintComponent(Graphics g0) {
		Graphics2D g = (Graphics2D) g0.create();
		g.translate(-getX(), -getY());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color c = highlight ? Color.red : new Color(0, 0, 128);
		float w = highlight ? 2f : 1f;
		g.setColor(c);
		g.setStroke(jump ? new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[]{6f, 4f}, 0f) : new BasicStroke(w));
		int x1 = line[0], y1 = line[1], x2 = line[2], y2 = line[3];
		if (from == to) g.drawPolyline(new int[]{x1, x1, x2 + 16, x2 + 16, x2}, new int[]{y1, y1 - 16, y1 - 16, y2, y2}, 5);
		else g.drawLine(x1, y1, x2, y2);
		// head at the target end, a triangle 10 long and 50 degrees wide
		double t = (from == to) ? Math.PI : Math.atan2(y2 - y1, x2 - x1);
		Polygon head = new Polygon();
		head.addPoint(x2, y2);
		head.addPoint((int) (x2 - 10 * Math.cos(t - 0.44)), (int) (y2 - 10 * Math.sin(t - 0.44)));
		head.addPoint((int) (x2 - 10 * Math.cos(t + 0.44)), (int) (y2 - 10 * Math.sin(t + 0.44)));
		g.fillPolygon(head);
		g.setFont(font);
		g.drawString(caption, label[0], label[1]);
		g.dispose();
	}

	public boolean equals(Object o) {
		if (!(o instanceof flow_arrow)) return false;
		flow_arrow f = (flow_arrow) o;
		return f.from == from && f.to == to && f.caption.equals(caption) && f.highlight == highlight && f.jump == jump;
	}

	public int hashCode() {
		return System.identityHashCode(from) * 31 + System.identityHashCode(to) + caption.hashCode();
	}
}
