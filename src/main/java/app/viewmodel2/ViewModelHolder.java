/*
 * Keeps one BaseViewModel reference, fixed at construction.
 */
package app.viewmodel2;

public final class ViewModelHolder {
    public final BaseViewModel vm;

    public ViewModelHolder(BaseViewModel pVm) {
        this.vm = pVm;
    }
}
