package unnamed;

import java.awt.Window;

class bjava15 { 
    /**
     * Never throws, because every Throwable is caught, even though the signature declares
     * Exception.
     */
    public static void setAlwaysOnTop(Window win) throws Exception {
        // Called by reflection so that a JVM lacking the method is tolerated;
        // any failure is ignored.
        try {
            Object args[] = null;
            // Passes true, so the window is set always on top.
            win.getClass().getMethod("setAlwaysOnTop", new Class[] {boolean.class}).invoke(win, new Object[] {new Boolean(true)});
        } catch (Throwable t) {
        }
    }
    public static void main(String args[]) {
        System.out.println("Hello World!");
    }
}
