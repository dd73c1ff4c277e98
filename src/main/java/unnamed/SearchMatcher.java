package unnamed;

import javax.swing.text.Segment;

/**
 * An interface for classes capable of matching
 * search and replace requests.
 */
public interface SearchMatcher
{
	/**
	 * Returns the substitution for the given
	 * string.
	 * @param str The string that is to be substituted
	 */
	public String substitute(String str) throws Exception ;

	/**
	 * Returns the first occurrence of a match
	 * in the given range.
	 * @param text The text to match against
	 * @return a array of two entries, the first
     * 	entry is the start of the match, the
	 * 	second is the end of the match
	 */

	public int[] nextMatch(Segment text);
}
