package rx.subscriber;

import gk.a_2;
import gk.h_2;

import mj.p_2;

/**
 * Only one thread at a time calls downstream. The thread that sets emitting delivers, and calls
 * made meanwhile are queued for it to replay.
 */
public final class SerializedObserver implements p_2, pj.c_2 {
    public final p_2 downstream;
    public final boolean delayError;
    public pj.c_2 upstreamDisposable;
    public boolean emitting;
    public a_2 queue;
    /**
     * Volatile so the unlocked early check sees termination. It is checked again under the lock.
     */
    public volatile boolean done;

    public SerializedObserver(p_2 downstream) {
        this(downstream, false);
    }

    public SerializedObserver(p_2 downstream, boolean delayError) {
        super();
        this.downstream = downstream;
        this.delayError = delayError;
    }

    /**
     * Takes the queue under the lock and replays it outside. emitting is cleared only when the
     * queue is found empty under the lock, so an event queued concurrently is not left behind. If
     * queue.a returns true, the loop ends with emitting still set.
     */
    public void drainQueue() {
        a_2 queue;
        do {
            synchronized(this) {
                queue = this.queue;

                if(queue == null) {
                    this.emitting = false;
                    return;
                }

                this.queue = null;
            }
        }
        while(!queue.a(this.downstream));
    }

    // Disposes the upstream.
    @Override
    public void c() {
        this.upstreamDisposable.c();
    }

    // Whether the upstream has been disposed.
    @Override
    public boolean b() {
        return this.upstreamDisposable.b();
    }

    @Override
    public void onComplete() {
        if(this.done) {
            return;
        }

        synchronized(this) {
            if(this.done) {
                return;
            }

            // While another thread emits, completion is queued behind its pending values.
            if(this.emitting) {
                a_2 queue = this.queue;
                if(queue == null) {
                    queue = new a_2(4);
                    this.queue = queue;
                }

                queue.b(h_2.c());
                return;
            }

            this.done = true;
            this.emitting = true;
        }

        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Stays true when the sequence had already terminated.
        boolean doSkip = true;
        // An error after termination goes to jk.a_2.q instead of downstream.
        if(this.done) {
            jk.a_2.q(e);
            return;
        }

        synchronized(this) {
            if(!this.done) {
                if(this.emitting) {
                    this.done = true;
                    a_2 queue = this.queue;
                    if(queue == null) {
                        queue = new a_2(4);
                        this.queue = queue;
                    }

                    Object obj = h_2.i(e);
                    if(this.delayError) {
                        queue.b(obj);
                        return;
                    }

                    queue.d(obj);
                    return;
                }

                this.done = true;
                this.emitting = true;
                doSkip = false;
            }
        }

        if(doSkip) {
            jk.a_2.q(e);
            return;
        }

        this.downstream.onError(e);
    }

    @Override
    public void onNext(Object value) {
        if(this.done) {
            return;
        }

        // A null value disposes the upstream and ends the sequence with a NullPointerException.
        if(value == null) {
            this.upstreamDisposable.c();
            this.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized(this) {
            if(this.done) {
                return;
            }

            if(this.emitting) {
                a_2 queue = this.queue;
                if(queue == null) {
                    queue = new a_2(4);
                    this.queue = queue;
                }

                queue.b(h_2.j(value));
                return;
            }

            this.emitting = true;
        }

        this.downstream.onNext(value);
        this.drainQueue();
    }

    @Override
    public void onSubscribe(pj.c_2 d) {
        if(sj.c_2.o(this.upstreamDisposable, d)) {
            this.upstreamDisposable = d;
            // Downstream receives this rather than the upstream, so its disposal goes through c.
            this.downstream.onSubscribe(this);
        }
    }
}
