package unnamed;

import javax.swing.JToggleButton;

/**
 * Caption of one condition in a report's query panel: a flat toggle button without border or
 * focus mark. bGridLayout gives these buttons their own column width.
 */
public class bxToggleButton extends JToggleButton {
	public bxToggleButton(String caption) {
		super(caption);
		setBorderPainted(false);
		setFocusPainted(false);
		setHorizontalAlignment(LEFT);
	}
}
