package api;

import java.io.IOException;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class RetryInterceptor implements Interceptor {
    public final int maxRetries;
    public final long baseDelayMillis;
    public final long maxDelayMillis;
    public final Random random;

    public RetryInterceptor(int maxRetries, long baseDelayMillis, long maxDelayMillis) {
        this.maxRetries = maxRetries;
        this.baseDelayMillis = baseDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
        this.random = new Random();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        IOException exception = null;
        int tryCount = 0;

        // maxRetries counts retries after the first attempt, so 3 allows up to 4 calls.
        while (tryCount <= maxRetries) {
            try {
                Response response = chain.proceed(request);
                // Return the response as soon as the call goes through
                return response;
            } catch (Exception e) {
                // The chain does not declare IOException; anything else is passed on
                if (!(e instanceof IOException)) {
                    throw e;
                }
                exception = (IOException) e;
                tryCount++;
                if (tryCount > maxRetries) {
                    break;
                }
                // Calculate exponential backoff with jitter
                long delay = Math.min(
                        baseDelayMillis * (1L << (tryCount - 1)) + random.nextInt(300),
                        maxDelayMillis
                );
                // The delay for retry n is base * 2^(n-1) plus 0 to 299 ms of jitter, capped at
                // maxDelayMillis; a base of 500 gives about 500, 1000 and 2000 ms.
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before leaving, so code further up still sees
                    // the interrupt.
                    Thread.currentThread().interrupt();
                    throw sneakyThrow(new IOException("Retry interrupted", ie));
                }
            }
        }
        // Throw the last exception after retries exhausted
        if (exception != null) {
            // Rethrows the last IOException unchanged after maxRetries + 1 failed attempts.
            throw sneakyThrow(exception);
        }
        // Fallback exception, should never happen
        throw sneakyThrow(new IOException("Unknown network error"));
    }

    // Throws a checked exception that the interface method does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked exception passes through unwrapped; the return
        // type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
