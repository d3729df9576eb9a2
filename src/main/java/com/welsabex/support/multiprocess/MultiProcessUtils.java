/*
 * Packs command names into a start intent for a BaseService subclass, in the format that
 * BaseService.onStartCommand unpacks.
 */
package com.welsabex.support.multiprocess;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the intents that carry commands to a BaseService, possibly in another process.
 */
public class MultiProcessUtils {
    static final String EXTRA_COMMANDS = "multiprocess.commands";

    public static Intent createIntent(Context context, Class<?> serviceClass, Extra... extras) {
        return createIntentFromList(context, serviceClass, Arrays.asList(extras));
    }

    public static Intent createIntentFromList(Context context, Class<?> serviceClass, List<Extra> extras) {
        // A LinkedHashMap keeps the commands in the order given and can be serialized. A repeated
        // name is kept once, at its first position.
        LinkedHashMap<String, Serializable> commands = new LinkedHashMap<>();
        for (Extra extra : extras) {
            // The values are always null; only the names are carried.
            commands.put(extra.name, null);
        }
        return new Intent(context, serviceClass).putExtra(EXTRA_COMMANDS, commands);
    }
}
