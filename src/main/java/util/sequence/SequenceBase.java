/*
 * Empty abstract base class that SequenceUtilsKt extends.
 */
package util.sequence;

public abstract class SequenceBase {
}
