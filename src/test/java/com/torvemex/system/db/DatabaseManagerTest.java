/*
 * Checks that DatabaseManager builds its Room database in the background and seeds the code tables
 * from the assets, and that the static MainActivity.companyCode decides what is seeded into
 * TC_ZES_DELIVERY_TYPE. freshManager clears the singleton so each test starts with a new manager.
 * awaitCreated polls the manager's created flag while draining the main looper, and returns the
 * database once the flag is true. name reads one NAME by CODE for the assertions. Other test
 * classes call freshManager for the same reset.
 */
package com.torvemex.system.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.torvemex.system.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /** The process-wide manager, made anew for a test as a new process would. */
    public static DatabaseManager freshManager() throws Exception {
        // Setting the private static "instance" field to null makes getInstance construct a new
        // manager; without this, a database created in an earlier test would be returned and
        // nothing would be seeded again.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DatabaseManager.getInstance();
    }

    public static AppDatabase awaitCreated(DatabaseManager manager) throws Exception {
        // Polls up to 200 times with 25 ms sleeps, about 5 s in all, idling the main looper each
        // round so values posted from the creation thread reach the LiveData.
        for (int i = 0; i < 200 && !Boolean.TRUE.equals(manager.getDatabaseCreated().getValue()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the flag is still not true after the polling budget runs out.
        assertTrue(manager.getDatabaseCreated().getValue());
        return manager.getDatabase();
    }

    private static String name(AppDatabase db, String table, String code) {
        // The table name is concatenated because SQL parameters cannot bind identifiers, while the
        // code is bound; with no matching row the method returns null.
        try (Cursor c = db.query("SELECT NAME FROM " + table + " WHERE CODE = ?", new Object[]{code})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void createDatabaseSeedsTheCodeTablesFromTheAssetsOnce() throws Exception {
        DatabaseManager manager = freshManager();
        manager.createDatabase(RuntimeEnvironment.getApplication());
        AppDatabase db = awaitCreated(manager);

        assertEquals("KB국민카드", name(db, "TC_ZES_COMPANY_CODE", "0004"));
        assertEquals("재발급", name(db, "TC_ZES_DELIVERY_TYPE2", "02"));
        // A second request while the first one stands starts no second database.
        manager.createDatabase(RuntimeEnvironment.getApplication());
        // The second call must leave the very same database in place.
        assertEquals(db, manager.getDatabase());
    }

    @Test
    public void theOldKookminCodeSeedsTheFirstDeliveryTypeTable() throws Exception {
        // companyCode is static and read while seeding, so it is set before createDatabase and
        // reset afterwards to keep the value out of later tests.
        MainActivity.companyCode = "271";
        DatabaseManager manager = freshManager();
        manager.createDatabase(RuntimeEnvironment.getApplication());
        AppDatabase db = awaitCreated(manager);
        MainActivity.companyCode = "0000";

        assertEquals("신규", name(db, "TC_ZES_DELIVERY_TYPE", "01"));
    }
}
