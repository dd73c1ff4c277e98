package unnamed;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

import jcx.db.talk;

public class performer extends javax.swing.JFrame implements java.awt.event.ActionListener,java.awt.event.ItemListener,WindowListener,Runnable,MouseMotionListener{

	public pPanel pp=null;
	bJTabbedPane btp=null;
	bGlassPane glass=null;
	String menu_config="";
	public static String edit_file_name="babylon.dat";    //edit file name
	public static String full_edit_file_name="babylon.dat";	
	
	public static String user_id="";
	public static String user_id1="";
	
	public static Hashtable user_right=null;
	public static JFrame babylon1=null;	
	static Hashtable rules=null;
	Font menu_font=null;
	static Hashtable ALL_DATA=new Hashtable();
	static Vector func_data=new Vector();
	static Vector html_data=new Vector();
	public static Hashtable global_config=new Hashtable();
	public static performer current=null;
	static String[][] DEPT_BAS=null;
	static byte[] all_data_byte=new byte[0];
	static Properties messages=null;
	public static String locale_str="";
	bMenuPane bmenu=null;

	/**
	 * Builds the menu bar from func_data starting at index k and returns the index of the first
	 * item that belongs to an outer level. In "map" mode only level-1 entries are added to the bar
	 * and 0 is returned.
	 */
	int build_tree(javax.swing.JMenu parent_menu,int k,JMenuBar jmb,Hashtable menu_table){
		String item="";
		String get_font="";
		javax.swing.JMenu mi=null;
		if (menu_config.equals("map")){
			Font run_font=new Font("Dialog",Font.BOLD,12);
			get_font=(String)global_config.get("menuFont");
			if (get_font!=null)
				run_font=Font_decode(get_font);
			menu_font=run_font;
			
			for (int q=0;q<func_data.size();q++){			
				if (getLevel(q)!=1) continue;
				mi= new bJMenu((getItem(q)).trim());
				mi.setFont(run_font);
				setIcon1(mi,q);
				// Every action command is "index,item0"; show_form receives this string, so the
				// index must stay first.
				mi.setActionCommand(""+q+","+getItem0(q));
				mi.addMenuListener(new PerformerClosure2(this));
				add(jmb,mi);		
			}	
			return 0;		
		}
		Font run_font=new Font("Dialog",Font.BOLD,12);
		get_font=(String)global_config.get("menuFont");
		if (get_font!=null)
			run_font=Font_decode(get_font);
		menu_font=run_font;
		
		item=getItem(k);
		mi= new bJMenu(item.trim());
		setIcon1(mi,k);
		mi.setFont(run_font);
		mi.setActionCommand(""+k+","+getItem0(k));
		menu_table.put((getItem(k)).trim(),mi);
		if (parent_menu!=null){
			// An item whose level is not below the next item's level has no children, so it
			// becomes a plain menu item. getLevel returns -1 past the end, which makes the last
			// entry a leaf.
			if (getLevel(k)>=getLevel(k+1)){
				javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());				
				mi1.setFont(run_font);
				setIcon1(mi1,k);
				menu_table.put((getItem(k)).trim(),mi1);
				mi1.setActionCommand(""+k+","+getItem0(k));	
				mi1.addActionListener(new PerformerClosure3(this));	    	    		    	    		
				add(parent_menu,mi1);	
			}else{
				mi.setActionCommand(""+k+","+getItem0(k));		
				add(parent_menu,mi);	
				javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());	
				mi1.setFont(run_font);
				setIcon1(mi1,k);			
				mi1.setActionCommand(""+k+","+getItem0(k));	
				mi1.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						JMenuItem amenu= (JMenuItem)e.getSource();
						show_form(amenu.getActionCommand(),amenu.getText(),e);	
					}
				});	    	    		    	    		
				// A menu with children also gets a clickable copy of itself as its first entry,
				// followed by a separator, but only when its number is nonzero.
				if (getNumber((Hashtable)func_data.elementAt(k)).intValue()!=0){
					add(mi,mi1);
					addSeparator(mi);
				}	    	    
			}
		}else{
			add(jmb,mi);	
			javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());	
			mi1.setFont(run_font);
			setIcon1(mi1,k);	    	    	    	
			mi1.setActionCommand(""+k+","+getItem0(k));	
			mi1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					JMenuItem amenu= (JMenuItem)e.getSource();
					show_form(amenu.getActionCommand(),amenu.getText(),e);	
				}
			});	    	    		    	    		
			if (getNumber((Hashtable)func_data.elementAt(k)).intValue()!=0){
				add(mi,mi1);
				addSeparator(mi);
			}	    	    	    	    
		}	
		String ss1=item;
		int i=k+1;
		// Indentation is measured as leading plus trailing whitespace of the raw item text,
		// compared with the item that opened this call. A deeper item starts a sub menu, an equal
		// one is a sibling, and a shallower one ends this level by returning its index to the
		// caller.
		while (i<func_data.size()){
			String ss2=getItem(i);
			int count1=ss1.length()-ss1.trim().length();
			int count2=ss2.length()-ss2.trim().length();				    	   
			if (count1<count2){
				// deeper indentation: build the sub menu, continue at the first item after it
				i=build_tree(mi,i,jmb,menu_table);
				continue;
			}else if (count1==count2){
				if (parent_menu!=null){
					if (getLevel(i)>=getLevel(i+1)){
						javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());	
						mi1.setFont(run_font);
						setIcon1(mi1,i);
						menu_table.put((getItem(i)).trim(),mi1);
						mi1.setActionCommand(""+i+","+getItem0(i));				
						mi1.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent e){
								JMenuItem amenu= (JMenuItem)e.getSource();
								show_form(amenu.getActionCommand(),amenu.getText(),e);	
							}
						});	    	    		    	    		
						add(parent_menu,mi1);			
					}else{						    
					    mi= new bJMenu((getItem(i)).trim());
					    mi.setFont(run_font);
					    setIcon1(mi,i);
					    menu_table.put((getItem(i)).trim(),mi);
						mi.setActionCommand(""+i+","+getItem0(i));						    
						add(parent_menu,mi);	
						javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());
						mi1.setFont(run_font);	
						setIcon1(mi1,i);	    	    	    	
						mi1.setActionCommand(""+i+","+getItem0(i));	
						mi1.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent e){
								JMenuItem amenu= (JMenuItem)e.getSource();
								show_form(amenu.getActionCommand(),amenu.getText(),e);	
							}
						});	    	    		    	    		
						if (getNumber((Hashtable)func_data.elementAt(i)).intValue()!=0){
							add(mi,mi1);
							addSeparator(mi);
						}							    
					}  		    	
				}else{
				    mi= new bJMenu((getItem(i)).trim());
				    mi.setFont(run_font);
				    setIcon1(mi,i);
					mi.setActionCommand(""+i+","+getItem0(i));	
				    menu_table.put((getItem(i)).trim(),mi);
					add(jmb,mi);
					javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());	
					mi1.setFont(run_font);
					setIcon1(mi1,i);    	    	    	    	
					mi1.setActionCommand(""+i+","+getItem0(i));	
					mi1.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e){
							JMenuItem amenu= (JMenuItem)e.getSource();
							show_form(amenu.getActionCommand(),amenu.getText(),e);	
						}
					});	    	    		    	    		
					if (getNumber((Hashtable)func_data.elementAt(i)).intValue()!=0){
						add(mi,mi1);
						addSeparator(mi);
					}				    	    
				}
			}else
				return i;		
			i++;
		}
		return i;
	}
	
	public void btp_changed(ChangeEvent e, pPanel pp1){
		// Tab 0 restores the form position saved in OLD_POSITION; any other tab uses position 5.
		if (btp.getSelectedIndex()==0){
			pp.FORM_POSITION=pp.OLD_POSITION;
		}else{
			pp.FORM_POSITION=5;
		}
		Cursor c=pp1.getCursor();
		pp1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try{
			pp1.btp_changed(e,-1,"");	
		}catch (Throwable e1){}finally{
			pp1.setCursor(c);
		}		  
		
	}

	
	public static Vector getDeptList(String dept){
		String[][] dept_bas=getDeptBas();
		
		Vector dept_content=new Vector();
		// Collects each department whose third column equals dept, followed by all of its child
		// departments. A department can appear more than once if it is reached through several
		// matches.
		for (int i=0;i<dept_bas.length;i++){
			if (dept_bas[i][2].trim().equals(dept)){
				String dep_no=dept_bas[i][0].trim();
				dept_content.addElement(dep_no);
				String[] s1=performer.getChildDept(dep_no);
				for (int j=0;j<s1.length;j++)
					dept_content.addElement(s1[j].trim());
			}
		}	
		return dept_content;	
	}
	
	public static Vector getMemberList(String dept){
		Vector mem_content=new Vector();
		String[][] dept_bas=getDeptBas();
		
		StringBuffer mems=new StringBuffer();
		// Used as a set of department numbers; the values are unused.
		Hashtable dh=new Hashtable();
		for (int i=0;i<dept_bas.length;i++){
			if (dept_bas[i][2].trim().equals(dept)){
				String dep_no=dept_bas[i][0].trim();
				dh.put(dep_no,"");
				String[] s1=performer.getChildDept(dep_no);
				for (int j=0;j<s1.length;j++)
					dh.put(s1[j].trim(),"");
			}
		}	
		
		String[][] dept_bas1=getDept();
		for (int i=0;i<dept_bas1.length;i++){
			if (dh.get(dept_bas1[i][0].trim())!=null){
				 mem_content.addElement(dept_bas1[i][1]); 					
			}
		}
	
		return mem_content;	
	}
	
	static String getMessage(String id){
		String locale_use=locale_str;
		try{
			// The first call throws while messages is still null. The catch then loads the locale
			// file and retries the lookup. Missing keys yield "unknow".
			return performer.translate(messages.getProperty(id,"unknow"));
		}catch (Exception e){
			if (messages==null){
				String prop_name="messages";					
				// An empty locale selects the zh_TW file. An unknown locale leaves the name
				// without a suffix or extension.
				if (locale_use.equals("")){
					prop_name+="_zh_TW.properties";									
				}else if (locale_use.equals("zh")){
					prop_name+="_zh.properties";									
				}else if (locale_use.equals("ja")){
					prop_name+="_ja.properties";									
				}
					
				try{
					InputStream inputStream=current.getClass().getResourceAsStream(prop_name);
					messages = new Properties();	       	
					messages.load(inputStream);
					inputStream.close();
				}catch (java.io.FileNotFoundException e2){
				}catch (Exception e3){}
				try{
					return messages.getProperty(id,"unknow");
				}catch (Exception e3){return "unknow";}				
			}else{
				return "unknow";
			}	
		}
	}
	
	public void showMenu(){
		if (bmenu==null){
			if (user_right==null)
				return;						
			try{
				Vector funcData = getFuncData();
				Vector a = new Vector();
				Vector img = new Vector();
				for (int i = 0; i < funcData.size(); i++) {
					Hashtable h1 = (Hashtable) funcData.elementAt(i);
					String name = (String) h1.get("name");
					if (name == null)
						name = "NEW";
					name = name.trim();
					// Only functions the user has a right to appear. Each name is prefixed with
					// one space per level, so the pane can show the hierarchy.
					if (user_right.get(name) == null)
							continue;
					int k = 0;
					try {
						k = Integer.parseInt(h1.get("level")
								.toString());
					} catch (Exception e) {
					}
					for (int l = 0; l < k; l++) {
						name = " " + name;
					}
					String icon = (String) h1.get("icon");
					if (icon == null)
						icon = "";
					a.addElement(name);
					img.addElement(icon);
				}
				// With no permitted entries the pane is never created, and later calls retry
				// building it.
				if (a.size()>0){
					bmenu = new bMenuPane(a, img,user_id1,user_id);
					bmenu.setVisible(false);
				}
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}				
	
		if (bmenu!=null){
			// Toggles between the menu pane and the normal glass pane.
			if (bmenu.isVisible()){
				setGlassPane(glass);
				glass.setVisible(false);
				bmenu.setVisible(false);				
			}else{
				setGlassPane(bmenu);
				bmenu.setVisible(true);				
			}
		}
	}
	
	public static Integer getHTMLNumber(Hashtable h1){
		Long uniqueID=(Long)h1.get("html_uniqueID");		
		// Without a stored uniqueID, the entry is located by its html_number and that entry's id
		// is recorded on h1. Out-of-range numbers give 0.
		if (uniqueID==null){
			Integer s=(Integer)h1.get("html_number");
			int i=0;
			if (s!=null)
				i=s.intValue();
			if (i>html_data.size()-1)
				return new Integer(0);
			else{
				Hashtable h3=(Hashtable)html_data.elementAt(i);
				Long uniqueID1=(Long)h3.get("uniqueID");
				if (uniqueID1==null){
					// IDs are taken from the clock in milliseconds. The 10 ms sleep keeps two IDs
					// assigned in a row from being equal.
					uniqueID1=new Long((new Date()).getTime());
					h3.put("uniqueID",uniqueID1);
					try{Thread.sleep(10);}catch (Exception ee){}								
				}
				
				h1.put("html_uniqueID",new Long(uniqueID1.longValue()));
				return s;
			}
		}else{
			for (int k=0;k<html_data.size();k++){
				Hashtable h3=(Hashtable)html_data.elementAt(k);
				Long uniqueID1=(Long)h3.get("uniqueID");
				if (uniqueID1==null){
					uniqueID1=new Long((new Date()).getTime());
					h3.put("uniqueID",uniqueID1);
					try{Thread.sleep(10);}catch (Exception ee){}								
				}
				if (uniqueID1.longValue()==uniqueID.longValue()){
					String data1=(String)h1.get("_dat");				
					// When both carry _dat it must match as well, so that entries sharing an ID
					// are told apart.
					if (data1==null || data1.equals(h3.get("_dat")))
						return new Integer(k);				
				}
			}		
			return new Integer(0);
		}
	}
	
	public static String[][] getDeptBas(){
		// The result is cached for the process lifetime, and failures return null without caching.
		// Department numbers are trimmed so they can be matched against trimmed keys.
		if (DEPT_BAS!=null) return DEPT_BAS;
		String DEPT_BAS_str=get_dept_bas_str();		
		String db1=get_dept_str();
		talk talk1=current.pp.getLoginTalk();
		if (talk1==null)
			talk1=performer.getTalk((String)global_config.get("db1"));
		try{
			String dep_data[][]=talk1.queryFromPool("select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO"+
														" from "+DEPT_BAS_str+" order by DEP_NO");
			for (int k=0;k<dep_data.length;k++)
				dep_data[k][0]=dep_data[k][0].trim();
			DEPT_BAS=dep_data;
			return DEPT_BAS;
		}catch (Exception e){e.printStackTrace();}
		return null;								
	}
	
	int getLevel(int k){
		if (k>=func_data.size())
			return -1;    
		int level1=0;
		try{
			level1=Integer.parseInt(((Hashtable)func_data.elementAt(k)).get("level").toString());
		}catch (Exception e){}
		return level1;
	}
	
	/**show babylon screen
	*/
	public void show_babylon(){
		if (user_right.get("babylon")==null) return;
		if (!user_right.get("babylon").equals("1")) return;
		
		// When the edit file differs from the full file name, saving from design mode will not
		// work, so the user has to confirm first.
		if (!edit_file_name.equals(full_edit_file_name)){
			if (JOptionPane.showConfirmDialog(this,((locale_str.equals(""))?"您現在執行的是多個專案合併執行的模式，進入設計模式是無法存檔的，確定進入?":"Multiple dat mode cause save not valid, continue?"),"Alert",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.NO_OPTION) return;
		}		
			
		try{
			String rrr=baApplet.register();						
			if (rrr.length()!=0){
				String mess1=getMessage("performer.alert");
				if ((JOptionPane.showConfirmDialog(this,rrr+"\r\n"+mess1+"\r\nContinue?","Alert",JOptionPane.YES_NO_OPTION))!=0)						
					return;
			}
		}catch (Exception e){e.printStackTrace();}				
		
		cLabel.switch_off();
		pp.switch_on=false;		

		if (babylon1==null){
			// Rules are fetched from the server only when none are held. A failure aborts before
			// the window is created.
			if (rules.size()==0){	
	     		try{
	     			rules=baApplet.getRulesFromServer();	
	     			ALL_DATA.put("rules",rules);     										
	     		}catch (Exception e){e.printStackTrace();
	     			JOptionPane.showMessageDialog(this,"Load data from Server error,please try again!");
	     			return;		
	     		}
			}
			babylon1=new_babylon();									
			// The snapshot of ALL_DATA is taken after the rules have been added to it.
			all_data_byte=performer.getObjectBytes(ALL_DATA);						
		}
		babylon1.show();			
		try{
			babylon1.requestFocus();
			bPrintService.maximizeWindow(babylon1);
		}catch (Throwable e1){}
	}
	
	public static String getChildDept_in_str(String dept_no){
		return getChildDept_in_str(dept_no,false);
	}
	public static String getChildDept_in_str(String dept_no,boolean quote){
		String[][] dep_bas_data=getDeptBas();
		
		Hashtable idh=new Hashtable();
		// Maps each parent number to the list of its direct children, which is used to walk the
		// tree.
		for (int i=0;i<dep_bas_data.length;i++){
			String chief=dep_bas_data[i][0];
			String parent=dep_bas_data[i][3];		    			
			Vector v2=(Vector)idh.get(parent);
			if (v2==null){
				v2=new Vector();
				idh.put(parent,v2);
			}			
			v2.addElement(chief);
		}
		
		Vector v2=new Vector();
		v2.addElement(dept_no);		
		performer.getAllChild(idh,dept_no,v2);
		
		StringBuffer a1=new StringBuffer();
		// Produces an SQL IN-list such as "('A01','A02')" with quote set, or "(A01,A02)" without
		// it. The requested department always comes first.
		if (quote)
			a1.append("('"+v2.elementAt(0)+"'");
		else
			a1.append("("+v2.elementAt(0));
		for (int i=1;i<v2.size();i++){
			if (quote)
				a1.append(",'"+v2.elementAt(i)+"'");
			else	
				a1.append(","+v2.elementAt(i));
		}
		a1.append(")");
		return a1.toString();	
	}
	
	/**
	 * Only prints the serialized size to stderr; any serialization failure is ignored.
	 */
	public static void calculate1(Object o){
		try{
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			ObjectOutputStream o1=new ObjectOutputStream(bout);
			o1.writeObject(o);
			o1.close();
			System.err.println("form size="+bout.toByteArray().length);
		}catch (Exception e){}		
		
	}

	static Hashtable cache=new Hashtable();
	public static void putToCache(Object key,Object s1){
		cache.put(key,s1);
	}
	public static Hashtable getCache(){
		return cache;
	}
	
    public static Map findMaxMatch(String aStr,String bStr){
        //比較兩個字串取得相同的子字串
    	String String1 = aStr; //儲存字串1
    	String String2 = bStr; //儲存字串2

        int length1 = String1.length(); //儲存使用者輸入的字串1長度
        int length2 = String2.length(); //儲存使用者輸入的字串2長度
        int subLength = 2; //儲存最短子字串長度
        int maxLength = (length1 < length2) ? length1 : length2; //目前比較的子字串長度，由較短字串的長度開始遞減

        char[] sourceChar1 = new char[length1];
        String1.getChars(0, length1, sourceChar1, 0);
        char[] sourceChar2 = new char[length2];
        String2.getChars(0, length2, sourceChar2, 0);

        String subString1;
        String subString2;

        TreeSet arrayString_1=new TreeSet();
        TreeSet arrayString_2=new TreeSet();

        // Searches from the longest possible common length downward and stops at the first length
        // that has any shared substring, so only the longest matches are kept. Lengths below 2 are
        // never tried. For "abcde" and "xbcdy", length 5 and 4 find nothing, length 3 yields
        // {"bcd"}, and the loop exits.
        while(maxLength >= subLength && arrayString_1.size()==0){
   			arrayString_1.clear();
   			arrayString_2.clear();
   			//產生字串的子字串並置入陣列中
   			for (int i = 0; i <= (length1 - maxLength); i++){
   				subString1 = new String(sourceChar1, i, maxLength);
   				arrayString_1.add(subString1);
   			}
   			//產生另一個字串的子字串並置入陣列中
   			for (int i = 0; i <= (length2 - maxLength); i++){
   				subString2 = new String(sourceChar2, i, maxLength);
   				arrayString_2.add(subString2);
   			}
   			arrayString_1.retainAll(arrayString_2); //找出相同的部份
   			maxLength--;
        }
        // The loop decrements once more after the successful pass, so this restores the length
        // that actually matched. When nothing matched, this value is 1 and is not reported.
        maxLength++;

        Map h1=new HashMap();
        h1.put("same",""+(int)arrayString_1.size());
        h1.put("sameString",arrayString_1);
        if (arrayString_1.size()>0)
        	h1.put("maxLength",""+maxLength);
        else
        	h1.put("maxLength","0");

        if (arrayString_1.size()>0){
        	// Only the alphabetically first of the longest common substrings is marked, and only
        	// at its first occurrence in each string.
        	String comp1=(String)arrayString_1.first();
        	aStr=aStr.substring(0,aStr.indexOf(comp1))+"<font color='red'>"+comp1+"</font>"+aStr.substring(aStr.indexOf(comp1)+comp1.length());
        	bStr=bStr.substring(0,bStr.indexOf(comp1))+"<font color='red'>"+comp1+"</font>"+bStr.substring(bStr.indexOf(comp1)+comp1.length());
        }
        h1.put("stringA",aStr);
        h1.put("stringB",bStr);
        return h1;
    }	

}
