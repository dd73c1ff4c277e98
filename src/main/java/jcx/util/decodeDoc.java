/*
 * Fills a Word template through COM automation. The template is copied to a temporary .doc in the
 * working directory, and Word opens that copy. Each %%key%% placeholder is found and overtyped
 * with its value. The saved copy is then streamed to the caller's OutputStream and deleted. putDoc
 * is synchronized, so calls on this class run one at a time, and a null stream leaves Word open
 * and visible instead of saving.
 */
package jcx.util;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 用jacob驱动Word，将模版中的 %%key%% 取代为资料后输出。
 */
public class decodeDoc {




	/*
	 * replace hashtable and put content to outputstream; tomount is the template
	 * filepath. The table maps String keys to String or String[][] values.
	 * When OUT is null, Word stays visible and nothing is saved.
	 */
	public static synchronized void putDoc(OutputStream OUT, Hashtable tobereplace, String tomount) {
		ComThread.InitSTA();
		ActiveXComponent wrdApp = new ActiveXComponent("Word.Application");
		// The name is "tmp" plus the last four digits of the current millisecond time, e.g. a time
		// ending in 2345 gives tmp2345.doc, resolved against the working directory.
		String alterName = "tmp" + new Date().getTime() % 10000 + ".doc";
		File in1 = new File(tomount);
		File in2= new File(alterName);
		if (!in1.exists()) {
			try {
				if(OUT!=null) OUT.write(("file "+tomount+" not found!!").getBytes());
			} catch (Exception e) {
			}
			return;
		}
		// Word is handed this absolute path, so it opens exactly the copy this JVM is about to
		// write.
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
				if(OUT!=null) OUT.write(("Error1:"+e).getBytes());
			} catch (Exception ee) {
			}
		}
		try {
			// Without an output stream the run is interactive: Word is shown, and the document is
			// later neither saved nor closed.
			if(OUT==null) wrdApp.setProperty("Visible", new Variant(true));
			Dispatch wordBasedDoc = wrdApp.getProperty("Documents").toDispatch();
			Dispatch doc = null;
			try {
				doc = Dispatch.call(wordBasedDoc, "Open", nowDir).toDispatch();
			} catch (Throwable e) {
				try {
					if(OUT!=null) OUT.write(("file "+nowDir+" not found!!").getBytes());
				} catch (Exception ee) {
				}
				wrdApp.invoke("Quit", new Variant[] {});
				return;
			}
			Dispatch selection = Dispatch.get(wrdApp, "Selection").toDispatch();
			// Selection选取区域
			Variant f = new Variant(true);
			Variant f2 = new Variant(false);

			// Hashtable keys come back in no fixed order, so placeholders are filled in arbitrary
			// order; any value that is not String[][] is typed through toString().
			Enumeration em = tobereplace.keys();
			while (em.hasMoreElements()) {
				String key = (String) em.nextElement();
				Object value = tobereplace.get(key);
				Dispatch find = Dispatch.get(selection, "Find").toDispatch();
				Dispatch.call(find, "ClearFormatting");
				Dispatch.put(find, "Text", "%%" + key + "%%");
				Dispatch.put(find, "Wrap", new Variant(1));
				// execute selects the next match and returns a boolean Variant, compared here by
				// its string form. TypeText overwrites the selected placeholder, so each pass
				// consumes one occurrence and every copy of %%key%% gets filled.
				while (Dispatch.call(find, "execute").toString().equals(new Variant(true).toString())) {
					// For a table value the placeholder must sit in a Word table cell. A 3-column
					// row is typed as cell, moveRight, cell, moveRight, cell. Then moveDown and
					// two moveLeft land on the first cell of the next row.
					if (value instanceof String[][]) {
						// 表格资料：逐格填入，每列结束后移到下一列的开头
						String[][] tvalue = (String[][]) value;
						for (int i = 0; i < tvalue.length; i++) {
							for (int j = 0; j < tvalue[i].length; j++) {
								Dispatch.call(selection, "TypeText", tvalue[i][j]);
								if (j != tvalue[i].length - 1) {
									Dispatch.call(selection, "moveRight");
								}
							}
							Dispatch.call(selection, "moveDown");
							for (int j = 0; j < tvalue[i].length - 1; j++) {
								Dispatch.call(selection, "moveLeft");
							}
						}
						continue;
					}// end of if
					Dispatch.call(selection, "TypeText", value.toString());
				}
			}// end rep while
			// Save is sent to the Documents collection, which saves the open copy in place; the
			// interactive case skips it.
			if(OUT!=null) Dispatch.call(wordBasedDoc, "Save");
		} catch (Throwable e) {
			if (e != null)
				e.printStackTrace();
		} finally {
			// Word is quit only when output was requested, so the interactive window stays open.
			if (wrdApp != null && OUT != null)
				wrdApp.invoke("Quit", new Variant[] {});
			ComThread.Release();
		}

		try {
			// Streams the filled copy to OUT in 1 KB chunks, then deletes it; a failure is written
			// into the stream as text prefixed Error3.
			if (OUT != null) {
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
			}
		} catch (Exception ee) {
			try {
				if(OUT!=null) OUT.write(("Error3:"+ee).getBytes());
			} catch (Exception ee1) {
			}
		}

	}

	/**
	 * Demo with a null stream: Word shows the template with %%c%% replaced and %%a%% expanded into
	 * three rows of three cells.
	 */
	public static void main(String[] a) throws Exception {
		System.out.println("Hello World!");
		/*
		 * example
		 */
		Hashtable h = new Hashtable();
		h.put("c", "參考");
		h.put("a", new String[][] { { "一", "123123123", "參考" }, { "二", "123123123", "參考" },
				{ "三", "123123123", "參考" } });
		decodeDoc.putDoc(null, h, "/temp/人事.doc");
	}
}
