package app.resources;

/** Android resource identifiers. */
public abstract class ResourceIdsJ {
  /**
   * Equals 0x7F100010: type byte 0x10, entry index 16.
   */
  public static int resJA = 2131755024;

}
