/*
 * Lets the user mark a vertical range on the rule. A press sets both bounds to the pointer's y,
 * and a release sets the lower bound and stores both bounds in outer.formdata as UBound and
 * LBound.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BcustomizeRuleClosure2 extends MouseAdapter {
    final bcustomize.Rule rule;

    BcustomizeRuleClosure2(bcustomize.Rule rule) {
        this.rule = rule;
    }

    public void mousePressed(MouseEvent event) {
        rule.picture.upper_bound = event.getY();
        rule.picture.lower_bound = event.getY();
        rule.upper_bound = event.getY();
        rule.lower_bound = event.getY();
        // Picture painting is suppressed while the pointer is over the rule or a selection is
        // under way; release and exit turn it back on.
        rule.picture.setNoPaint(true);
        rule.picture.repaint();
        rule.repaint();
    }

    public void mouseReleased(MouseEvent event) {
        rule.picture.lower_bound = event.getY();
        rule.lower_bound = event.getY();
        rule.picture.repaint();
        rule.picture.setNoPaint(false);
        rule.repaint();
        rule.outer.formdata.put("UBound", new Integer(rule.upper_bound));
        rule.outer.formdata.put("LBound", new Integer(rule.lower_bound));
    }

    public void mouseEntered(MouseEvent event) {
        rule.picture.setNoPaint(true);
        rule.picture.repaint();
    }

    public void mouseExited(MouseEvent event) {
        rule.picture.setNoPaint(false);
        rule.picture.repaint();
    }
}
