package jcx.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 編碼/解碼字串 (UTF-8), 例: 上傳檔名, [帳號] 形式的登入參數, HTTP Basic 認證.
 */
public class base64 {
	public static String encoding(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Line breaks and blanks inside the text are skipped.
	 */
	public static String decoding(String s) {
		return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
	}
}
