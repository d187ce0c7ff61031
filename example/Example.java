import com.bm.xchange.toolkit.core.ExceptionUtils;
import com.bm.xchange.toolkit.core.http.UriUtils;
import com.bm.xchange.toolkit.core.sensitive.SensitiveCharArray;
import com.bm.xchange.toolkit.core.sensitive.SensitiveData;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The library's example: each job once, on small input, printing what comes back.
 */
public final class Example {

    private Example() {
    }

    public static void main(final String[] args) {
        // 1. A secret char array, wiped when the block ends.
        final char[] password = {'s', 'e', 'c', 'r', 'e', 't'};
        try (SensitiveCharArray sensitive = SensitiveCharArray.of(password, '*')) {
            System.out.println("1. open: " + new String(sensitive.getData()));
        }
        System.out.println("1. after close: " + new String(password));

        // 2. A caller's own kind of secret.
        final StringBuilder token = new StringBuilder("token-42");
        final SensitiveData<StringBuilder> sensitiveToken = new SensitiveData<>(token) {
            @Override
            protected void closeInternal(final StringBuilder internalData) {
                internalData.setLength(0);
            }
        };
        sensitiveToken.close();
        System.out.println("2. closed: " + sensitiveToken.isClosed() + ", token: '" + token + "'");

        // 3. and 4. Checked exceptions made unchecked.
        final RuntimeException laundered = ExceptionUtils.launderException(new IOException("disk"));
        System.out.println("3. " + laundered.getClass().getSimpleName() + " caused by " + laundered.getCause());
        try {
            throw ExceptionUtils.launderThrowable(new Exception("checked"));
        } catch (final IllegalArgumentException e) {
            System.out.println("4. " + e.getMessage() + ", cause " + e.getCause());
        }

        // 5. to 9. URL values, query strings and URIs.
        final String encoded = UriUtils.encode("a b&é");
        System.out.println("5. " + encoded + " -> " + UriUtils.decode(encoded));
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "x y");
        params.put("lang", "fr");
        System.out.println("6. " + UriUtils.buildRawQueryString(params));
        System.out.println("7. " + UriUtils.buildUrl("https://example.com/search", params));
        System.out.println("8. " + UriUtils.append(URI.create("https://example.com/a%20b?page=1#top"), params));
        System.out.println("9. " + UriUtils.parseQuery("a=1&a=2&b&c=x+y"));
    }

}
