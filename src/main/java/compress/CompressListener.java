package compress;

import java.io.File;

/**
 * Progress of one ImageCompressor run. source is the input as given (a file path, or the uri's
 * string form); file is the compressed copy.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(String source, File file);

    void onError(String source, Throwable e);
}
