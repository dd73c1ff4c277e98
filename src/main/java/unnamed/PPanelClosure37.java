/*
 * Runs an external command on its own thread and shows its standard output in outer.bstat as a
 * JTextArea. It then removes from performer.frames the entry keyed by btp's first tab title.
 * Output is read in 1024-byte chunks decoded with the platform charset.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.InputStream;

import javax.swing.JLabel;
import javax.swing.JTextArea;

class PPanelClosure37 extends Thread {
	private final String command;

   	final pPanel outer;

	PPanelClosure37(pPanel o,String c) {
		this.command=c;
   	   	this.outer=o;
	}

	public void run() {
		try {
                	Process process=Runtime.getRuntime().exec(command);
                	InputStream reader=process.getInputStream();
                	int read;
			byte[] readBuffer=new byte[1024];
			StringBuffer buffer=new StringBuffer();
			while ((read=reader.read(readBuffer)) != -1) {
				buffer.append(new String(readBuffer,0,read));
	 		}
			// exitValue throws if the process has not exited once its output is closed, which
			// sends control to the catch and the failure label.
			process.exitValue();

			outer.bstat.add(new JTextArea(buffer.toString()),BorderLayout.CENTER);
			outer.bstat.repaint();
			outer.bstat.updateUI();

	                String fn=outer.btp.getTitleAt(0);
       				performer.frames.remove(fn);

		} catch(Exception exception) {
			exception.printStackTrace();
			outer.bstat.add(new JLabel(command+performer.getMessage("pPanel.msg4")),BorderLayout.CENTER);
		}
	}
}
