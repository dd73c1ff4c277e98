/*
 * Builds a Swing panel that writes the source text of a script that sends mail, collecting sender,
 * recipients, subject, body text and content type. generateCont first stores the inputs in the
 * inherited value table under ck_mail_* keys, which intiFields reads back later. It then appends
 * to content a recipient array, a body made from the selected form fields, a sendMailbcc call and
 * the result handling. The constructor builds the recipient picker bfmEM, while the form-field
 * picker bfm exists only once intiFields has run. refreshData merges the picked users' addresses
 * into the recipient text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Mail extends  bTextShow{
	int x_p=10;	
	int y_p=20;	

	JButton btnEM=new JButton(""+performer.getMessage("cus.82"));
	JButton btnTB=new JButton(""+performer.getMessage("cus.83"));
	String strHost="smtp.example";	//default 
	String strFileDir="";
	//-jlabels [real  cNames]
	String[] strCap={""+performer.getMessage("cus.77"),
	""+performer.getMessage("cus.78"),
	""+performer.getMessage("cus.79"),
	""+performer.getMessage("cus.80"),
	""+performer.getMessage("cus.81")};

	/**
	 * One text field per caption except the last, whose row holds the content-type combo box
	 * instead.
	 */
	JTextField[] text=new JTextField[strCap.length-1];
	JLabel[] jlabs=new JLabel[strCap.length];

	
	Vector allEM=new Vector();
	Vector selEM=new Vector();
	bTextShowFrame bfmEM=null;

	Vector allField=new Vector();
	Vector selField=new Vector();		
	/**
	 * Maps each "caption(name)" entry shown in the field picker back to the bare field name used
	 * by the generated getValue call.
	 */
	Hashtable fd_Keys=new Hashtable();

	bTextShowFrame bfm=null;
	JComboBox jcb=null;

	JCheckBox canEngaged=new JCheckBox(performer.getMessage("cus.76"));	

/**
 * Appends a comma after every element, so ["a","b"] gives "a,b,"; checkEmailData's tokenizer skips
 * the empty trailing token when this text is read back.
 */
public String getEmailData(Vector vplace){
	String result="";
	for(int i=0;i< vplace.size();i++){
		result+=(String)vplace.elementAt(i)+",";
	}
	return result;
}//returns String:java.lang.String


/**
 * Sets the sender to Administrator at the current host, then sets a subject and body, switching to
 * the English pair when locale_str is non-empty.
 */
public void defaultFields(){

	text[0].setText("Administrator@"+this.strHost);
	text[2].setText("eMaker訊息");
	text[3].setText("此封信由 eMaker 發出");

	if (performer.locale_str.length()!=0){
		text[2].setText("J-form Message");
		text[3].setText("This message is sent by eMaker");
	}

}//returns void:null

/**
 * Rebuilds the form-field picker first, then restores each saved input only when a value exists
 * under its key, so fields without a saved value keep their defaults.
 */
public void intiFields(){
	newFrame();

	if (this.getStrVal("ck_mail_from")!=null)
		this.text[0].setText(this.getStrVal("ck_mail_from"));

	if (this.getStrVal("ck_mail_to")!=null)
		this.TEXT_EMAIL.setText(this.getStrVal("ck_mail_to"));

	if (this.getStrVal("ck_mail_sub")!=null)
		this.text[2].setText(this.getStrVal("ck_mail_sub"));

	if (this.getStrVal("ck_mail_cont")!=null)
		this.text[3].setText(this.getStrVal("ck_mail_cont"));

	if (this.getStrVal("ck_mail_type")!=null)
		this.jcb.setSelectedItem(this.getStrVal("ck_mail_type"));


}//returns void:null

protected void generateCont(){

// Stores the current inputs before reading them so intiFields can restore exactly what was
// generated.
this.saveFieldSet();	

	String[] ss=new String[strCap.length-1];
	
	// ss[0] is the sender, ss[2] the subject and ss[3] the body text; recipients come from
	// TEXT_EMAIL via getMailTo, not from ss[1].
	for(int i=0;i<ss.length;i++)
		ss[i]=text[i].getText().trim();

this.content=strLine(performer.getMessage("cus.70"));
this.content+=strLine(performer.getMessage("cus.71"));
this.content+=strLine("");
this.content+=strLine("try{");
		
		String mailTo=getMailTo();
//------------------------
		if(this.bfm!=null)
		this.selField=this.bfm.getSelected();
		String strCont="";
		strCont+=strLine("");
		strCont+=strLine("// Email Content");		

		String cont1= !ss[3].equals("")? ss[3] :""; 

		strCont+=strLine("String strCont="+this.getStrM(cont1)+";");
		
		// Each entry looks like "Amount(amt)": the part before the first "(" gives the label line
		// "Amount :", and fd_Keys maps the whole entry to "amt" for getValue; a caption that
		// itself contains "(" is cut at that bracket.
		for(int i=0;i<this.selField.size();i++){
			String str=(String)this.selField.elementAt(i);
			String tt=str.substring(0,str.indexOf("("));				//抓出欄位名
			strCont+=strLine("strCont += "+this.getStrM(tt+" :")+";");
			strCont+=strLine("strCont += getValue("+this.getStrM((String)this.fd_Keys.get(str))+")+"+"\"\\r\\n\";");
		}
//------------------------
		this.content+=mailTo;
		this.content+=strCont;
		
		// The generated script calls sendMailbcc only when there is at least one recipient and the
		// body is not blank; otherwise control falls past the block to the closing return of
		// false.
		this.content+=strLine("if ((usr.length!=0)&&(!strCont.trim().equals(\"\"))){");
		this.content+="    String sendRS = sendMailbcc(";
		this.content+=getStrM(this.strHost)+", ";
		this.content+=getStrM(ss[0])+", ";	//from
		//prepare to
		this.content+="usr, ";
	
		this.content+=getStrM(ss[2])+", ";
		
		this.content+="strCont, ";
		
		this.content+="null, ";
		
		this.content+="\"\", ";
		
		// Arguments in order are host, sender, recipient array, subject, body, null, an empty
		// string and the chosen content type.
		this.content+=strLine(getStrM((String)this.jcb.getSelectedItem())+");");
		
		this.generateRSCont();
}



		
	public bTextShow_CK_Mail(){
		root.setLayout(null);
		
		//如果已經有 smtp ， 則使用它
		if (performer.global_config.get("smtp")!=null){
			String tmp=(String)performer.global_config.get("smtp");
			if (tmp!=null && tmp.length()!=0)
				this.strHost=tmp;
		}
		
		//jLabels init
		for(int i=0;i<strCap.length-1;i++){
			jlabs[i]=new JLabel(strCap[i]);
			jlabs[i].setBounds(x_p, y_p+i*30, 65, 30);
			root.add(jlabs[i],null);
			text[i]=new JTextField();
			text[i].setBounds(x_p+70, y_p+i*30, 370, 30);
			if (i!=1)root.add(text[i],null);
		}
		
		defineUsrField();
		
		this.jlabs[strCap.length-1]=new JLabel(this.strCap[strCap.length-1]);
		this.jlabs[strCap.length-1].setBounds(this.x_p,this.y_p+120,65,30);

		String[] tmp={"text/plain","text/html"};

		this.jcb=new JComboBox(tmp);
		// Editable, so a content type other than the two listed can be typed in.
		this.jcb.setEditable(true);
		this.jcb.setBounds(x_p+70,y_p+120,200,30);
		root.add(this.jlabs[strCap.length-1],null);
		root.add(this.jcb,null);
		
		
		//btn init
		btnEM.setBounds(490,50,70,30);
		root.add(btnEM,null);		
		btnEM.addActionListener(this);

		btnTB.setBounds(490,110,70,30);
		root.add(btnTB,null);		
		btnTB.addActionListener(this);
		
		newFrameEM();//email
	this.defaultFields();

	}
	
	public void newFrameEM(){
		this.getEMUser();	
		this.bfmEM=new bTextShowFrame(this,new JFrame(""),this.allEM,true);
	
	}//returns:null

	/**
	 * Keeps only labels whose type is "field"; two fields with the same caption and name give two
	 * list entries but only one fd_Keys entry.
	 */
	public void getFormField(){
		this.allField.clear();
		this.selField.clear();
		this.fd_Keys.clear();

		Vector vvtt=bedt.clabels;			
		for(int i=0;i<vvtt.size();i++){
			cLabel cl=(cLabel)vvtt.elementAt(i);
			Hashtable tmp=cl.data;
			String type=((String)tmp.get("type")).trim();			
			if(type.equals("field")){
				String cap=((String)tmp.get("caption")).trim();
				String name=((String)tmp.get("name")).trim();
				
				this.allField.add(""+cap+"("+name+")");
				this.fd_Keys.put(""+cap+"("+name+")",name);
			}
		
		}
		
	}//returns void:null
	
	public void getEMUser(){
		this.allEM.clear();
		this.selEM.clear();
		this.allEM=this.getAllUsers();
	}
	
	/**
	 * Rebuilds selEM from the recipient text before emitting, so "a@x,b@y" yields "String[] usr =
	 * new String[2];" followed by usr[0] and usr[1].
	 */
	public String getMailTo(){
this.selEM.clear();
this.checkEmailData();	//checks data from texts 
//----------------------------------
		String ttCont="";
		ttCont+=strLine("");
		//Email to
		ttCont+=strLine("//Email to");
		
		ttCont+=strLine("String[] usr = new String["+this.selEM.size()+"];");
		int cc=0;
		for(int i=0;i<this.selEM.size();i++){
			String strM=getStrM((String)this.selEM.elementAt(i));				
			ttCont+=strLine("usr["+cc+"]="+strM+";");
			cc++;
		}
				
		return ttCont;
		
	}
	
	/**
	 * StringTokenizer drops empty tokens, so "a,,b," gives two addresses; tokens are not trimmed
	 * or checked for duplicates.
	 */
	public void checkEmailData(){
		String eStr=this.TEXT_EMAIL.getText().trim();
		if(eStr.equals(""))
		    return;
		else{
			StringTokenizer st =new StringTokenizer(eStr,"," );
			while(st.hasMoreTokens())
				this.selEM.addElement(st.nextToken());	//會把自行輸入的email加進去			
		}
	}
	
	public void actionPerformed(ActionEvent e){
		// The parent handler runs first, then the two picker buttons are checked.
		super.actionPerformed(e);
		if (e.getSource()==btnTB){
			this.bfm.setVisible(true);
		}
		
		if (e.getSource()==btnEM){
			this.bfmEM.setVisible(true);
		}
	
	}
	public void defineUsrField(){
		//以 JTextField 取代 TextArea
		TEXT_EMAIL.setBounds(x_p+70,y_p+30,370,30);
		root.add(TEXT_EMAIL,null);		
	}//returns void:null

/**
 * Returns null when the text has no tokens and an empty array when tokenizing throws, for example
 * on null input.
 */
public String[] tokenize(String str){
	String[] result=null;
	try{
		StringTokenizer st=new StringTokenizer(str,",");
		if (st.countTokens()>0){
			result=new String[st.countTokens()];
			int i=0;
			while(st.hasMoreTokens()){
				result[i]=st.nextToken();
				i++;
			}		
			return result;
		}else
			return result;
	}catch(Exception exc){
		return new String[0];
	}
}


/**
 * Starts from the typed addresses, then adds the address of each non-blank picked entry, skipping
 * lookups that return "" and addresses already present, and writes the list back to the text
 * field.
 */
public void refreshData(Vector folders){
	
this.selEM.clear();
this.checkEmailData();

Vector cUser=null;

try{
	cUser=folders;
}catch(Exception exc){
	cUser=null;
}

	if (cUser!=null && cUser.size()!=0){
	
	//----check person
		for(int i=0;i<cUser.size();i++){
			String uStr=(String)cUser.elementAt(i);
			uStr=uStr.trim();
			if (!uStr.equals("")){			
				uStr=this.getEmail(uStr);				
				
				if (!uStr.equals("") && !selEM.contains(uStr)){
					this.selEM.addElement(uStr);
				}
			}
		}//for{}
	
	}
	
	//re-write to the text
	
	
	
	this.TEXT_EMAIL.setText(this.getEmailData(this.selEM));
	
	
}//returns void:null


protected void saveFieldSet(){
	//-text 
	this.value.put("ck_mail_from",this.text[0].getText().trim());
	this.value.put("ck_mail_to",this.TEXT_EMAIL.getText().trim());
	this.value.put("ck_mail_sub",this.text[2].getText().trim());
	this.value.put("ck_mail_cont",this.text[3].getText().trim());
	//-cb
	this.value.put("ck_mail_type",(String)this.jcb.getSelectedItem());
	
}//returns void:null

	/**
	 * In the generated script an empty sendRS means success; any exception reports a failure and
	 * reaches the final return of false.
	 */
	public void generateRSCont(){
		//回傳
		this.content+=strLine("    if (sendRS.trim().equals(\"\")){");
		this.content+=strLine("        message(\"Send mail complete !!\");");
		this.content+=strLine("        return (true);");
		this.content+=strLine("    }else{");
		this.content+=strLine("        message(\"Send fail!!\");");
		this.content+=strLine("        return (false);");
		this.content+=strLine("    }");
		this.content+=strLine("}");
		this.content+=strLine("");
//------------------------
		this.content+=strLine("}catch(Exception exc1){");
		this.content+=strLine("        message(\"send fail!!\");");
		this.content+=strLine("}");
//------------------------
		this.content+=strLine("return (false);");
		

	}
	
	
	//users
	public Vector getAllUsers(){
		return babylon.getUsers();
	}

	//-email	
	public String getEmail(String str){
		try{
			return performer.getEmail(str);
		}catch(Exception exc){
			return "";
		}
	}


	public void newFrame(){
		//只並import form field 欄位
		this.getFormField();
		this.bfm=new bTextShowFrame(this,new JFrame(""),this.allField,false);
	}

}
