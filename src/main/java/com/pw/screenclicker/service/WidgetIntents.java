/*
 * Builds the intent sent to MainService for a widget click; its CMD_WIDGET_CLICKED command makes
 * onCommand request a lock with source 2.
 */
package com.pw.screenclicker.service;

import android.content.Context;
import android.content.Intent;

import com.welsabex.support.multiprocess.Extra;
import com.welsabex.support.multiprocess.MultiProcessUtils;

import java.util.ArrayList;

public class WidgetIntents {

    private static final Class mainServiceClass = MainService.class;

    public static Intent createWidgetClickIntent(Context context) {
        ArrayList<Extra> extras = new ArrayList<>();
        extras.add(Extra.of("CMD_WIDGET_CLICKED"));
        return MultiProcessUtils.createIntentFromList(context,
                mainServiceClass, extras);
    }
}
