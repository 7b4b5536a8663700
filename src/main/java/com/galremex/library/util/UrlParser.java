/*
 * Parses a URL's query string into a map from decoded name to decoded value. Callers create the
 * parser with fromURL, must call compile before getParameter, and then look values up by their
 * exact decoded name.
 */
package com.galremex.library.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a URL: UrlParser.fromURL(url).compile().getParameter(name).
 */
public class UrlParser {
    private final String url;
    private final Map<String, String> params = new HashMap<>();

    private UrlParser(String url) {
        this.url = url;
    }

    public static UrlParser fromURL(String url) {
        return new UrlParser(url);
    }

    /**
     * Splits the part after '?' (up to any '#') into decoded name=value pairs.
     */
    public UrlParser compile() throws UnsupportedEncodingException {
        // Clearing first means a repeated compile reflects only this URL; a null URL or one
        // without '?' leaves the map empty.
        params.clear();
        if (url == null) return this;
        int q = url.indexOf('?');
        if (q < 0) return this;
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        // For "a?x=1&y=%20#top" the query becomes "x=1&y=%20", giving x→"1" and y→" ".
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            // Empty pieces from "&&" or a trailing "&" are skipped.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' maps its name to an empty string. Only the first '=' splits, so
            // "k=a=b" gives k→"a=b".
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A duplicate name keeps its last value, and URLDecoder turns '+' into a space.
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return this;
    }

    /**
     * Null when the URL has no such parameter.
     */
    public String getParameter(String name) {
        return params.get(name);
    }
}
