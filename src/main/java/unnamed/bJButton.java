/*
 * An icon button that paints no focus outline and keeps a one-pixel margin.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

class bJButton extends JButton {
	public bJButton(Icon icon) {
		super(icon);
		setFocusPainted(false);
		setMargin(new Insets(1,1,1,1));

	}
    
}
