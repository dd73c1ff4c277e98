/*
 * Starts the whole program through performer.main on a background thread against a loopback server
 * whose files directory holds a copy of empty.dat with password change and the agent table BAGENT
 * turned on, then uses the System and Help menus in a fixed order. Setup first logs in with a
 * wrong password, keeps the refusal text and retries in the same login dialog. The tests share the
 * main window p and the program's static state, so @Order matters: the lock test still unlocks
 * with admin because the password changes only in the next test. Helpers find menu items, dialogs
 * and components by polling and tree search.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import jcx.db.talk;
import server.BaServer;
import server.LoopbackServer;

/**
 * The program as a user starts it (performer.main against the server stand-in) and the jobs of its
 * System and Help menus, each opened through its menu item. noexit:true is the program's own option
 * that keeps System.exit out of its exit.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class performerTest {
    @TempDir
    static Path dir;
    static BaServer server;
    static File files;
    /**
     * The message of the refused first login, kept by setup and checked by the first test.
     */
    static String refusal;
    static performer p;

    @BeforeAll
    static void start() throws Exception {
        // The server is rooted at dir; the project file and admin.cfg are read and written under
        // its files directory.
        files = new File(dir.toFile(), "files");
        files.mkdirs();
        // the project: the program's empty.dat with changing the password and the agent table on
        Hashtable dat = (Hashtable) new ObjectInputStream(performer.class.getResourceAsStream("empty.dat")).readObject();
        Hashtable gc = (Hashtable) dat.get("global_config");
        // The edited project is written back as babylon.dat, the file the file= argument loads.
        gc.put("allowChangePass", "Yes");
        gc.put("AGENT_TABLE", "BAGENT");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(files, "babylon.dat")))) {
            out.writeObject(dat);
        }
        server = LoopbackServer.in(dir);
        int port = server.start();

        // pwd=wrong makes the first login fail; noexit=true keeps exit from ending the JVM.
        String[] args = { "id=admin", "pwd=wrong", "file=babylon.dat", "servern=localhost," + port, "noexit=true" };
        new Thread(() -> performer.main(args)).start();
        // the wrong password is refused with the server's message; the dialog then takes the right one
        JDialog msg = dialog(d -> find(d, JOptionPane.class, o -> true) != null);
        refusal = String.valueOf(find(msg, JOptionPane.class, o -> true).getMessage());
        SwingUtilities.invokeAndWait(msg::dispose);
        ppd login = (ppd) dialog(d -> d instanceof ppd);
        waitFor(() -> !login.busy); // the refused try ends when its message is closed
        SwingUtilities.invokeAndWait(() -> {
            login.jpwd.setText("admin");
            // The submit button is found by its action command and clicked on the event thread
            // with no press time.
            find(login, AbstractButton.class, b -> "submit".equals(b.getActionCommand())).doClick(0);
        });
        // Waits up to about 30 seconds for a main window that is finished and visible.
        for (int i = 0; i < 300 && (performer.current == null || !performer.current.finished || !performer.current.isVisible()); i++)
            Thread.sleep(100);
        p = performer.current;
    }

    @AfterAll
    static void stop() throws Exception {
        // also the designer's messages about the account tables it can not name (their keys are lost)
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
        server.stop();
    }

    @Test
    @Order(1)
    void startRefusesAWrongPasswordThenShowsTheHomeFormInTheMainWindow() {
        // The refusal begins with the program's pwd_error text and holds the server's message in
        // one of its two languages.
        assertTrue(refusal.startsWith(performer.getMessage("ppd.pwd_error")), refusal);
        assertTrue(refusal.contains("Wrong ID or password!") || refusal.contains("帳號或密碼錯誤!"), refusal);
        assertTrue(p.isVisible());
        assertEquals("admin", performer.user_id);
        JMenuBar mb = p.getJMenuBar();
        // Menu 0 is the System menu, checked by its localized title; Help is the last menu.
        assertEquals(performer.getMessage("performer.system"), mb.getMenu(0).getText());
        assertEquals("Help", mb.getMenu(mb.getMenuCount() - 1).getText());
        assertNotNull(item("babylon"), "the admin group has Design");
        assertNotNull(p.pp);
        // The panel the main window keeps is the one found inside its tab pane btp.
        assertSame(p.pp, find(p.btp, pPanel.class, x -> true));
    }

    @Test
    @Order(2)
    void lockIsLiftedOnlyByThePassword() throws Exception {
        // Ctrl+L is handed straight to the program's key listener bkl, as a global key press would
        // be.
        SwingUtilities.invokeAndWait(() -> performer.bkl.eventDispatched(
                new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_L, 'l')));
        performer.bLockPane lock = (performer.bLockPane) p.lock_panel;
        assertTrue(lock.isShowing());
        lock.pass1.setText("admin2");
        // invokeLater because a wrong password shows a modal message that would block
        // invokeAndWait; that message is then found and disposed.
        SwingUtilities.invokeLater(() -> lock.keyTyped(new KeyEvent(lock.pass1, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n')));
        SwingUtilities.invokeAndWait(dialog(d -> find(d, JOptionPane.class, o -> true) != null)::dispose);
        // After "admin2" the lock stays; only "admin", the current password, hides it.
        assertTrue(lock.isVisible());
        lock.pass1.setText("admin");
        SwingUtilities.invokeAndWait(() -> lock.keyTyped(new KeyEvent(lock.pass1, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n')));
        assertFalse(lock.isVisible());
    }

    @Test
    @Order(3)
    void changePasswordWritesTheAccountTable() throws Exception {
        // open returns the dialog once p.jd_pass is showing.
        JDialog d = open("pass", x -> x == p.jd_pass);
        SwingUtilities.invokeAndWait(() -> {
            p.jpass1.setText("new1");
            p.jpass2.setText("new2");
            // Mismatched new passwords: pass1 leaves baccount unchanged, as the next assertion
            // checks.
            button(d, "pass1").doClick(0);
        });
        assertEquals("admin", talk().queryFromPool("select pwd from baccount where id='admin'")[0][0]);
        SwingUtilities.invokeAndWait(() -> {
            p.jpass2.setText("new1");
            // With both entries equal, new1 is written as the password; pass2 then closes the
            // dialog.
            button(d, "pass1").doClick(0);
        });
        assertEquals("new1", talk().queryFromPool("select pwd from baccount where id='admin'")[0][0]);
        SwingUtilities.invokeAndWait(() -> button(d, "pass2").doClick(0));
        assertFalse(d.isVisible());
    }

    @Test
    @Order(4)
    void keymapSavesThePhrasesInTheUserConfig() throws Exception {
        JDialog d = open("keymap", x -> find(x, bUserWord.class, o -> true) != null);
        JTable t = find(d, JTable.class, o -> true);
        SwingUtilities.invokeAndWait(() -> {
            // Row 1, column 1 holds the phrase saved under CTRL-B, as the keyMap check shows.
            t.setValueAt("kind regards", 1, 1);
            find(d, AbstractButton.class, b -> b.getText().equals("Save")).doClick(0);
        });
        assertEquals("kind regards", ((Hashtable) performer.user_config.get("keyMap")).get("CTRL-B"));
        // Saving also writes the user's config to admin.cfg in the files directory.
        assertTrue(new File(files, "admin.cfg").isFile());
    }

    @Test
    @Order(5)
    void backgroundKeepsTheChosenImage() throws Exception {
        // Matches the visible dialog whose option pane shows p.combo as its message.
        JDialog d = open("background", x -> x.isVisible() && find(x, JOptionPane.class, o -> o.getMessage() == p.combo) != null);
        SwingUtilities.invokeAndWait(() -> {
            p.combo.setSelectedItem("image/bg/bg01.jpg");
            // Setting OK_OPTION on the option pane closes it as pressing OK would.
            find(d, JOptionPane.class, o -> true).setValue(JOptionPane.OK_OPTION);
        });
        // The config entry and p.bg may be set after the dialog closes, hence the poll.
        waitFor(() -> "image/bg/bg01.jpg".equals(performer.user_config.get("backgroundImage")) && p.bg != null);
    }

    @Test
    @Order(6)
    void preloadQueryIsKeptForTheForms() throws Exception {
        // One click of this toggle item turns preload on in the panel and in user_config.
        SwingUtilities.invokeAndWait(() -> item("preload_query").doClick(0));
        assertTrue(p.pp.preload_query);
        assertEquals(Boolean.TRUE, performer.user_config.get("preloadQuery"));
    }

    @Test
    @Order(7)
    void todoListOpensBesideTheFormsAndCloses() throws Exception {
        SwingUtilities.invokeAndWait(() -> item("ToDoList").doClick(0));
        assertSame(p.rootpane, p.sp_todo.getParent());
        assertSame(p.todolist, p.sp_todo.getLeftComponent());
        SwingUtilities.invokeAndWait(() -> item("ToDoList").doClick(0));
        assertNull(p.sp_todo.getParent());
        assertSame(p.rootpane, p.btp.getParent());
    }

    @Test
    @Order(8)
    void flowStatusOpens() throws Exception {
        JDialog d = open("flowstatus", x -> find(x, bflowstatus.class, o -> true) != null);
        // The dialog's Close button is found by its text.
        SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, b -> b.getText().equals("Close")).doClick(0));
        assertFalse(d.isVisible());
    }

    @Test
    @Order(9)
    void agentSavesTheAgentsOfTheUser() throws Exception {
        // BAGENT is created first because global_config names it as the agent table; its columns
        // hold what bAgent saves.
        talk().execFromPool("create table BAGENT (FUNC_NAME varchar(60),ID varchar(30),AGENT varchar(30),FLAG varchar(1),DEPTH varchar(3),SDATE varchar(40))");
        JDialog d = open("agent", x -> find(x, bAgent.class, o -> true) != null);
        bAgent a = find(d, bAgent.class, o -> true);
        SwingUtilities.invokeAndWait(() -> {
            // Entry 0 of the list is saved as DEFAULT for user admin with agent user, as the row
            // read back shows.
            a.list.setSelectedIndex(0);
            a.agentTable.setValueAt("user", 0, 0);
            a.save.doClick(0);
        });
        String[][] r = talk().queryFromPool("select FUNC_NAME,ID,AGENT from BAGENT");
        assertArrayEquals(new String[] { "DEFAULT", "admin", "user" }, r[0]);
        SwingUtilities.invokeAndWait(d::dispose);
    }

    @Test
    @Order(10)
    void aboutShowsTheUser() throws Exception {
        // The About dialog is recognised by a text field showing the user id admin.
        JDialog d = open("about", x -> find(x, JTextField.class, f -> "admin".equals(f.getText())) != null);
        SwingUtilities.invokeAndWait(d::dispose);
    }

    @Test
    @Order(11)
    void designOpensTheDesigner() throws Exception {
        SwingUtilities.invokeAndWait(() -> item("babylon").doClick(0));
        // The designer window may appear after the click returns, so the test polls; it is hidden
        // here and disposed by stop.
        waitFor(() -> performer.babylon1 != null && performer.babylon1.isShowing());
        SwingUtilities.invokeAndWait(() -> performer.babylon1.setVisible(false));
    }

    @Test
    @Order(12)
    void exitClosesTheMainWindow() throws Exception {
        // exit hides the main window; with noexit the JVM keeps running for stop.
        SwingUtilities.invokeAndWait(() -> item("exit").doClick(0));
        assertFalse(p.isVisible());
    }

    /**
     * The main panel's login talk, used to read and write the account and agent tables directly.
     */
    static talk talk() {
        return p.pp.getLoginTalk();
    }

    /** The item of the menu bar with the action command {@code cmd}. */
    static JMenuItem item(String cmd) {
        // getMenu gives null for a bar entry that is not a JMenu and getItem gives null for a
        // separator; both are skipped.
        JMenuBar mb = p.getJMenuBar();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            JMenu m = mb.getMenu(i);
            for (int j = 0; m != null && j < m.getItemCount(); j++)
                if (m.getItem(j) != null && cmd.equals(m.getItem(j).getActionCommand())) return m.getItem(j);
        }
        // null when no item has the command; callers assert on it or fail when using it.
        return null;
    }

    static AbstractButton button(Container c, String cmd) {
        return find(c, AbstractButton.class, b -> cmd.equals(b.getActionCommand()));
    }

    /** Clicks menu item {@code cmd} as the user does (its modal dialog blocks the event thread) and returns the dialog. */
    static JDialog open(String cmd, Predicate<JDialog> which) throws Exception {
        JMenuItem m = item(cmd);
        assertNotNull(m, cmd);
        SwingUtilities.invokeLater(() -> m.doClick(0));
        return dialog(which);
    }

    /**
     * Polls all windows every 100 ms, up to 300 times or about 30 seconds, for a showing JDialog
     * that which accepts, returning the first in Window.getWindows order; otherwise fails with "no
     * dialog".
     */
    static JDialog dialog(Predicate<JDialog> which) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && which.test((JDialog) w)) return (JDialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog");
    }

    static void waitFor(java.util.function.BooleanSupplier b) throws Exception {
        // Polls up to about 30 seconds, then asserts once more so a condition never met fails the
        // test.
        for (int i = 0; i < 300 && !b.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(b.getAsBoolean());
    }

    /**
     * Depth-first search of c's descendants, each parent before its children, returning the first
     * component of type that which accepts, or null; c itself is not tested.
     */
    static <T> T find(Container c, Class<T> type, Predicate<T> which) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x) && which.test(type.cast(x))) return type.cast(x);
            if (x instanceof Container) {
                T t = find((Container) x, type, which);
                if (t != null) return t;
            }
        }
        return null;
    }
}
