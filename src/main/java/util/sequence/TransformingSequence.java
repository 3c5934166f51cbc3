package util.sequence;

import al.l_2;

import bl.k_2;

import java.util.Iterator;

/**
 * Lazy mapping. Each iterator() opens a new source iterator, and the transformer runs once per
 * next() call with no caching across passes. hasNext does not invoke it.
 */
public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final l_2 transformer;

    public TransformingSequence(Sequence sequence, l_2 transformer) {
        k_2.f(sequence, "sequence");
        k_2.f(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    public static final Sequence sequenceOf(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final l_2 transformerOf(TransformingSequence transformingSequence) {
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
