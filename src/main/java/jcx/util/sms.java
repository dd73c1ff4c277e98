/*
 * Sends an SMS by writing a hand-built HTTP/1.1 form POST to a gateway over a raw socket, then
 * reading the reply line by line. The host comes from the jcx.sms.host property and the port from
 * jcx.sms.port, which defaults to 80. The result is the text taken from the reply's tenth line, an
 * empty string, or a fixed error message.
 */
package jcx.util;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;

public class sms {
	public static void main(String[] arg) {
		System.out.println("Hello World!");
	}
	/**
	 * Every field is URL-encoded as MS950. This leaves the payload in ASCII, so its MS950 byte
	 * count used for Content-Length equals its character count.
	 */
	public static String sendSMS(String username, String password, String mobile, String message) {
		try {
			// the gateway host and port can be set, e.g. -Djcx.sms.host=127.0.0.1 -Djcx.sms.port=8025
			String host = System.getProperty("jcx.sms.host", "api.twsms.com");
			String request_str = "";
			String msgid = "";
			String payload = "";
			String user = username;
			String pass = password;
			String typesms = "now";
			String phone = mobile;
			String encoding = "big5";
			String popup = "";
			String mo = "";
			String vldtime = "";
			String dlvtime = "";
			String message1 = message;
			payload = "username=" + formValue(user) + "&password=" + formValue(pass) + "&type=" + formValue(typesms) + "&encoding=" + formValue(encoding) + "&popup=" + formValue(popup) + "&mo=" + formValue(mo) + "&mobile=" + formValue(phone) + "&message=" + formValue(message1) + "&vldtime=" + formValue(vldtime) + "&dlvtime=" + formValue(dlvtime);
			int length = payload.getBytes("MS950").length;

			request_str = request_str + "POST /send.php HTTP/1.1\r\n";
			request_str = request_str + "Host: " + host + "\r\n";
			request_str = request_str + "Content-Length: " + length + "\r\n";
			request_str = request_str + "Content-Type: application/x-www-form-urlencoded\r\n";
			request_str = request_str + "Connection: Close\r\n\r\n";
			request_str = request_str + payload + "\r\n";
			Socket s = new Socket(host, Integer.getInteger("jcx.sms.port", 80).intValue());
			InputStream is = s.getInputStream();
			OutputStream os = s.getOutputStream();
			DataInputStream dis = new DataInputStream(is);
			PrintStream ps = new PrintStream(os);
			ps.println(request_str);

			// the tenth response line holds the msgid
			int count = 1;
			String cbuf = null;
			// Reading continues to end of stream, which the server reaches after "Connection:
			// Close". If the reply has exactly nine lines, the tenth read is null, the startsWith
			// call below throws, and the error message is returned.
			while (true) {
				cbuf = dis.readLine();
				if (count == 10) {
					msgid = cbuf;
				}
				if (cbuf == null) {
					break;
				}
				count++;
			}
			dis.close();
			ps.close();
			is.close();
			os.close();
			s.close();
			// Only a tenth line starting "msgid=-" gives a value: "msgid=-3" returns "-3". Any
			// other tenth line, or a reply shorter than nine lines, returns "".
			if (msgid.startsWith("msgid=-")) {
				if (msgid.startsWith("msgid=")) {
					msgid = msgid.substring(6);
				}
			} else {
				return "";
			}
			return msgid;
		} catch (Exception e) {
			// Any failure, such as connecting, writing or reading, returns this fixed message
			// instead of throwing, so callers can tell it apart only by its content.
			return "無法連接 TwSMS API Server!";
		}
	}
	/**
	 * String.valueOf turns a null field into the text "null" before it is encoded.
	 */
	private static String formValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "MS950");
	}
}
