/*
 * Wraps one command name, which MultiProcessUtils reads directly from the package-private field.
 */
package com.welsabex.support.multiprocess;

/**
 * One command carried to a BaseService in its start intent.
 */
public class Extra {
    final String name;

    private Extra(String name) {
        this.name = name;
    }

    public static Extra of(String name) {
        return new Extra(name);
    }
}
