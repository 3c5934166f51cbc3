package api;

import java.net.URI;

/**
 * Lets every base URL / WebSocket URL be pointed at one stand-in server: when the system property
 * "acefast.server" is set (e.g. "http://127.0.0.1:8080"), the scheme, host and port of the
 * original URL are replaced by it and the path, query and fragment are kept. Otherwise the
 * original URL is used as is.
 */
public final class ServerConfig {
    public static final String PROPERTY = "acefast.server";

    private ServerConfig() {
    }

    public static String url(String original) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty() || original == null) {
            return original;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        try {
            URI uri = URI.create(original);
            String scheme = uri.getScheme();
            if (scheme != null && (scheme.equals("ws") || scheme.equals("wss"))) {
                // WebSocket URLs keep a WebSocket scheme on the stand-in server.
                server = server.replaceFirst("^https", "wss").replaceFirst("^http", "ws");
            }
            StringBuilder sb = new StringBuilder(server);
            if (uri.getRawPath() != null) {
                sb.append(uri.getRawPath());
            }
            if (uri.getRawQuery() != null) {
                sb.append('?').append(uri.getRawQuery());
            }
            if (uri.getRawFragment() != null) {
                sb.append('#').append(uri.getRawFragment());
            }
            return sb.toString();
        } catch (IllegalArgumentException e) {
            return original;
        }
    }
}
