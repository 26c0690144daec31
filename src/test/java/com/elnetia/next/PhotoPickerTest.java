/*
 * Robolectric tests that follow a picture from the game's entry point, through the picker activity
 * it starts, back to the engine as a PhotoSelected line. startPicker checks which picker and
 * request code the entry point used, then builds that picker from the same intent. returnResult
 * hands the picker's result code and intent back to the game with the GL queue held, so each test
 * confirms that the engine hears of the picture only through a GL-thread event.
 */
package com.elnetia.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** A camera photo or a friend's picture reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
	private SimpleFamily activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(SimpleFamily.class).setup().get();
	}

	/** Starts the picker the entry point asks for, as the system would. */
	private <T extends Activity> T startPicker(Runnable entryPoint, Class<T> picker, int requestCode) {
		entryPoint.run();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The class name and request code tie each entry point to its picker: INTENT_CROP for the
		// camera, INTENT_FB for friends.
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(picker, started.intent).setup().get();
	}

	/** Hands the picker's result back to the game, as the system would. */
	private void returnResult(Activity picker, Intent request) {
		// The picker must already have finished, as it does right after setResult, before its
		// result is handed on.
		assertTrue(picker.isFinishing());
		ShadowLog.clear();
		List<Runnable> glThread = Logs.holdGlQueue(activity);
		shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Nothing is logged before the held GL events run, so the engine call was queued for the
		// GL thread.
		assertTrue(Logs.of("cocos2dx").isEmpty());
		glThread.forEach(Runnable::run);
	}

	@Test
	public void cameraPhotoIsCroppedSavedAndSent() {
		CameraCropActivity crop = startPicker(SimpleFamily::PhotoSelect, CameraCropActivity.class, SimpleFamily.INTENT_CROP);
		crop.findViewById(R.id.right).performClick();
		Intent camera = shadowOf(crop).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 64x48 camera picture is cropped to its centred 48x48 square and saved as photoR.png,
		// since the right button was pressed.
		shadowOf(crop).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

		File file = new File(crop.getFilesDir(), "photoR.png");
		assertTrue(file.length() > 0);
		returnResult(crop, crop.getIntent());
		// The right side is sent as 1, followed by the bitmap's size and the file's path.
		assertEquals(Arrays.asList("PhotoSelected 1 48x48 " + file.getPath()), Logs.of("cocos2dx"));
	}

	@Test
	public void friendsPictureIsSent() {
		// Both logins register their players, and the second stays signed in, so the friend list
		// must show the first player and never the signed-in one.
		FacebookTest.logIn(activity, "k2", "Kim");
		FacebookTest.logIn(activity, "k1", "Lee");
		PickFriendsActivity pick = startPicker(SimpleFamily::FBPhotoSelect, PickFriendsActivity.class, SimpleFamily.INTENT_FB);
		// Idling lets the me/friends answer fill the list before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView friends = (ListView) pick.findViewById(R.id.friends);
		int kim = -1;
		for (int i = 0; i < friends.getCount(); i++) {
			if (friends.getItemAtPosition(i).equals("Kim")) kim = i;
			assertNotEquals("Lee", friends.getItemAtPosition(i));
		}
		friends.performItemClick(null, kim, kim);
		pick.findViewById(R.id.left).performClick();

		returnResult(pick, pick.getIntent());
		// The left side is sent as -1, with null where a bitmap's size would go, since no "photo"
		// is returned, and the friend's picture address as the file.
		assertEquals(Arrays.asList("PhotoSelected -1 null https://graph.facebook.com/k2/picture"), Logs.of("cocos2dx"));
	}
}
