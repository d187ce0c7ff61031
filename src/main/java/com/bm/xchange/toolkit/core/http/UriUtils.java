package com.bm.xchange.toolkit.core.http;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Uri Utilities
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * Encode string value into url one.
     */
    public static String encode(String surl) {
        return encode(surl, StandardCharsets.UTF_8);
    }

    /**
     * Encode string value into url one.
     */
    public static String encode(String surl, Charset charset) {
        if (surl == null) {
            return null;
        }
        return URLEncoder.encode(surl, charset);
    }

    /**
     * @return The decoded string value, or null if <tt>surl</tt> is equals to null.
     */
    public static String decode(String surl) {
        return decode(surl, StandardCharsets.UTF_8);
    }

    /**
     * @return The decoded string value, or null if <tt>surl</tt> is equals to null.
     */
    public static String decode(String surl, Charset charset) {
        if (surl == null) {
            return null;
        }
        return URLDecoder.decode(surl, charset);
    }

    /**
     * Build an uri using given the http query parameters.
     */
    public static URI buildUrl(final String url, final Map<String, String> httpQueryParams) {
        if (url == null) {
            return null;
        }
        final String httpQueryString = buildRawQueryString(httpQueryParams);
        final String fullUrl = httpQueryString == null || httpQueryString.isEmpty() ? url : (url + "?" + httpQueryString);
        return URI.create(fullUrl);
    }

    /**
     * @return The raw query string (key=value1&key2=value2...) using the given <tt>httpQueryParams</tt>.
     */
    public static String buildRawQueryString(Map<String, String> httpQueryParams) {
        // Special cases
        if (httpQueryParams == null) {
            return "";
        }
        // Create the http query string
        final StringBuilder sb = new StringBuilder();
        // A null key or value throws NullPointerException. Pairs follow the map's iteration order
        // and are UTF-8 encoded, so {a=1, b=x y} gives "a=1&b=x+y".
        httpQueryParams.forEach((k, v) ->
                sb
                        .append("&")
                        .append(encode(Objects.requireNonNull(k))).append("=").append(encode(Objects.requireNonNull(v))));

        // Deal with '&' starting
        return sb.length() > 0 ? sb.substring(1) : "";
    }

    /**
     * Add query parameters to an existing URI.
     * <p>
     * If the uri has already query parameters, new ones are added to it, otherwise a new one is created.
     */
    public static URI append(URI originUri, Map<String, String> httpQueryParams) {
        final String httpQueryString = buildRawQueryString(httpQueryParams);
        final String originHttpQuery = originUri.getRawQuery();
        // The existing raw query comes first and the new parameters, if any, follow it.
        final String newHttpQuery = originHttpQuery == null ? httpQueryString
                : httpQueryString.isEmpty() ? originHttpQuery : (originHttpQuery + "&" + httpQueryString);

        // Raw components keep their existing percent-escapes, so already-encoded characters are
        // not encoded again.
        final StringBuilder sourceBuilder = new StringBuilder(originUri.getScheme()).append("://")
                .append(originUri.getRawAuthority()).append(originUri.getRawPath());
        if (!newHttpQuery.isEmpty()) {
            sourceBuilder.append("?").append(newHttpQuery);
        }
        String fragment = originUri.getRawFragment();
        if (fragment != null) {
            sourceBuilder.append("#").append(fragment);
        }
        return URI.create(sourceBuilder.toString());
    }

    /**
     * Parse url query parameters using given http query string.
     * <p>
     * Parameters are resolved using UTF-8 char set.
     */
    public static Map<String, List<String>> parseQuery(String rawQuery) {
        return parseQuery(rawQuery, StandardCharsets.UTF_8);
    }

    /**
     * Parse url query parameters using given http query string and char set.
     */
    public static Map<String, List<String>> parseQuery(String rawQuery, Charset charset) {
        // deal with null values
        if (rawQuery == null) {
            // Callers always get a non-null, unmodifiable map, even for null input.
            return Collections.emptyMap();
        }
        // Parameters parsing
        final Map<String, List<String>> params = new LinkedHashMap<>();
        // split drops trailing empty strings, so a trailing "&" adds no entry.
        final String[] pairs = rawQuery.split("[&]");
        for (String pair : pairs) {
            // Every "=" splits, so "k=a=b" gives [a, b]. "k=" and "k" both give an empty list.
            final String[] keyValue = pair.split("[=]");
            if (keyValue.length > 0) {
                final String key = decode(keyValue[0], charset);
                final List<String> values = new ArrayList<>();
                String value = null;
                if (keyValue.length > 1) {
                    for (int i = 1; i < keyValue.length; i++) {
                        value = decode(keyValue[i], charset);
                        values.add(value);
                    }
                }
                // The first occurrence of a key stores its whole list. Later occurrences add only
                // their last value, or null if they had no "=". For example "k=1&k=2" gives
                // [1, 2].
                final List<String> paramsValue = params.get(key);
                if (paramsValue == null) {
                    params.put(key, values);
                } else {
                    paramsValue.add(value);
                }
            }
        }
        // Close lists for unmodifiable values
        for (String key : params.keySet()) {
            // replace only changes the value, not the key set, so iterating keySet() meanwhile
            // does not throw ConcurrentModificationException.
            params.replace(key, Collections.unmodifiableList(params.get(key)));
        }
        // Return result
        return Collections.unmodifiableMap(params);
    }

}
