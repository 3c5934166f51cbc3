/*
 * Holds forty-one int identifiers that all share the upper bytes 0x7F12, read directly off this
 * abstract class. Names run from A to Z and then from UpperA to UpperO, and the values mostly rise
 * along with them.
 */
package app.res;

public abstract class IntegerIds
{

	// storage //

	public static int	integerA	= 0x7F12017F;
	public static int	integerB	= 0x7F1201AF;
	public static int	integerC	= 0x7F1201EF;
	public static int	integerD	= 0x7F120214;
	public static int	integerE	= 0x7F120244;
	public static int	integerF	= 0x7F120312;
	/**
	 * Six of these values are consecutive, 0x7F120353 through 0x7F120358, before the run skips to
	 * 0x7F12035B.
	 */
	public static int	integerG	= 0x7F120353;
	public static int	integerH	= 0x7F120354;
	public static int	integerI	= 0x7F120355;
	public static int	integerJ	= 0x7F120356;
	public static int	integerK	= 0x7F120357;
	public static int	integerL	= 0x7F120358;
	public static int	integerM	= 0x7F12035B;
	public static int	integerN	= 0x7F12035C;
	public static int	integerO	= 0x7F12035D;
	public static int	integerP	= 0x7F12036E;
	public static int	integerQ	= 0x7F12039E;
	public static int	integerR	= 0x7F1203E6;
	public static int	integerS	= 0x7F1203E8;
	public static int	integerT	= 0x7F1203EB;
	public static int	integerU	= 0x7F120415;
	public static int	integerV	= 0x7F120416;
	public static int	integerW	= 0x7F12041E;
	public static int	integerX	= 0x7F12042A;
	/**
	 * Listing order is not numeric order here: integerY is 0x7F120430 while integerZ below is
	 * 0x7F12042C, so code that sorts or range-checks these fields must not assume that names
	 * follow values.
	 */
	public static int	integerY	= 0x7F120430;
	public static int	integerZ	= 0x7F12042C;
	public static int	integerUpperA	= 0x7F120431;
	public static int	integerUpperB	= 0x7F120436;
	public static int	integerUpperC	= 0x7F120437;
	public static int	integerUpperD	= 0x7F120438;
	public static int	integerUpperE	= 0x7F12043A;
	public static int	integerUpperF	= 0x7F12043D;
	public static int	integerUpperG	= 0x7F12043E;
	public static int	integerUpperH	= 0x7F12043F;
	public static int	integerUpperI	= 0x7F120457;
	public static int	integerUpperJ	= 0x7F120462;
	public static int	integerUpperK	= 0x7F120463;
	public static int	integerUpperL	= 0x7F120464;
	public static int	integerUpperM	= 0x7F12047A;
	public static int	integerUpperN	= 0x7F120482;
	public static int	integerUpperO	= 0x7F120486;
}
