package com.seltavia.fancyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1, 2, 3 and 12: the main screen, the camera and gallery hand-offs, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The DATA path that the host's media provider holds for row. */
    static String dataOf(Activity activity, Uri row) {
        Cursor c = activity.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        return c.getString(0);
    }

    /** Answers the request MainActivity started for a result and returns the activity it opens next. */
    static Intent answer(MainActivity main, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, data);
        return shadow.getNextStartedActivity();
    }

    /** Picks a new MediaStore row in the gallery and returns the intent that opens FramesActivity. */
    static Intent pick(MainActivity main) {
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        main.findViewById(R.id.btn_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
        Intent frames = answer(main, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals(dataOf(main, picked), frames.getStringExtra("pic"));
        return frames;
    }

    @Test
    public void mainScreenShowsThreeButtonsAndSendsAHit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Camera", ((Button) main.findViewById(R.id.btn_camera)).getText());
        assertEquals("Gallery", ((Button) main.findViewById(R.id.btn_gallery)).getText());
        assertEquals("My Photos", ((Button) main.findViewById(R.id.btn_gallery1)).getText());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("ec=Main"));
    }

    @Test
    public void cameraResultOpensFramesWithTheNewRowsPath() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        Intent frames = answer(main, Activity.RESULT_OK, null);
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals(dataOf(main, row), frames.getStringExtra("pic"));
        assertEquals(0, frames.getIntExtra("index", -1));
    }

    @Test
    public void galleryResultOpensFramesWithThePickedPath() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, pick(main).getIntExtra("index", -1));
    }

    @Test
    public void cancelledCameraOrGalleryOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        assertNull(answer(main, Activity.RESULT_CANCELED, null));
        main.findViewById(R.id.btn_gallery).performClick();
        assertNull(answer(main, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void backOpensTheExitScreenWithItsLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), next.getComponent().getClassName());

        Settings settings = Robolectric.buildActivity(Settings.class, next).setup().get();
        GridView grid = settings.findViewById(R.id.grid1);
        assertEquals(8, grid.getAdapter().getCount());
        android.view.View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("3. Christmas Photo Frames", ((TextView) third.findViewById(R.id.grid_text)).getText());
        third.findViewById(R.id.grid_image).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("christmasphotoframes"));

        settings.findViewById(R.id.rateBtn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.seltavia.fancyphoto",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.onBackPressed();
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.cancelBtn).performClick();
        assertTrue(settings.isFinishing());
    }
}
