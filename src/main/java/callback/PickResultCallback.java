package callback;

import java.util.ArrayList;

/**
 * Result of an ImageSelector run: the picked items, or onCancel when the user left without a
 * picture.
 */
public interface PickResultCallback<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
