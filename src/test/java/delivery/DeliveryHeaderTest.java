/*
 * Starts a MainActivity session from company 0004's request under a paused looper. It checks the
 * navigation header's delivery number, type, barcode and logo, and the TH_ZES_DELIVERY row written
 * from the request. A second case adds IS_TEST Y to the request and expects the session to finish
 * with -400.
 */
package delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.torvemex.system.Sessions;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeliveryHeaderTest {
    private static DeliveryBinding binding(MainActivity activity) {
        // Reads the activity's field named binding through ReflectionHelpers.
        return org.robolectric.util.ReflectionHelpers.getField(activity, "binding");
    }

    @Test
    public void requestIsStoredWithItsDerivedKeysAndShownInTheHeader() {
        MainActivity activity = Sessions.start(Sessions.request("0004"));
        DeliveryBinding binding = binding(activity);
        TextView number = binding.navHeader.deliveryNoFormat;
        // Under the paused looper the header fills in over later passes, so the number, type and
        // barcode are awaited together.
        assertTrue(Sessions.await(() -> number.getText().length() > 0 && binding.navHeader.deliveryType.getText().length() > 0
                && binding.navHeader.barcodeImage.getDrawable() != null));

        // The 16-digit key 0004123456789012 is shown in groups of 4, 6 and 6.
        assertEquals("0004-123456-789012", number.getText().toString());
        assertTrue(binding.navHeader.deliveryType.getText().toString().endsWith(": 신규 [01]"));
        assertNotNull(binding.navHeader.customerLogo.getDrawable());
        AppDatabase db = DatabaseManager.getInstance().getDatabase();
        try (Cursor c = db.query("SELECT DELIVERYNO_GUBUN, DELIVERYNO_ORDER, COMPANYMEMO FROM TH_ZES_DELIVERY WHERE DELIVERYNO = ?",
                new Object[]{"0004123456789012"})) {
            assertTrue(c.moveToFirst());
            // digit sum 0+0+0+4+1+2+...+9+0+1+2 = 52, and characters 3 to 8
            assertEquals("2", c.getString(0));
            // 0-based indices 3 to 8 of 0004123456789012 give 412345.
            assertEquals("412345", c.getString(1));
            assertEquals("메모", c.getString(2));
        }
    }

    @Test
    public void aTestRequestOnAReleaseBuildExits400() throws Exception {
        // The replace puts "IS_TEST":"Y" in as the first key of the request object.
        Activity activity = Sessions.start(Sessions.request("0004").replace("{", "{\"IS_TEST\":\"Y\","));
        assertTrue(Sessions.await(activity::isFinishing));
        assertEquals(-400, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The result JSON carries the code as the text "-100".
        assertEquals("-400", Sessions.result(activity).getString("code"));
    }
}
