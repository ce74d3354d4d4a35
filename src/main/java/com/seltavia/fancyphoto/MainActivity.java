/*
 * Start screen with three routes: open the saved-files list, take a photo with the camera app, or
 * pick an image from the gallery. Camera and gallery results are each turned into a file path by a
 * MediaStore query and passed to FramesActivity as "pic", with "index" 0 for camera and 1 for
 * gallery. mPhotoUri links a capture request to its result: an empty MediaStore row is made before
 * the camera opens, then read on success or deleted when a capture does not succeed. Back opens
 * Settings instead of leaving.
 */
package com.seltavia.fancyphoto;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;

public class MainActivity extends Activity {

	private static final int CAMERA_REQUEST = 1, FILE_REQUEST = 2;
	private Uri selectedImage,mPhotoUri;
	Button viewfiles_button, camera_button, gallery_button;
	/**
	 * Static, so it stays null until a MainActivity has run onCreate.
	 */
	public static File APP_FILE_PATH;
    public AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setStartAppConfig();
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.mTracker= application.getDefaultTracker();
        application.mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Main").setAction("MA").build());
        // Slider and splash ads are requested before the layout is set; the banner has to wait
        // until after setContentView because it looks up adView1.
        setStartAppshowSliderAds();
        setStartAppshowSplashAds(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setAdmobBannerAds();

        APP_FILE_PATH = new File(getResources().getString(R.string.app_file_path));
		viewfiles_button = (Button)findViewById(R.id.btn_gallery1);
		camera_button = (Button)findViewById(R.id.btn_camera);
		gallery_button = (Button)findViewById(R.id.btn_gallery);
		viewfiles_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this.getApplicationContext(), ViewFilesActivity.class);
				// The folder is made on demand before the list opens; mkdir creates only the last
				// path segment, so its parent must already exist.
				if (!APP_FILE_PATH.isDirectory()) {
					APP_FILE_PATH.mkdir();
				}						
				startActivity(i);
			}
		});

        camera_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Inserting an empty row gives the camera app a MediaStore Uri to write into;
                // onActivityResult later reads that row's file path.
                mPhotoUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());

                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                i.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                startActivityForResult(i, CAMERA_REQUEST);
            }
        });

        gallery_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent fileIntent =
                        new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(fileIntent, FILE_REQUEST);
            }
        });
	    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results open nothing. A cancelled capture's empty row is deleted.
		if (resultCode == RESULT_OK) {
	        // Both branches read a file-system path from the DATA column, because FramesActivity
	        // receives a path string rather than a Uri.
	        if (requestCode == CAMERA_REQUEST) {
	        	
	        final String[] projection = { MediaStore.Images.ImageColumns._ID,
	                    MediaStore.Images.ImageColumns.ORIENTATION,
	                    MediaStore.Images.ImageColumns.DATA };
	            Cursor c =
	                    this.getContentResolver().query(mPhotoUri, projection, null, null, null);
	            // The result of moveToFirst is not checked, so the row inserted before capture
	            // must still exist when the result arrives.
	            c.moveToFirst();
	            String photoFileName = c.getString(c.getColumnIndexOrThrow(
	                    MediaStore.Images.ImageColumns.DATA));
	            c.close();
	            
	        	Intent i = new Intent(getApplicationContext(), FramesActivity.class);
	        	i.putExtra("pic",photoFileName);
	        	i.putExtra("index",0);
				startActivity(i);
	        }
	        if (requestCode == FILE_REQUEST) {
	        	
	        // For a pick, data carries the chosen item's content Uri and must be non-null here.
	        selectedImage = data.getData();
	        String[] filePath = { MediaStore.Images.Media.DATA };
	        Cursor c = this.getContentResolver().query(selectedImage,filePath, null, null, null);
	        c.moveToFirst();
	        int columnIndex = c.getColumnIndex(filePath[0]);
	        String picturePath = c.getString(columnIndex);
	        c.close();
	        
	    	Intent i = new Intent(getApplicationContext(), FramesActivity.class);
	    	i.putExtra("pic", picturePath);
	    	i.putExtra("index",1);
			startActivity(i);
    		}
	    } else if (requestCode == CAMERA_REQUEST && mPhotoUri != null) {
	        getContentResolver().delete(mPhotoUri, null, null);
	    }
	}

    /**
     * Back does not leave this screen; it opens Settings, which holds the exit control.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, Settings.class));

    }
    public void setAdmobBannerAds()
    {
        // Must run after setContentView, since the banner view is looked up in the current layout.
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    public void setStartAppConfig()
    {
        StartAppSDK.init(this, getString(R.string.startapp_account_id), getString(R.string.startapp_application_id), true);
    }
    public void setStartAppshowSliderAds()
    {
       StartAppAd.showSlider(this);
    }
    public void setStartAppshowSplashAds(Bundle savedInstanceState)
    {
        StartAppAd.showSplash(this, savedInstanceState);
    }
}
