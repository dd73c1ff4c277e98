/*
 * Checks bTextArea's find and replaceAll on text where "aab" starts one character inside "aaab",
 * so a search has to resume inside a partial match that failed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class bTextAreaTest {

    @Test
    void findAndReplaceCatchMatchesStartingInsideAFailedOne() {
        bTextArea area = new bTextArea(null);
        area.setText("int aaab = 1;\nreturn aaab;");
        // In "int aaab" the first hit starts at 5. The second, case-insensitive search moves on to
        // 22, on the next line.
        assertTrue(area.find("aab", false));
        assertEquals(5, area.painter.textPane.getSelectionStart());
        assertTrue(area.find("AAB", true));
        assertEquals(22, area.painter.textPane.getSelectionStart());
        assertTrue(area.replaceAll("aab", "x", false));
        assertEquals("int ax = 1;\nreturn ax;", area.getText());
        assertFalse(area.find("aab", false));
    }
}
