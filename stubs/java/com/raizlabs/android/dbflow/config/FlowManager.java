/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Opens every database that a META-INF/services entry for DatabaseDefinition names and keeps its
 * table adapters.
 */
public class FlowManager {
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    public static synchronized void init(Context context) {
        databases.clear();
        modelAdapters.clear();
        for (DatabaseDefinition definition : ServiceLoader.load(DatabaseDefinition.class,
                DatabaseDefinition.class.getClassLoader())) {
            definition.open(context);
            databases.put(definition.getAssociatedDatabaseClassFile(), definition);
            modelAdapters.putAll(definition.modelAdapters);
        }
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass + " is not defined: call FlowManager.init first");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        ModelAdapter<TModel> adapter = (ModelAdapter<TModel>) modelAdapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No table adapter for " + modelClass);
        }
        return adapter;
    }
}
