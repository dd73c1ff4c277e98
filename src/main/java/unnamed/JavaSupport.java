/*
 * Installs a keyboard focus manager that uses layout-order focus traversal, and adds mouse wheel
 * scrolling to a bTextArea.
 */
package unnamed;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.LayoutFocusTraversalPolicy;

public class JavaSupport
{

    public static void initJavaSupport()
    {

        KeyboardFocusManager.setCurrentKeyboardFocusManager(
            new JextKeyboardFocusManager());

        return;
    }

    public static void setMouseWheel(final bTextArea area)
    {
        area.addMouseWheelListener( new MouseWheelListener()
        {
            public void mouseWheelMoved(MouseWheelEvent e)
            {
               // Only unit scrolls move the area, shifting its first line by the wheel's unit
               // count; block scrolls are ignored.
               if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
	               area.setFirstLine( area.getFirstLine() + e.getUnitsToScroll());
            }
        });
    }

    // inner classes //
	static class JextKeyboardFocusManager
		extends DefaultKeyboardFocusManager
	{

		JextKeyboardFocusManager()
		{
			setDefaultFocusTraversalPolicy( new LayoutFocusTraversalPolicy() );
		}

		public boolean postProcessKeyEvent( KeyEvent m )
		{
			// A key event from a component that is not showing counts as handled and skips default
			// post-processing unless it was already consumed.
			if ( m.isConsumed() || ( ( Component ) m.getSource() ).isShowing() )
				return super.postProcessKeyEvent( m );
			return true;
		}

	}


} // End Class
