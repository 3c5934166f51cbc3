/*
 * Holds fifty-nine int identifiers under the upper bytes 0x7F08, in a plain series from mipmapA to
 * mipmapUpperZ and a zero-suffixed series from mipmapA0 to mipmapG0. Each suffixed field is listed
 * next to the plain field of the same letter, yet its value lies in a separate range above all
 * plain values.
 */
package app.res;

public abstract class MipmapIds
{

	// storage //

	public static int	mipmapA		= 0x7F08008B;
	/**
	 * mipmapA0 is 0x7F08042F, one above mipmapUpperZ at 0x7F08042E, so the suffixed series carries
	 * on numerically where the plain one ends.
	 */
	public static int	mipmapA0	= 0x7F08042F;
	public static int	mipmapB		= 0x7F08009C;
	public static int	mipmapB0	= 0x7F080430;
	public static int	mipmapC		= 0x7F08009E;
	public static int	mipmapC0	= 0x7F080431;
	public static int	mipmapD		= 0x7F0800C2;
	public static int	mipmapD0	= 0x7F080432;
	public static int	mipmapE		= 0x7F0800CA;
	public static int	mipmapE0	= 0x7F080449;
	public static int	mipmapF		= 0x7F0800DD;
	public static int	mipmapF0	= 0x7F080564;
	public static int	mipmapG		= 0x7F0800DF;
	public static int	mipmapG0	= 0x7F08057E;
	/**
	 * The suffixed fields end at mipmapG0; from mipmapH down, the values follow listing order in
	 * one rising run.
	 */
	public static int	mipmapH		= 0x7F0800E0;
	public static int	mipmapI		= 0x7F08012E;
	public static int	mipmapJ		= 0x7F080155;
	/**
	 * mipmapK through mipmapM are consecutive (0x7F0802CA, 0x7F0802CB, 0x7F0802CC). Many later
	 * neighbours also differ by one, but not all, so no field can be derived from another by
	 * adding an offset.
	 */
	public static int	mipmapK		= 0x7F0802CA;
	public static int	mipmapL		= 0x7F0802CB;
	public static int	mipmapM		= 0x7F0802CC;
	public static int	mipmapN		= 0x7F0802CF;
	public static int	mipmapO		= 0x7F0802D1;
	public static int	mipmapP		= 0x7F0802D2;
	public static int	mipmapQ		= 0x7F0802D4;
	public static int	mipmapR		= 0x7F0802DB;
	public static int	mipmapS		= 0x7F0802E7;
	public static int	mipmapT		= 0x7F0802E9;
	public static int	mipmapU		= 0x7F0802EA;
	public static int	mipmapV		= 0x7F0802EB;
	public static int	mipmapW		= 0x7F0802EC;
	public static int	mipmapX		= 0x7F0802EF;
	public static int	mipmapY		= 0x7F0802F0;
	public static int	mipmapZ		= 0x7F0802F1;
	public static int	mipmapUpperA	= 0x7F0802F2;
	public static int	mipmapUpperB	= 0x7F0802F3;
	public static int	mipmapUpperC	= 0x7F0802F4;
	public static int	mipmapUpperD	= 0x7F0802F7;
	public static int	mipmapUpperE	= 0x7F0802F9;
	public static int	mipmapUpperF	= 0x7F0802FA;
	public static int	mipmapUpperG	= 0x7F0802FE;
	public static int	mipmapUpperH	= 0x7F080300;
	public static int	mipmapUpperI	= 0x7F080301;
	public static int	mipmapUpperJ	= 0x7F080302;
	public static int	mipmapUpperK	= 0x7F080303;
	public static int	mipmapUpperL	= 0x7F080304;
	public static int	mipmapUpperM	= 0x7F08030A;
	public static int	mipmapUpperN	= 0x7F08030B;
	public static int	mipmapUpperO	= 0x7F08030C;
	public static int	mipmapUpperP	= 0x7F08030D;
	public static int	mipmapUpperQ	= 0x7F08030E;
	public static int	mipmapUpperR	= 0x7F08030F;
	public static int	mipmapUpperS	= 0x7F080391;
	public static int	mipmapUpperT	= 0x7F0803CC;
	public static int	mipmapUpperU	= 0x7F0803DE;
	public static int	mipmapUpperV	= 0x7F0803DF;
	public static int	mipmapUpperW	= 0x7F08042A;
	public static int	mipmapUpperX	= 0x7F08042B;
	public static int	mipmapUpperY	= 0x7F08042D;
	public static int	mipmapUpperZ	= 0x7F08042E;
}
