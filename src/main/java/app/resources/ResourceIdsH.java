/*
 * Holds integer resource identifiers as public static fields of an abstract class, so callers read
 * them without an instance and the class cannot be instantiated directly. None of the fields is
 * final, so none is a compile-time constant: callers see each field's current value, and the
 * fields cannot serve as switch case labels.
 */
package app.resources;

/** Android resource identifiers. */
public abstract class ResourceIdsH {
  /**
   * The uppercase fields rise with the letter, from 2131231584 here to 2131231983 at resHZ, but
   * not one by one.
   */
  public static int resHA = 2131231584;
  public static int resHB = 2131231585;
  public static int resHC = 2131231586;
  public static int resHD = 2131231587;
  public static int resHE = 2131231588;
  public static int resHF = 2131231589;
  public static int resHG = 2131231590;
  public static int resHH = 2131231591;
  /**
   * The run breaks here, jumping from 2131231591 at resHH to 2131231597.
   */
  public static int resHI = 2131231597;
  public static int resHJ = 2131231628;
  public static int resHK = 2131231629;
  public static int resHL = 2131231630;
  public static int resHM = 2131231689;
  public static int resHN = 2131231802;
  public static int resHO = 2131231803;
  public static int resHP = 2131231816;
  public static int resHQ = 2131231835;
  public static int resHR = 2131231836;
  public static int resHS = 2131231874;
  public static int resHT = 2131231897;
  public static int resHU = 2131231906;
  public static int resHV = 2131231907;
  public static int resHW = 2131231908;
  public static int resHX = 2131231929;
  public static int resHY = 2131231951;
  public static int resHZ = 2131231983;

  /**
   * The plain lowercase fields also rise with the letter and all lie below resHA, starting at
   * 2131230828 here.
   */
  public static int resHLowerA = 2131230828;
  /**
   * The fields ending in 0 hold the three largest values in the class, 2131232046, 2131232078 and
   * 2131232113, all above resHZ.
   */
  public static int resHLowerA0 = 2131232046;

  public static int resHLowerB = 2131230844;
  public static int resHLowerB0 = 2131232078;

  public static int resHLowerC = 2131230846;
  public static int resHLowerC0 = 2131232113;

  public static int resHLowerD = 2131230863;

  public static int resHLowerE = 2131231001;

  public static int resHLowerF = 2131231017;

  public static int resHLowerG = 2131231019;

  public static int resHLowerH = 2131231075;

  public static int resHLowerI = 2131231079;

  public static int resHLowerJ = 2131231101;

  public static int resHLowerK = 2131231102;

  public static int resHLowerL = 2131231190;

  public static int resHLowerM = 2131231191;

  public static int resHLowerN = 2131231194;

  public static int resHLowerO = 2131231423;

  public static int resHLowerP = 2131231495;

  /**
   * From here to resHLowerZ the values run one by one, from 2131231572 to 2131231583.
   */
  public static int resHLowerQ = 2131231572;

  public static int resHLowerR = 2131231573;

  public static int resHLowerS = 2131231576;

  public static int resHLowerT = 2131231577;

  public static int resHLowerU = 2131231578;

  public static int resHLowerV = 2131231579;

  public static int resHLowerW = 2131231580;

  public static int resHLowerX = 2131231581;

  public static int resHLowerY = 2131231582;

  /**
   * This value, 2131231583, is one less than resHA, so the lowercase run leads straight into the
   * uppercase one.
   */
  public static int resHLowerZ = 2131231583;

}
