/*
 * Holds forty-five int identifiers under the upper bytes 0x7F11, listed from styleA to styleZ and
 * from styleUpperA to styleUpperS. Each value is larger than the one listed before it, so listing
 * order and numeric order agree throughout.
 */
package app.res;

public abstract class StyleIds
{

	// storage //

	public static int	styleA		= 0x7F110040;
	public static int	styleB		= 0x7F110058;
	public static int	styleC		= 0x7F110059;
	public static int	styleD		= 0x7F11005A;
	public static int	styleE		= 0x7F110060;
	public static int	styleF		= 0x7F1100E4;
	public static int	styleG		= 0x7F1100EA;
	public static int	styleH		= 0x7F11010C;
	public static int	styleI		= 0x7F110143;
	public static int	styleJ		= 0x7F110174;
	/**
	 * styleK through styleP are consecutive, 0x7F11017D to 0x7F110182, and the values then skip to
	 * 0x7F110185 at styleQ.
	 */
	public static int	styleK		= 0x7F11017D;
	public static int	styleL		= 0x7F11017E;
	public static int	styleM		= 0x7F11017F;
	public static int	styleN		= 0x7F110180;
	public static int	styleO		= 0x7F110181;
	public static int	styleP		= 0x7F110182;
	public static int	styleQ		= 0x7F110185;
	public static int	styleR		= 0x7F110186;
	public static int	styleS		= 0x7F110187;
	public static int	styleT		= 0x7F11018A;
	public static int	styleU		= 0x7F11018C;
	public static int	styleV		= 0x7F11018D;
	/**
	 * From styleW to styleUpperG the values climb by one at each step, from 0x7F11018E up to
	 * 0x7F110198.
	 */
	public static int	styleW		= 0x7F11018E;
	public static int	styleX		= 0x7F11018F;
	public static int	styleY		= 0x7F110190;
	public static int	styleZ		= 0x7F110191;
	public static int	styleUpperA		= 0x7F110192;
	public static int	styleUpperB		= 0x7F110193;
	public static int	styleUpperC		= 0x7F110194;
	public static int	styleUpperD		= 0x7F110195;
	public static int	styleUpperE		= 0x7F110196;
	public static int	styleUpperF		= 0x7F110197;
	public static int	styleUpperG		= 0x7F110198;
	public static int	styleUpperH		= 0x7F11019A;
	public static int	styleUpperI		= 0x7F11019C;
	public static int	styleUpperJ		= 0x7F1101A0;
	public static int	styleUpperK		= 0x7F1101A1;
	public static int	styleUpperL		= 0x7F1101A2;
	public static int	styleUpperM		= 0x7F1101A3;
	public static int	styleUpperN		= 0x7F1101A4;
	public static int	styleUpperO		= 0x7F1101A5;
	public static int	styleUpperP		= 0x7F1101A6;
	public static int	styleUpperQ		= 0x7F1101A7;
	/**
	 * The last two values break away from the dense run: styleUpperR is 0x7F1101DC and styleUpperS
	 * is 0x7F11026E.
	 */
	public static int	styleUpperR		= 0x7F1101DC;
	public static int	styleUpperS		= 0x7F11026E;
}
