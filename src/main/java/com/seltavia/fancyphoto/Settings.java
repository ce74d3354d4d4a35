/*
 * Shows a grid of eight other apps, each with an icon, a numbered name and a store link, plus
 * three pulsing buttons: exit, rate this app and cancel. The three arrays app_icons, app_names and
 * app_uris are read at the same grid position, so they must stay in the same order. A single
 * ScaleAnimation is shared by the three buttons and every grid icon, so changing its settings
 * affects all of them. Back does nothing here, which leaves cancel and exit as the ways out.
 */
package com.seltavia.fancyphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

public class Settings extends Activity {
    ImageButton grid_image;
    TextView grid_text;
    GridView grid;
    ImageView exit, rateus, cancel;
    ScaleAnimation myScaleAnimation;
    /**
     * The length of this array sets the grid size through getCount; app_names and app_uris must
     * have at least as many entries.
     */
    int app_icons[] = new int[]{
            R.drawable.icon1,R.drawable.icon2,
            R.drawable.icon3,R.drawable.icon4,
            R.drawable.icon5,R.drawable.icon6,R.drawable.icon7,
            R.drawable.icon8};
    String app_names[] = new String[]{
            "1Shayari","Powerful Brain",
            "Christmas Photo Frames","Banner Photo Frame Maker",
            "Theater Photo Frame Editor","Photo Frame Designer","Magical Photo Frame","Cup Photo Maker"
    };
    String app_uris[] = new String[]{
            "https://play.google.com/store/apps/details?id=com.example.publisher.oneshayari",
            "https://play.google.com/store/apps/details?id=com.example.publisher.powerfulbrain",
            "https://play.google.com/store/apps/details?id=com.example.publisher.christmasphotoframes",
            "https://play.google.com/store/apps/details?id=com.example.publisher.bannerphotoframemaker",
            "https://play.google.com/store/apps/details?id=com.example.publisher.theaterphotoframeeditor",
            "https://play.google.com/store/apps/details?id=com.example.publisher.photoframedesigner",
            "https://play.google.com/store/apps/details?id=com.example.publisher.magicalphotoframe",
            "https://play.google.com/store/apps/details?id=com.example.publisher.cupphotomaker"
    };
    
    @Override
	public void onBackPressed() {
		return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        grid = (GridView) findViewById(R.id.grid1);
        grid.setAdapter(new AppsAdapter());
        exit = (ImageView) findViewById(R.id.exitBtn);
        rateus = (ImageView) findViewById(R.id.rateBtn);
        cancel = (ImageView) findViewById(R.id.cancelBtn);
        // Scales from full size down to 90% around the view's centre.
        myScaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Duration, interpolator and repeat are set on the shared instance after startAnimation;
        // the later blocks assign the same values again, so the settings stay identical for every
        // view that uses it.
        exit.startAnimation(myScaleAnimation);
        myScaleAnimation.setDuration(600);
        myScaleAnimation.setInterpolator(new LinearInterpolator());
        myScaleAnimation.setRepeatCount(Animation.INFINITE);
        myScaleAnimation.setRepeatMode(Animation.REVERSE);

        rateus.startAnimation(myScaleAnimation);
        myScaleAnimation.setDuration(600);
        myScaleAnimation.setInterpolator(new LinearInterpolator());
        myScaleAnimation.setRepeatCount(Animation.INFINITE);
        myScaleAnimation.setRepeatMode(Animation.REVERSE);

        cancel.startAnimation(myScaleAnimation);
        myScaleAnimation.setDuration(600);
        myScaleAnimation.setInterpolator(new LinearInterpolator());
        myScaleAnimation.setRepeatCount(Animation.INFINITE);
        myScaleAnimation.setRepeatMode(Animation.REVERSE);
        
	        // Get tracker.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            application.mTracker= application.getDefaultTracker();
	        application.mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Settings").setAction("SA").build());
 
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Sends the task to the back, finishes this screen, then kills the whole app
            	// process.
            	moveTaskToBack(true);
            	Settings.this.finish();
		        android.os.Process.killProcess(android.os.Process.myPid());
		        System.exit(0);
            }

        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to whichever screen started this one.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super handles the key first; returning true then marks every key as consumed.
        super.onKeyDown(keyCode, event);
        return true;
    }

    /**
     * Adapter over the enclosing activity's three arrays; cells look up their data by position
     * rather than through getItem.
     */
    class AppsAdapter extends BaseAdapter {
        LayoutInflater inflater;

        @Override
        public final int getCount() {
            return app_icons.length;
        }

        @Override
        public final Object getItem(int position) {
            return app_icons.length;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored, so grid_image and
            // grid_text hold only the last cell built. The click listener captures position, so
            // each cell opens its own link.
            inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.moreapps_item, null);

            grid_image = (ImageButton) view.findViewById(R.id.grid_image);
            grid_image.startAnimation(myScaleAnimation);
            myScaleAnimation.setDuration(600);
            myScaleAnimation.setInterpolator(new LinearInterpolator());
            myScaleAnimation.setRepeatCount(Animation.INFINITE);
            myScaleAnimation.setRepeatMode(Animation.REVERSE);
            grid_image.setImageResource(app_icons[position]);
            
            grid_text = (TextView) view.findViewById(R.id.grid_text);
            // Names are numbered from 1, so position 0 shows "1. " before the first name.
            grid_text.setText((position + 1) + ". " + app_names[position]);
            
            grid_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(app_uris[position]));
                    startActivity(i);
                }
            });
            return view;
        }
    }
}
