/*
 * Does decimal arithmetic on numbers held as strings. add, sub, mul and div pass through to
 * floatAdd, floatSubtract, floatMultiply and floatDivide. Each of these parses both operands as
 * BigDecimal, computes the result and rounds it to scale with the given mode. The default mode is
 * ROUND_HALF_UP, and the scale is 0 when omitted. A negative scale rounds to tens, hundreds and so
 * on. Results with an "E" are passed to convert.E2O when jdk15_plus is set. Bad input gives null
 * after a trace on standard output, except compareTo, which throws.
 */
package jcx.util;

import java.math.BigDecimal;

public class operation {
	/**
	 * Computed once from java.version. A missing property counts as "1.1", and any version not
	 * starting 1.1 to 1.4 counts as newer.
	 */
	static boolean jdk15_plus = isJdk15_plus();
	static boolean isJdk15_plus() {
		String ver = System.getProperty("java.version", "1.1");
		if (ver.startsWith("1.1") || ver.startsWith("1.2") || ver.startsWith("1.3") || ver.startsWith("1.4")) {
			return false;
		}
		return true;
	}
	public static String add(String f1, String f2, int scale) {
		return floatAdd(f1, f2, scale);
	}
	public static String add(String f1, String f2, int scale, int mode) {
		return floatAdd(f1, f2, scale, mode);
	}
	public static String add(String f1, String f2) {
		return floatAdd(f1, f2, 0);
	}
	public static String div(String f1, String f2, int scale) {
		return floatDivide(f1, f2, scale);
	}
	public static String div(String f1, String f2, int scale, int mode) {
		return floatDivide(f1, f2, scale, mode);
	}
	public static String div(String f1, String f2) {
		return floatDivide(f1, f2, 0);
	}
	public static String floatDivide(String f1, String f2, int scale) {
		return floatDivide(f1, f2, scale, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Division by zero or an unparsable operand is caught, and the method returns null.
	 */
	public static String floatDivide(String f1, String f2, int scale, int mode) {
		try {
			BigDecimal b1 = new BigDecimal(f1);
			BigDecimal b2 = new BigDecimal(f2);
			String rs = null;
			// Here the quotient is first rounded to the dividend's own scale. For
			// div("10","3",-1): 10/3 rounds to 3, moves to 0.3, rounds to 0, and the result is
			// "0".
			if (scale < 0) {
				// negative scale rounds to the left of the decimal point
				rs = b1.divide(b2, mode).movePointLeft(-scale).setScale(0, mode).movePointRight(-scale).toString();
			} else {
				rs = b1.divide(b2, scale, mode).setScale(scale, mode).toString();
			}
			if (jdk15_plus && rs.indexOf("E") != -1) {
				rs = convert.E2O(rs);
			}
			return rs;
		} catch (Exception e) {
			System.out.println("F1=(" + f1 + ") f2=(" + f2 + ") operation not valid!");
			e.printStackTrace(System.out);
			return null;
		}
	}
	/**
	 * Compares by numeric value and ignores scale, so "2.0" against "2" gives 0. A null or
	 * non-numeric operand is rethrown as an Exception that names which one failed.
	 */
	public static int compareTo(String f1, String f2) throws Exception {
		BigDecimal b1 = null;
		BigDecimal b2 = null;
		try {
			b1 = new BigDecimal(f1);
		} catch (Exception e) {
			System.err.println(" F1 (" + f1 + ") not number!");
			throw new Exception(" F1 (" + f1 + ") not number!");
		}
		try {
			b2 = new BigDecimal(f2);
		} catch (Exception e) {
			System.err.println(" F2 (" + f2 + ") not number!");
			throw new Exception(" F2 (" + f2 + ") not number!");
		}
		return b1.compareTo(b2);
	}
	/**
	 * Prints "a1=1.5", because 1.541 rounded to one place under HALF_EVEN is 1.5.
	 */
	public static void main(String[] args) {
		System.err.println("a1=" + add("1.541", "0", 1, BigDecimal.ROUND_HALF_EVEN));
	}
	public static String sub(String f1, String f2, int scale) {
		return floatSubtract(f1, f2, scale);
	}
	public static String sub(String f1, String f2, int scale, int mode) {
		return floatSubtract(f1, f2, scale, mode);
	}
	public static String sub(String f1, String f2) {
		return floatSubtract(f1, f2, 0);
	}
	public static String floatMultiply(String f1, String f2, int scale) {
		return floatMultiply(f1, f2, scale, BigDecimal.ROUND_HALF_UP);
	}
	public static String floatMultiply(String f1, String f2, int scale, int mode) {
		try {
			BigDecimal b1 = new BigDecimal(f1);
			BigDecimal b2 = new BigDecimal(f2);
			String rs = null;
			if (scale < 0) {
				// For scale -2 with product 1234.5, moving the point left gives 12.345, rounding
				// gives 12, and moving it back gives "1200".
				rs = b1.multiply(b2).movePointLeft(-scale).setScale(0, mode).movePointRight(-scale).toString();
			} else {
				rs = b1.multiply(b2).setScale(scale, mode).toString();
			}
			if (jdk15_plus && rs.indexOf("E") != -1) {
				rs = convert.E2O(rs);
			}
			return rs;
		} catch (Exception e) {
			System.out.println("F1=(" + f1 + ") f2=(" + f2 + ") operation not valid!");
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static String floatAdd(String f1, String f2, int scale) {
		return floatAdd(f1, f2, scale, BigDecimal.ROUND_HALF_UP);
	}
	public static String floatAdd(String f1, String f2, int scale, int mode) {
		try {
			BigDecimal b1 = new BigDecimal(f1);
			BigDecimal b2 = new BigDecimal(f2);
			String rs = null;
			if (scale < 0) {
				// The negative-scale path works as in multiply: for example,
				// floatAdd("1234","16",-2) gives 1250, then 12.5, then 13 under HALF_UP, and
				// returns "1300".
				rs = b1.add(b2).movePointLeft(-scale).setScale(0, mode).movePointRight(-scale).toString();
			} else {
				rs = b1.add(b2).setScale(scale, mode).toString();
			}
			if (jdk15_plus && rs.indexOf("E") != -1) {
				rs = convert.E2O(rs);
			}
			return rs;
		} catch (Exception e) {
			System.out.println("F1=(" + f1 + ") f2=(" + f2 + ") operation not valid!");
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static String floatSubtract(String f1, String f2, int scale) {
		return floatSubtract(f1, f2, scale, BigDecimal.ROUND_HALF_UP);
	}
	public static String floatSubtract(String f1, String f2, int scale, int mode) {
		try {
			BigDecimal b1 = new BigDecimal(f1);
			BigDecimal b2 = new BigDecimal(f2);
			String rs = null;
			if (scale < 0) {
				rs = b1.subtract(b2).movePointLeft(-scale).setScale(0, mode).movePointRight(-scale).toString();
			} else {
				rs = b1.subtract(b2).setScale(scale, mode).toString();
			}
			if (jdk15_plus && rs.indexOf("E") != -1) {
				rs = convert.E2O(rs);
			}
			return rs;
		} catch (Exception e) {
			System.out.println("F1=(" + f1 + ") f2=(" + f2 + ") operation not valid!");
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static String mul(String f1, String f2, int scale) {
		return floatMultiply(f1, f2, scale);
	}
	public static String mul(String f1, String f2, int scale, int mode) {
		return floatMultiply(f1, f2, scale, mode);
	}
	public static String mul(String f1, String f2) {
		return floatMultiply(f1, f2, 0);
	}
}
