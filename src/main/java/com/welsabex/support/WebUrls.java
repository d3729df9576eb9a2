/*
 * Web page addresses: getBaseUrl returns the current value of the stored baseUrl setting, and
 * getGuidePath gives a path to append to it.
 */
package com.welsabex.support;

/**
 * Addresses of the maker's web pages. The base URL is a stored setting, so it can be moved.
 */
public class WebUrls {
    public static final StringPreference baseUrl = new StringPreference("web_base_url", "https://example.com");

    public static String getBaseUrl() {
        return baseUrl.get();
    }

    /**
     * The permission guide page, below the base URL.
     */
    public static String getGuidePath() {
        return "/guide";
    }
}
