/*
 * Holds one public static int identifier, boolA, set to 0x7F0F0000.
 */
package app.res;

public abstract class BoolIds
{

	// storage //

	public static int	boolA	= 0x7F0F0000;
}
