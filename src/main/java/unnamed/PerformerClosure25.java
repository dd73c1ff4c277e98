package unnamed;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import javax.imageio.ImageIO;
import javax.swing.JButton;

/**
 * Remote help: while the hosting connection stands, each request line from the service side is
 * answered with a picture of this screen (4-byte length, then JPEG bytes). When the connection
 * ends, the button offers hosting again.
 */
class PerformerClosure25 extends Thread {
    private final JButton jb1;
    private final DataOutputStream dout;
    private final DataInputStream din;
    final performer owner;

    PerformerClosure25(performer owner, JButton jb1, DataOutputStream dout, DataInputStream din) {
	super();
	this.owner = owner;
	this.jb1 = jb1;
	this.dout = dout;
	this.din = din;
    }

    public void run() {
	Socket sock = owner.host_sock;
	try {
	    Robot robot = new Robot();
	    Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
	    while (owner.host_sock == sock) {
		String request = din.readLine();
		if (request == null) break;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ImageIO.write(robot.createScreenCapture(screen), "jpg", bout);
		dout.writeInt(bout.size());
		bout.writeTo(dout);
		dout.flush();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// a stop or a new hosting session has already taken over the socket and the button
	if (owner.host_sock != sock) return;
	try {
	    sock.close();
	} catch (Exception e) {
	}
	owner.host_sock = null;
	jb1.setText(performer.locale_str.equals("") ? "遠端連線" : "Hosting");
	jb1.setActionCommand("host");
    }
}
