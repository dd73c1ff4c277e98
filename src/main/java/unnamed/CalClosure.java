/*
 * Waits half a second on its own thread, then selects and focuses the owner's button stored under
 * its selected full date, if one exists.
 */
package unnamed;

class CalClosure extends Thread {

    final cal owner;

    CalClosure(cal owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            Thread.sleep(500);
        } catch (Exception ex) {
        }
        cal.dateButton dd = (cal.dateButton) owner.btnMap.get(owner._sel_full_date);
        if (dd != null) {
            dd.setSelected(true);
            dd.requestFocus();
        }
    }
}
