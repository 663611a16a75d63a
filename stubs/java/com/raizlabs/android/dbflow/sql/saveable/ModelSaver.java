/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.function.Consumer;

/**
 * Writes models through their adapter's statements and binds.
 */
public class ModelSaver<TModel> {
    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    /** Updates a model whose row exists, inserts any other. */
    public synchronized boolean save(TModel model, DatabaseWrapper wrapper) {
        return modelAdapter.exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
    }

    /** Inserts without the key and writes the key that SQLite gave back into the model. */
    public synchronized long insert(TModel model, DatabaseWrapper wrapper) {
        return insert(model, wrapper, modelAdapter.getInsertStatementQuery(),
                statement -> modelAdapter.bindToInsertStatement(statement, model, 0));
    }

    /** Compiles the insert query, binds it, runs it and writes the new row id into the model. */
    protected long insert(TModel model, DatabaseWrapper wrapper, String query, Consumer<DatabaseStatement> bind) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            bind.accept(statement);
            long id = statement.executeInsert();
            if (id > -1) {
                modelAdapter.updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public synchronized boolean update(TModel model, DatabaseWrapper wrapper) {
        return execute(wrapper, modelAdapter.getUpdateStatementQuery(),
                statement -> modelAdapter.bindToUpdateStatement(statement, model));
    }

    public synchronized boolean delete(TModel model, DatabaseWrapper wrapper) {
        return execute(wrapper, modelAdapter.getDeleteStatementQuery(),
                statement -> modelAdapter.bindToDeleteStatement(statement, model));
    }

    /** Compiles the query, binds it and runs it; returns whether it changed a row. */
    private boolean execute(DatabaseWrapper wrapper, String query, Consumer<DatabaseStatement> bind) {
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            bind.accept(statement);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
