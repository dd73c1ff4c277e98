/*
 * Declares three callbacks, actionAll, actionTable and action, each taking a string, a flag and a
 * cLabel.
 */
package unnamed;

public abstract interface bcnfN
{
  public abstract void actionAll(String paramString, boolean paramBoolean, cLabel paramcLabel);
  public abstract void actionTable(String paramString, boolean paramBoolean, cLabel paramcLabel);
  public abstract void action(String paramString, boolean paramBoolean, cLabel paramcLabel);
}
