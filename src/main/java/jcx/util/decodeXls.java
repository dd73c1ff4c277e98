/*
 * Drives Excel through COM for three jobs: writing a String[][] into a new visible workbook,
 * filling an .xls template's %%key%% placeholders and streaming the result, and reading a sheet
 * back as rows of strings. Each entry point initializes a single-threaded COM apartment, starts an
 * Excel instance and releases the apartment afterwards. Template filling mirrors the Word version:
 * copy the template to a temporary file in the working directory, edit and save that copy, then
 * copy its bytes to the caller's stream and delete it. Reading stops after a run of blank rows and
 * trims that run.
 */
package jcx.util;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 用jacob驱动Excel：汇出资料、填入模版、读取工作表。
 */
public class decodeXls {
	/**
	 * Writes data into a new workbook's active sheet starting at A1, leaving the workbook open,
	 * visible and unsaved. Each row's own length bounds its columns, so rows may differ in length.
	 */
	public static void exportToExcel(String[][] data) {
		ComThread.InitSTA();
        ActiveXComponent ax = new ActiveXComponent("Excel.Application");
//       Create a Sheet into a Workbook
        try {
            Object ob = ax.getObject();
            Object xl = ob;
            Dispatch.put(xl, "Visible", new Variant(true));
            Dispatch workbooks = (Dispatch) Dispatch.get(xl, "Workbooks").toDispatch();
            Dispatch workbook = (Dispatch) Dispatch.call(workbooks, "Add").toDispatch();
            Dispatch workSheet = (Dispatch) Dispatch.get(workbook, "ActiveSheet").toDispatch();
            Dispatch cell = Dispatch.invoke(workSheet, "Range", Dispatch.Get,new Object[] { "A1" }, new int[1]).toDispatch();

 //				获取单元格对象，默认为A1单元格开始   此处转换为TEXT文本
            Dispatch cels = Dispatch.get(xl,"Cells").toDispatch();
            Dispatch.call(cels, "select");//选择区域
            Dispatch sel = Dispatch.get(xl, "Selection").toDispatch();
            // Every cell is formatted as text ("@") before writing, so a value like 00123 keeps
            // its leading zeros instead of being read as a number.
            Dispatch.put(sel, "NumberFormatLocal", "@");

            Dispatch.call(cell, "select");//选择A1单元格，可以从A1单元格开始写入数据

            for (int j1 = 0; j1 < data.length; j1++) {
                for (int k1 = 0; k1 < data[j1].length; k1++) {
                    // Offset(j1,k1) from A1 gives the target cell, e.g. data[2][1] lands in B3.
                    Dispatch cell2 = Dispatch.invoke(cell, "Offset",Dispatch.Get,
                            new Variant[] { new Variant(j1),new Variant(k1) }, new int[0]).toDispatch();
                    Dispatch.put(cell2, "Value", data[j1][k1]);
                }
            }
            
            String SheetName = Dispatch.get(cell, "Value").toString();

            ComThread.Release();
        } catch (Exception e) {
            e.printStackTrace();
            ComThread.Release();
        }
	}

	/**
	 * Same flow as the Word filler, but OUT must be non-null: error messages and the final bytes
	 * are all written to it. String values go through Replace over all cells, so a placeholder
	 * inside longer text is substituted in place.
	 */
	public static synchronized void putDoc(OutputStream OUT, Hashtable tobereplace, String tomount) {
		ComThread.InitSTA();
        ActiveXComponent excel= new ActiveXComponent("Excel.Application");
        // The temporary name is "tmp" plus the last four digits of the millisecond time, with an
        // .xls extension, relative to the working directory.
        String alterName = "tmp" + new Date().getTime() % 10000 + ".xls";
		File in1 = new File(tomount);
		File in2 = new File(alterName);
		if (!in1.exists()) {
			try {
				OUT.write(("file "+tomount+" not found!!").getBytes());
			} catch (Exception e) {
			}
			return;
		}
		String nowDir = in2.getAbsolutePath();
		try {
			// 先复制模版到暂存档，再对暂存档作业
			FileInputStream fileIn = new FileInputStream(in1);
            byte buf[] = new byte[1024];
            int read = 0;
            FileOutputStream tempOut = new FileOutputStream(alterName);
            while ((read = fileIn.read(buf)) != -1)
                tempOut.write(buf, 0, read);
            fileIn.close();
            tempOut.close();
		} catch (Exception e) {
			try {
				OUT.write(("Error1:"+e).getBytes());
			} catch (Exception ee) {
			}
		}
        Object ob = excel.getObject();
        Object xl = ob;          //Excel对象
        try {      	
            Dispatch workbooks = Dispatch.get(xl, "Workbooks").toDispatch();       //工作簿管理
			Dispatch workbook = null;
			try {
				workbook = Dispatch.call(workbooks, "Open", nowDir).toDispatch();
			} catch (Throwable e) {
				try {
					OUT.write(("file "+nowDir+" not found!!").getBytes());
				} catch (Exception ee) {
				}
				excel.invoke("Quit", new Variant[] {});
				return;
			}
			// Application.Cells refers to the active sheet, so only placeholders on the sheet that
			// is active when the copy opens are filled.
			Dispatch cels = Dispatch.get(xl,"Cells").toDispatch();
			
			Enumeration em = tobereplace.keys();
			while (em.hasMoreElements()) {
				String key = (String) em.nextElement();
				Object value = tobereplace.get(key);
				if (value instanceof String[][]) {
					// 表格资料：从找到的储存格开始逐格填入
			        Dispatch fnd2 = Dispatch.call(cels, "Find","%%" + key + "%%").toDispatch();
			        String[][] tvalue = (String[][]) value;
					for (int i = 0; i < tvalue.length; i++) {
						for (int j = 0; j < tvalue[i].length; j++) {
				            Dispatch cell2 = Dispatch.invoke(fnd2, "Offset",Dispatch.Get,
				                    new Variant[] { new Variant(i), new Variant(j) }, new int[0]).toDispatch();
				            Dispatch.put(cell2, "Value", tvalue[i][j]);
						}
					}
			        continue;
				}// end of if
		        // Non-table values are cast to String. Any other type throws ClassCastException,
		        // which ends the key loop in the catch below without Save.
		        Dispatch.call(cels, "replace","%%" + key + "%%", (String) value);
			}// end rep while
			Dispatch.call(workbook, "Save");
		} catch (Throwable e) {
			e.printStackTrace();
        } finally {
        	// Excel is quit on both success and failure before the temporary copy is read back.
        	if(excel!=null) Dispatch.call(xl, "Quit");
			ComThread.Release();
        }

		// Copies the temporary file into OUT in 1 KB chunks, deletes it, and reports a failure as
		// text prefixed Error3.
		try {
			File outputFileO = new File(alterName);
			FileInputStream fileIn = new FileInputStream(outputFileO);
			byte buf[] = new byte[1024];
			int read = 0;
			DataOutputStream dos = new DataOutputStream(OUT);
			while ((read = fileIn.read(buf)) != -1) {
				dos.write(buf, 0, read);
			}
			fileIn.close();
			outputFileO.delete();
			dos.flush();
		} catch (Exception ee) {
			try {
				OUT.write(("Error3:"+ee).getBytes());
			} catch (Exception ee1) {
			}
		}

	}

	/**
	 * Demo: reads a sheet with an auto-detected width and prints each row with | after every cell.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("Hello World!");
		/*
		 * example
		 */
		Hashtable h = new Hashtable();
		String[][] tt = decodeXls.importFromExcel("/a/po_release.xls");
		for(int j=0;j<tt.length;j++) {
			for(int k=0;k<tt[j].length;k++) {
				System.out.print(tt[j][k]+"|");
			}
			System.out.println();
		}
	}

    /**
     * Reads the active sheet, passing -1 so the column count is detected.
     */
    public static String[][] importFromExcel(String filePath) throws Exception {
    	return importFromExcel(filePath,-1);
    }
    
    /**
     * Returns one String[] of width j per row, keeping cells whose value prints as "null" as that
     * string. A col_num other than -1 fixes the width and skips detection. Rows are read until 20
     * consecutive blank rows or the row limit i. Returns null after printing the trace on a
     * failure.
     */
    public static String[][] importFromExcel(String filePath,int col_num) throws Exception {
     	Vector v=new Vector();
        String sfilePath="";
        String SheetName="";
     	File file=new File(filePath);
     	if(!file.exists()) throw(new FileNotFoundException(filePath + " not found"));
         sfilePath=file.getAbsolutePath();
         
         ComThread.InitSTA();
         ActiveXComponent ax = new ActiveXComponent("Excel.Application");
         Dispatch workbook=null;
         Object ob=null;

          try{
            ob = ax.getObject();
            Object xl = ob;
            Dispatch.put(xl, "Visible", new Variant(false));
            Dispatch workbooks = (Dispatch) Dispatch.get(xl, "Workbooks").toDispatch();
            workbook = (Dispatch) Dispatch.call(workbooks, "Open", sfilePath).toDispatch();


            Dispatch workSheet = (Dispatch) Dispatch.get(workbook, "ActiveSheet").toDispatch();
            Dispatch cell = Dispatch.invoke(workSheet, "Range", Dispatch.Get,new Object[] { "A1" }, new int[1]).toDispatch();
            
            int j=-1;//行数  列数=字母场所           
            // Row limit defaults to 65535 and keeps that value when col_num is given; UsedRange
            // can lower it.
            int i=65535;
            int k=col_num;             

    		String HSheetName="";
    		String VSheetName="";
    		if(k!=-1) {
    			j=col_num;
    		} else {
           	 	try {
           	 		Dispatch usedovj = (Dispatch)Dispatch.get(workSheet, "UsedRange").toDispatch();
           	 		//usedovj is a UsedRange object
           	 		Dispatch columovj = (Dispatch)Dispatch.get(usedovj, "columns").toDispatch();
           	 		//columovj is variable for column object that excel used;
      	 	        HSheetName = Dispatch.get(usedovj, "count").toString();
      	 	        Variant rows_count_obj = Dispatch.get(Dispatch.get(usedovj, "rows").toDispatch(), "count");
      	 	        VSheetName = rows_count_obj.toString();
	  	 	        j=Integer.parseInt(HSheetName);
	  	 	        i=Integer.parseInt(VSheetName);
           	 	} catch(Exception e) {
           	 	}
           	 	// A count above 256 is discarded in favour of scanning row 1.
           	 	if(j>256) j=-1;
        	 	if(j==-1) {
        	 		j=0;
        	 		k=0;
	           	 	// Scans row 1 rightwards from A1 for up to 255 cells and stops at the first
	           	 	// empty one. For example, values in A1 through D1 with E1 empty give j=4.
	           	 	while(k<255) {
	           	 		Dispatch KSheetName = Dispatch.invoke(cell, "Offset",Dispatch.Get,
		                    new Variant[] { new Variant(0),new Variant(k) }, new int[0]).toDispatch();
	           	 		SheetName = Dispatch.get(KSheetName, "Value").toString();
	           	 		if (SheetName == null || SheetName.equals("null")) break;
	           	 		j++;
	           	 		k++;
	           	 	} //取出列数
        	 	}
           	 	// Width is capped at 256 columns, the last one addressed by the letter code below
           	 	// being IV.
           	 	if(j>256) j=256;
    		}
            // 连续20列空白即视为资料结束
            int error_count=0;
            aaaa:for (int j1 = 0; j1 < i; j1++) {
            	int z=65;
            	String[] cur_row_data=new String[j];
            	boolean isblank=true;
            	bbbb:for (int k1 = 0; k1 < j; k1++) {
            		String findHNow="";
            	 	// Letters come from k1: one letter below 26, two from 26 on. For example,
            	 	// k1=27 gives 'A'+0 then 'A'+1, which is AB, and k1=255 gives IV.
            	 	if (k1>=26) { // 254<26*26+26)
            	 	        findHNow+=(char)(z+k1/26-1);
            	 	}
            	 	findHNow+=(char)(z+k1%26);
            	 	// The address is the letters plus the 1-based row number, e.g. k1=2 and j1=0
            	 	// read C1.
            	 	Dispatch cel2Now = Dispatch.invoke(workSheet, "Range", Dispatch.Get,new Object[] { findHNow+(j1+1) }, new int[1]).toDispatch();
            		SheetName = Dispatch.get(cel2Now, "Value").toString();                        //获取单元格   
            		cur_row_data[k1]=SheetName;
            		if(!SheetName.equals("null")) isblank=false;                                                      
            	}
            	// error_count counts consecutive blank rows, and a non-blank row resets it. Blank
            	// rows are still stored, so interior gaps survive.
            	if(isblank) error_count++;
            	else error_count=0;
            	v.addElement(cur_row_data);
            	if(error_count>=20) break aaaa;
            }
            // Removes the trailing run of blank rows. For example, if data ends at row 10 and 20
            // blanks follow, rows 11–30 were added and all 20 are removed.
            for(int ii=0;ii<error_count;ii++) {
            	v.removeElementAt(v.size()-1);
            }
            Dispatch.call(workbook, "Close");
            Dispatch.call(ob, "Quit");//退出excel进程，不然就无法关掉excel进程 
            ComThread.Release();
            String[][] data=new String[v.size()][];
            for(int ii=0;ii<data.length;ii++) {
            	data[ii]=(String[])v.elementAt(ii);
            }
            return data;
          }
          catch (Exception e) {
            e.printStackTrace();
            ComThread.Release();
            return null;
          } finally {
        	  // Close, Quit and Release are sent again here after either path, and any error they
        	  // raise is printed and swallowed.
        	  try {
                  Dispatch.call(workbook, "Close");
                  Dispatch.call(ob, "Quit");
                  ComThread.Release();
        	  } catch(Throwable E) {
        		  E.printStackTrace();
        	  }
          }
    }
}
