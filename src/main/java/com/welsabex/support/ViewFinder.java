/*
 * Looks up a view by ID and casts it to the wanted class, turning a view that was not found or has
 * the wrong type into an IllegalStateException that names the resource, the ID and the caller's
 * description. find chains the two steps.
 */
package com.welsabex.support;

import android.view.View;

/**
 * View lookups for the generated *_ViewBinding classes; a missing or mistyped view throws with the
 * binding's description.
 */
public class ViewFinder {

    public static View findView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            // The resource entry name is looked up only on failure, to build the message.
            String name = source.getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                    + " was not found.");
        }
        return view;
    }

    public static <T> T cast(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = view.getResources().getResourceEntryName(id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return cast(findView(source, id, who), id, who, cls);
    }
}
