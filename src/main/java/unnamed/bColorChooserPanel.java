package unnamed;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeListener;

public class bColorChooserPanel extends AbstractColorChooserPanel {

    private JColorChooser chooser;
    private ChangeListener colorListener;
    
    // A boolean that indicates whether it is necessary
    // to update the properties of the chooser
    private boolean dirty = true;

    // Display chooser panel name
    public String getDisplayName() {
        return "Color chooser";
    }

    // No icons
    public Icon getSmallDisplayIcon() {
        return null;
    }
    public Icon getLargeDisplayIcon() {
        return null;
    }

    public void updateChooser() {
    }

    protected void buildChooser()
    {

    }

}
