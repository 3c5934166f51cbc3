/*
 * Holds three int identifiers in rising order: 0x7F090002, 0x7F090028 and 0x7F090034.
 */
package app.res;

public abstract class ViewIds
{

	// storage //

	public static int	viewA	= 0x7F090002;
	public static int	viewB	= 0x7F090028;
	public static int	viewC	= 0x7F090034;
}
