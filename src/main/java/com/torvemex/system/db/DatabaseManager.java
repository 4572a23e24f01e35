/*
 * Holds one process-wide AppDatabase and reports when it is ready. The first createDatabase call
 * builds the Room database on a background thread and seeds it through DatabaseSeeder. It then
 * publishes the database and sets databaseCreated to true on the main thread. Callers observe
 * getDatabaseCreated and read getDatabase once it is true; before that getDatabase returns null.
 */
package com.torvemex.system.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseManager {
    private static final Logger LOG = LoggerFactory.getLogger(DatabaseManager.class);
    private static DatabaseManager instance;

    /**
     * Volatile because the background job writes it and other threads read it through getDatabase.
     */
    private volatile AppDatabase database;
    private static final Object INSTANCE_LOCK = new Object();
    private final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();
    /**
     * True means creation has not started. The first createDatabase flips it to false, and every
     * later call returns early.
     */
    private final AtomicBoolean creationStarted = new AtomicBoolean(true);


    private void pauseBriefly() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
    }
    public static synchronized DatabaseManager getInstance() {
        if (DatabaseManager.instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager();
                }
            }
        }
        return DatabaseManager.instance;
    }

    private void setDatabase(AppDatabase database) {
        this.database = database;
    }

    @SuppressLint("StaticFieldLeak")
    public void createDatabase(Context context) {
        LOG.debug("Creating AppDatabase from {}", Thread.currentThread().getName());

        if (creationStarted.compareAndSet(true, false)) {
            // LiveData.setValue must run on the main thread, so createDatabase has to be called
            // from there.
            databaseCreated.setValue(false);
        } else {
            return;
        }

        new AsyncTask<Context, Void, Void>() {
            @Override
            protected Void doInBackground(Context... params) {
                LOG.debug("Starting background job {}", Thread.currentThread().getName());
                Context applicationContext = params[0].getApplicationContext();
                // With destructive fallback, a version change that has no migration drops and
                // recreates all tables, so stored deliveries are lost.
                AppDatabase database = Room.databaseBuilder(
                        applicationContext.getApplicationContext(),
                        AppDatabase.class,
                        AppDatabase.DATABASE_NAME
                ).fallbackToDestructiveMigration()
                    .build();

                LOG.debug("Finish database creating {}", Thread.currentThread().getName());
                // Seeding comes before setDatabase, so getDatabase never returns a database whose
                // lookup tables are still empty.
                DatabaseSeeder.populate(applicationContext, database);
                setDatabase(database);
                return null;
            }

            @Override
            protected void onPostExecute(Void voids) {
                // Runs on the main thread after doInBackground returns, so observers see true only
                // once the database is seeded and set.
                databaseCreated.setValue(true);
            }
        }.execute(context.getApplicationContext());
    }

    @Nullable
    public AppDatabase getDatabase() {
        return this.database;
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return databaseCreated;
    }
}
