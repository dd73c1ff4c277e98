/*
 * Static helpers that each return a newly built Vector of fixed option labels for the list its
 * method name describes. All four lists end with the same custom-option label.
 */
package unnamed;

import java.util.Vector;

public class butility 
{
	public static Vector getDisplay()
	{
		Vector v = new Vector();
		v.addElement("小時鐘");
		v.addElement("自訂");
		return v;
	}
	
	public static Vector getDefaultValue()
	{
		Vector v = new Vector();
		v.addElement("今天日期");
		v.addElement("流水號");
		v.addElement("自訂");
		return v;
	}
	
	public static Vector getValidate()
	{
		Vector v = new Vector();
		v.addElement("日期檢核");
		v.addElement("數字檢核");
		v.addElement("身份證檢核");
		v.addElement("公司統編");
		v.addElement("自訂");
		return v;	
	}
	
	public static Vector getFormat()
	{	
		Vector v = new Vector();
		v.addElement("日期");
		v.addElement("數字");
		v.addElement("自訂");
		return v;	
	}
	public static void main(String args[])
	{
	}
}
