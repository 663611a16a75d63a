/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Starts a query: select(...).from(table).where(...) and so on, see Where. */
public class SQLite {

    /** Selects the given columns or expressions, or every column when none are given. */
    public static Where<Object> select(IProperty... properties) {
        StringBuilder head = new StringBuilder("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            head.append(i > 0 ? ", " : "").append(properties[i].getQuery());
        }
        return new Where<>(properties.length == 0 ? "SELECT *" : head.toString());
    }

    public static Where<Object> selectCountOf(IProperty... properties) {
        return new Where<>("SELECT COUNT(*)");
    }

    public static Where<Object> delete() {
        return new Where<>("DELETE");
    }
}
