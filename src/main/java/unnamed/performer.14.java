package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.tree.DefaultMutableTreeNode;

import jcx.db.talk;

@SuppressWarnings("serial")
public class performer extends JFrame implements ActionListener,ItemListener,WindowListener,Runnable,MouseMotionListener{
	JButton pwd_jb2=null;
	public pPanel pp=null;
	public static JLabel status=createStatusBar();
	ptree pt=null;
	bJTabbedPane btp=null;
	bGlassPane glass=null;
	private String currentLookAndFeel=metal;
	static Vector users=new Vector();
	static boolean MDI=false;
	public static Hashtable FORWARD_FUNCTION=new Hashtable();
	static Hashtable ALL_DATA=new Hashtable();
	static Vector func_data=new Vector();
	static Vector form_data=new Vector();
	static Vector db_config=new Vector();
	public static Hashtable global_config=new Hashtable();
	public static performer current=null;
	static Hashtable MAP=new Hashtable();
    public JCheckBoxMenuItem jlock=null;
    boolean menuStyle=true;
    JDialog jd_pass=null;
	JPasswordField jpass1=null;
	JPasswordField jpass2=null;
	JLabel jpass_label=null;
	
	public static  Vector getUsers() {
		// The user list is loaded only once, while it is still empty; after that the cached list
		// is reused. An empty query or LDAP result leaves it empty, so the next call queries
		// again.
		if(users.size()==0){
			talk ct=current.pp.getLoginTalk();
			String tableName=(String)performer.global_config.get("帳號表格");
        	String fieldName=(String)performer.global_config.get("帳號欄位");
        	String pName=(String)performer.global_config.get("帳號密碼");
        	String fieldName2=(String)performer.global_config.get("代理人欄位");
        	String fieldName3=(String)performer.global_config.get("Email欄位");
        	if(fieldName2==null) fieldName2="agent";
        	if(fieldName3==null) fieldName3="email";
        	try{
	        	String tmp[][]=new String[0][0];
	        	if(ct!=null){
		        	// The table and field names come from global_config and are joined straight
		        	// into the SQL text, so they must be plain identifiers.
		        	String sql=new StringBuffer().append("select ").append(fieldName).append(" from ").append(tableName).append(" order by ").append(fieldName).toString();
		        	Hashtable h=(Hashtable)ct.queryFromPoolH(sql);
		        	String ttmp[][]=(String[][])h.get("data");
		        	for(int i=0;i<ttmp.length;i++){
		        		users.addElement(ttmp[i][0].trim());
		        	}
	        	}else{
		        	String ip="";
		    		String account="";
		    		String pwd="";
		    		String domain="";
		    		String storeName=(String)global_config.get("帳號存放資料庫");
		    		if(storeName==null) storeName="內建資料庫";
		    		String storeType="";
		    		for(int i=0;i<performer.db_config.size();i++){
		    			bDBCFGData data=(bDBCFGData)performer.db_config.elementAt(i);
		    			if(data.f_name.equals(storeName)){
		    				storeType=data.f_type;
		    				ip=data.f_host;
		    				account=data.f_id;
		    				pwd=data.f_pwd;
		    				domain=data.f_sid;
		    				break;
		    			}
		    		}
		        	// If no db_config entry matches the store name, host, domain, account and
		        	// password all stay empty strings.
		        	Hashtable allinfo=baApplet.ldap_query("ldap://"+ip+"/"+domain,account,pwd);
		        	String values[]=new String[allinfo.size()];
		        	String data[][]=new String[allinfo.size()][2];
		        	int cc=0;
		        	Enumeration e=allinfo.keys();
		        	while(e.hasMoreElements()){
		        		String key=e.nextElement().toString();
		        		Hashtable h1=(Hashtable)allinfo.get(key);
		        		// A sAMAccountName value overrides the entry key, and any "name:" prefix
		        		// is cut off it. For example "sAMAccountName: jdoe" becomes "jdoe".
		        		if(h1.get("sAMAccountName")!=null){
		        			key=""+h1.get("sAMAccountName");
		        			int idx=key.indexOf(":");
		        			if(idx!=-1) key=key.substring(idx+1).trim();
		        		}
		        		// Anything up to the first "=" is dropped, so a key like "cn=jdoe" becomes
		        		// "jdoe".
		        		int idx=key.indexOf("=");
		        		if(idx!=-1) key=key.substring(idx+1);
		        		values[cc]=key;
		        		data[cc][0]=key;
		        		data[cc][1]="";
		        		cc++;
		        	}
		        	babylon.sort1(values);
		        	// The cache is cleared first so that the sorted directory list fully replaces
		        	// anything already added.
		        	users.removeAllElements();
		        	for(int i=0;i<values.length;i++){
		        		users.addElement(values[i].trim());
		        	}
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
		}
		// A clone is returned so that callers cannot add to or remove from the shared cache.
		return (Vector)users.clone();
	}
	
	public static byte[] zip1(byte[]input){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		DeflaterOutputStream dos=new DeflaterOutputStream(baos);
		try{
			dos.write(input);
			// finish() flushes the remaining deflated bytes into baos. Without it the returned
			// array would be cut short. The stream is not closed, but closing a
			// ByteArrayOutputStream frees nothing.
			dos.finish();
		}catch(Exception ex){ex.printStackTrace();}
		
		return baos.toByteArray();
	}
	
	/**
	 * Finds the longest common substring by trying lengths from min(lenA, lenB) down to 1 and
	 * stopping at the first length that has a match. For "abcde" and "xbcdy", length 3 gives
	 * "bcd", and the parts before and after are "a"/"x" and "e"/"y".
	 */
	private static Map analyzeString(String a, String b) {
        String strA = a;
        String strB = b;
        int lenA = strA.length();
        int lenB = strB.length();
        int len = (lenA < lenB ? lenA : lenB);
        char chA[] = new char[lenA];
        strA.getChars(0, lenA, chA, 0);
        char chB[] = new char[lenB];
        strB.getChars(0, lenB, chB, 0);
        List<String> listA = new ArrayList<String>();
        List<String> listB = new ArrayList<String>();
        int x = len;
        int temp = 1;
        // listB becomes non-empty on a match, which ends the loop. At that point x has already
        // been decremented past the matching length.
        while (x >= temp && listB.size() == 0) {
            listB.clear();
            listA.clear();
            String tempStr = "";
            // 求出A中所有指定長度的子字串
            for (int i = 0; i <= lenA - x; i++) {
                tempStr = new String(chA, i, x);
                listA.add(tempStr);
                tempStr = "";
            }
            // 求出B中所有指定長度的子字串
            for (int j = 0; j <= lenB - x; j++) {
                tempStr = new String(chB, j, x);
                listB.add(tempStr);
                tempStr = "";
            }
            // 求兩者的交集
            listB.retainAll(listA);
            x--;
        }
        Map m = new HashMap();
        m.put("same",""+listB.size());
        if (listB.size() > 0) {
        	String str=(String) listB.get(0);
        	// Because of that decrement, maxLength is one less than the length of sameString. An
        	// empty input string gives len 0, so the loop never runs and the "no match" branch is
        	// taken.
        	m.put("maxLength", ""+x);
            m.put("sameString", str);
            // indexOf gives the first occurrence, so the before/after parts split around the
            // leftmost copy of the shared substring in each string.
            m.put("beforeA",strA.substring(0,strA.indexOf(str)));
            m.put("beforeB",strB.substring(0,strB.indexOf(str)));
            m.put("afterA",strA.substring(strA.indexOf(str)+str.length()));
            m.put("afterB",strB.substring(strB.indexOf(str)+str.length()));
        } else {
        	m.put("maxLength", "0");
        	m.put("finalA", strA);
        	m.put("finalB", strB);
            // 倆字串沒有共同的子字串
        }
        return m;
    }
	
	JFrame new_babylon(){
		try{
			return (JFrame)Class.forName("babylon").newInstance();
		}catch(Exception ex){ex.printStackTrace();}
		
		return null;
	}
	
	public static BufferedImage toGray(BufferedImage src){
		ColorConvertOp op=new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY),null);
		BufferedImage dst=op.filter(src,null);
		return dst;
	}
	
	public void showAuth() {
		Object o=performer.global_config.get("權限管理模式");
		if(o==null) o="基本型";
		// Any mode other than the basic one opens the advanced full-screen dialog. The store
		// lookup above it has no effect on which dialog is shown.
		if(!o.equals("基本型")){
        	String storeName=(String)((Hashtable)performer.ALL_DATA.get("global_config")).get("帳號存放資料庫");
        	if(storeName==null) storeName="內建資料庫";
        	for(int i=0;i<performer.db_config.size();i++){
        		bDBCFGData data=(bDBCFGData)performer.db_config.elementAt(i);
        		if(data.f_name.equals(storeName)){
        			if(data.f_type.equals("LDAP")){
        			}
        		}
        	}
			JDialog dlg=new JDialog(this,"Authorize",true);
			bAuthAdvance ba=new bAuthAdvance();
			dlg.getContentPane().add(ba);
			ba.reNewData();
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Fills the screen minus a 30-pixel margin on each side, 60 pixels less height in
			// total.
			dlg.setBounds(30,10,d.width-60,d.height - 80);
			dlg.show();
        }else{
        	JDialog dlg=new JDialog(this,"Authorize",true);
			bAuth ba=null;
			if(ba==null) ba=new bAuth();
			dlg.getContentPane().add(ba);
			ba.reNewData();
			dlg.setBounds(180,50,600,360);
			dlg.show();
        }
	}
	
	static String get_dept_bas_str(){
		String depttb=(String)global_config.get("帳號表格");
    	if(depttb==null) depttb="baccount";
    	String DEPT_BAS=(String)global_config.get("DEPT_BAS");
    	if(DEPT_BAS==null) DEPT_BAS="[Default]";
    	// "[Default]" is a marker: the name is derived from the account table, for example
    	// "baccount_DEPT_BAS".
    	if(DEPT_BAS.equals("[Default]")) DEPT_BAS=depttb.trim()+"_DEPT_BAS";
    	return DEPT_BAS;
	}
	
	public void show_form(String id,String name,ActionEvent event){
		// In tree style the call only selects the tree row whose node name matches and opens
		// nothing. The loop assumes tree row i lines up with func_data index i.
		if(menuStyle==false){
			try{
				int row=-1;
				for(int i=0;i<pt.m_tree.getRowCount();i++){
					DefaultMutableTreeNode node=(DefaultMutableTreeNode)pt.m_tree.getPathForRow(i).getLastPathComponent();
					ptree.jrNode jn=(ptree.jrNode)node.getUserObject();
					Hashtable f_data=(Hashtable)performer.func_data.elementAt(i);
					String name1=jn.getName();
					if(name.equals(name1)) {
						row=i; break;
					}
				}
				if(row!=-1){
					pt.m_tree.setSelectionRow(row);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return;
		}
		
		if(event!=null){
			// A Ctrl-click sets "dummy" on the function entry. show_form1 then reloads that
			// function's data instead of using what is already cached.
			if((event.getModifiers()&ActionEvent.CTRL_MASK)!=0){
				int number=0;
				try{
		        	if(id.indexOf(",")!=-1){
		        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
		        	}else{
		        		number=Integer.parseInt(id);
		        	}
		        }catch(Exception ex){}
				Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
				f_data.put("dummy","1");
			}
		}
		
		if(showing_todo) {
			performer.status.setText("Waitting..");
		}
		// Busy-waits in 300 ms steps until showing_todo is cleared. On the event thread this
		// blocks the UI for the whole wait.
		while(showing_todo==true){
			try{
				Thread.sleep(300);
			}catch(Exception ex){}
		}
		
		Cursor c=null;
		if(pp!=null){
			c=pp.getCursor();
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		try{
			show_form(id,name,null,event);
		}catch(Throwable ex){
		}finally{
			if(pp!=null) pp.setCursor(c);
		}
	}
	
	static boolean showing_todo=false;
	
	public void show_form(String id,String name,String param,ActionEvent event){
		int number=0;
        try{
        	// An id may carry extra data after a comma; only the leading index selects the
        	// func_data entry.
        	if(id.indexOf(",")!=-1){
        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
        	}else{
        		number=Integer.parseInt(id);
        	}
        }catch(Exception ex){}
        Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
        String fname=""+f_data.get("name");
		performer.reg_history(fname);
		
		// A forwarded function name redirects to another entry. The id keeps its comma suffix but
		// gets the new index, for example "5,x" becomes "12,x".
		if(FORWARD_FUNCTION.size()!=0){
			String cname_back=(String)FORWARD_FUNCTION.get(fname);
			if(cname_back!=null){
				System.err.println("  "+fname+" -> "+cname_back);
				//新函數
				int n=-1;
				for(int i=0;i<func_data.size();i++){
	        		Hashtable f_data1=(Hashtable)performer.func_data.elementAt(i);
	        		if(cname_back.equals(f_data1.get("name"))){
	        			if(id.indexOf(",")!=-1){
	        				id=i+id.substring(id.indexOf(","));
	        			}else{
	        				id=i+"";
	        			}
	        			n=i;
	        			break;
	        		}
	        	}
				if(n==-1){//找不到替代的節點
					JOptionPane.showMessageDialog(this,(locale_str.equals((""))? "設定的替代功能 "+cname_back+" 找不到!無法使用這項功能!" :"Forward function "+cname_back+" not found!"));
					return;
				}
			}
		}
		if(MDI){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form_MDI(id,name,param,false);
			return;
		}else
		if(jlock.isSelected()){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form2(id,name,param);
			return;
		}
		
		final String id1=id;
		final String name1=name;
		final String param1=param;
		
		
		// A false result from form_exit cancels the switch, so the current form stays open.
		if(pp.form_exit("unload")==false) return;
		
		pp.confirm_leave();
		
		if(multithread){
			new PerformerClosure36(this,param1,name1,id1).start();
		}else{
			show_form1(id1,name1,param1);
		}
	}
	
	public void copyFromJar(String source,String target){
		File f1=new File(target);
		// An existing target is never overwritten, so this copies only on first use.
		if(f1.exists()) return;
		
		try{
			InputStream is=getClass().getResourceAsStream(source);
	       	FileOutputStream os=new FileOutputStream(target);
	       	int n=0;
	       	byte[]buf=new byte[512];
	        // If the resource is missing, is is null and the read throws. The exception is
	        // printed, and the target file may be left created but empty.
	        while((n=is.read(buf))!=-1){
	        	os.write(buf,0,n);
	        }
	        os.close();
	        is.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void show_form1(String id,String name,String param){
		// MAP holds per-language names in the order base, zh, en, ja. The base entry is used when
		// locale_str is empty.
		if(MAP!=null && MAP.size()!=0){
			try{
				Vector v=(Vector)MAP.get(name.trim());
				if(v!=null){
					if(this.locale_str.equals("zh")){
						name=(String)v.elementAt(1);
					}else
					if(this.locale_str.equals("en")){
						name=(String)v.elementAt(2);
					}else
					if(this.locale_str.equals("ja")){
						name=(String)v.elementAt(3);
					}else
					if(this.locale_str.equals("")){
						name=(String)v.elementAt(0);
					}
				}
			}catch(Exception ex){}
		}
		
		if(MDI){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form_MDI(id,name,param,false);
			return;
		}
		
		try{
			int number=0;
	        try{
	        	if(id.indexOf(",")!=-1){
	        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
	        	}else{
	        		number=Integer.parseInt(id);
	        	}
	        }catch(Exception ex){
	        }
	        Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
	        if(btp!=null){
	        	String name1=""+f_data.get("name");
	        	btp.setTitleAt(0,name1);
	        }
	        long t1=System.currentTimeMillis();
	        // A "dummy" entry is fetched in full, and the fetched data replaces the placeholder in
	        // func_data. The form's data is replaced as well, but only when the form is itself
	        // marked "dummy".
	        if(f_data.get("dummy")!=null){
				Integer formNumber=getFormNumber(f_data);
				Hashtable f2=(Hashtable)performer.form_data.elementAt(formNumber.intValue());
				
				String formNumberStr=""+formNumber;
				if(f2.get("dummy")==null) formNumberStr="";
				Hashtable h_data=baApplet.getHashtable(""+number,formNumberStr,""+f_data.get("name"),""+f2.get("name"),(String)f_data.get("_dat"));
				//文字資料
				Hashtable h1_func=(Hashtable)h_data.get("func");
				Hashtable h1_form=(Hashtable)h_data.get("form");
				//基本資料
				Hashtable h2_func=(Hashtable)h1_func.get(""+number);
				f_data=h2_func;
				
				performer.func_data.setElementAt(f_data,number);
				//class檔
				try{
					Hashtable h2_code=(Hashtable)h_data.get("code");
					if(h2_code!=null){
						// Class bytes that come with the data are loaded before the form is
						// refreshed, so the form can use them.
						bClassLoader.current.loadClasses(h2_code);
					}
				}catch(Throwable ex){ex.printStackTrace();}
				//form基本資料
				if(formNumberStr.length()!=0){
					Hashtable f2_data=(Hashtable)h1_form.get(""+formNumberStr);
					performer.form_data.setElementAt(f2_data,formNumber.intValue());
				}
				this.pp.func_number=number;
			}else{
				this.pp.func_number=number;
			}
			if(pp.h_data==null) pp.h_data=new Hashtable();
	        long t2=System.currentTimeMillis()-t1;
	        pp.refresh(param);
	        pp.timer.put("download",new Long(t2));
		}catch(Throwable ex){
			ex.printStackTrace();
		}finally{
			// The glass pane stays up while a flow-control build is still running.
			if(!pp.buildFlowControl_process){
				glass.setVisible(false);
			}
		}
	}
	
	public void view_ALL_DATA(){
	}
	
	public JPanel getLoginPanel(){
		pack();
		JPanel jp=new JPanel(new BorderLayout());
		JPanel jp0=new JPanel();
		jp0.setOpaque(true);
		jp0.setBackground(Color.white);
		jp0.setLayout(null);
		JLabel jl=new JLabel("");
		jl.setIcon(getIcon("image/login640.jpg"));
		jl.setBounds(0,0,640,480);
		jp0.add(jl);
		jp.add(jp0,BorderLayout.CENTER);
		return jp;
	}
	
	public void setLookAndFeel(String s){
        // This compares references, not contents, so an equal string that is a different object
        // still reloads the look and feel.
        if(currentLookAndFeel!=s){
            currentLookAndFeel=s;
            updateLookAndFeel();
        }
    }
	
	public static String locale_str="";
	static boolean multithread=false;
	
	public void change_pwd(boolean typepwd){
		Container jp=new JPanel(new BorderLayout());
		Container jp2=new JPanel(null);
		Component jlb1=new JLabel(translate((locale_str.equals(""))? "輸入新密碼" :"New password:"));
		Component jlb2=new JLabel(translate((locale_str.equals(""))? "確認新密碼" :"Retype again:"));
		jp2.add(jlb1);
		jp2.add(jpass1=new JPasswordField(10));
		jp2.add(jlb2);
		jp2.add(jpass2=new JPasswordField(10));
		jlb1.setBounds(40,20,100,24);
		jlb2.setBounds(40,50,100,24);
		jpass1.setBounds(140,20,160,24);
		jpass2.setBounds(140,50,160,24);
		JPanel jp3=new JPanel(new BorderLayout());
		jpass_label=new JLabel("",JLabel.CENTER);
		jpass_label.setPreferredSize(new Dimension(320,40));
		jp3.add(jpass_label,BorderLayout.NORTH);
		JPanel jp4=new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton jb1=new JButton(translate((locale_str.equals(""))? "確認修改" :"Change Password"));
		pwd_jb2=new JButton((locale_str.equals(""))? "離開" :"Close");
		jb1.addActionListener(this);
		pwd_jb2.addActionListener(this);
		jb1.setActionCommand("pass1");
		// The "pass3" command marks a required periodic change, as opposed to "pass2" for a
		// voluntary one. The button's close action can tell the two apart by this.
		if(typepwd) pwd_jb2.setActionCommand("pass3");
		else pwd_jb2.setActionCommand("pass2");
		jp4.add(jb1);
		jp4.add(pwd_jb2);
		
		jp.add(jp2,BorderLayout.CENTER);
		jp.add(jp3,BorderLayout.SOUTH);
		jp3.add(jp4,BorderLayout.SOUTH);
		String title1= (locale_str.equals(""))? "修改密碼" :"Change password";
		if(typepwd) title1= (locale_str.equals(""))? "根據資訊安全規定，請定時修改密碼" :"Change password";
		String str_title= translate(title1);
		jd_pass=new JDialog(this,str_title,true);
		jd_pass.getContentPane().setLayout(new BorderLayout());
		jd_pass.getContentPane().add(jp,BorderLayout.CENTER);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 320x200 dialog on the screen.
		int x=((int)d.getWidth()-320)/2;
		int y=((int)d.getHeight()-200)/2;
		jd_pass.setBounds(x,y,320,200);
		jd_pass.show();
		return;
	}
}
