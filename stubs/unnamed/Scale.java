// Stand-in for the axis scale of the outside chart library (its class Scale), used by BarPlotter,
// BarPlotter3D, LinePlotter3D and extended by logScale.
package unnamed;

/** Maps values between min and max linearly onto screen coordinates screenMin..screenMaxMargin. */
public class Scale {
	public double min = 0, max = 0;
	public int screenMin = 0, screenMax = 0, screenMaxMargin = 0;
	/** true counts from screenMax downward, as a y axis on screen does. */
	public boolean reverse = false;

	public int getScreenCoord(double v) {
		int coord = (int) ((v - min) * (screenMaxMargin - screenMin) / (max - min));
		if (!reverse)
			return screenMin + coord;
		return screenMax - coord;
	}
}
