package unnamed;

import java.net.URL;

/**
 * Start-up values that performer and baApplet hand on: the project file name and the Web Start URL.
 */
public class bUtilities
{
	public static String edit_file_name = "babylon.dat";
	public static URL JNLP_URL = null;
}
