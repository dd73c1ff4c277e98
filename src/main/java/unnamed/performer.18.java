package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.awt.geom.GeneralPath;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class performer extends JFrame
	implements ActionListener, ItemListener, WindowListener, Runnable,
	MouseMotionListener
{
	public pPanel pp=null;
	bJTabbedPane btp=null;
	pPanel old_pp=null;

	public static int debug=0;

	public static String md5_pwd="";
	public static String locale_str="";

	/**
	 * Window whose hiding puts the owner's previous panel, tab pane, name tables and switch state
	 * back, unless freeze is set.
	 */
	static class bJFrame extends JFrame{
		boolean freeze=false;
		final performer owner;

		public bJFrame(performer owner,String s){
			super(s);
			this.owner=owner;
			status=new bstatus1("");
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(status,BorderLayout.SOUTH);
		}
		/**
		 * hide() and setVisible(false) both restore state, so either way of closing the window
		 * brings back the previous panel and names.
		 */
		public void hide(){
			if(freeze==false){
				// old_pp is null when no panel was saved, so only the name tables and the switch
				// state are restored then.
				if(owner.old_pp!=null){
					owner.setPP(owner.old_pp,"5095");
					owner.btp=owner.old_btp;

				}
				owner.copy(owner.old_names,cLabel.names);
				owner.copy(owner.old_names_1,cLabel.names_1);
				cLabel.switch_on(owner.old_switch_on);
			}
			super.hide();
		}
		public void setVisible(boolean b){

			if(freeze==false&&b==false){
				if(owner.old_pp!=null){
					owner.setPP(owner.old_pp,"5111");
					owner.btp=owner.old_btp;
				}
				owner.copy(owner.old_names,cLabel.names);
				owner.copy(owner.old_names_1,cLabel.names_1);
				cLabel.switch_on(owner.old_switch_on);
			}
			super.setVisible(b);
		}
		bstatus1 status;
	}

	bJTabbedPane old_btp=null;
	Hashtable names=new Hashtable();
	Hashtable names_1=new Hashtable();

	boolean old_switch_on=false;

	Hashtable old_names=new Hashtable();
	Hashtable old_names_1=new Hashtable();


	// Transparent pane that records freehand strokes and, while flag is set, swallows input
	static class bGlassPaneV extends JPanel implements MouseListener,MouseMotionListener,KeyListener{
		int x=0,y=0;
		Graphics g=null;
		Vector v=new Vector();
		Vector current=null;

		/**
		 * Strokes are recorded whatever flag holds; flag only decides whether events are consumed
		 * before reaching components below.
		 */
		boolean flag=true;

		JLabel label=new JLabel("");
		final performer owner;

		public bGlassPaneV(performer owner){
			this.owner=owner;
			setOpaque(false);
			addMouseListener(this);
			addMouseMotionListener(this);
			addKeyListener(this);
		}

		public void mouseClicked(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseEntered(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseExited(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mousePressed(MouseEvent e) {
			// A new stroke begins on each press, and drags append to it, so current is set before
			// any drag arrives.
			current=new Vector();
			int x=e.getX(),y=e.getY();
			current.addElement(new int[]{x,y});
			v.addElement(current);
			if(flag)e.consume();
		}

		public void mouseDragged(MouseEvent e) {
			int x=e.getX(),y=e.getY();
			current.addElement(new int[]{x,y});
			repaint();

			if(flag)e.consume();
		}

		public void mouseReleased(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseMoved(MouseEvent e) {
			if(flag)e.consume();
		}

		public void keyTyped(KeyEvent e) {
			if(flag)e.consume();
		}

		public void keyPressed(KeyEvent e) {
			if(flag)e.consume();
		}

		public void paint(Graphics g1){
			g=g1;
			g.setColor(Color.black);

			Graphics2D g2d=(Graphics2D)g;
			// Width 5 with the constant 1 for both cap and join, which BasicStroke defines as
			// round caps and round joins.
			BasicStroke bs=new BasicStroke(5f,1,1);
			g2d.setStroke(bs);

			for(int i=0;i<v.size();i++){
				Vector v1=(Vector)v.elementAt(i);

				GeneralPath polygon=new GeneralPath();
				// A stroke with no points is skipped so elementAt(0) is never called on an empty
				// Vector.
				if(v1.size()==0)continue;
				int a[]=(int[])v1.elementAt(0);
				polygon.moveTo(a[0],a[1]);
				for(int j=1;j<v1.size();j++){

					a=(int[])v1.elementAt(j);

					polygon.lineTo(a[0],a[1]);
				}
				g2d.draw(polygon);
			}
		}

		public void keyReleased(KeyEvent e) {
			if(flag)e.consume();
		}

		/**
		 * While the glass pane is shown, the owner's panel and its bp are disabled, and they are
		 * enabled again when it is hidden.
		 */
		public void setVisible(boolean b){
			super.setVisible(b);
			if(owner.pp!=null){
				owner.pp.setEnabled(!b);
				owner.pp.bp.setEnabled(!b);
			}
		}
	}


	// Lock screen that blocks the mouse until the correct password is entered
	static class bLockPane extends bSystemPane
	   implements MouseListener,KeyListener{
		public void mouseClicked(MouseEvent e) {
			e.consume();
		}

		public void mousePressed(MouseEvent e) {
			e.consume();
		}


		int x=0,y=0;

		JLabel label=new JLabel("");
		JPasswordField pass1=new JPasswordField("");
		final performer owner;

		public bLockPane(performer owner){
			this.owner=owner;
			setOpaque(false);

			label.setHorizontalAlignment(JLabel.CENTER);

			JPanel jp=new JPanel(new BorderLayout());
			jp.setPreferredSize(new Dimension(400,120));
			jp.setBorder(new EtchedBorder(EtchedBorder.RAISED));

			JPanel jp_center=new JPanel(new BorderLayout());
			jp.add(jp_center,BorderLayout.CENTER);
			jp_center.setBorder(new EmptyBorder(20,20,20,20));
			jp_center.setPreferredSize(new Dimension(320,200));


			// An empty locale_str selects the Chinese text, and any other value selects English.
			label.setText((locale_str.equals(""))?"系統已鎖定，請輸入您的密碼:":"System Lock,please enter password:");
			label.setFont(new Font("Dialog",Font.PLAIN,22));
			label.setPreferredSize(new Dimension(320,50));
			pass1.setFont(new Font("Dialog",Font.PLAIN,22));
			pass1.setPreferredSize(new Dimension(320,50));

			byte[] b=baApplet.getByte("image/lock1.gif");

			// If the image is missing or fails to load, the label is shown with text only.
			if(b!=null){
				try {
					ImageIcon icon=new ImageIcon(b);
					label.setIcon(icon);
				}
				catch (Exception ex) {
				  if(debug!=0)ex.printStackTrace();
				}
			}

			jp_center.add(label,BorderLayout.NORTH);
			jp_center.add(pass1,BorderLayout.CENTER);

			add(jp,BorderLayout.CENTER);

			pass1.addKeyListener(this);
			pass1.requestFocus();

			// The large top inset places the password box lower on the screen.
			setBorder(new EmptyBorder(200,20,20,20));

			addMouseListener(this);
			addKeyListener(this);
		}

		public void mouseEntered(MouseEvent e) {
			e.consume();
		}

		public void mouseExited(MouseEvent e) {
			e.consume();
		}

		public void mouseReleased(MouseEvent e) {
			e.consume();
		}

		public void keyTyped(KeyEvent e) {
			// Only Enter triggers a check, and the typed text is compared with md5_pwd after
			// encrypt_pass.
			if(e.getKeyChar()=='\n'){
				String s=encrypt_pass(pass1.getText());
				if(s.equals(md5_pwd)){
					// The field is cleared before hiding so the next lock starts empty.
					pass1.setText("");
					setVisible(false);
				}
				else{
					JOptionPane.showMessageDialog(this,(locale_str.equals(""))?"請再輸入一次正確的密碼!":"Please enter password again!");
				}
			}
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

		public void setVisible(boolean b){
			super.setVisible(b);
			// Focus is requested on each show so typed keys go to the password field.
			if(b)pass1.requestFocus();
		}
	}

}
