/*
 * Holds int identifiers in two interleaved series: fifty-two plain names from layoutA to
 * layoutUpperZ, and thirteen zero-suffixed names from layoutA0 to layoutM0. All values share the
 * upper bytes 0x7F03, and each series rises in its listed order. A suffixed field sits in the
 * listing beside the plain field of the same letter, not beside its numeric neighbour.
 */
package app.res;

public abstract class LayoutIds
{

	// storage //

	public static int	layoutA			= 0x7F030046;
	/**
	 * The zero-suffixed series starts one above layoutUpperZ (0x7F0304E3 + 1 = 0x7F0304E4) and
	 * rises to layoutM0 at 0x7F030599.
	 */
	public static int	layoutA0		= 0x7F0304E4;
	public static int	layoutB			= 0x7F03005F;
	public static int	layoutB0		= 0x7F0304E5;
	public static int	layoutC			= 0x7F0300A2;
	public static int	layoutC0		= 0x7F0304E6;
	public static int	layoutD			= 0x7F0300A3;
	public static int	layoutD0		= 0x7F0304E7;
	public static int	layoutE			= 0x7F0300A5;
	public static int	layoutE0		= 0x7F0304E8;
	public static int	layoutF			= 0x7F0300E2;
	public static int	layoutF0		= 0x7F03051B;
	public static int	layoutG			= 0x7F030100;
	public static int	layoutG0		= 0x7F03052A;
	public static int	layoutH			= 0x7F030104;
	public static int	layoutH0		= 0x7F03053C;
	public static int	layoutI			= 0x7F03012A;
	public static int	layoutI0		= 0x7F030549;
	public static int	layoutJ			= 0x7F03012B;
	public static int	layoutJ0		= 0x7F03055A;
	public static int	layoutK			= 0x7F03012D;
	public static int	layoutK0		= 0x7F030565;
	public static int	layoutL			= 0x7F03012F;
	public static int	layoutL0		= 0x7F030595;
	public static int	layoutM			= 0x7F03013D;
	public static int	layoutM0		= 0x7F030599;
	public static int	layoutN			= 0x7F03013F;
	/**
	 * From layoutN onward only plain names remain, so the listing continues in strict numeric
	 * order down to layoutUpperZ.
	 */
	public static int	layoutO			= 0x7F030146;
	public static int	layoutP			= 0x7F03014D;
	public static int	layoutQ			= 0x7F030154;
	public static int	layoutR			= 0x7F030156;
	public static int	layoutS			= 0x7F0301D4;
	public static int	layoutT			= 0x7F0301D6;
	public static int	layoutU			= 0x7F0301D7;
	public static int	layoutV			= 0x7F0301D8;
	public static int	layoutW			= 0x7F0301DA;
	public static int	layoutX			= 0x7F0302A6;
	public static int	layoutY			= 0x7F0302A7;
	public static int	layoutZ			= 0x7F03032B;
	public static int	layoutUpperA	= 0x7F030361;
	public static int	layoutUpperB	= 0x7F030362;
	public static int	layoutUpperC	= 0x7F030365;
	public static int	layoutUpperD	= 0x7F03036F;
	public static int	layoutUpperE	= 0x7F030370;
	public static int	layoutUpperF	= 0x7F030377;
	public static int	layoutUpperG	= 0x7F030385;
	public static int	layoutUpperH	= 0x7F0303AC;
	public static int	layoutUpperI	= 0x7F0303AF;
	public static int	layoutUpperJ	= 0x7F0303B0;
	public static int	layoutUpperK	= 0x7F0303B2;
	public static int	layoutUpperL	= 0x7F0303B4;
	public static int	layoutUpperM	= 0x7F0303B5;
	public static int	layoutUpperN	= 0x7F0303B6;
	public static int	layoutUpperO	= 0x7F0303BA;
	public static int	layoutUpperP	= 0x7F0303BB;
	public static int	layoutUpperQ	= 0x7F0303BC;
	public static int	layoutUpperR	= 0x7F0303BE;
	public static int	layoutUpperS	= 0x7F0303BF;
	public static int	layoutUpperT	= 0x7F0303C1;
	public static int	layoutUpperU	= 0x7F0303DE;
	/**
	 * The gaps widen near the end, from layoutUpperU at 0x7F0303DE to 0x7F03042C here and then to
	 * 0x7F0304C4 at layoutUpperW.
	 */
	public static int	layoutUpperV	= 0x7F03042C;
	public static int	layoutUpperW	= 0x7F0304C4;
	public static int	layoutUpperX	= 0x7F0304E1;
	public static int	layoutUpperY	= 0x7F0304E2;
	public static int	layoutUpperZ	= 0x7F0304E3;
}
