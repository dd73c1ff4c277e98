/*
 * Prints its inputs to standard error while re-encoding a string between charsets, and also holds
 * a method that logs and returns its argument.
 */
package unnamed;

public class c1{

	public static Object a1(Object aaa)	throws Exception	{
		System.err.println("  o=" + aaa);
		return aaa;
	}
	
	private static String decodeString(String source,String tar,String targetCharset)	{
		tar = null;
		System.err.println(source + ":" + tar+ ":" + targetCharset);
		
		String getVal = source;
		if(tar==null)	{
			tar="8859_1";
		}
			
		//轉換失敗時回傳原字串
		try	{
			// Bytes are taken in 8859_1 and read as targetCharset; on failure the source string is
			// returned.
			getVal = new String(source.getBytes(tar),targetCharset);
		}catch(Throwable e){
		}
		return  getVal;	
	}

	public static void main(String args[])	throws Exception	{
			
			System.out.println(decodeString("一二1",null,"ISO-8859-1"));
		}
}
