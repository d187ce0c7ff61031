/*
 * Checks UriUtils form-style encoding and query handling, with UTF-8 by default and an explicit
 * charset as an option. Spaces become '+', and reserved and non-ASCII bytes are percent-escaped.
 * Null input gives null, except for buildRawQueryString, which gives an empty string, and
 * parseQuery, which gives an empty map.
 */
package com.bm.xchange.toolkit.core.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class UriUtilsTest {

    /**
     * A LinkedHashMap keeps q before a&b, so the expected strings can fix the pair order; the '&'
     * in the key shows that keys are escaped too.
     */
    private static Map<String, String> params() {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "x y");
        params.put("a&b", "é");
        return params;
    }

    @Test
    void encodeAndDecode() {
        assertEquals("a+b%26%C3%A9", UriUtils.encode("a b&é"));
        assertEquals("a b&é", UriUtils.decode("a+b%26%C3%A9"));
        // In ISO-8859-1, 'é' is the single byte E9, so it gets one escape instead of the two UTF-8
        // ones.
        assertEquals("%E9", UriUtils.encode("é", StandardCharsets.ISO_8859_1));
        assertEquals("é", UriUtils.decode("%E9", StandardCharsets.ISO_8859_1));
        assertNull(UriUtils.encode(null));
        assertNull(UriUtils.decode(null));
    }

    @Test
    void buildRawQueryString() {
        assertEquals("q=x+y&a%26b=%C3%A9", UriUtils.buildRawQueryString(params()));
        assertEquals("", UriUtils.buildRawQueryString(null));
        assertThrows(NullPointerException.class,
                () -> UriUtils.buildRawQueryString(Collections.singletonMap(null, "v")));
        assertThrows(NullPointerException.class,
                () -> UriUtils.buildRawQueryString(Collections.singletonMap("k", null)));
    }

    @Test
    void buildUrl() {
        assertEquals(URI.create("http://h/p?q=x+y&a%26b=%C3%A9"), UriUtils.buildUrl("http://h/p", params()));
        // With no pairs, no '?' is added.
        assertEquals(URI.create("http://h/p"), UriUtils.buildUrl("http://h/p", Map.of()));
        assertNull(UriUtils.buildUrl(null, params()));
    }

    @Test
    void appendKeepsEscapesQueryAndFragment() {
        // The port, escaped path, existing query and fragment are kept, and the new pairs go after
        // x=%2F and before the fragment.
        assertEquals(URI.create("http://h:8080/a%20b?x=%2F&q=x+y&a%26b=%C3%A9#f%20g"),
                UriUtils.append(URI.create("http://h:8080/a%20b?x=%2F#f%20g"), params()));
        assertEquals(URI.create("http://h/p?k=v"), UriUtils.append(URI.create("http://h/p"), Map.of("k", "v")));
    }

    @Test
    void parseQuery() {
        final Map<String, List<String>> parsed = UriUtils.parseQuery("a=1&a=2&b&c=x+y");
        // Repeated keys collect their values in order, a key without '=' maps to an empty list,
        // and '+' decodes to a space.
        assertEquals(Map.of("a", List.of("1", "2"), "b", List.of(), "c", List.of("x y")), parsed);
        assertEquals(List.of("a", "b", "c"), List.copyOf(parsed.keySet()));
        // The result map and its value lists are both unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> parsed.put("d", List.of()));
        assertThrows(UnsupportedOperationException.class, () -> parsed.get("a").add("3"));

        assertEquals(Map.of("é", List.of("é")), UriUtils.parseQuery("%E9=%E9", StandardCharsets.ISO_8859_1));
        assertTrue(UriUtils.parseQuery(null).isEmpty());
    }

}
