/*
 * Control starts in onCreate, which decodes the photo once from the intent's path, shows the first
 * frame and wires three buttons. The frame button and onActivityResult change only what the frame
 * and caption views show. save() reads back whatever those views show at that moment, so the saved
 * picture follows the last frame chosen and the last caption applied. The saved picture depends on
 * layout having run, because save sizes its bitmap from the container's measured width and height.
 */
package com.seltavia.fancyphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lays a frame over the photo at the "pic" extra and a caption from TextActivity over both. The
 * frame button steps through the frames. Save writes what the framed photo shows as one JPEG into
 * MainActivity.APP_FILE_PATH and opens the saved-files list.
 */
public class FramesActivity extends Activity {

    /**
     * Lets onActivityResult tell TextActivity's answer apart; results under any other request code
     * are ignored.
     */
    private static final int TEXT_REQUEST = 1;
    /**
     * Frames in cycling order; adding a drawable here lengthens the cycle with no other change,
     * because the button wraps by frames.length.
     */
    int frames[] = new int[]{R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    int frameIndex = 0;
    View framedPhoto;
    ImageView photo, frame;
    TextView caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);
        framedPhoto = findViewById(R.id.framedPhoto);
        photo = (ImageView) findViewById(R.id.photo);
        frame = (ImageView) findViewById(R.id.frame);
        caption = (TextView) findViewById(R.id.caption);

        // The photo is decoded no smaller than the screen, as DoneActivity does for the wallpaper.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        photo.setImageBitmap(DoneActivity.decodeFile(getIntent().getStringExtra("pic"),
                displaymetrics.widthPixels, displaymetrics.heightPixels));
        frame.setImageResource(frames[frameIndex]);

        findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Wraps to 0 after the last frame: with three frames, index 2 becomes (2 + 1) % 3
                // = 0, so frame3 leads back to frame1.
                frameIndex = (frameIndex + 1) % frames.length;
                frame.setImageResource(frames[frameIndex]);
            }
        });
        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(FramesActivity.this, TextActivity.class), TEXT_REQUEST);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TextActivity's Clear finishes without a result, so the caption stays as it was.
        if (requestCode == TEXT_REQUEST && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // textTypeface is an index into this array, whose entries are asset paths that
            // createFromAsset loads; an index past the array's end throws.
            String[] fontFamilies = getResources().getStringArray(R.array.FontFamily);
            caption.setText(extras.getString("text"));
            // The one-argument setTextSize takes scaled-pixel units, so the int from TextActivity
            // is read as sp.
            caption.setTextSize(extras.getInt("textSize"));
            caption.setTypeface(Typeface.createFromAsset(getAssets(), fontFamilies[extras.getInt("textTypeface")]));
            caption.setTextColor(extras.getInt("textColor"));
        }
    }

    void save() {
        // Precondition: the view must be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(framedPhoto.getWidth(), framedPhoto.getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the view and its children into the bitmap, so the file holds what is on
        // screen at the view's size, not at the decoded photo's resolution.
        framedPhoto.draw(new Canvas(bitmap));
        if (!MainActivity.APP_FILE_PATH.isDirectory()) {
            // mkdir makes only the last path level; if that fails, opening the stream below throws
            // an IOException and the toast is shown.
            MainActivity.APP_FILE_PATH.mkdir();
        }
        // Named from the current millisecond count, so two saves in different milliseconds get
        // different names.
        File file = new File(MainActivity.APP_FILE_PATH, "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Opened only after the stream closed without error, so the list finds the new file.
            startActivity(new Intent(this, ViewFilesActivity.class));
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
