package unnamed;

import java.awt.Insets;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tab look of the main window's tabbed panes.
 */
public class bTabbedPaneUI extends MetalTabbedPaneUI
{
	protected Insets getContentBorderInsets(int tabPlacement)
	{
		return new Insets(1, 1, 1, 1);
	}
}
