/*
 * Builds a panel that writes the source text of a numeric check for an input value, with a lower
 * bound, an upper bound, an invert checkbox and an error message. generateCont stores the inputs
 * under num* keys, which intiFields restores, and writes an empty-value check followed by either a
 * plain number check or a number check with bound tests.
 */
package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_CK_Num extends  bTextShow{
	
	int x_p=10;	
	int y_p=20;	
	JTextField txtErr=new JTextField(performer.getMessage("cus.72"));	
	JCheckBox ckNot=new JCheckBox(performer.getMessage("cus.73"));
	JTextField num=new JTextField("");
	JTextField num2=new JTextField("");	
	
/**
 * Starts the script with two message lines and a test that rejects a blank value with the user's
 * error message.
 */
protected String getCKEmpty(){
	String cont="";
	cont=performer.getMessage("cus.70")+"\r\n"+performer.getMessage("cus.71");
	cont+="\r\nif(value.trim().length()==0){\r\n";
	cont+="    message(\""+txtErr.getText().trim()+"\");\r\n";
	cont+="    return false;\n";
	cont+="}\n";		
return cont;
}//returns String:java.lang.String
	
public void intiFields(){
	if (this.getStrVal("num_txtErr")!=null)
		this.txtErr.setText(this.getStrVal("num_txtErr"));

	if (this.getStrVal("num")!=null)
		this.num.setText(this.getStrVal("num"));

	if (this.getStrVal("num2")!=null)
		this.num2.setText(this.getStrVal("num2"));


	this.ckNot.setSelected(this.getBoolVal("num_CK"));

		
		
}//returns void:null
	
	protected void generateCont(){
//-	save /////////////////////////
		this.value.put("num_txtErr",this.txtErr.getText().trim());
		this.value.put("num_CK",new Boolean(this.ckNot.isSelected()));
		this.value.put("num",this.num.getText().trim());		
		this.value.put("num2",this.num2.getText().trim());
		
		//分三種情況
		
		boolean isNot=this.ckNot.isSelected();
		String str1=this.num.getText().trim();
		String str2=this.num2.getText().trim();		
		String eMsg=this.txtErr.getText().trim();
			//init
			if(str1.length()==0)str1="00";
			if(str2.length()==0)str2="00";
		//init Int Value
		int nums1=0;
		try{
			nums1=Integer.parseInt(str1);
		}catch(Exception exc2){}

		int nums2=0;
		try{
			nums2=Integer.parseInt(str2);
		}catch(Exception exc2){}
//判斷
	this.content=this.getCKEmpty();
	// With no bounds, the invert box flips the test: unticked rejects non-numbers, ticked rejects
	// numbers.
	if(nums1==0 && nums2==0){ 
//case[1]:只要判斷是否為數字			
		this.content+=strLine("if("+(isNot?"":"!")+"check.isSignNum(value)){");
		this.content+=strLine("    message(\""+eMsg+"\");");
		this.content+=strLine("    return false;");
		this.content+=strLine("}");		
	}else{	 
		this.content+=strLine("if(!check.isSignNum(value)){");
		this.content+=strLine("    message(\""+eMsg+"\");");
		this.content+=strLine("    return false;");
		this.content+=strLine("}");
//case[2]:
		if (nums1>0){
			this.content+=strLine("if("+nums1+(isNot?"<":">")+"Integer.parseInt(value)){");
			this.content+=strLine("    message(\""+eMsg+"\");");
			this.content+=strLine("    return false;");
			this.content+=strLine("}");
		}
//case[3]:
		if (nums2>0){
			this.content+=strLine("if("+nums2+(isNot?">":"<")+"Integer.parseInt(value)){");
			this.content+=strLine("    message(\""+eMsg+"\");");
			this.content+=strLine("    return false;");
			this.content+=strLine("}");
		}
	}
	
		this.content+=strLine("message(\"\");");
		this.content+=strLine("return true;");						
	}
	
	public bTextShow_CK_Num(){
		root.setLayout(null);

		JLabel jlas=new JLabel(performer.getMessage("cus.74"));
		jlas.setBounds(x_p,y_p,30,30);
		root.add(jlas,null);
		num.setBounds(x_p+30,y_p,100,30);
		root.add(num,null);

		JLabel jlas2=new JLabel(" ~ ");
		jlas2.setBounds(x_p+130,y_p,20,30);
		root.add(jlas2,null);		
		num2.setBounds(x_p+150,y_p,100,30);
		root.add(num2,null);		


		// Places the invert checkbox and the error-message row below the range fields.
		this.initCKField();
	}

protected void initCKField(){

	//-ckBox
	this.ckNot.setBounds(x_p,y_p+30,150,30);
	this.root.add(this.ckNot,null);
	
	//-txt msg
	JLabel jlas=new JLabel(performer.getMessage("cus.75"));
	jlas.setBounds(x_p,y_p+60,60,30);
	root.add(jlas,null);

	txtErr.setBounds(x_p+60,y_p+60,200,30);
	root.add(txtErr,null);

}//returns void:null

	
}
