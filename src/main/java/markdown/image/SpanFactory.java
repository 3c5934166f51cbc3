/*
 * create returns a new DefaultImageSpan on every call.
 */
package markdown.image;

public abstract class SpanFactory {
    public SpanFactory() {
        super();
    }

    public static SpanFactory create() {
        return new DefaultImageSpan();
    }
}
