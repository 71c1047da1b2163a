/*
 * Immutable value holding a feature's id, type and label; the label may be null.
 */
package com.zenmebex.android.data;

public class Feature {

    public final long id;
    public final String type;
    public final String label;

    public Feature(long id, String type, String label) {
        this.id = id;
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
