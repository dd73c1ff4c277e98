/*
 * Tests conversions between Gregorian (YYYYmmdd) and ROC (yyymmdd) dates, date arithmetic in
 * datetime, exact decimal arithmetic in operation, and the number helpers in convert. Invalid
 * input returns sentinel strings rather than throwing.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class convertTest {

    @Test
    void datesBetweenCalendars() {
        // 2024 - 1911 = 113, which gives the ROC year prefix.
        assertEquals("1130131", convert.ac2roc("20240131"));
        assertEquals("20240131", convert.roc2ac("1130131"));
        // Malformed input returns the string "-1".
        assertEquals("-1", convert.ac2roc("2024-01"));
        assertEquals("1130229", datetime.dateAdd("1130131", "m", 1));   // stays in the ROC form
        // 31 January plus 30 days rolls over 29 February in 2024.
        assertEquals("20240301", datetime.dateAdd("20240131", "d", 30));
        // An impossible start date returns "0".
        assertEquals("0", datetime.dateAdd("20230229", "d", 1));
        // The two forms can be mixed: 2024-01-01 to 2024-03-01 is 31 + 29 = 60 days, and the
        // result is the first date minus the second.
        assertEquals(-60, datetime.subDays1("20240101", "1130301"));
        assertEquals("2024/01/31", convert.FormatedDate("20240131", "/"));
    }

    @Test
    void numbers() {
        // Decimal arithmetic with the given scale, so 0.1 + 0.2 is exactly 0.30.
        assertEquals("0.30", operation.add("0.1", "0.2", 2));
        assertEquals("3.3333", operation.div("10", "3", 4));
        assertEquals("壹仟貳佰參拾肆", convert.NumToTranum("1234"));
        assertEquals("00042", convert.add0("42", "5"));
        // A non-numeric width gives "-1".
        assertEquals("-1", convert.add0("42", "five"));
    }
}
