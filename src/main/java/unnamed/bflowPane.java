/*
 * Draws a workflow as checkPoint boxes on a JLabel canvas inside a scroll pane. The flow Hashtable
 * maps each caption to that point's own Hashtable (caption, x1/y1, mapping, rule, notify, root).
 * Selecting a point through setCurrent rebuilds the flow_arrow components for its mapping and rule
 * links, then re-adds the arrows of every point. With type 1, clicks on the canvas select points.
 * With a pPanel, each click toggles an overlay of the people who signed or may sign each point. A
 * popup menu offers adding a point, removing one and editing its notify program.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class bflowPane extends JPanel implements MouseListener{
	static Cursor move_cursor=new Cursor(Cursor.MOVE_CURSOR);
	/**
	 * The selected point is also marked by the dot on its checkBorder, which every change of
	 * selection clears first.
	 */
	public checkPoint current=null;			//顯示在 picture上的 check Point
	int offset_x=0;	//checkPoint游標在物件中的位置
	int offset_y=0;
	static boolean grid_snap=true;	//Points 擺放位置是否貼齊格線
	static Cursor default_cursor=new Cursor(Cursor.DEFAULT_CURSOR);
	static int snap_pixel=5;	//若貼齊格線，則貼齊幾個pixel
	String move_flag="default";
		JMenuItem jm2=null;
		JMenuItem jm3=null;
	/**
	 * Fields initialize in declaration order, so jm2 and jm3 are first set to null and then filled
	 * in by getJPopupMenu here; declaring jp above them would let their null initializers
	 * overwrite the menu items.
	 */
	JPopupMenu jp=getJPopupMenu();
	
	Hashtable flow=null;
	Hashtable formdata=null;
	pPanel ppanel=null;
	/**
	 * Maps a caption to the person who signed there, drawn in bold; signer_predict maps a caption
	 * to predicted approvers, drawn plain and used only when signer has no entry for it.
	 */
	public Hashtable signer=new Hashtable();
	public Hashtable signer_predict=new Hashtable();
	boolean show_flag=false;
	/**
	 * flow_arrows holds the arrows added for the current point, removed on the next selection;
	 * flow_arrows1 collects the arrows of all points and is rebuilt on each setCurrent.
	 */
	Vector flow_arrows=new Vector();
	Vector flow_arrows1=new Vector();
	Hashtable remark=null;
	/**
	 * After the normal paint, the overlay writes each name 5 pixels right and 10 down from the
	 * top-left corner of its checkPoint.
	 */
	public void paint(Graphics g){
		super.paint(g);
		if (show_flag){
			Component com[]=picture.getComponents();
			
			int l=com.length;
			for (int i=0;i<l;i++) {
				if (com[i] instanceof checkPoint){
					Point point=com[i].getLocation();
					checkPoint check_point=((checkPoint)com[i]);
					String caption=(String)check_point.data.get("caption");
					String person=(String)signer.get(caption);
					if (person!=null){
						g.setFont(new Font("Dialog",Font.BOLD,14));
						g.setColor(Color.BLACK);
						g.drawString(person,point.x+5,point.y+10);
					}else{
						person=(String)signer_predict.get(caption);
						if (person!=null){
							g.setFont(new Font("Dialog",Font.PLAIN,14));
							g.setColor(Color.BLACK);
							g.drawString(person,point.x+5,point.y+10);
						}
					}

				}
			}
		}
	}
	/**
	 * The canvas extent only grows: setMax1 and getImage raise it and nothing lowers it.
	 */
	int max_x=0;
	int max_y=0;
	/**
	 * Each entry with x1 extends the extent by the 80-pixel box size, e.g. x1=300, y1=120 gives at
	 * least 380 by 200; entries without x1 are skipped, and an entry with x1 must also carry y1.
	 */
	void setMax1(){
		int i=0;
		Enumeration e=flow.elements();
		while (e.hasMoreElements()) {
			Hashtable data=(Hashtable)e.nextElement();
			Integer xx=(Integer)data.get("x1");
			Integer yy=(Integer)data.get("y1");

			if (xx!=null){
				if ((xx.intValue()+80)>max_x) {
					max_x=xx.intValue()+80;
				}
				if ((yy.intValue()+80)>max_y) {
					max_y=yy.intValue()+80;
				}
			}
			i=i+1;
		}
	}

	/**
	 * Computes the same extent as setMax1, then asks a hidden Frame for an offscreen image of that
	 * size; addNotify makes the Frame displayable, without which createImage returns null.
	 */
	Image getImage(){
		int i=0;
		Enumeration e=flow.elements();
		while (e.hasMoreElements()) {
			Hashtable data=(Hashtable)e.nextElement();
			Integer xx=(Integer)data.get("x1");
			Integer yy=(Integer)data.get("y1");
			if (xx!=null){
				if ((xx.intValue()+80)>max_x){
					max_x=xx.intValue()+80;
				}
				if ((yy.intValue()+80)>max_y){
					max_y=yy.intValue()+80;
				}
			}
			i=i+1;
		}
		Frame ff=new Frame();
		ff.addNotify();
		Image image=ff.createImage(max_x,max_y);
		Graphics g=image.getGraphics();
		return image;
	}


	/**
	 * Type 0 adds no selection listener; a null pPanel makes mousePressed ignore clicks.
	 */
	public bflowPane(Hashtable flow,Hashtable formdata) {
		this(flow,formdata,0);
	}
	public bflowPane(Hashtable flow,Hashtable formdata,int type) {
		this(flow,formdata,type,null);
	}
	public bflowPane(Hashtable flow,Hashtable formdata,int type,pPanel ppanel) {
		this.formdata=formdata;
		this.flow=flow;
		this.ppanel=ppanel;
		// init must run first because it creates picture, the container that addComponent fills.
		init(type);
		if ((flow.size()!=0)){ 
			int i=0;
			checkPoint first=null;
			Enumeration e=flow.elements();
			while (e.hasMoreElements()) {
				Hashtable data=(Hashtable)e.nextElement();
				checkPoint checkpoint=new checkPoint(data,true);
				if (i==0){first=checkpoint;}
				addComponent(checkpoint);
				i=i+1;
			}
		}else{
			// An empty flow is seeded with one root point, so the canvas never starts blank.
			init_check_point();
		}
	}
	/**
	 * Clears the old selection's dot, then selects the point whose caption equals name; with no
	 * match, the old point loses its dot but stays current. name must be non-null.
	 */
	public void setCurrentByName(String name){
		Component com[]=picture.getComponents();
		if (current!=null){
			((checkBorder)current.getBorder()).setDot(false);
			current.repaint();
		}
		for (int i=0;i<com.length;i++){
			if (com[i] instanceof checkPoint){
				checkPoint point=(checkPoint)com[i];
				String caption=(String)point.data.get("caption");
				if (name.equals(caption)){
					if (current!=null){
						((checkBorder)current.getBorder()).setDot(false);
						current.repaint();
					}
					setCurrent(point);
					((checkBorder)current.getBorder()).setDot(true);
					current.setCursor(move_cursor);
					current.repaint();
					return;
				}
			}
		}
	}

	void addCheckPoint(){
		// A null result from the dialog means nothing is entered and the method does nothing; the
		// caption doubles as the flow key, so a caption already present is refused with a message.
		String t=JOptionPane.showInputDialog(this,performer.getMessage("bflow.msg5"),"insert a text",JOptionPane.QUESTION_MESSAGE);
		if (t!=null){
			if (current!=null){
				((checkBorder)current.getBorder()).setDot(false);
				current.repaint();
			}
			if (flow.get(t)==null){
				Hashtable data=new Hashtable();
				data.put("caption",t);
				checkPoint checkpoint=new checkPoint(data,true);
				flow.put(t,data);		//加入flow中
				addComponent(checkpoint);
			}else{
				JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg6"));
			}
		}
	}

	public void mouseEntered(MouseEvent evt){ }
	public void mouseExited(MouseEvent evt){}
	/**
	 * Creates the root point with a fixed caption, flagged root=true; removeCheckPoint checks for
	 * this caption.
	 */
	private void init_check_point(){
		if (current!=null){
			((checkBorder)current.getBorder()).setDot(false);
			current.repaint();
		}
		Hashtable data=new Hashtable();
		String caption="待處理";
		data.put("caption",caption);		
		data.put("root",new Boolean(true));
		checkPoint check_point=new checkPoint(data,true);
		flow.put(caption,data);		//加入flow中
		addComponent(check_point);
	}
	public void mouseClicked(MouseEvent evt){
	}
	public void mouseReleased(MouseEvent evt){
	}
	/**
	 * The overlay works only with a pPanel; predicted signers are computed when the overlay turns
	 * on.
	 */
	public void mousePressed(MouseEvent evt){
		if (ppanel==null){return;}
		show_flag=!show_flag;
		if (show_flag){
			check_signer();
		}
		repaint();
	}
	/**
	 * Turns a rule's conditions into arrow text. Each element is [field, operator, value,
	 * connector]; a condition's connector prefixes the next condition, so the last connector is
	 * unused. E.g. [qty,">","5","AND"],[price,"","",...] gives " qty > 5 AND price = \"\" ".
	 */
	public String getStr1(Vector vec){
		// remark is built once, from formdata's dbfield list, so that field names with a non-blank
		// description show that description.
		if (remark==null){
			remark=new Hashtable();
			String key=null;
			Vector vec1=(Vector)formdata.get("dbfield");
			for (int k=0;k<vec1.size();k++){
				fieldData field=(fieldData)vec1.elementAt(k);
				if (!field.f_description.trim().equals("")){
					remark.put(field.f_name,field.f_description);
				}
			}
		}
		StringBuffer sb=new StringBuffer();
		String and_or="";
		for (int i=0;i<vec.size();i++){
			Vector and_str=(Vector)vec.elementAt(i);
				String name=(String)and_str.elementAt(0);
				String value=(String)and_str.elementAt(1);
				String str=(String)and_str.elementAt(2);
				String ok_or_and=(String)and_str.elementAt(3);
				// A blank field name skips the condition without changing the pending connector.
				if (!name.trim().equals("")){
					if ((String)remark.get(name)!=null){name=(String)remark.get(name);}
					if (value.equals("")){value="=";}
					if (str.equals("")){str="\"\"";}					
					sb.append(and_or+" "+name+" "+value+" "+str+" ");
					and_or=ok_or_and;
				}
		}
		// No usable condition yields a default label; the English one is chosen whenever
		// performer.locale_str is non-empty.
		if (sb.toString().trim().equals("")){
			String str="預設 ";
			if (!performer.locale_str.equals("")){str=" Default ";}
			sb.append(str);
		}
		return sb.toString();
	}
	/**
	 * Edits the selected point's notify program. A missing program gets a template: a name made
	 * unique by the current time in milliseconds, imports, and a class extending bNotify. A null
	 * result from the editor leaves data unchanged.
	 */
	public void setNotify(){
		if (current!=null){
			Hashtable data=current.data;
			String caption=(String)data.get("caption");
			Hashtable program1=(Hashtable)data.get("notify");
			if (program1==null){
				program1=new Hashtable();
				String str="PN"+(new Date().getTime());
				program1.put("prgname",str);
				program1.put("content","// 當表單進入流程狀態"+caption+"時,會執行本段程式\r\n//可用以寄發Email通知或是自動再處理自定Transaction\r\n\r\n"+"return;");
				program1.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
				program1.put("classHead"," extends bNotify{\r\n");
				program1.put("classEnd","}\r\n");
				program1.put("methodHead","public void actionPerformed(String value)"+"throws Throwable{\r\n");
				program1.put("methodEnd","}\r\n");
			}
			program1=bTextEditor.showDialog(this,"Notify",program1);
			if (program1==null){return;}
				data.put("notify",program1);
		}
								
	}
	/**
	 * Runs only while signer is empty; for each point without a signer entry, asks ppanel for the
	 * people who may approve it and stores them as text in signer_predict.
	 */
	public void check_signer(){
		if (signer.size()==0){
			String all[][]=ppanel.getFlowHistory();	
			for (int i=0;i<all.length;i++){
			}
			Component com[]=picture.getComponents();
			for (int i=0;i<com.length;i++){
				if (com[i] instanceof checkPoint){
					checkPoint point=(checkPoint)com[i];
					String caption=(String)point.data.get("caption");
					String s=(String)signer.get(caption);
					if (s==null){
						Hashtable data=(Hashtable)flow.get(caption);
						//這個checkPoint尚未被簽核過
						//由此判斷在此待簽核的人或是人群
						Vector und=ppanel.getUniqueStrFromResultSet(true);
						StringBuffer sb=ppanel.getApprovablePeople(und,data,caption);
						signer_predict.put(caption,sb.toString());
					}
				}
			}			
		}	
    }
	/**
	 * A null point only clears current and leaves the arrows as they are.
	 */
	public void setCurrent(checkPoint point){
		this.current=point;
		if (point!=null){
			//移除所有flow_arrow
			for (int i=0;i<flow_arrows.size();i++){
				flow_arrow arrow=(flow_arrow)flow_arrows.elementAt(i);
				picture.remove(arrow);
			}
			flow_arrows.removeAllElements();
			// This local flow shadows the field: it holds the point's mapping from label to target
			// caption, while this.flow is the whole graph. Targets not present in the graph are
			// skipped.
			Hashtable flow=(Hashtable)point.data.get("mapping");
			if (flow!=null){
				Enumeration e=flow.keys();
				while (e.hasMoreElements()){
					String str1=(String)e.nextElement();
					String str2=(String)flow.get(str1);
					Hashtable target=(Hashtable)this.flow.get(str2);
					if (target!=null){
						str1=performer.translate(str1);
						flow_arrow arrow1=new flow_arrow(point.data,target,str1,this.flow,false);
						if (!flow_arrows1.contains(arrow1)){flow_arrows1.addElement(arrow1);}
						
						flow_arrow arrow=new flow_arrow(point.data,target,str1,this.flow);
						flow_arrows.addElement(arrow);
						picture.add(arrow);
					}
				}
			}
			// Each rule is [target caption, conditions], and its label comes from getStr1.
			Vector vec=(Vector)point.data.get("rule");
			if (vec!=null){
				for (int i=0;i<vec.size();i++){
					Vector vecx=(Vector)vec.elementAt(i);
					String str1=getStr1((Vector)vecx.elementAt(1));
					String str2=(String)vecx.elementAt(0);
					Hashtable target=(Hashtable)this.flow.get(str2);
					if (target!=null){				
						flow_arrow arrow1=new flow_arrow(point.data,target,str1,this.flow,false);
						if (!flow_arrows1.contains(arrow1)){flow_arrows1.addElement(arrow1);}
						
						flow_arrow arrow=new flow_arrow(point.data,target,str1,this.flow);
						flow_arrows.addElement(arrow);
						picture.add(arrow);
					}
				}
			}
			// Removes every arrow left in flow_arrows1, including those from the previous call,
			// before the loop below re-adds the arrows of every point.
			for (int i=0;i<flow_arrows1.size();i++){
				flow_arrow arrow=(flow_arrow)flow_arrows1.elementAt(i);
				picture.remove(arrow);
			}			
			flow_arrows1.removeAllElements();			
			
			Component com[]=picture.getComponents();
			for (int i=0;i<com.length;i++){
				if (com[i] instanceof checkPoint){
					checkPoint check_point=(checkPoint)com[i];
					// Reuses the shadowing local for each point's mapping; the duplicate checks
					// below rely on flow_arrow's equals.
					flow=(Hashtable)check_point.data.get("mapping");
					if (flow!=null){
						Enumeration e=flow.keys();
						while (e.hasMoreElements()){
							String str1=(String)e.nextElement();
							String str2=(String)flow.get(str1);
							Hashtable target=(Hashtable)this.flow.get(str2);
							if (target!=null){
								str1=performer.translate(str1);
								flow_arrow arrow=new flow_arrow(check_point.data,target,str1,this.flow,false);	//由於此arrow 並不需要移除,所以不需要不用儲存在 arrows中
								if (!flow_arrows1.contains(arrow)){flow_arrows1.addElement(arrow);}								
								picture.add(arrow);
							}
						}
					}	//if flow!=null
				
					vec=(Vector)check_point.data.get("rule");
					if (vec!=null){
						for (int j=0;j<vec.size();j++){
							Vector vecx=(Vector)vec.elementAt(j);
							String str1=getStr1((Vector)vecx.elementAt(1));
							String str2=(String)vecx.elementAt(0);
							Hashtable target=(Hashtable)this.flow.get(str2);
							if (target!=null){
								flow_arrow arrow=new flow_arrow(check_point.data,target,str1,this.flow,false);
								if (!flow_arrows1.contains(arrow)){flow_arrows1.addElement(arrow);}
								picture.add(arrow);
							}
						}
					}

				}
			}
			picture.repaint();
		}
	}
	/**
	 * Index 0 puts the new point on top in Swing's z-order. Its position then steps right by
	 * checkPoint.snap_pixel until no checkPoint occupies it; beyond x 700 it wraps to x=20 one
	 * step lower. E.g. with a step of 5, an occupied (20,20) tries (25,20), then (30,20). Each try
	 * sleeps 20 ms.
	 */
	public void addComponent(checkPoint checkpoint){
		picture.add(checkpoint,0);
		checkpoint.show();
		if (current!=null){
			((checkBorder)current.getBorder()).setDot(false);
			current.repaint();
		}
		int snap_pixel=checkPoint.snap_pixel;
		int x=checkpoint.getX();
		int y=checkpoint.getY();
		while ((picture.getComponentAt(x,y) instanceof checkPoint)){
			if (x<700){x+=snap_pixel;}else{
				x=20;
				y+=snap_pixel;
			}
			try {Thread.sleep(20);}catch(Exception e){}
		}
		// The 80 by 80 size matches the margin setMax1 adds.
		checkpoint.setBounds(x,y,80,80);
		setCurrent(checkpoint);
		picture.repaint();
	}
	
	/**
	 * Removes the selected point from both the canvas and the flow table, keyed by its caption.
	 */
	void removeCheckPoint(){
		if (current!=null){
			String str=(String)current.data.get("caption");
			if (str.equals("待處理")){
				JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg4"));
			}
			picture.remove(current);
			flow.remove(str);
			picture.repaint();
		}
	}
	JLabel picture=null;
	/**
	 * Sizes the panel from the stored coordinates before any point is added. A JLabel has no
	 * layout manager, so children keep the bounds set by setBounds.
	 */
	public void init(int type) {
		setMax1();
		setBounds(0,0,max_x,max_y);
		setBackground(new Color(128,128,255));
		//可放框框的面板		
		picture=new JLabel();
		picture.setForeground(new Color(255,255,255));
		picture.setOpaque(true);		
		picture.setBackground(new Color(255,255,255));
		JScrollPane ps_picture = new JScrollPane(picture);
		ps_picture.setBackground(new Color(255,255,255));
		ps_picture.setPreferredSize(new Dimension(max_x,max_y));
		ps_picture.setViewportBorder(new EmptyBorder(12,2,2,2));

		// This listener toggles the overlay; type 1 adds a second listener for selection.
		picture.addMouseListener(this);
		if (type==1){
			picture.addMouseListener(new MouseAdapter(){
				public void mousePressed(MouseEvent evt){					
					int xx=evt.getX();
					int yy=evt.getY();

					// This local shadows the field; bflowPane.this.current names the field.
					checkPoint current=null;
					try {
						// A hit on the label itself or on an arrow fails the cast, and a null hit
						// fails the call. Both land in the catch and count as empty space. The
						// offsets record where inside the box the press landed.
						current=(checkPoint)picture.getComponentAt(xx,yy);
						offset_x=xx-current.getX();
						offset_y=yy-current.getY();
					}catch(Exception e){current=null;}
					if (current!=null){
						if (bflowPane.this.current!=null){
							((checkBorder)bflowPane.this.current.getBorder()).setDot(false);
							bflowPane.this.current.repaint();
						}
						setCurrent(current);
						((checkBorder)bflowPane.this.current.getBorder()).setDot(true);
						int wid=current.getWidth();
						int hei=current.getHeight();
						bflowPane.this.current.setCursor(move_cursor);
						bflowPane.this.current.repaint();
					}else{
						if (bflowPane.this.current!=null){
							((checkBorder)bflowPane.this.current.getBorder()).setDot(false);
							bflowPane.this.current.repaint();
							setCurrent(null);
						}
					}
				}
				public void mouseClicked(MouseEvent evt){
				}
				public void mouseReleased(MouseEvent evt){
					// With no local here, current is the outer field, so the selected point gets
					// the default cursor back.
					if (current!=null){
						current.setCursor(default_cursor);
					}
				}
				public void mouseEntered(MouseEvent evt){ }
				public void mouseExited(MouseEvent evt){}
			});
		}
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		add(ps_picture);
		setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
	}
	/**
	 * Items call addCheckPoint, removeCheckPoint and setNotify; jm2 and jm3 are kept as fields.
	 */
	private JPopupMenu getJPopupMenu(){		
		JPopupMenu jp1=new JPopupMenu("Action");
		jp1.add(new String(performer.getMessage("bflow.msg1"))).addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				addCheckPoint();
			}
		});
		jm2=jp1.add(new String(performer.getMessage("bflow.msg2")));
		jm2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				removeCheckPoint();				
			}
		});
		jp1.addSeparator();
		jm3=jp1.add(new String(performer.getMessage("bflow.msg3")));
		jm3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				bflowPane.this.setNotify();
			}
		});
		return jp1;
	}
}
