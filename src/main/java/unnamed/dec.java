/*
 * Prints a bPrintService encrypt/decrypt round trip, then each step alone, for manual checking.
 */
package unnamed;

class dec{
	public static void main(String []arg){
		System.out.println("VALUE="+bPrintService.decrypt("hr",bPrintService.encrypt("hr","298")));
		System.out.println("VALUE="+bPrintService.encrypt("hr","298"));
		System.out.println(bPrintService.decrypt("hr","298"));
	}
}
