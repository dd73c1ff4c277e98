/*
 * Checks bFormula.checkTxt: operands joined by single operators, inside balanced parentheses,
 * pass; doubled or trailing operators, unmatched parentheses and empty parentheses fail.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class bFormulaTest {

    @Test
    void checksFormulaGrammar() {
        assertTrue(bFormula.checkTxt(" (a+b)*c "));
        assertTrue(bFormula.checkTxt("(a)+(b)"));
        assertFalse(bFormula.checkTxt("a+ *b"), "two operators");
        assertFalse(bFormula.checkTxt("a+b-"), "operator at the end");
        assertFalse(bFormula.checkTxt("a)"), "no open parenthesis");
        assertFalse(bFormula.checkTxt("(a+b"), "unclosed parenthesis");
        assertFalse(bFormula.checkTxt("()"), "empty parentheses");
    }
}
