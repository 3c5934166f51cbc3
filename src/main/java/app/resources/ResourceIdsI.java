/*
 * Holds twenty integer resource identifiers as non-final public static fields of an abstract
 * class, read directly without an instance.
 */
package app.resources;

/** Android resource identifiers. */
public abstract class ResourceIdsI {
  public static int resIA = 2131427622;
  public static int resIB = 2131427623;
  public static int resIC = 2131427624;
  public static int resID = 2131427625;
  /**
   * Values skip 2131427626 before this field and 2131427628 after it, so the ids rise but are not
   * contiguous.
   */
  public static int resIE = 2131427627;
  public static int resIF = 2131427629;
  public static int resIG = 2131427630;
  public static int resIH = 2131427631;
  public static int resII = 2131427632;
  public static int resIJ = 2131427633;
  public static int resIK = 2131427634;
  public static int resIL = 2131427635;
  public static int resIM = 2131427636;
  public static int resIN = 2131427637;
  public static int resIO = 2131427638;
  public static int resIP = 2131427639;
  public static int resIQ = 2131427640;
  public static int resIR = 2131427641;
  public static int resIS = 2131427642;
  public static int resIT = 2131427643;

}
