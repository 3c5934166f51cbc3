package callback;

/**
 * Result of compressing one picked image: the input path and the compressed file's path, or null
 * when compression failed (the caller then keeps the input).
 */
public interface CompressResultCallback {
    void onResult(String srcPath, String compressPath);
}
