/*
 * Declares nothing; it exposes the static helpers inherited from SequenceUtilsKt.
 */
package util.sequence;

public abstract class SequenceHelpers extends SequenceUtilsKt {
}
