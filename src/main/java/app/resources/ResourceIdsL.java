/*
 * Holds five integer resource identifiers as non-final public static fields of an abstract class.
 */
package app.resources;

/** Android resource identifiers. */
public abstract class ResourceIdsL {
  public static int resLA = 2131886407;
  public static int resLB = 2131886408;
  public static int resLC = 2131886409;
  /**
   * resLD and resLE (2131886403, 2131886404) lie below resLA, so name order differs from value
   * order.
   */
  public static int resLD = 2131886403;
  public static int resLE = 2131886404;

}
