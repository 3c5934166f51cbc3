package markdown.image;

/**
 * The factory SpanFactory.create() hands out when no other image span factory is configured.
 */
public class DefaultImageSpan extends SpanFactory {
    public DefaultImageSpan() {
        super();
    }
}
