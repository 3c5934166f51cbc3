package rx.subscriber;

import gk.d_2;

import java.util.concurrent.atomic.AtomicReference;

import mj.t_2;

/**
 * Keeps the upstream in an AtomicReference so c and b may run on any thread.
 */
public abstract class ResourceMaybeObserver implements t_2, pj.c_2 {
    public final AtomicReference upstream;

    public ResourceMaybeObserver() {
        super();
        this.upstream = new AtomicReference();
    }

    // Disposes the upstream.
    @Override
    public final void c() {
        sj.c_2.a(this.upstream);
    }

    // Whether the upstream has been disposed.
    @Override
    public final boolean b() {
        return this.upstream.get() == sj.c_2.DISPOSED ? true : false;
    }

    public void onStart() {
    }

    /**
     * Final so subclasses cannot bypass the d_2.c check. Setup belongs in onStart, which does
     * nothing by default.
     */
    @Override
    public final void onSubscribe(pj.c_2 disposable) {
        if(d_2.c(this.upstream, disposable, this.getClass())) {
            this.onStart();
        }
    }
}
