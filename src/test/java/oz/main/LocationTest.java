/*
 * Calls MainFrameView's private requestLocation by reflection and records the callbacks that the
 * EngineFrame shadow turns into strings. A simulated GPS fix, once the main looper is idled, gives
 * an update, an address-null call and a successful commit. A second request that gets no fix
 * before the looper passes the 5000 ms timeout gives a failure and an unsuccessful commit.
 */
package oz.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The engine asks MainFrameView for a location; a GPS fix reaches the engine's callbacks,
 * and when no fix comes before the timeout the failure is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LocationTest.EngineFrame.class})
public class LocationTest {
	static final List<String> engine = new ArrayList<>();

	@Implements(MainFrameView.class)
	public static class EngineFrame extends ShadowViewGroup {
		/**
		 * Only latitude and longitude are recorded, so the expected strings hold just those two of
		 * the seven values.
		 */
		@Implementation protected void nativeLocationUpdate(double accuracy, double latitude, double longitude, double altitude,
				double bearing, double speed, double time) {
			engine.add("update " + latitude + "," + longitude);
		}

		@Implementation protected void nativeLocationAddressNull() {
			engine.add("addressNull");
		}

		@Implementation protected void nativeLocationFailed() {
			engine.add("failed");
		}

		@Implementation protected void nativeLocationCommit(boolean isSuccess, boolean isAddressNull) {
			engine.add("commit " + isSuccess + "," + isAddressNull);
		}
	}

	// Passes false and a 5000 ms timeout; with GPS enabled the test expects true from both calls.
	static boolean requestLocation(MainFrameView frame) {
		return ReflectionHelpers.callInstanceMethod(MainFrameView.class, frame, "requestLocation",
				ClassParameter.from(boolean.class, false), ClassParameter.from(int.class, 5000));
	}

	@Test
	public void aFixReachesTheEngineAndNoFixReportsTheFailure() {
		engine.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameView frame = new MainFrameView(activity);
		LocationManager lm = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		assertEquals(true, requestLocation(frame));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5);
		fix.setLongitude(127.0);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// Java prints the double 127.0 with its decimal point, hence 127.0 in the expected text.
		assertEquals("[update 37.5,127.0, addressNull, commit true,true]", engine.toString());

		engine.clear();
		assertEquals(true, requestLocation(frame));
		// Six seconds is past the 5000 ms timeout, so the failure fires; isAddressNull is true in
		// both commits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("[failed, commit false,true]", engine.toString());
	}
}
