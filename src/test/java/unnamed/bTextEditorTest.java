/*
 * Checks bTextEditor in two ways. A wizard's code compiles into a class under proc/ that loads as
 * a bdisplay. Pressing OK returns the program as it was when nothing was edited, and under a new
 * name when the code changed, leaving the passed hash as it was.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jcx.jform.bdisplay;

class bTextEditorTest {
    String compiled;

    @AfterEach
    void dropClass() {
        // Only the first test sets compiled. The directory delete after it succeeds only if proc
        // holds nothing else.
        if (compiled != null) new File("proc/" + compiled + ".class").delete();
        new File("proc").delete();
    }

    @Test
    void wizardCodeCompilesThroughTheProjectCompilePath() throws Exception {
        Hashtable prg = new Hashtable();
        prg.put("prgname", "PD1");
        prg.put("content", "return ;");
        prg.put("import", "import jcx.jform.bdisplay;\r\n\r\n");
        prg.put("classHead", " extends bdisplay{\r\n");
        prg.put("classEnd", "}\r\n");
        prg.put("methodHead", "public void actionPerformed(int value)throws Throwable{\r\n");
        prg.put("methodEnd", "}\r\n");
        bTextEditor ed = new bTextEditor((Frame) null, "display", prg, null, null, null, "", "", true);
        bTextShow_TXT_List wizard = new bTextShow_TXT_List();
        wizard.init(ed, "清單");
        wizard.btnSure.doClick();
        // The list code uses BorderLayout, and the check after compiling expects import java.awt.*
        // among the editor's imports.
        assertTrue(ed.editor.getText().contains("getLabel().add(getList(),BorderLayout.CENTER);"));

        assertEquals("", ed.compile().trim());
        compiled = (String) ed.value.get("prgname");
        // The compiled prgname may differ from the one given, and the earlier name is kept as
        // old_prgname.
        assertEquals("PD1", ed.value.get("old_prgname"));
        assertTrue(ed.imports.getText().contains("import java.awt.*;"));
        assertTrue(bdisplay.class.isAssignableFrom(pPanel.getClassByName("proc." + compiled)));
    }

    @Test
    void okKeepsAnUnchangedProgramAndRenamesAChangedOne() {
        Hashtable prg = new Hashtable();
        prg.put("prgname", "PL1");
        prg.put("import", "import jcx.jform.bproc;\r\n\r\n");
        prg.put("content", "// default\r\nreturn value;");
        bTextEditor ed = new bTextEditor((Frame) null, "proc", prg, null, null, null, "", "", false);
        ed.ok.doClick();
        // With no edit, the imports and the content come back as given, and the name PL1 is kept.
        assertEquals("" + prg.get("import") + prg.get("content"), "" + ed.result.get("import") + ed.result.get("content"));
        assertEquals("PL1", ed.result.get("prgname"));

        ed = new bTextEditor((Frame) null, "proc", prg, null, null, null, "", "", false);
        ed.editor.setText("return value.trim();");
        ed.ok.doClick();
        assertEquals("return value.trim();", ed.result.get("content"));
        // After an edit the name is PL followed by digits but not PL1, and the input hash still
        // holds the original content.
        assertTrue(((String) ed.result.get("prgname")).matches("PL[0-9]+") && !"PL1".equals(ed.result.get("prgname")));
        assertEquals("PL1", ed.result.get("old_prgname"));
        assertEquals("// default\r\nreturn value;", prg.get("content"));
    }
}
