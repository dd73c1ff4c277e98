package unnamed;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;

/**
 * Search results are data structures that identify a string, and contain
 * some line of text in which that string could be found.  They over-ride toString()
 * to show that line.
 */
public class SearchResult {
    private String str;

	// start and end location of search result
    private Position start;
    private Position end;

    private bTextArea textArea;

    public bTextArea getTextArea() {
        return this.textArea;
    }

    // Create a concise string from a given line of text

    private String getLine(Element line) {
        if (line == null) {
            return "";
        }
        // The minus 1 drops the line's trailing newline.
        String s = this.textArea.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset() - 1);
        s = s.substring(getLeadingWhiteSpace(s));
        // Example: an 80-character line keeps 70 characters followed by "...".
        if (s.length() > 70) {
            s = s.substring(0, 70) + "...";
        }
        return s;
    }

    public String toString() {
        return str;
    }

	// count how many columns the whitespace at the beginning
	// of <code>str</code> takes up.

    public static int getLeadingWhiteSpaceWidth(String str, int tabSize) {
        int whitespace = 0; // num of spaces

        loop:for (int i = 0; i < str.length(); i++) {
            switch (str.charAt(i)) {
                case '\t':
                    // A tab advances to the next multiple of tabSize. Example: with tabSize 4 and
                    // 2 spaces already counted, a tab adds 2, giving 4.
                    whitespace += (tabSize - whitespace % tabSize);
                    break;
                case ' ':
                    whitespace++;
                    break;
                default:
                    break loop;
            }
        }

        return whitespace;
    }

	// count how many leading characters are whitespace
	// ie until first real char

    public static int getLeadingWhiteSpace(String str) {
        int whitespace = 0;
		loop:
			for (;whitespace < str.length();) {
					// Unlike the width version, this counts characters, so a tab counts as 1.
					switch(str.charAt(whitespace)) {
					case '\t':
					case ' ':
							whitespace++;
							break;
					default:
							break loop;
					}
			}

        return whitespace;
    }

	// From constructor we create a String representation of the search result.

    public SearchResult(bTextArea ta, Position start, Position end) {
		this.start = start;
		this.end = end;
        this.textArea = ta;
        Document doc = this.textArea.getDocument();

        Element root = doc.getDefaultRootElement();

		// The line is found from the match start. The displayed number is 1-based, while the
		// element index is 0-based.
		int lineno = root.getElementIndex(start.getOffset());

		this.str = (lineno + 1) + ":" + getLine(root.getElement(lineno));
    }

	// Location of the string in the file.

    public int[] getPos() {
        // Positions track document edits, so the offsets reflect the current text and not the text
        // at search time.
        int[] pos = new int[2];
        pos[0] = this.start.getOffset();
        pos[1] = this.end.getOffset();
        return pos;
    }
}
