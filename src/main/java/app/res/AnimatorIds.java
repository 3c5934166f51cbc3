/*
 * Holds twenty-five int identifiers as public static fields of an abstract class, so other code
 * reads them straight off the class and never needs an instance. Every value shares the upper
 * bytes 0x7F0B, and the values rise strictly from animatorA to animatorY.
 */
package app.res;

/**
 * The fields are static but not final, so any class can reassign them at runtime, and none of them
 * can serve as a switch case label.
 */
public abstract class AnimatorIds
{

	// storage //

	public static int	animatorA	= 0x7F0B008D;
	public static int	animatorB	= 0x7F0B008E;
	public static int	animatorC	= 0x7F0B0091;
	public static int	animatorD	= 0x7F0B0092;
	public static int	animatorE	= 0x7F0B0099;
	public static int	animatorF	= 0x7F0B009A;
	public static int	animatorG	= 0x7F0B009B;
	/**
	 * The run jumps here from 0x7F0B009B to 0x7F0B00EB, so no field can be worked out from its
	 * neighbour by an offset.
	 */
	public static int	animatorH	= 0x7F0B00EB;
	public static int	animatorI	= 0x7F0B00EC;
	public static int	animatorJ	= 0x7F0B00ED;
	public static int	animatorK	= 0x7F0B00EF;
	public static int	animatorL	= 0x7F0B00F0;
	public static int	animatorM	= 0x7F0B00F1;
	public static int	animatorN	= 0x7F0B00FA;
	public static int	animatorO	= 0x7F0B00FB;
	public static int	animatorP	= 0x7F0B00FC;
	public static int	animatorQ	= 0x7F0B00FE;
	public static int	animatorR	= 0x7F0B0100;
	public static int	animatorS	= 0x7F0B0103;
	public static int	animatorT	= 0x7F0B0104;
	public static int	animatorU	= 0x7F0B0107;
	public static int	animatorV	= 0x7F0B0109;
	public static int	animatorW	= 0x7F0B010A;
	public static int	animatorX	= 0x7F0B0110;
	public static int	animatorY	= 0x7F0B0111;
}
