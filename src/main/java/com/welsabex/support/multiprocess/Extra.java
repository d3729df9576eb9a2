package com.welsabex.support.multiprocess;

import java.io.Serializable;

/**
 * One command (with an optional value) carried to a BaseService in its start intent.
 */
public class Extra implements Serializable {
    final String name;
    final Serializable value;

    private Extra(String name, Serializable value) {
        this.name = name;
        this.value = value;
    }

    public static Extra of(String name) {
        return new Extra(name, null);
    }
}
