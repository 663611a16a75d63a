/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column or an expression over columns, as it is written in SQL. */
public interface IProperty {
    String getQuery();
}
