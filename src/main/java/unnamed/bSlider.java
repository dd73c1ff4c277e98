package unnamed;

import javax.swing.JSlider;

/**
 * Slider of the print preview (page, sub page and scale sliders).
 */
public class bSlider extends JSlider {
    public bSlider(int min, int max, int value) {
        super(min, max, value);
    }
}
