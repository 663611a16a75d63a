/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

/**
 * A column, written as its quoted name alone; its conditions pass their value as a parameter.
 */
public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public SQLOperator eq(T value) {
        return condition(" = ?", value);
    }

    public SQLOperator greaterThan(T value) {
        return condition(" > ?", value);
    }

    public SQLOperator lessThan(T value) {
        return condition(" < ?", value);
    }

    private SQLOperator condition(String operation, T value) {
        return (query, args) -> {
            query.append(getQuery()).append(operation);
            args.add(value);
        };
    }
}
