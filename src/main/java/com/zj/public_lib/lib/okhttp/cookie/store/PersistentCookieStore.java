/*
 * Saves each cookie as its header string under a key made of the request host, name, domain and
 * path. get scans every saved entry, keeps those whose key starts with the request host, parses
 * them against the request URL and filters them. Both methods lock the instance, so an add and a
 * get never interleave.
 */
package com.zj.public_lib.lib.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept per host in shared preferences, so that a session survives a restart. Expired
 * cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // For host a.com and cookie sid with domain a.com and path /, the key is
            // "a.com|sid|a.com/"; a cookie with the same key overwrites the earlier one.
            editor.putString(uri.host() + "|" + cookie.name() + "|" + cookie.domain() + cookie.path(), cookie.toString());
        }
        // apply writes to disk in the background; later reads already see the new values.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(uri.host() + "|")) {
                continue;
            }
            Cookie cookie = Cookie.parse(uri, String.valueOf(entry.getValue()));
            // Entries that fail to parse, have expired or don't match the URL's domain, path or
            // scheme are left out of the result but stay saved.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(uri)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
