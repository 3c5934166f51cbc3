/*
 * Holds eighty-three int identifiers under the upper bytes 0x7F06: fifty-two plain names from
 * stringA to stringUpperZ and thirty-one zero-suffixed names from stringA0 to stringUpperE0. The
 * two series are interleaved by letter in the listing but never overlap in value, since every
 * suffixed value lies above every plain one. Within each series, values rise in the order listed.
 */
package app.res;

public abstract class StringIds
{

	// storage //

	public static int	stringA		= 0x7F060061;
	/**
	 * The suffixed series begins at 0x7F060254, two above stringUpperZ at 0x7F060252, and no field
	 * in this class holds 0x7F060253.
	 */
	public static int	stringA0	= 0x7F060254;
	public static int	stringB		= 0x7F060062;
	public static int	stringB0	= 0x7F06025A;
	public static int	stringC		= 0x7F060063;
	public static int	stringC0	= 0x7F06027A;
	public static int	stringD		= 0x7F060068;
	public static int	stringD0	= 0x7F06027B;
	public static int	stringE		= 0x7F060069;
	public static int	stringE0	= 0x7F06027D;
	public static int	stringF		= 0x7F06006B;
	public static int	stringF0	= 0x7F060281;
	public static int	stringG		= 0x7F06006C;
	public static int	stringG0	= 0x7F060282;
	public static int	stringH		= 0x7F060070;
	public static int	stringH0	= 0x7F060283;
	public static int	stringI		= 0x7F060074;
	public static int	stringI0	= 0x7F06028E;
	public static int	stringJ		= 0x7F060075;
	public static int	stringJ0	= 0x7F06028F;
	public static int	stringK		= 0x7F06007A;
	public static int	stringK0	= 0x7F060290;
	public static int	stringL		= 0x7F060089;
	public static int	stringL0	= 0x7F060291;
	public static int	stringM		= 0x7F06008A;
	public static int	stringM0	= 0x7F060292;
	public static int	stringN		= 0x7F06008D;
	public static int	stringN0	= 0x7F060293;
	public static int	stringO		= 0x7F06008F;
	public static int	stringO0	= 0x7F0602A9;
	public static int	stringP		= 0x7F060090;
	public static int	stringP0	= 0x7F0602AB;
	public static int	stringQ		= 0x7F0600B2;
	public static int	stringQ0	= 0x7F0602C8;
	public static int	stringR		= 0x7F0600B3;
	public static int	stringR0	= 0x7F0602C9;
	public static int	stringS		= 0x7F0600B6;
	public static int	stringS0	= 0x7F0602CA;
	public static int	stringT		= 0x7F0600B7;
	public static int	stringT0	= 0x7F0602D5;
	public static int	stringU		= 0x7F0600B8;
	public static int	stringU0	= 0x7F0602DC;
	public static int	stringV		= 0x7F0600BB;
	public static int	stringV0	= 0x7F0602E1;
	public static int	stringW		= 0x7F0600BF;
	public static int	stringW0	= 0x7F0602E7;
	public static int	stringX		= 0x7F0600C1;
	public static int	stringX0	= 0x7F0602EA;
	public static int	stringY		= 0x7F0600D0;
	public static int	stringY0	= 0x7F0602F7;
	public static int	stringZ		= 0x7F0600F3;
	public static int	stringZ0	= 0x7F0602FD;
	public static int	stringUpperA	= 0x7F0600F5;
	public static int	stringUpperA0	= 0x7F060304;
	public static int	stringUpperB	= 0x7F0600F7;
	public static int	stringUpperB0	= 0x7F060305;
	public static int	stringUpperC	= 0x7F0600F8;
	public static int	stringUpperC0	= 0x7F060306;
	/**
	 * Values jump from 0x7F0600F8 at stringUpperC to 0x7F060153 here, so the plain series is
	 * sparse.
	 */
	public static int	stringUpperD	= 0x7F060153;
	public static int	stringUpperD0	= 0x7F060307;
	public static int	stringUpperE	= 0x7F0601C5;
	/**
	 * stringUpperE0, at 0x7F06030C, is the last and highest suffixed value; after it the listing
	 * holds plain names only.
	 */
	public static int	stringUpperE0	= 0x7F06030C;
	public static int	stringUpperF	= 0x7F0601E2;
	public static int	stringUpperG	= 0x7F0601E3;
	public static int	stringUpperH	= 0x7F0601E9;
	/**
	 * stringUpperI through stringUpperK, and stringUpperM through stringUpperV, form consecutive
	 * runs; for example M, N and O are 0x7F06023D, 0x7F06023E and 0x7F06023F.
	 */
	public static int	stringUpperI	= 0x7F06022D;
	public static int	stringUpperJ	= 0x7F06022E;
	public static int	stringUpperK	= 0x7F06022F;
	public static int	stringUpperL	= 0x7F060235;
	public static int	stringUpperM	= 0x7F06023D;
	public static int	stringUpperN	= 0x7F06023E;
	public static int	stringUpperO	= 0x7F06023F;
	public static int	stringUpperP	= 0x7F060240;
	public static int	stringUpperQ	= 0x7F060241;
	public static int	stringUpperR	= 0x7F060242;
	public static int	stringUpperS	= 0x7F060243;
	public static int	stringUpperT	= 0x7F060244;
	public static int	stringUpperU	= 0x7F060245;
	public static int	stringUpperV	= 0x7F060246;
	public static int	stringUpperW	= 0x7F06024A;
	public static int	stringUpperX	= 0x7F06024B;
	public static int	stringUpperY	= 0x7F060251;
	public static int	stringUpperZ	= 0x7F060252;
}
