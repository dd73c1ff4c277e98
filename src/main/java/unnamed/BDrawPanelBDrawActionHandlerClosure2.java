package unnamed;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Line-width slider listener: shows the slider's current value in the label above it.
 */
class BDrawPanelBDrawActionHandlerClosure2 implements ChangeListener {
  final bDrawPanel.bDrawActionHandler owner;
  final JLabel jl1;
  BDrawPanelBDrawActionHandlerClosure2(bDrawPanel.bDrawActionHandler owner, JLabel jl1) {
    this.owner = owner;
    this.jl1 = jl1;
  }
  public void stateChanged(ChangeEvent e) {
    jl1.setText("" + ((JSlider)e.getSource()).getValue());
  }
}
