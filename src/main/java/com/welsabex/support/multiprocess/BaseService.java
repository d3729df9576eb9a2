/*
 * Base for services driven by MultiProcessUtils intents. onStartCommand unpacks the command map
 * from the start intent and calls onCommand once for each command name, in insertion order.
 */
package com.welsabex.support.multiprocess;

import android.app.Service;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * A service that runs the commands MultiProcessUtils put into its start intent.
 */
public abstract class BaseService extends Service {

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, means there are no commands
        // to run.
        Map<String, Serializable> commands = intent == null ? null
                : (Map<String, Serializable>) intent.getSerializableExtra(MultiProcessUtils.EXTRA_COMMANDS);
        if (commands != null) {
            for (String name : commands.keySet()) {
                // The whole map is passed as extras, not just this command's own value.
                onCommand(name, commands);
            }
        }
        return START_STICKY;
    }

    protected abstract void onCommand(String command, Map<String, Serializable> extras);
}
