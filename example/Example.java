/*
 * Exercises the wrapping of secrets, the laundering of exceptions and the URI helpers in turn.
 * Secrets are printed again after closing to show the wipe, and one ordered parameter map feeds
 * the query, URL and append calls.
 */
import com.bm.xchange.toolkit.core.ExceptionUtils;
import com.bm.xchange.toolkit.core.http.UriUtils;
import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;
import com.bm.xchange.toolkit.core.sensitive.SensitiveData;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's example: each public call once, on small input, printing what comes back.
 */
public final class Example {

    private Example() {
    }

    public static void main(final String[] args) {
        // A secret char array, wiped when the block ends.
        final char[] password = {'s', 'e', 'c', 'r', 'e', 't'};
        try (SensitiveCharArray sensitive = SensitiveCharArray.of(password, '*')) {
            // getData returns the caller's own array, so this prints the secret before the wipe.
            System.out.println("SensitiveCharArray open: " + new String(sensitive.getData()));
        }
        // Closing overwrote that same array with the '*' void char, so this prints six asterisks.
        System.out.println("SensitiveCharArray after close: " + new String(password));

        // A caller's own kind of secret.
        final StringBuilder token = new StringBuilder("token-42");
        final SensitiveData<StringBuilder> sensitiveToken = new SensitiveData<>(token) {
            @Override
            protected void closeInternal(final StringBuilder internalData) {
                internalData.setLength(0);
            }
        };
        // close passes the builder to closeInternal, which empties it, so the next line prints
        // true and an empty token.
        sensitiveToken.close();
        System.out.println("SensitiveData closed: " + sensitiveToken.isClosed() + ", token: '" + token + "'");

        // Checked exceptions made unchecked.
        final RuntimeException laundered = ExceptionUtils.launderException(new IOException("disk"));
        System.out.println("launderException: " + laundered.getClass().getSimpleName() + " caused by " + laundered.getCause());
        try {
            // A checked exception is rejected here: launderThrowable itself throws an
            // IllegalArgumentException carrying it as cause, so the outer throw is never reached.
            throw ExceptionUtils.launderThrowable(new Exception("checked"));
        } catch (final IllegalArgumentException e) {
            System.out.println("launderThrowable: " + e.getMessage() + ", cause " + e.getCause());
        }

        // URL values, query strings and URIs.
        final String encoded = UriUtils.encode("a b&é");
        System.out.println("encode/decode: " + encoded + " -> " + UriUtils.decode(encoded));
        // Insertion order is kept, so every built query lists q before lang.
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "x y");
        params.put("lang", "fr");
        System.out.println("buildRawQueryString: " + UriUtils.buildRawQueryString(params));
        System.out.println("buildUrl: " + UriUtils.buildUrl("https://example.com/search", params));
        // The escaped path, the existing query and the fragment stay as they are; the pairs go
        // after page=1 and before #top.
        System.out.println("append: " + UriUtils.append(URI.create("https://example.com/a%20b?page=1#top"), params));
        System.out.println("parseQuery: " + UriUtils.parseQuery("a=1&a=2&b&c=x+y"));
    }

}
