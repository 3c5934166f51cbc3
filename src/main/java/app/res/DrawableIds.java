/*
 * Holds four consecutive int identifiers, 0x7F02001E to 0x7F020021, one per field.
 */
package app.res;

public abstract class DrawableIds
{

	// storage //

	public static int	drawableA	= 0x7F02001E;
	public static int	drawableB	= 0x7F02001F;
	public static int	drawableC	= 0x7F020020;
	public static int	drawableD	= 0x7F020021;
}
