/*
 * Dragging on the rule moves the lower bound of both the rule and its picture to the pointer's y,
 * then repaints both.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BcustomizeRuleClosure extends MouseMotionAdapter {
    final bcustomize.Rule rule;

    BcustomizeRuleClosure(bcustomize.Rule rule) {
        this.rule = rule;
    }

    public void mouseDragged(MouseEvent event) {
        rule.picture.lower_bound = event.getY();
        rule.lower_bound = event.getY();
        rule.picture.repaint();
        rule.repaint();
    }
}
