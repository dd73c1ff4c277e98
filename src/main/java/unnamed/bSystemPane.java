package unnamed;

import java.awt.Graphics;
import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * Content pane of the program's windows: the project's background image (performer.system_bg) tiled
 * behind the children, or the plain panel colour when there is none.
 */
public class bSystemPane extends JPanel
{
	public bSystemPane()
	{
		super();
	}

	public bSystemPane(LayoutManager layout)
	{
		super(layout);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		java.awt.Image bg = performer.system_bg;
		if (bg == null || !isOpaque()) {
			return;
		}
		int w = bg.getWidth(null), h = bg.getHeight(null);
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int x = 0; x < getWidth(); x += w) {
			for (int y = 0; y < getHeight(); y += h) {
				g.drawImage(bg, x, y, null);
			}
		}
	}
}
