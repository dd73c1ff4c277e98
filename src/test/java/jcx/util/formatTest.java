/*
 * Checks format.format against the numeric patterns the forms use. Each 9 is a digit slot that
 * becomes a space when empty, each 0 is a zero-padded slot, and commas are group separators.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class formatTest {

    @Test
    void patternsAsTheFormsUseThem() {
        // The result is as wide as the ten-character pattern, and the unused leading 9 slots
        // become spaces.
        assertEquals("  1,234.50", format.format("1234.5", "999,999.99"));
        assertEquals("0000ff", format.format("ff", "000000"));            // bjsp colours
        // The minus sign takes the slot in front of the first digit.
        assertEquals(" -1,234,567", format.format(-1234567, "999,999,999"));
        assertEquals("      1,000", format.format(1000L, "999,999,999"));
        assertEquals("-1.5", format.format("-1.5", "99.9"));               // chart ticks
        assertEquals(" 3", format.format("2.5", "99"));                    // rounded half up
        assertEquals("000,005", format.format("5", "000,000"));
        assertEquals("12,345", format.format("12345", "9,999"));           // digits that do not fit stay
        // Empty input gives only spaces, as many as the pattern is wide (five here).
        assertEquals("     ", format.format("", "99.99"));
    }
}
