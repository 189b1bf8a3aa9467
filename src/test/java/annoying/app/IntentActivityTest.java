/*
 * Exercises IntentActivity as the handler of a recording intent sent by another app. Recording
 * enables the effect choice, choosing from an eleven-row dialog enables return, and returning
 * finishes with RESULT_OK and the URI of a processed copy. A second test checks that the dialog
 * and the choice survive the activity being recreated.
 */
package annoying.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import annoying.wav.WavFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {

	@Test
	public void recordsPicksAnEffectAndHandsTheResultBack() throws Exception {
		File storage = TestSupport.storage();
		TestSupport.microphone(1);
		Intent request = new Intent("com.whatsapp.action.WHATSAPP_RECORDING");
		// The manifest must route this action to IntentActivity, first among its handlers.
		List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(request, 0);
		assertEquals(IntentActivity.class.getName(), handlers.get(0).activityInfo.name);
		IntentActivity activity = Robolectric.buildActivity(IntentActivity.class, request).setup().get();
		Button choose = (Button) activity.findViewById(R.id.intent_choose_effect);
		Button ret = (Button) activity.findViewById(R.id.intent_return_audio);
		Button record = (Button) activity.findViewById(R.id.button_record_init_screen_intent);
		File share = new File(storage, "annoying_share.wav");

		TestSupport.record(record, share);
		// After recording, choosing an effect is allowed, but returning is not until an effect is
		// picked.
		assertTrue(choose.isEnabled());
		assertFalse(ret.isEnabled());

		choose.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog lists eleven effects, and positions 0, 3 and 8 pin their order.
		assertEquals(11, dialog.getListView().getAdapter().getCount());
		assertEquals(activity.getString(R.string.effect_pitch_alvin), dialog.getListView().getAdapter().getItem(0));
		assertEquals(activity.getString(R.string.effect_gwendolin), dialog.getListView().getAdapter().getItem(3));
		assertEquals(activity.getString(R.string.effect_stadium), dialog.getListView().getAdapter().getItem(8));
		shadowOf(dialog).clickOnItem(0);
		assertTrue(ret.isEnabled());

		ret.performClick();
		TestSupport.waitFor(activity::isFinishing);
		File output = new File(storage, "annoying-00001.wav");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(Uri.fromFile(output), shadowOf(activity).getResultIntent().getData());
		// The returned file must be at 22050 Hz and as long as the recording, yet altered and not
		// silent at sample 3000.
		assertEquals(22050, WavFile.open(output).getSampleRate());
		int[] voice = TestSupport.readWav(share);
		int[] processed = TestSupport.readWav(output);
		assertEquals(voice.length, processed.length);
		assertNotEquals(voice[3000], processed[3000]);
		assertNotEquals(0, processed[3000]);
	}

	@Test
	public void theEffectDialogOutlivesARotation() throws Exception {
		// The share file is written before the activity is built, and no recording is made in this
		// test.
		TestSupport.writeWav(new File(TestSupport.storage(), "annoying_share.wav"), TestSupport.tone(5000));
		ActivityController<IntentActivity> controller = Robolectric.buildActivity(IntentActivity.class,
				new Intent("com.whatsapp.action.WHATSAPP_RECORDING")).setup();
		controller.get().findViewById(R.id.intent_choose_effect).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// recreate destroys and rebuilds the activity, so the dialog found afterwards must be the
		// one restored for the new instance.
		IntentActivity activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(11, dialog.getListView().getAdapter().getCount());
		// Picking row 8 must enable return on the recreated activity, not only on the old one.
		shadowOf(dialog).clickOnItem(8);
		assertTrue(activity.findViewById(R.id.intent_return_audio).isEnabled());
	}
}
