/*
 * Holds integer resource identifiers as non-final public static fields of an abstract class, so
 * they are not constant expressions and cannot serve as switch case labels.
 */
package app.resources;

/** Android resource identifiers. */
public abstract class ResourceIdsK {
  /**
   * The uppercase fields hold the highest values, 2131821122 to 2131821137, starting one above
   * resKLowerZ (2131821121), and they skip numbers, such as 2131821124 between resKB and resKC.
   */
  public static int resKA = 2131821122;
  public static int resKB = 2131821123;
  public static int resKC = 2131821125;
  public static int resKD = 2131821126;
  public static int resKE = 2131821131;
  public static int resKF = 2131821132;
  public static int resKG = 2131821133;
  public static int resKH = 2131821137;

  /**
   * The lowercase fields rise with the letter from 2131821062 to 2131821121, with gaps, so each
   * lowercase id is below every uppercase one.
   */
  public static int resKLowerA = 2131821062;

  public static int resKLowerB = 2131821064;

  public static int resKLowerC = 2131821066;

  public static int resKLowerD = 2131821067;

  public static int resKLowerE = 2131821068;

  public static int resKLowerF = 2131821073;

  public static int resKLowerG = 2131821075;

  public static int resKLowerH = 2131821076;

  public static int resKLowerI = 2131821079;

  public static int resKLowerJ = 2131821083;

  public static int resKLowerK = 2131821087;

  public static int resKLowerL = 2131821089;

  public static int resKLowerM = 2131821091;

  public static int resKLowerN = 2131821092;

  public static int resKLowerO = 2131821093;

  public static int resKLowerP = 2131821094;

  public static int resKLowerQ = 2131821095;

  public static int resKLowerR = 2131821096;

  public static int resKLowerS = 2131821097;

  public static int resKLowerT = 2131821099;

  public static int resKLowerU = 2131821104;

  public static int resKLowerV = 2131821105;

  public static int resKLowerW = 2131821107;

  public static int resKLowerX = 2131821114;

  public static int resKLowerY = 2131821120;

  public static int resKLowerZ = 2131821121;

}
