package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import android.media.MediaRecorder;
import android.util.Base64;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

/**
 * A voice recorder made as the engine makes it and opened by a tap; the user records, saves
 * and closes, and the recording goes to the engine as a data URI (test-local shadows of the
 * recorder's native method and of the microphone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"oz."}, shadows = {ChoiceFieldsTest.EngineComponent.class, VoiceRecorderTest.EngineVoice.class,
		VoiceRecorderTest.Microphone.class})
public class VoiceRecorderTest {
	static final byte[] SOUND = { 0, 0, 0, 24, 'f', 't', 'y', 'p' };
	static final List<String> engine = new ArrayList<>();

	@Implements(ICVoiceRecorderWnd.class)
	public static class EngineVoice extends ChoiceFieldsTest.EngineComponent {
		@Implementation public void nativeOnVoiceRecorderData(String data) { engine.add(data); }
	}

	/** Robolectric's recorder, writing a short take to its output file when stopped. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation @Override protected void stop() {
			super.stop();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(SOUND);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void recordingIsHandedBackAsADataUri() {
		engine.clear();
		PageHost host = new PageHost();
		OZStorage.tmpCacheDir = host.activity.getCacheDir().getPath();
		ICVoiceRecorderWnd voice = new ICVoiceRecorderWnd(host.activity);
		voice.setComponentText("record", "recorded");
		host.tap(host.add(voice));

		for (String key : new String[] { "voice.recorder.rec", "IDC_BUTTON_SAVE", "camera.close" }) {
			TextBoxTest.find(voice.inputDialog.getWindow().getDecorView(), Button.class, OZAndroidResource.getResource(key)).performClick();
			PageHost.idle();
		}
		assertEquals(Arrays.asList("data:audio/mp4a-latm;base64," + Base64.encodeToString(SOUND, Base64.NO_WRAP)), engine);
	}
}
