/*
 * Bundles the view model, the record title and the caller's listener for one save; saveRecord
 * reads only the title.
 */
package app.viewmodel2;

public final class RecordTask {
    public final BaseViewModel vm;
    public final String text;
    public final BaseViewModel.Listener listener;

    public RecordTask(BaseViewModel vm, String text, BaseViewModel.Listener listener) {
        this.vm = vm;
        this.text = text;
        this.listener = listener;
    }
}
