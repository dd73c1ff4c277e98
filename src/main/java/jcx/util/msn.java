package jcx.util;

/**
 * 傳送 MSN 即時訊息.
 * The MSN Messenger network this class signed in to has been shut down, so there is no service to
 * send to: message() always fails with an exception, which the form scripts report as "MSN Service
 * not available" (a false return would mean the friend is offline).
 */
public class msn {
	public static boolean message(String to, String text) throws Exception {
		throw new Exception("MSN service not available");
	}
}
