package app.config;

/**
 * Applies one config item (a decimal number) to a flag group: bit i switches keys[i] on or off in
 * the FlagCache. A non-numeric item, or a cache of another type, changes nothing.
 */
public class DefaultConfigConsumer implements ConfigConsumer {
    @Override
    public void apply(String value, Object cache, String[] keys) {
        if (value == null || keys == null || !(cache instanceof FlagCache)) {
            return;
        }
        long bits;
        try {
            bits = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        FlagCache flagCache = (FlagCache) cache;
        for (int i = 0; i < keys.length; i++) {
            flagCache.putFlag(keys[i], BitUtils.isBitSet(bits, i));
        }
    }
}
