/*
 * Paints sliders like the Metal slider but with a flat gray track: a 3-pixel bar through the
 * middle of the track area.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

/**
 * Slider look that bUI registers: the Metal slider with a flat track.
 */
public class bSliderUI extends MetalSliderUI
{
	/**
	 * Each slider gets its own instance, since the UI keeps per-slider state such as trackRect.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		return new bSliderUI();
	}

	public void paintTrack(Graphics g)
	{
		g.setColor(Color.gray);
		if (slider.getOrientation() == javax.swing.JSlider.HORIZONTAL) {
			// Example: a track at y 10 with height 20 gives a bar over rows 19 to 21.
			int y = trackRect.y + trackRect.height / 2 - 1;
			g.fillRect(trackRect.x, y, trackRect.width, 3);
		} else {
			int x = trackRect.x + trackRect.width / 2 - 1;
			g.fillRect(x, trackRect.y, 3, trackRect.height);
		}
	}
}
