/*
 * Background thread that waits for the table model's check process to finish. It then replays, in
 * queue order, the selection and edit calls the table deferred in delay_event, and empties the
 * queue.
 */
package unnamed;

import java.util.EventObject;

class BJTableClosure extends Thread {
  final bJTable table;

  BJTableClosure(bJTable btable) {
    table = btable;
  }

  public void run() {
    // Polls every 200 ms. An interrupted sleep is ignored and the loop keeps waiting.
    while( table.btable.t_model.is_check_process ) {
      try { sleep(200); } catch(Exception e) {}
    }

    // replay the events that were deferred while the check was running
    for( int i = 0; i < table.delay_event.size(); i++ ) {
      // Each entry is an Object array whose first element names the call and whose remaining
      // elements are its boxed arguments. Entries with any other name are skipped.
      Object ret[] = (Object[]) table.delay_event.elementAt(i);
      if( ret[0].equals("changeSelection") ) {
        Integer row = (Integer) ret[1];
        Integer column = (Integer) ret[2];
        Boolean toggle = (Boolean) ret[3];
        Boolean extend = (Boolean) ret[4];
        table.changeSelection(row, column, toggle, extend);
      } else {
        if( ret[0].equals("editCellAt") ) {
          Integer row = (Integer) ret[1];
          Integer column = (Integer) ret[2];
          EventObject event = (EventObject) ret[3];
          table.editCellAt(row.intValue(), column.intValue(), event);
        }
      }
    }
    // Cleared only after the whole queue has been replayed.
    table.delay_event.removeAllElements();
  }
}
