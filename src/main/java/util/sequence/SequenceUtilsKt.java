/*
 * Static helpers that turn an Iterator into a Kotlin Sequence that can be walked only once.
 */
package util.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public abstract class SequenceUtilsKt extends SequenceBase {
    public static Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        };
        // The wrapper returns the same iterator on every call, so constrainOnce makes a second
        // iteration throw instead of resuming an iterator that is already used.
        return SequenceUtilsKt.constrainOnce(sequence);
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return sequence instanceof kotlin.sequences.ConstrainedOnceSequence ? sequence : new kotlin.sequences.ConstrainedOnceSequence(sequence);
    }
}
