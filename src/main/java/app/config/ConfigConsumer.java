/*
 * Applies one config value to a cache using the given keys.
 */
package app.config;

public interface ConfigConsumer {
    void apply(String value, Object cache, String[] keys);
}
