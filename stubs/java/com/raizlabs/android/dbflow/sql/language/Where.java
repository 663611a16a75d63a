/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * One statement being built: its head (from SQLite), its table, its conditions joined by AND and
 * its limit and offset. Every value goes to SQLite as a parameter.
 */
public class Where<TModel> {
    private final String head;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private ModelAdapter<TModel> modelAdapter;
    private Integer limit;
    private Integer offset;

    Where(String head) {
        this.head = head;
    }

    @SuppressWarnings("unchecked")
    public <T> Where<T> from(Class<T> table) {
        Where<T> where = (Where<T>) this;
        where.modelAdapter = FlowManager.getModelAdapter(table);
        return where;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public Where<TModel> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<TModel> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(head).append(" FROM ").append(modelAdapter.getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (limit != null) {
            query.append(" LIMIT ?");
            args.add(limit);
        }
        if (offset != null) {
            query.append(" OFFSET ?");
            args.add(offset);
        }
        return query.toString();
    }

    private DatabaseWrapper getDatabase() {
        return modelAdapter.getDatabaseDefinition().getWritableDatabase();
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        return wrapper.rawQuery(getQuery(args), args);
    }

    /** The rows, each read into a new model. */
    public List<TModel> queryList() {
        List<TModel> models = new ArrayList<>();
        try (FlowCursor cursor = query(getDatabase())) {
            while (cursor.moveToNext()) {
                TModel model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    /** The first row, or null when there is none. */
    public TModel querySingle() {
        List<TModel> models = limit(1).queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** The first column of the first row as a number (a count or a sum), 0 when it is NULL. */
    public double count() {
        return count(getDatabase());
    }

    private double count(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : 0;
        }
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        getDatabase().execSQL(getQuery(args), args);
    }
}
