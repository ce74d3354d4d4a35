/*
 * Tests MainActivity's hand-offs by answering its started-for-result intents through the activity
 * shadow instead of running a camera or gallery app. MediaRows takes the media store's authority
 * for a test: inserting a row yields a path, querying the row returns that path as DATA, and
 * deleting the row empties its slot. pick and answer are reused by FramesActivityTest to reach
 * FramesActivity from a gallery selection. The last test walks the screen that back opens, its
 * link grid and its two buttons.
 */
package com.seltavia.fancyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1, 2, 3 and 12: the main screen, the camera and gallery hand-offs, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The host's media store, kept in memory so that no test needs SQLite: each inserted row gets a
     * DATA path of its own in the cache folder.
     */
    public static class MediaRows extends ContentProvider {
        /**
         * A row's id is its index here: insert appends, while query and delete look a row up by
         * the id parsed from the uri. Because the list is static, install clears it for each test.
         */
        static final List<String> paths = new ArrayList<>();

        /** Puts this store in place of the host's for the running test. */
        static void install() {
            // Clearing restarts row ids at 0, which the tests rely on when they read paths.get(0).
            paths.clear();
            Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // A deleted row keeps its slot as null so later ids stay valid; a query on it returns
            // a null DATA value.
            paths.set((int) ContentUris.parseId(uri), null);
            return 1;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The name is taken from the size before the add, so row n gets IMG_n.jpg; only a path
            // is made, not a file.
            paths.add(new File(getContext().getCacheDir(), "IMG_" + paths.size() + ".jpg").getPath());
            // size() - 1 is the index just appended, so the first insert returns a uri ending in
            // /0.
            return ContentUris.withAppendedId(uri, paths.size() - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding the columns asked for, with only DATA filled and the others null; a
            // uri with no id, or an id past the list's end, throws.
            MatrixCursor row = new MatrixCursor(projection);
            String path = paths.get((int) ContentUris.parseId(uri));
            MatrixCursor.RowBuilder builder = row.newRow();
            for (String column : projection) {
                builder.add(column.equals(MediaStore.Images.Media.DATA) ? path : null);
            }
            return row;
        }
    }

    /** Answers the request MainActivity started for a result and returns the activity it opens next. */
    static Intent answer(MainActivity main, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(main);
        // The first poll takes the for-result request off the queue so it can be answered; the
        // second returns what the activity started in response, or null if it started nothing.
        shadow.receiveResult(shadow.getNextStartedActivity(), resultCode, data);
        return shadow.getNextStartedActivity();
    }

    /** Picks a new MediaStore row in the gallery and returns the intent that opens FramesActivity. */
    static Intent pick(MainActivity main) {
        MediaRows.install();
        // install has just cleared the rows, so this insert is row 0 and its uri is what the
        // gallery answers with.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        main.findViewById(R.id.btn_gallery).performClick();
        // peek leaves the request queued, so answer can still take it.
        assertEquals(Intent.ACTION_PICK, shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
        Intent frames = answer(main, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        // MainActivity turned the content uri into this file path through the DATA column.
        assertEquals(MediaRows.paths.get(0), frames.getStringExtra("pic"));
        return frames;
    }

    @Test
    public void mainScreenShowsThreeButtonsAndSendsAHit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Camera", ((Button) main.findViewById(R.id.btn_camera)).getText());
        assertEquals("Gallery", ((Button) main.findViewById(R.id.btn_gallery)).getText());
        assertEquals("My Photos", ((Button) main.findViewById(R.id.btn_gallery1)).getText());
        // The tracker logs each hit under the tag Tracker, and ec is the category key, so the
        // first log line is the hit sent when the main screen opens.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("ec=Main"));
    }

    @Test
    public void cameraResultOpensFramesWithTheNewRowsPath() {
        MediaRows.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write into a media store uri, so the row exists before the photo
        // is taken, and that row's path is what FramesActivity receives.
        assertEquals(MediaStore.AUTHORITY, ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

        // The camera result carries no data, so MainActivity has to rely on the row it made
        // itself.
        Intent frames = answer(main, Activity.RESULT_OK, null);
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals(MediaRows.paths.get(0), frames.getStringExtra("pic"));
        assertEquals(0, frames.getIntExtra("index", -1));
    }

    @Test
    public void galleryResultOpensFramesWithThePickedPath() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, pick(main).getIntExtra("index", -1));
    }

    @Test
    public void cancelledCameraOrGalleryOpensNothingAndLeavesNoRow() {
        MediaRows.install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_camera).performClick();
        // A cancelled result starts nothing, so the second poll returns null.
        assertNull(answer(main, Activity.RESULT_CANCELED, null));
        // The row made for the camera is deleted on cancel, which MediaRows records as a null
        // slot.
        assertNull("the empty camera row is removed", MediaRows.paths.get(0));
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
        // Tapping a cell's image opens a link whose address ends with that app's name.
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("christmasphotoframes"));

        settings.findViewById(R.id.rateBtn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.seltavia.fancyphoto",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.onBackPressed();
        // Back does not close this screen; only the cancel button finishes it.
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.cancelBtn).performClick();
        assertTrue(settings.isFinishing());
    }
}
