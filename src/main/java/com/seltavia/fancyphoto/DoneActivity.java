/*
 * Shows the saved images from ViewFilesActivity.itemList in a swipeable pager, starting at the
 * index passed as the "pos" extra, and acts on the page in view. The page-scroll listener updates
 * currentPos, and the wallpaper, share and delete buttons read it, so each action targets the
 * image last reported by the pager. Setting a wallpaper downsamples the file with decodeFile to
 * roughly the screen size measured in onCreate. Sharing sends the file as a stream through a
 * chooser. Deleting asks for confirmation, removes the file and starts the file list screen again.
 */
package com.seltavia.fancyphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DoneActivity extends Activity {

    ViewPager myPager;
    Button wallpaper, share, delete;
    Bundle bundle;
    /**
     * Screen size in pixels, filled in onCreate; used both as the minimum target size for
     * decodeFile and as the desired wallpaper size.
     */
    int width;
    int height;
    Bitmap bm;
    WallpaperManager wallpaperManager;
    String imgPathString;
    ImageView localImageView;
    /**
     * pos is the index first shown, taken from the launching intent; currentPos is the index the
     * buttons act on, kept in step by onPageScrolled.
     */
    private int pos = 0;
    private int currentPos = 0;
    public AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        setStartAppConfig();
        this.setAdmobBannerAds();
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.mTracker= application.getDefaultTracker();
        application.mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Done").setAction("DA").build());
        // The launching intent must carry extras; getInt yields 0 when "pos" is absent, so the
        // pager then opens on the first image.
        bundle = getIntent().getExtras();
        pos = bundle.getInt("pos");
        currentPos = pos;

        myPager = (ViewPager)findViewById(R.id.pager);
        // The adapter reads the shared static list directly, so the list must already be filled
        // and "pos" must be a valid index into it.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(this, ViewFilesActivity.itemList);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(pos);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        wallpaper = (Button)findViewById(R.id.done_setwallpaper);
        share = (Button)findViewById(R.id.done_share);
        delete = (Button)findViewById(R.id.done_delete);

        myPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                }
                return false;
            }
        });

        // scrollStarted and checkDirection form a small state machine: a settling state that
        // follows a non-settling one sets checkDirection, and the next onPageScrolled call
        // compares the stored offsets, then clears the flag and starts a new offset list.
        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean scrollStarted = true, checkDirection = false;
            ArrayList< Integer > comp_ary = new ArrayList<>();
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback appends its pixel offset and records the page index, so
                // currentPos follows the first visible page while a drag is in progress.
                comp_ary.add(positionOffsetPixels);
                currentPos = position;
                try{
                    // Compare recorded scroll offsets to tell the swipe direction
                    if(checkDirection){
                        // Compares the third recorded offset with the latest one; with fewer than
                        // three offsets, get(2) throws and the empty catch swallows it, so
                        // checkDirection stays set until a later callback has enough offsets.
                        if(comp_ary.get(2) < comp_ary.get(comp_ary.size()-1)){
                            pos = myPager.getCurrentItem();
                            myPager.setCurrentItem(pos++);
                        }
                        else if(comp_ary.get(2) > comp_ary.get(comp_ary.size()-1)){
                            pos = myPager.getCurrentItem();
                            myPager.setCurrentItem(pos--);
                        }
                        checkDirection = false;
                        comp_ary = new ArrayList<>();

                    }

                }catch(Exception e){}
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Example: DRAGGING arrives while scrollStarted is true, so it is cleared;
                // SETTLING then sets both flags; the following IDLE clears scrollStarted again. A
                // SETTLING with no drag before it only clears scrollStarted.
                if(!(scrollStarted) && state == ViewPager.SCROLL_STATE_SETTLING){
                    scrollStarted = true;
                    checkDirection = true;
                }else{
                    scrollStarted = false;
                }
            }
        });

        // Obtained once and reused by every wallpaper click.
        wallpaperManager = WallpaperManager.getInstance(DoneActivity.this);
        wallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try{
                    imgPathString = ViewFilesActivity.itemList.get(currentPos);
                    // decodeFile returns null when the file cannot be opened or decoded, which is
                    // reported as an error.
                    Bitmap bmp = decodeFile(imgPathString,width,height);
                    if (bmp == null) throw new IOException("Cannot decode " + imgPathString);
                    // setBitmap can also throw IOException, which leads to the same error toast as
                    // a failed decode.
                    wallpaperManager.setBitmap(bmp);
                    wallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(getApplicationContext(), "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                }catch(IOException e){
                    Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpg");
                String appname = DoneActivity.this.getResources().getString(R.string.app_name);
                share.putExtra(Intent.EXTRA_SUBJECT, appname);
                share.putExtra(android.content.Intent.EXTRA_TEXT, "Hey..!\nCreate your photo with this awesome app '"+appname+"' at\nhttps://play.google.com/store/apps/details?id="+DoneActivity.this.getPackageName());
                imgPathString = ViewFilesActivity.itemList.get(currentPos);
                // Uri.fromFile builds a file-scheme Uri straight from the stored path, so the
                // receiving app opens the file by that path.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPathString)));
                startActivity(Intent.createChooser(share, "Share Via"));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DoneActivity.this);
                alertDialog.setTitle("Confirm Delete...");
                alertDialog.setMessage("Are you sure, you want to delete?");
                // The button roles are swapped: the positive slot holds NO, which only dismisses,
                // and the negative slot holds YES, which deletes.
                alertDialog.setPositiveButton("NO",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        imgPathString = ViewFilesActivity.itemList.get(currentPos);
                        File file = new File(imgPathString);
                        // The boolean result of delete is not checked, and the static itemList is
                        // not edited here; a new ViewFilesActivity is started and this screen
                        // closes either way.
                        file.delete();
                        dialog.dismiss();
                        ViewFilesActivity.fa.finish();
                        Intent i = new Intent(DoneActivity.this, ViewFilesActivity.class);
                        startActivity(i);
                        DoneActivity.this.finish();
                    }
                });
                // With cancelable off, only the two buttons close the dialog; back and touches
                // outside it do not.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
    }

    /**
     * Decodes the image at path f in two passes. The first pass reads only its size; the second
     * decodes with the largest power-of-two sample size that keeps both sides at or above the
     * requested size. If the image is already smaller, scale stays 1 and it is decoded at full
     * size. Returns null when opening or reading throws IOException, which is swallowed, or when
     * BitmapFactory cannot decode the data.
     */
    public static Bitmap decodeFile(String f, int requiredWidth, int requiredHeight) {
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, so a
            // second stream must be opened for the real decode.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            // Largest power-of-two sample size that keeps the image at least the requested size
            int scale = 1;
            while (true) {
                // Example: a 3000x4000 image for 720x1280. At scale 1, halving gives 1500x2000,
                // which is large enough, so scale becomes 2. At scale 2, halving gives 750x1000,
                // and 1000 < 1280, so the loop stops and the image is decoded at 1500x2000.
                if (o.outWidth / scale / 2 < requiredWidth
                || o.outHeight / scale / 2 < requiredHeight)
                    break;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
        } catch (IOException e) {
        }
        return b;
    }
    /**
     * Looks up adView1 in the current layout, so it must run after setContentView, as it does in
     * onCreate.
     */
    public void setAdmobBannerAds()
    {
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Starts the ad SDK with the account and application ids from string resources; onCreate calls
     * it first.
     */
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
