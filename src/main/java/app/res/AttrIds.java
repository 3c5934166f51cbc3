/*
 * Holds four consecutive int identifiers, 0x7F01001F to 0x7F010022, in the order they are listed.
 */
package app.res;

public abstract class AttrIds
{

	// storage //

	public static int	attrA	= 0x7F01001F;
	public static int	attrB	= 0x7F010020;
	public static int	attrC	= 0x7F010021;
	public static int	attrD	= 0x7F010022;
}
