/*
 * Lets the user type a caption and style it, then hands the result back to the activity that
 * started this screen. A seek bar sets the size, a font gallery sets the typeface, three buttons
 * set bold or italic, and a colour dialog sets the colour. Each listener writes its choice into
 * the shared fields fsize, pos and textColor and previews it on the EditText. The Apply button
 * reads those fields into the result bundle. On creation the screen also logs an analytics event
 * and requests an AdMob interstitial and a banner.
 */
package com.seltavia.fancyphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    EditText textView;
    ImageButton colorButton;
    private SeekBar seekBar;

    Typeface typeface;
    String[] fontFamilies;
    public AdView adView;
    int textColor;
    /**
     * Index of the selected font in fontFamilies, not a Typeface. It stays 0 until the gallery
     * reports a selection, and it is what the caller receives as "textTypeface".
     */
    int pos;
    /**
     * Size in the EditText's default text-size unit. It starts at 18 and is applied in onCreate
     * before the seek bar is touched. After that it always equals seek-bar progress plus 10.
     */
    int fsize=18;
    private InterstitialAd interstitial;
    String text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_activity);

        setAdMobInterstitialAds();

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        application.mTracker = application.getDefaultTracker();
        application.mTracker.send(new HitBuilders.EventBuilder().setCategory("Text").setAction("TA").build());
        textView = (EditText) findViewById(R.id.tvw);
        seekBar= (SeekBar) findViewById(R.id.seekbarRound);
        colorButton= (ImageButton) findViewById(R.id.btnColor);
        // Each colour change sets both the text and the colour button's background, so the button
        // always shows the current text colour.
        textColor = Color.BLUE;
        text=textView.getText().toString();
        textView.setTextSize(fsize);
        textView.setTextColor(textColor);
        colorButton.setBackgroundColor(textColor);
        fontFamilies = getResources().getStringArray(R.array.FontFamily);

        setAdmobBannerAds();
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public final void onProgressChanged(
                            SeekBar sbar, int p, boolean fromUser) {
                        // Offset so that progress 0 gives size 10, and progress 8 gives 18, the
                        // starting size.
                        fsize = p + 10;
                        textView.setTextSize(fsize);
                    }

                    @Override
                    public final void onStartTrackingTouch(SeekBar sbar) {
                    }

                    @Override
                    public final void onStopTrackingTouch(SeekBar sbar) {
                    }
                });
        Gallery fontGallery = (Gallery) findViewById(R.id.fontGalley);
        fontGallery.setAdapter(new FontAdapter(this));
        fontGallery.setOnItemSelectedListener(this);
        findViewById(R.id.btnB).setOnClickListener(this);
        findViewById(R.id.btnI).setOnClickListener(this);
        findViewById(R.id.btnBI).setOnClickListener(this);
        findViewById(R.id.btnColor).setOnClickListener(this);
        findViewById(R.id.btnApply).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnApply:
                // Re-read at Apply time, because the value taken in onCreate holds only the
                // layout's initial text, not the user's edits.
                text =textView.getText().toString();
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("text", text);
				// The caller must read the extras with these exact keys: "text", "textSize",
				// "textTypeface" and "textColor".
				data.putInt("textSize",fsize);
                data.putInt("textTypeface", pos);
                data.putInt("textColor", textColor);
                intent.putExtras(data);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btnClear:
                // Finishing without setResult makes Android deliver RESULT_CANCELED to the caller,
                // so nothing is applied.
                finish();
                break;
            case R.id.btnB:
                // The style is applied to the typeface currently in the view and is only previewed
                // here; the result bundle carries no style value. Picking a font in the gallery
                // afterwards replaces the style, because onItemSelected uses the one-argument
                // setTypeface.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                break;
            case R.id.btnI:
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                break;
            case R.id.btnBI:
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                break;
            case R.id.btnColor:
                // The dialog always opens at blue, whatever colour was chosen before. Cancelling
                // leaves textColor unchanged.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this,
                        Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Stored in the field so that a later Apply returns the picked colour.
                        textColor = color;
                        textView.setTextColor(textColor);
                        colorButton.setBackgroundColor(textColor);
                    }
                });
                dialog.show();
                break;
        }
    }
    public void onItemSelected(AdapterView<?> parent, View v, int p, long id) {
        // Recorded before loading, so the index returned matches the font being previewed.
        pos = p;


        // Treats fontFamilies[p] as an asset path. The gallery's position must therefore be a
        // valid index into the FontFamily array, and each selection loads the font from assets
        // again.
        typeface = Typeface.createFromAsset(getAssets(), fontFamilies[p]);
        textView.setTypeface(typeface);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    // AdMob Interstitial
    public void setAdMobInterstitialAds()
    {
// Prepare the Interstitial Ad
        interstitial = new InterstitialAd(this);
// Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(
                R.string.admob_interstitial_id));
        // A fresh AdRequest is used for every load.
        AdRequest adRequest = new AdRequest.Builder().build();
// Request for Ads
        interstitial.loadAd(adRequest);
// Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            // The ad is shown as soon as it finishes loading, so it appears over this screen
            // shortly after it opens.
            public void onAdLoaded() {
// Show Ad when an Ad is received from AdMob
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }

    // AdMob Banner
    public void setAdmobBannerAds()
    {
        // Expects the banner view adView1 in text_activity, and is called after setContentView so
        // findViewById can resolve it.
        adView = (AdView) this.findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    // StartApp
    public void setStartAppConfig() {
        // StartApp API
        StartAppSDK.init(this, getString(R.string.startapp_account_id),
                getString(R.string.startapp_application_id), true);
    }
    public void setStartAppshowSliderAds() {
        // Show StartApp Ads
        StartAppAd.showSlider(this);
    }
    public void setStartAppshowSplashAds(Bundle savedInstanceState) {
        // Show StartApp Ads
        StartAppAd.showSplash(this, savedInstanceState);
    }

}
