package unnamed;

import java.awt.FlowLayout;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JToolBar;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;
import javax.swing.plaf.metal.MetalInternalFrameUI;

/**
 * Look of the MDI form frames: a title pane that can hold the form's toolbar (bInternalFrame moves it there).
 */
public class bMetalInternalFrameUI extends MetalInternalFrameUI
{
	bTitlePane titlePane;

	public bMetalInternalFrameUI(JInternalFrame f)
	{
		super(f);
	}

	protected JComponent createNorthPane(JInternalFrame w)
	{
		titlePane = new bTitlePane(w);
		super.titlePane = titlePane;
		return titlePane;
	}

	static class bTitlePane extends MetalInternalFrameTitlePane
	{
		JToolBar jtb = null;

		public bTitlePane(JInternalFrame f)
		{
			super(f);
		}

		public void doLayout()
		{
			super.doLayout();
			// the toolbar sits right after the title text, left of the frame's buttons
			if (jtb != null && jtb.getParent() == this) {
				java.awt.Dimension d = jtb.getPreferredSize();
				int x = getFontMetrics(getFont()).stringWidth(frame.getTitle() == null ? "" : frame.getTitle()) + 30;
				jtb.setBounds(x, 0, Math.max(0, Math.min(d.width, getWidth() - x - 70)), getHeight());
			}
		}

		public java.awt.Dimension getPreferredSize()
		{
			java.awt.Dimension d = super.getPreferredSize();
			if (jtb != null) {
				d.height = Math.max(d.height, jtb.getPreferredSize().height);
			}
			return d;
		}
	}
}
