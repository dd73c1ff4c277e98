package jcx.util;

import java.math.BigDecimal;

/**
 * 依樣式格式化數值, 結果與樣式同寬並靠右, 呼叫端再 trim() <br>
 * 9  一位, 前面沒有值時為空白 <br>
 * 0  一位, 前面沒有值時補 0 <br>
 * ,  千分位, 左邊沒有值時為空白 <br>
 * .  小數點, 之後的位數為小數位數(四捨五入, 不足補 0) <br>
 * 例: format("1234.5","999,999.99") 為 "  1,234.50", format("ff","000000") 為 "0000ff".
 */
public class format {
	public static String format(int value, String pattern) {
		return format(String.valueOf(value), pattern);
	}

	public static String format(long value, String pattern) {
		return format(String.valueOf(value), pattern);
	}

	/**
	 * A value that is not a number (such as hex digits) is placed as it is, right-aligned; a
	 * number is rounded to the pattern's decimals and its sign goes in front of the first digit.
	 * Integer digits that do not fit the pattern are kept in front of it.
	 */
	public static String format(String value, String pattern) {
		if (value == null) value = "";
		value = value.trim();
		if (value.length() == 0) return pattern.replaceAll(".", " ");
		String ip = pattern, fp = null;
		int dot = pattern.indexOf('.');
		if (dot != -1) {
			ip = pattern.substring(0, dot);
			fp = pattern.substring(dot + 1);
		}
		String sign = "", iv = value, fv = "";
		try {
			BigDecimal b = new BigDecimal(value.replace(",", ""));
			b = b.setScale(fp == null ? 0 : fp.length(), BigDecimal.ROUND_HALF_UP);
			if (b.signum() < 0) sign = "-";
			String s = b.abs().toPlainString();
			int d = s.indexOf('.');
			iv = d == -1 ? s : s.substring(0, d);
			fv = d == -1 ? "" : s.substring(d + 1);
		} catch (NumberFormatException e) {
			int d = value.indexOf('.');
			if (d != -1 && fp != null) {
				iv = value.substring(0, d);
				fv = value.substring(d + 1);
			}
		}
		char[] out = ip.toCharArray();
		int k = iv.length() - 1;
		for (int i = out.length - 1; i >= 0; i--) {
			if (out[i] == '9' || out[i] == '0') {
				if (k >= 0) out[i] = iv.charAt(k--);
				else if (out[i] == '9') out[i] = ' ';
			}
		}
		// a comma shows only when the position on its left shows something
		for (int i = out.length - 1; i >= 0; i--) {
			if (ip.charAt(i) != ',') continue;
			int j = i - 1;
			while (j >= 0 && ip.charAt(j) == ',') j--;
			if (j < 0 || out[j] == ' ') out[i] = ' ';
		}
		StringBuffer sb = new StringBuffer(new String(out));
		if (k >= 0) sb.insert(0, iv.substring(0, k + 1));
		if (sign.length() != 0) {
			int first = 0;
			while (first < sb.length() && sb.charAt(first) == ' ') first++;
			if (first > 0) sb.setCharAt(first - 1, '-');
			else sb.insert(0, '-');
		}
		if (fp != null) {
			sb.append('.');
			for (int i = 0; i < fp.length(); i++) {
				char c = fp.charAt(i);
				if (c == '9' || c == '0') sb.append(i < fv.length() ? fv.charAt(i) : '0');
				else sb.append(c);
			}
		}
		return sb.toString();
	}
}
