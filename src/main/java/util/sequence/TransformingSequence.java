/*
 * Sequence that lazily maps each element of the wrapped sequence through transformer as it is
 * pulled. Each iterator call opens a fresh source iterator. hasNext only asks the source, and each
 * next applies transformer once with no caching, so iterating twice calls it again for every
 * element.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence sequenceOf(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 transformerOf(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = new Iterator() {
            public final Iterator source;

            {
                this.source = TransformingSequence.sequenceOf(TransformingSequence.this).iterator();
            }

            @Override
            public boolean hasNext() {
                return this.source.hasNext();
            }

            @Override
            public Object next() {
                // An exception from the source's next or from transformer reaches the caller
                // unchanged.
                return TransformingSequence.transformerOf(TransformingSequence.this).invoke(this.source.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
        return iterator;
    }
}
