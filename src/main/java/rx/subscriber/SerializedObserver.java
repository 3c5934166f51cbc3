/*
 * Lets several threads call onNext, onError and onComplete while the downstream Observer receives
 * the signals one at a time. The first caller to set emitting under the lock delivers its signal
 * directly. Callers that find emitting already set wrap their signal with NotificationLite and
 * append it to queue, and the emitter replays that queue through drainQueue. The volatile done
 * flag allows an early exit without the lock and is checked again inside it.
 */
package rx.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedObserver implements Observer, Disposable {
    public final Observer downstream;
    public final boolean delayError;
    /**
     * Set by onSubscribe; dispose, isDisposed and the null branch of onNext need it set first.
     */
    public Disposable upstreamDisposable;
    public boolean emitting;
    public AppendOnlyLinkedArrayList queue;
    public volatile boolean done;

    public SerializedObserver(Observer downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer downstream, boolean delayError) {
        super();
        this.downstream = downstream;
        this.delayError = delayError;
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock, looping until no queue
     * is left. accept returns true once it delivers a terminal signal, which ends the loop with
     * emitting still true, so any later signals are only queued and never delivered.
     */
    public void drainQueue() {
        AppendOnlyLinkedArrayList queue;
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
        while(!queue.accept(this.downstream));
    }

    // Disposes the upstream.
    @Override
    public void dispose() {
        this.upstreamDisposable.dispose();
    }

    // Whether the upstream has been disposed.
    @Override
    public boolean isDisposed() {
        return this.upstreamDisposable.isDisposed();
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

            // Another thread is emitting, so completion is queued for that thread to deliver; done
            // is not set here, so values that arrive later still queue behind it.
            if(this.emitting) {
                AppendOnlyLinkedArrayList queue = this.queue;
                if(queue == null) {
                    queue = new AppendOnlyLinkedArrayList(4);
                    this.queue = queue;
                }

                queue.add(NotificationLite.complete());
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
        // An error after termination goes to RxJavaPlugins.onError instead of downstream.
        if(this.done) {
            RxJavaPlugins.onError(e);
            return;
        }

        synchronized(this) {
            if(!this.done) {
                if(this.emitting) {
                    this.done = true;
                    AppendOnlyLinkedArrayList queue = this.queue;
                    if(queue == null) {
                        queue = new AppendOnlyLinkedArrayList(4);
                        this.queue = queue;
                    }

                    Object obj = NotificationLite.error(e);
                    // With delayError the error waits behind the queued values. Otherwise setFirst
                    // puts it at the head, so drainQueue meets it first and the values queued
                    // before it are not delivered.
                    if(this.delayError) {
                        queue.add(obj);
                        return;
                    }

                    queue.setFirst(obj);
                    return;
                }

                this.done = true;
                this.emitting = true;
                doSkip = false;
            }
        }

        if(doSkip) {
            RxJavaPlugins.onError(e);
            return;
        }

        this.downstream.onError(e);
    }

    @Override
    public void onNext(Object value) {
        if(this.done) {
            return;
        }

        if(value == null) {
            // A null value disposes the upstream and ends the sequence with a NullPointerException
            // through onError.
            this.upstreamDisposable.dispose();
            this.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized(this) {
            if(this.done) {
                return;
            }

            if(this.emitting) {
                AppendOnlyLinkedArrayList queue = this.queue;
                if(queue == null) {
                    queue = new AppendOnlyLinkedArrayList(4);
                    this.queue = queue;
                }

                queue.add(NotificationLite.next(value));
                return;
            }

            this.emitting = true;
        }

        // Delivered outside the lock. drainQueue then passes on anything other threads queued in
        // the meantime; e.g. if two values arrive while this one is being delivered, both follow
        // in arrival order.
        this.downstream.onNext(value);
        this.drainQueue();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate returns false for a null Disposable or when one is already set, so only the
        // first subscription is kept.
        if(DisposableHelper.validate(this.upstreamDisposable, d)) {
            this.upstreamDisposable = d;
            // Downstream receives this rather than the upstream, so its disposal goes through
            // dispose.
            this.downstream.onSubscribe(this);
        }
    }
}
