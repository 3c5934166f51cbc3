/*
 * Exposes TtsModelImpl's behaviour under another class name without adding anything.
 */
package app.ai;

public class DefaultModel extends TtsModelImpl {
}
