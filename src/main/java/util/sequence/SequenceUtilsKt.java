package util.sequence;

import bl.k_2;

import java.util.Iterator;

public abstract class SequenceUtilsKt extends SequenceBase {
    /**
     * Every iterator() call hands back this same iterator, so a second pass sees only what the
     * first left. The result goes through constrainOnce.
     */
    public static Sequence asSequence(Iterator iterator) {
        k_2.f(iterator, "<this>");
        Sequence sequence = new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        };
        return SequenceUtilsKt.constrainOnce(sequence);
    }

    public static final Sequence constrainOnce(Sequence sequence) {
        k_2.f(sequence, "<this>");
        // An already constrained sequence is returned as is and is not wrapped twice.
        return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
    }
}
