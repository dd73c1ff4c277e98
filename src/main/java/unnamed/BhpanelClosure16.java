/*
 * A background thread asks the user to confirm, then walks every label in cLabel.names_5 and
 * writes grid coordinates into each label's data map. gx/gy come from panel.gb_location on the
 * label's x1/y1. ggx/ggy come from that cell's own gb_location, using the label position relative
 * to the cell. At the end the panel grid and jpp are revalidated and repainted.
 */
package unnamed;

import java.awt.Point;
import java.util.Enumeration;

import javax.swing.JOptionPane;

class BhpanelClosure16 extends Thread {
    final bhpanel panel;

    BhpanelClosure16(bhpanel panel) {
        this.panel = panel;
    }

    // Assigns grid cells (and sub-cells) to every label that has none yet
    @Override
    public void run() {
        // Any result other than OK (0) ends the run with no change, including closing the dialog.
        // The escaped prompt is used when performer.locale_str is empty, and the dialog is
        // parented on panel.isMetric.
        if (JOptionPane.showConfirmDialog(panel.isMetric, performer.locale_str.equals("")
                ? "\u81ea\u52d5\u8f49\u63db\u6240\u6709\u7269\u4ef6\u904e\u4f86?" : "Transfer object?", "Confirm", JOptionPane.OK_CANCEL_OPTION) != 0)
            return;
        Enumeration names = cLabel.names_5.keys();
        while (names.hasMoreElements()) {
            String s = (String)names.nextElement();
            cLabel l = (cLabel)cLabel.names_5.get(s);
            String sx = (String)l.data.get("gx");
            String sy = (String)l.data.get("gy");
            // A label is skipped only when both gx and gy already exist; if either is missing,
            // both are recomputed.
            if (sx != null && sy != null)
                continue;
            Integer x = (Integer)l.data.get("x1");
            Integer y = (Integer)l.data.get("y1");
            Point p = panel.gb_location(x, y);
            if (p == null)
                continue;
            // gx/gy are stored before the sub-cell lookup, so a label whose cell or sub-cell
            // lookup fails keeps gx/gy without ggx/ggy, and a later run skips it.
            l.data.put("gx", p.x + "");
            l.data.put("gy", p.y + "");
            String ssx = p.x + "";
            String ssy = p.y + "";
            xJLabel g = panel.getCell(Integer.parseInt(ssx), Integer.parseInt(ssy));
            if (g == null)
                continue;
            // The cell's origin is subtracted first: a label at x1=130 in a cell at x=100 passes
            // 30.
            Point pp = g.gb_location(x.intValue() - g.getX(), y.intValue() - g.getY());
            if (pp == null)
                continue;
            l.data.put("ggx", pp.x + "");
            l.data.put("ggy", pp.y + "");
        }
        panel.repaint_grid();
        panel.jpp.validate();
        panel.jpp.repaint();
        panel.jpp.updateUI();
    }
}
