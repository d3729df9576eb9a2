/*
 * Holds only the callback type through which the app list adapters report that an app was checked
 * or unchecked.
 */
package com.welsabex.baseui.widget;

import com.welsabex.baseui.AppWrapper;

/**
 * The app lists' check callback; AppListAdapter tells it each switch change and, in single-choice
 * mode, each row click.
 */
public class ChoiceAppListView {

    public interface OnAppCheckedListener {
        void onAppChecked(boolean checked, AppWrapper app);
    }
}
