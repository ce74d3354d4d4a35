/*
 * Tests the saved-files list and the single-picture screen that it opens. Setup points
 * APP_FILE_PATH at a temporary folder holding three JPEGs of different widths, so a test can tell
 * which file a screen acted on. open makes the list's loading task run inline, and the tests read
 * ViewFilesActivity's static itemList and fa directly to learn the paths in list order and which
 * list activity must close.
 */
package com.seltavia.fancyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 7 to 11: the saved-files list, paging, wallpaper, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class ViewFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity main;

    /** Opens ViewFilesActivity with the intent given and lets its loading task finish. */
    static ViewFilesActivity open(Intent intent) {
        // Tasks given to the executor run on the calling thread at once, so loading finishes
        // during setup instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewFilesActivity list = Robolectric.buildActivity(ViewFilesActivity.class, intent).setup().get();
        // Then runs the main-looper work that the task posted, so the grid's adapter is filled
        // before the test reads it.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** Three saved JPEGs, 100, 200 and 300 pixels wide. */
    @Before
    public void saveThreePictures() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.APP_FILE_PATH = folder.getRoot();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), i + ".jpg"))) {
                // Distinct widths let the wallpaper test match the wallpaper to one file.
                Bitmap.createBitmap(100 * i, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    ViewFilesActivity openList() {
        main.findViewById(R.id.btn_gallery1).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the picture at index in the list and opens the DoneActivity it starts. */
    DoneActivity openDone(int index) {
        ViewFilesActivity list = openList();
        // Goes through the grid's item-click listener as a tap would; index is a position in
        // itemList order.
        shadowOf((GridView) list.findViewById(R.id.gridview)).performItemClick(index);
        Intent done = shadowOf(list).getNextStartedActivity();
        // The tapped position travels as the pos extra, which the pager test shows DoneActivity
        // opening on.
        assertEquals(index, done.getIntExtra("pos", -1));
        return Robolectric.buildActivity(DoneActivity.class, done).setup().get();
    }

    @Test
    public void listShowsEverySavedFile() {
        ViewFilesActivity list = openList();
        assertEquals(3, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
        // itemList holds absolute paths, so the expected path is built the same way.
        assertTrue(ViewFilesActivity.itemList.contains(new File(folder.getRoot(), "2.jpg").getAbsolutePath()));
    }

    @Test
    public void missingOrEmptyFolderListsNothing() {
        openList();
        // A folder that does not exist, opened with an empty intent.
        MainActivity.APP_FILE_PATH = new File(folder.getRoot(), "missing");
        ViewFilesActivity list = open(new Intent());
        assertEquals(0, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
        openList();
        // One of the list opens has created the missing folder by now, and it still lists no
        // files.
        assertTrue(MainActivity.APP_FILE_PATH.isDirectory());
        assertTrue(ViewFilesActivity.itemList.isEmpty());
    }

    @Test
    public void pagerOpensAtTheTappedPicture() {
        ViewPager pager = openDone(2).findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void wallpaperIsTheShownPictureOrAnErrorWhenItIsGone() {
        DoneActivity done = openDone(2);
        done.findViewById(R.id.done_setwallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(done)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The expected width is read from the file itself, because which file sits at index 2
        // depends on the listing order.
        int width = BitmapFactory.decodeFile(ViewFilesActivity.itemList.get(2)).getWidth();
        assertEquals(width, wallpaper.getWidth());
        assertEquals("Wallpaper Changed", ShadowToast.getTextOfLatestToast());

        // With the shown file gone, the next set fails and the error toast appears.
        new File(ViewFilesActivity.itemList.get(2)).delete();
        done.findViewById(R.id.done_setwallpaper).performClick();
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheShownPicture() {
        DoneActivity done = openDone(2);
        done.findViewById(R.id.done_share).performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(Uri.fromFile(new File(ViewFilesActivity.itemList.get(2))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Fancy Photo", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("'Fancy Photo'"));
    }

    /** Presses delete, then the dialog's button (positive is labelled NO, negative YES). */
    static void answerDelete(DoneActivity done, int button) {
        done.findViewById(R.id.done_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work that the dialog's click posted before the test checks files and
        // activities.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteYesRemovesTheShownPictureAndNoKeepsIt() {
        DoneActivity done = openDone(2);
        File shown = new File(ViewFilesActivity.itemList.get(2));
        answerDelete(done, AlertDialog.BUTTON_POSITIVE);
        // NO keeps both the file and the screen.
        assertTrue(shown.exists());
        assertFalse(done.isFinishing());

        // Read before YES is pressed, because YES finishes this list activity as well.
        ViewFilesActivity list = (ViewFilesActivity) ViewFilesActivity.fa;
        answerDelete(done, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(shown.exists());
        assertTrue(list.isFinishing());
        assertTrue(done.isFinishing());
        // After YES, DoneActivity starts a new list; loading it shows two files, without the
        // deleted one.
        open(shadowOf(done).getNextStartedActivity());
        assertEquals(2, ViewFilesActivity.itemList.size());
        assertFalse(ViewFilesActivity.itemList.contains(shown.getAbsolutePath()));
    }
}
