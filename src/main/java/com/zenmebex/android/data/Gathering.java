/*
 * Immutable holder of a gathering's id, which picks its database file.
 */
package com.zenmebex.android.data;

public class Gathering {

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
