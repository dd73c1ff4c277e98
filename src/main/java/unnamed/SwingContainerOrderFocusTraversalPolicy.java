/*
 * Focus traversal policy that follows container child order; accept defers unchanged to the
 * superclass.
 */
package unnamed;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;

class SwingContainerOrderFocusTraversalPolicy
    extends ContainerOrderFocusTraversalPolicy {

    public boolean accept(Component c) {
        return super.accept(c);
    }
}
