package app.res;

/**
 * Color IDs share the 0x7F05 prefix, and the low 16 bits are the entry. For example, colorA is
 * entry 0x0073 (115).
 */
public abstract class ColorIds
{

	// storage //

	public static int	colorA	= 0x7F050073;
	public static int	colorB	= 0x7F05008F;
	public static int	colorC	= 0x7F05030C;
	public static int	colorD	= 0x7F050325;
	public static int	colorE	= 0x7F050340;
	public static int	colorF	= 0x7F050341;
	public static int	colorG	= 0x7F050344;

	/**
	 * Link colours of the AI-module agreement and login texts (helper "aiui"), from the generated R.
	 */
	public static int	agreementHighlight	= com.dalravik.houshuxia.R.color.agreementHighlight;
	public static int	highlight	= com.dalravik.houshuxia.R.color.highlight;
}
