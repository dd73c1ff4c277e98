/*
 * Runnable that applies one scroll-bar adjustment to the handler's edit area: the vertical bar
 * sets the first visible line, and any other bar sets the horizontal offset.
 */
package unnamed;

import java.awt.event.AdjustmentEvent;

class BJEditTextAreaAdjustHandlerClosure implements Runnable
{
 private final AdjustmentEvent evt;
 final bJEditTextArea.AdjustHandler handler;

 BJEditTextAreaAdjustHandlerClosure(bJEditTextArea.AdjustHandler adjusthandler, AdjustmentEvent adjustmentevent)
 {
  evt = adjustmentevent;
     handler = adjusthandler;
 }

 public void run()
 {
  // The horizontal value is negated, so a bar value of 40 becomes an offset of -40.
  if(evt.getAdjustable() == handler.editArea.vertical)
      handler.editArea.setFirstLine(handler.editArea.vertical.getValue());
  else
      handler.editArea.setHorizontalOffset(-handler.editArea.horizontal.getValue());
 }
}
