/*
 * Checks the jcx.util.check validators against sample inputs: Gregorian and ROC calendar dates,
 * date patterns, unsigned and signed numbers, HHmmss times, personal IDs, company numbers, e-mail
 * addresses and Chinese characters. Each test case pairs accepted inputs with rejected ones.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class checkTest {

    @Test
    void datesOfBothCalendars() {
        assertTrue(check.isACDay("20240229"));
        assertFalse(check.isACDay("19000229"));   // not a leap year
        assertFalse(check.isACDay("2024/02/29"));
        assertTrue(check.isRocDay("1130229"));    // 2024-02-29
        assertFalse(check.isRocDay("1120229"));
        // A six-digit ROC date (year 89) is also accepted, so years below 100 need no leading
        // zero.
        assertTrue(check.isRocDay("891128"));     // what convert.ac2roc gives for 2000-11-28
        // An eight-digit Gregorian date is not read as an ROC date.
        assertFalse(check.isRocDay("20240229"));
        assertTrue(check.isDate("20240131", "YYYYmmdd"));
        // The pattern decides the expected length: eight digits do not fit the six-digit "yymmdd"
        // form.
        assertFalse(check.isDate("20240131", "yymmdd"));
    }

    @Test
    void numbersAndTimes() {
        assertTrue(check.isNum("007"));
        assertFalse(check.isNum(""));
        // isNum accepts digits only, so a minus sign fails; isSignNum is the variant that allows a
        // sign and a decimal point.
        assertFalse(check.isNum("-7"));
        assertTrue(check.isSignNum("-12.50"));
        assertFalse(check.isSignNum("1.2.3"));
        assertTrue(check.checkTime("930"));       // 00:09:30, padded as convert.FormatedTime does
        // Read as 23:60:00, the minutes are out of range.
        assertFalse(check.checkTime("236000"));
    }

    @Test
    void identityNumbers() {
        assertTrue(check.isID("A123456789"));
        assertFalse(check.isID("A123456788"));
        assertFalse(check.isID("A323456789"));    // second digit is 1 or 2
        assertTrue(check.isCoId("12345676"));
        assertTrue(check.isCoId("12345675"));     // seventh digit 7: a sum one short also passes
        assertFalse(check.isCoId("12345674"));
        assertTrue(check.checkEmail("amy@mail.example.com"));
        assertFalse(check.checkEmail("amy@example"));
        assertTrue(check.isCh('中'));
        assertFalse(check.isCh('a'));
    }
}
