/*
 * Reaches FramesActivity the way a user does: setup picks a gallery photo through
 * MainActivityTest.pick, writes a 400x300 JPEG at the path that pick returns, and builds the
 * activity from the returned intent. APP_FILE_PATH is pointed at a subfolder of a fresh temporary
 * folder, so each save lands where the test can count files. openText and returnResult carry one
 * round trip to TextActivity and back through the activity shadow, with no real activity stack.
 */
package com.seltavia.fancyphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 4, 5 and 6: frame a picked photo, caption it through TextActivity, save it. */
@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FramesActivity frames;

    /** Picks a 400x300 photo in the gallery, as a user does, and opens the FramesActivity it starts. */
    @Before
    public void openPickedPhoto() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A subfolder that does not exist yet, so save has to create it before writing.
        MainActivity.APP_FILE_PATH = new File(folder.getRoot(), "saved");
        Intent intent = MainActivityTest.pick(main);
        File photo = new File(intent.getStringExtra("pic"));
        // The picked path is only a name handed out by the in-memory media rows; its folder and
        // file are made here so that FramesActivity has a real JPEG to decode.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo test expects this 400-pixel width to come back from the decoded bitmap; a
            // blank bitmap will do, since only the size is checked.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        frames = Robolectric.buildActivity(FramesActivity.class, intent).setup().get();
    }

    /** Opens TextActivity from the text button, as FramesActivity starts it. */
    TextActivity openText() {
        frames.findViewById(R.id.btnText).performClick();
        // getNextStartedActivity also takes the intent off the shadow's queue, so later checks see
        // only what starts afterwards.
        Intent request = shadowOf(frames).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(TextActivity.class, request).setup().get();
    }

    /**
     * Hands TextActivity's recorded result code and intent to FramesActivity's onActivityResult;
     * the shadow matches the request intent to the pending TEXT_REQUEST.
     */
    void returnResult(TextActivity text) {
        shadowOf(frames).receiveResult(new Intent(frames, TextActivity.class),
                shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
    }

    @Test
    public void photoShowsUnderAFrameThatCanBeChanged() {
        ImageView photo = frames.findViewById(R.id.photo);
        assertEquals(400, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        ImageView frame = frames.findViewById(R.id.frame);
        // The resource id a drawable came from is the only way to tell the frames apart, because
        // the drawables cannot be compared directly.
        assertEquals(R.drawable.frame1, shadowOf(frame.getDrawable()).getCreatedFromResId());
        frames.findViewById(R.id.btnFrame).performClick();
        // One click moves frameIndex from 0 to 1.
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void appliedCaptionShowsStyledAndClearChangesNothing() {
        TextActivity text = openText();
        ((EditText) text.findViewById(R.id.tvw)).setText("Hello");
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(20);
        ((Gallery) text.findViewById(R.id.fontGalley)).setSelection(2);
        // Runs work that these control changes posted to the main looper before the next buttons
        // are pressed.
        ShadowLooper.idleMainLooper();
        text.findViewById(R.id.btnB).performClick();
        text.findViewById(R.id.btnColor).performClick();
        ShadowLooper.idleMainLooper();
        // The colour button's dialog is the latest dialog shown.
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        // A touch at the top of the hue bar turns the dialog's blue to red.
        colours.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        text.findViewById(R.id.btnApply).performClick();
        returnResult(text);

        TextView caption = frames.findViewById(R.id.caption);
        assertEquals("Hello", caption.getText().toString());
        // getTextSize is in pixels after sp scaling, so this pins the size chosen on the seek bar
        // as it arrives on the test display.
        assertEquals(30f, caption.getTextSize(), 0.01f);
        assertEquals(Color.RED, caption.getCurrentTextColor());
        ShadowLegacyTypeface font = Shadow.extract(caption.getTypeface());
        // The font picked at gallery position 2 is checked by the asset path it was loaded from.
        assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf", font.getFontDescription().getFamilyName());

        TextActivity cleared = openText();
        ((EditText) cleared.findViewById(R.id.tvw)).setText("Other");
        cleared.findViewById(R.id.btnClear).performClick();
        // Clear ends with RESULT_CANCELED, so the returnResult below reaches onActivityResult with
        // a code that it ignores.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cleared).getResultCode());
        returnResult(cleared);
        assertEquals("Hello", caption.getText().toString());
    }

    @Test
    public void saveWritesAJpegIntoTheNewFolderAndListsIt() {
        frames.findViewById(R.id.btnSave).performClick();
        // Exactly one entry is expected, because save itself created this folder.
        File[] saved = MainActivity.APP_FILE_PATH.listFiles();
        assertEquals(1, saved.length);
        // decodeFile returns null for anything that is not a readable image, so this proves that a
        // JPEG was written.
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));

        Intent list = shadowOf(frames).getNextStartedActivity();
        assertEquals(ViewFilesActivity.class.getName(), list.getComponent().getClassName());
        // The list loads its files in a task; open runs it at once, so itemList is filled before
        // it is read.
        ViewFilesTest.open(list);
        assertEquals(saved[0].getAbsolutePath(), ViewFilesActivity.itemList.get(0));
    }
}
