/*
 * Sequence that yields the wrapped sequence's elements after skipping the first count of them. The
 * skip is lazy: each iterator gets a fresh source iterator and counter, and discards elements on
 * its first hasNext or next call. A source shorter than count yields nothing.
 */
package util.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TakeSequence implements Sequence, DropTakeSequence {
    public final Sequence sequence;
    public final int count;

    public TakeSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        // A negative count is rejected with IllegalArgumentException.
        if(count >= 0) {
            return;
        }

        throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
    }

    public static final int countOf(TakeSequence takeSequence) {
        return takeSequence.count;
    }

    public static final Sequence sequenceOf(TakeSequence takeSequence) {
        return takeSequence.sequence;
    }

    @Override  // util.sequence.DropTakeSequence
    public Sequence drop(int n) {
        // Two skips merge into one, e.g. count 3 then drop 2 skips 5. If the sum overflows int and
        // turns negative, this sequence is wrapped instead of merged.
        int n1 = this.count + n;
        return n1 < 0 ? new TakeSequence(this, n) : new TakeSequence(this.sequence, n1);
    }

    @Override  // kotlin.sequences.DropTakeSequence
    public Sequence take(int n) {
        // The first n elements after the skipped ones.
        return new kotlin.sequences.TakeSequence(this, n);
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = new Iterator() {
            public final Iterator source;
            public int remaining;

            {
                this.source = TakeSequence.sequenceOf(TakeSequence.this).iterator();
                this.remaining = TakeSequence.countOf(TakeSequence.this);
            }

            @Override
            public boolean hasNext() {
                this.skip();
                return this.source.hasNext();
            }

            @Override
            public Object next() {
                this.skip();
                return this.source.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            // Skips the first elements of the source that are left out.
            public final void skip() {
                // Once remaining reaches zero, later calls do no work; the hasNext check stops
                // early on a short source.
                while(this.remaining > 0 && this.source.hasNext()) {
                    this.source.next();
                    --this.remaining;
                }
            }
        };
        return iterator;
    }
}
