/*
 * Stand-in for the SMS gateway that jcx.util.sms (and hproc.sendSMS) post to (POST /send.php,
 * form fields in MS950). It listens on the loopback address only; point the senders at it with
 * -Djcx.sms.host=127.0.0.1 -Djcx.sms.port=<getPort()>. It checks the account, takes the message and
 * answers the way the sender reads the reply: the tenth line is "msgid=<n>" for an accepted
 * message, "msgid=-1" for a wrong account and "msgid=-2" for a mobile number that is not digits.
 */
package smsgateway;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsGateway implements AutoCloseable {
	private final ServerSocket server;
	private final String user, password;
	private final List<String[]> received = new ArrayList<String[]>();
	private int lastId = 0;

	public SmsGateway(String user, String password) throws Exception {
		this.user = user;
		this.password = password;
		server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve, "sms-gateway");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The accepted messages, each {mobile, message}. */
	public synchronized List<String[]> getMessages() {
		return new ArrayList<String[]>(received);
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				int length = 0;
				String line;
				while ((line = readLine(in)).length() != 0) {
					if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
				}
				byte[] body = in.readNBytes(length);
				String reply = "msgid=" + handle(parse(new String(body, "ISO-8859-1")));
				OutputStream out = s.getOutputStream();
				out.write(("HTTP/1.1 200 OK\r\nDate: " + new java.util.Date() + "\r\nServer: sms-gateway\r\n"
						+ "Cache-Control: no-cache\r\nPragma: no-cache\r\nContent-Length: " + (reply.length() + 2)
						+ "\r\nConnection: close\r\nContent-Type: text/plain\r\n\r\n" + reply + "\r\n").getBytes("ISO-8859-1"));
				out.flush();
			} catch (Exception e) {
				// a broken request or a closed socket ends this exchange only
			}
		}
	}

	private synchronized int handle(Map<String, String> f) {
		if (!user.equals(f.get("username")) || !password.equals(f.get("password"))) return -1;
		String mobile = f.get("mobile");
		if (mobile == null || !mobile.matches("[0-9]+")) return -2;
		received.add(new String[] {mobile, f.get("message")});
		return ++lastId;
	}

	private static Map<String, String> parse(String body) throws Exception {
		Map<String, String> f = new HashMap<String, String>();
		for (String pair : body.trim().split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) f.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "MS950"));
		}
		return f;
	}

	private static String readLine(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') b.write(c);
		}
		return b.toString("ISO-8859-1");
	}

	public void close() throws Exception {
		server.close();
	}
}
