/*
 * Holds thirteen int identifiers that share the upper bytes 0x7F07, listed in rising order from
 * dimenA to dimenM.
 */
package app.res;

public abstract class DimenIds
{

	// storage //

	public static int	dimenA	= 0x7F070158;
	public static int	dimenB	= 0x7F070164;
	public static int	dimenC	= 0x7F0702C7;
	public static int	dimenD	= 0x7F070329;
	public static int	dimenE	= 0x7F07032B;
	public static int	dimenF	= 0x7F070333;
	public static int	dimenG	= 0x7F070334;
	public static int	dimenH	= 0x7F070335;
	public static int	dimenI	= 0x7F07033E;
	public static int	dimenJ	= 0x7F07033F;
	public static int	dimenK	= 0x7F070341;
	public static int	dimenL	= 0x7F070347;
	public static int	dimenM	= 0x7F070357;
}
