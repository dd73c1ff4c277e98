/*
 * Tooltip that keeps its own text and target component, firing property changes when either is
 * set. It draws a fixed string over the normal tooltip painting and logs to standard error when it
 * is created and each time it paints.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ToolTipUI;

public class bToolTip extends JToolTip {

    String tipText;
    JComponent component;

    public bToolTip(cLabel cfg){
        System.err.println(cfg.data.get("name")+" new Tool tip");
    }

    public void paint(Graphics param1) {
        super.paint(param1);
        param1.drawString("123",10,10);
        System.err.println("paint");
    }

    public void updateUI() {
        // Fetches the UI delegate for the current look and feel from UIManager.
        setUI((ToolTipUI) UIManager.getUI(this));
    }

    public void setComponent(JComponent c) {
        JComponent oldComponent = component;
        component = c;
        // Listeners are notified only when the old and new values differ.
        firePropertyChange("component", oldComponent, c);
    }

    public JComponent getComponent() { return component; }

    boolean alwaysOnTop() {
        return true;
    }

    public ToolTipUI getUI() {
        return (ToolTipUI)ui;
    }

    protected String paramString() {
        String tipTextString = (tipText != null ?
                                    tipText : "");

        return super.paramString() + ",tipText=" + tipTextString;
    }

    public void setTipText(String tipText) {
        String oldValue = this.tipText;
        this.tipText = tipText;
        firePropertyChange("tiptext", oldValue, tipText);
    }

    public String getTipText() {
        return tipText;
    }
}
