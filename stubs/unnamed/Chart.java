// Stand-in for the licence check of the outside chart library that BarPlotter, BarPlotter3D and
// LinePlotter3D were written against (its class Chart). It always answers unlicensed.
package unnamed;

public class Chart {
	/** The licence state: 1 would mean licensed. This stand-in always answers 0, unlicensed. */
	public static int d() {
		return 0;
	}
}
