package rx.subscriber;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the upstream in an AtomicReference so dispose and isDisposed may run on any thread.
 */
public abstract class ResourceObserver implements Observer, Disposable {
    public final AtomicReference upstream;

    public ResourceObserver() {
        super();
        this.upstream = new AtomicReference();
    }

    // Disposes the upstream.
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    // Whether the upstream has been disposed.
    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    public void onStart() {
    }

    /**
     * Final so subclasses cannot bypass the EndConsumerHelper.setOnce check. Setup belongs in
     * onStart, which does nothing by default.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        if(EndConsumerHelper.setOnce(this.upstream, disposable, this.getClass())) {
            this.onStart();
        }
    }
}
