package unnamed;

import java.awt.Insets;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab look of the main window's tabbed panes on old (1.3) Java run times.
 */
public class bTabbedPaneUI13 extends BasicTabbedPaneUI
{
	protected Insets getContentBorderInsets(int tabPlacement)
	{
		return new Insets(1, 1, 1, 1);
	}
}
