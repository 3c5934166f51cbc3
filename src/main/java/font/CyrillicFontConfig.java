/*
 * Describes Cyrillic font support: getFontPath gives the fonts/language_cyrillic.xml path,
 * getUnicodeBlocks builds a new one-element array holding CYRILLIC on each call, and getSelf
 * returns this instance.
 */
package font;

import language.FontConfig;

public class CyrillicFontConfig implements FontConfig {

    @Override
    public Object getSelf() {
        return this;
    }

    @Override
    public String getFontPath() {
        return "fonts/language_cyrillic.xml";
    }

    @Override
    public Character.UnicodeBlock[] getUnicodeBlocks() {
        return new Character.UnicodeBlock[]{
                Character.UnicodeBlock.CYRILLIC
        };
    }

}
