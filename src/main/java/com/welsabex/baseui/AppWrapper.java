/*
 * Pairs a package name with a display name. Equality and hashing use only the package while
 * ordering uses only the name, so sets and removeAll match apps by package and sorting goes by
 * label. Icons go through a shared LruCache keyed by package. json2list and list2json store a list
 * as a JSON array of objects with packageName and name.
 */
package com.welsabex.baseui;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.welsabex.support.ContextHolder;
import com.welsabex.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app as the lists show and store it: equal by package, sorted by name.
 */
public class AppWrapper implements Comparable<AppWrapper> {
    public String packageName;
    public String name;

    public AppWrapper(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf keeps a null own package from throwing; names take no part in equality.
        return o instanceof AppWrapper && String.valueOf(packageName).equals(((AppWrapper) o).packageName);
    }

    @Override
    public int hashCode() {
        return String.valueOf(packageName).hashCode();
    }

    @Override
    public int compareTo(AppWrapper other) {
        // Two apps with the same name compare as 0 even when their packages differ.
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }

    /** The app's icon from the cache, loaded into it first if missing; null if the app is gone. */
    public Drawable getIcon(LruCache<String, Drawable> cache) {
        Drawable icon = cache.get(packageName);
        if (icon == null) {
            try {
                icon = ContextHolder.get().getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // Nothing is cached for a missing app, so the next call asks the package manager
                // again.
                return null;
            }
            cache.put(packageName, icon);
        }
        return icon;
    }

    /**
     * Reads the cache only and never loads, so it gives null until getIcon has stored the icon.
     */
    public Drawable getCachedIcon() {
        return AppUtils.getIconCache().get(packageName);
    }

    /** Reads a list stored by list2json; malformed JSON gives an empty list. */
    public static List<AppWrapper> json2list(String json) {
        List<AppWrapper> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // packageName is required and name is optional. A missing packageName throws, and
                // the catch then empties the whole list rather than return part of it.
                list.add(new AppWrapper(item.getString("packageName"), item.optString("name")));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static String list2json(List<AppWrapper> list) {
        JSONArray array = new JSONArray();
        try {
            for (AppWrapper app : list) {
                array.put(new JSONObject().put("packageName", app.packageName).put("name", app.name));
            }
        } catch (JSONException e) {
            // Rethrown as an unchecked exception so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }
}
