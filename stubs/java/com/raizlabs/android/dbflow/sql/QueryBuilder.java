/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Backtick-quotes a name that is not quoted yet: id gives `id`, `id` stays. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
