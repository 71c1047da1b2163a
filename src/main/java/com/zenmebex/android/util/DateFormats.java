/*
 * Supplies the date format for timestamps exchanged with the server.
 */
package com.zenmebex.android.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {

    /**
     * The server's UTC format, e.g. 2026-12-12T08:30:00Z.
     */
    public static SimpleDateFormat getServerFormat() {
        // Each call returns a new instance; Locale.US keeps ASCII digits whatever the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
