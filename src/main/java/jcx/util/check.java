package jcx.util;

/**
 * 資料檢核 <br>
 * isNum        是否全為數字 <br>
 * isSignNum    是否為數值(可有正負號及小數) <br>
 * isACDay      是否為西元日期 yyyymmdd <br>
 * isRocDay     是否為民國日期 yymmdd / yyymmdd <br>
 * isDate       依格式 YYYYmmdd(西元) 或 yymmdd(民國) 檢核日期 <br>
 * checkTime    是否為時間 hhmmss (不足6位前補0) <br>
 * isCh         是否為中文字 <br>
 * checkEmail   E-mail 檢核 <br>
 * isCoId       統一編號檢核 <br>
 * isID         身分證字號檢核
 */
public class check {
	/**
	 * True only for a non-empty string of the digits 0-9 (no sign, point or blank), since the
	 * callers pass the checked text straight to Integer.parseInt.
	 */
	public static boolean isNum(String s) {
		if (s == null || s.length() == 0) return false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < '0' || c > '9') return false;
		}
		return true;
	}

	/**
	 * 數值: 可帶一個 + 或 - 號, 可有一個小數點, 例 "-12", "3.50".
	 */
	public static boolean isSignNum(String s) {
		if (s == null) return false;
		s = s.trim();
		if (s.startsWith("-") || s.startsWith("+")) s = s.substring(1);
		int dot = s.indexOf('.');
		if (dot == -1) return isNum(s);
		String a = s.substring(0, dot);
		String b = s.substring(dot + 1);
		if (a.length() == 0) return isNum(b);
		if (b.length() == 0) return isNum(a);
		return isNum(a) && isNum(b);
	}

	/**
	 * 西元日期 yyyymmdd, 例 20240229 (閏年) 為真, 20230229 為假.
	 */
	public static boolean isACDay(String s) {
		if (s == null || s.length() != 8 || !isNum(s)) return false;
		int y = Integer.parseInt(s.substring(0, 4));
		int m = Integer.parseInt(s.substring(4, 6));
		int d = Integer.parseInt(s.substring(6, 8));
		if (y < 1 || m < 1 || m > 12 || d < 1) return false;
		int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int max = days[m - 1];
		if (m == 2 && ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0)) max = 29;
		return d <= max;
	}

	/**
	 * 民國日期: 5 到 7 位數字(年 mmdd), 例 1130131 或 891128; 加上 19110000 後須為有效的西元日期,
	 * 與 convert.roc2ac 的換算相同.
	 */
	public static boolean isRocDay(String s) {
		if (s == null || s.length() < 5 || s.length() > 7 || !isNum(s)) return false;
		return isACDay(String.valueOf(Integer.parseInt(s) + 19110000));
	}

	/**
	 * type "YYYYmmdd" 檢核西元日期, 其他("yymmdd")檢核民國日期.
	 */
	public static boolean isDate(String s, String type) {
		if ("YYYYmmdd".equals(type)) return isACDay(s);
		return isRocDay(s);
	}

	/**
	 * 時間 hhmmss, 不足6位時前面補0(與 convert.FormatedTime 相同), 例 "930" 為 00:09:30.
	 */
	public static boolean checkTime(String s) {
		if (s == null || s.length() > 6 || !isNum(s)) return false;
		while (s.length() < 6) s = "0" + s;
		int h = Integer.parseInt(s.substring(0, 2));
		int m = Integer.parseInt(s.substring(2, 4));
		int sec = Integer.parseInt(s.substring(4, 6));
		return h < 24 && m < 60 && sec < 60;
	}

	public static boolean isCh(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}

	/**
	 * name@domain, 網域至少有一個點, 不可有空白.
	 */
	public static boolean checkEmail(String s) {
		if (s == null) return false;
		s = s.trim();
		int at = s.indexOf('@');
		if (at < 1 || at != s.lastIndexOf('@') || s.indexOf(' ') != -1) return false;
		String domain = s.substring(at + 1);
		int dot = domain.indexOf('.');
		return dot > 0 && !domain.endsWith(".") && domain.indexOf("..") == -1;
	}

	/**
	 * 統一編號: 8位數字依權數 1,2,1,2,1,2,4,1 相乘, 各積的位數和相加須為10的倍數;
	 * 第7位為7時, 和加1為10的倍數亦可.
	 */
	public static boolean isCoId(String s) {
		if (s == null || s.length() != 8 || !isNum(s)) return false;
		int[] w = {1, 2, 1, 2, 1, 2, 4, 1};
		int sum = 0;
		for (int i = 0; i < 8; i++) {
			int p = (s.charAt(i) - '0') * w[i];
			sum += p / 10 + p % 10;
		}
		return sum % 10 == 0 || (s.charAt(6) == '7' && (sum + 1) % 10 == 0);
	}

	/**
	 * 身分證字號: 1個英文字母(代表縣市) + 1或2(性別) + 8位數字, 字母換成兩位數後依權數
	 * 1,9,8,7,6,5,4,3,2,1,1 相乘相加須為10的倍數.
	 */
	public static boolean isID(String s) {
		if (s == null || s.length() != 10) return false;
		s = s.toUpperCase();
		int a = "ABCDEFGHJKLMNPQRSTUVXYWZIO".indexOf(s.charAt(0));
		if (a == -1 || (s.charAt(1) != '1' && s.charAt(1) != '2') || !isNum(s.substring(1))) return false;
		int code = a + 10;
		int sum = code / 10 + (code % 10) * 9;
		for (int i = 1; i < 9; i++) sum += (s.charAt(i) - '0') * (9 - i);
		sum += s.charAt(9) - '0';
		return sum % 10 == 0;
	}
}
