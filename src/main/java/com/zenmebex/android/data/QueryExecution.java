/*
 * Holds the parts of one SQLite query and lets callers extend its table expression with JOIN
 * clauses before running it against a database. appendJoin changes this instance and returns it,
 * so calls can be chained.
 */
package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A query on a provider's primary table, to which joins can be added before it runs.
 */
public class QueryExecution {

    private final StringBuilder tables;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(String table, String[] projection, String selection, String[] selectionArgs,
                          String sortOrder) {
        this.tables = new StringBuilder(table);
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public QueryExecution appendJoin(String table, String on) {
        tables.append(" JOIN ").append(table).append(" ON ").append(on);
        return this;
    }

    public Cursor execute(SQLiteDatabase db) {
        // The joined text becomes the FROM part, such as events JOIN videos ON a = b; GROUP BY and
        // HAVING are always null.
        return db.query(tables.toString(), projection, selection, selectionArgs, null, null, sortOrder);
    }
}
