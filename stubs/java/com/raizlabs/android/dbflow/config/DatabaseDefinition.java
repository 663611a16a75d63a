/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: a small
 * working replacement on android.database.sqlite with only the members that the app calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One database: its table adapters, its connection and its transactions. Asynchronous
 * transactions run one after another, in the order they were executed, on one worker thread.
 */
public abstract class DatabaseDefinition {
    private static final ExecutorService transactionQueue = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow transactions");
        thread.setDaemon(true);
        return thread;
    });

    final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private DatabaseWrapper database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    protected void addModelAdapter(ModelAdapter<?> modelAdapter) {
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    /** Opens the database file and creates the tables that do not exist yet. */
    void open(Context context) {
        SQLiteDatabase sqLiteDatabase = context.openOrCreateDatabase(getDatabaseName() + ".db", Context.MODE_PRIVATE, null);
        for (ModelAdapter<?> modelAdapter : modelAdapters.values()) {
            sqLiteDatabase.execSQL(modelAdapter.getCreationQuery());
        }
        database = new DatabaseWrapper(sqLiteDatabase);
    }

    public DatabaseWrapper getWritableDatabase() {
        return database;
    }

    /** Runs the transaction on this thread; it is committed unless it throws. */
    public void executeTransaction(ITransaction transaction) {
        SQLiteDatabase sqLiteDatabase = database.getDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            transaction.execute(database);
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    public Transaction beginTransactionAsync(ITransaction transaction) {
        return new Transaction(transaction);
    }

    public interface ITransaction {
        void execute(DatabaseWrapper databaseWrapper);
    }

    public class Transaction {
        private final ITransaction transaction;

        Transaction(ITransaction transaction) {
            this.transaction = transaction;
        }

        /** Queues the transaction and returns at once. */
        public void execute() {
            transactionQueue.execute(() -> executeTransaction(transaction));
        }
    }
}
