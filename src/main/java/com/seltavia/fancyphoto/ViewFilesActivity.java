/*
 * Shows every entry of MainActivity.APP_FILE_PATH in a grid and opens the tapped one in
 * DoneActivity. onCreate attaches an empty ImageAdapter and starts AsyncTaskLoadFiles. The task
 * clears the adapter on the UI thread, lists the directory in the background and publishes each
 * absolute path. Those paths are added to the adapter on the UI thread, and the grid is refreshed
 * once at the end. Taps look up the path in the static itemList by grid position.
 */
package com.seltavia.fancyphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class ViewFilesActivity extends Activity {
	
	AsyncTaskLoadFiles myAsyncTaskLoadFiles;
	
	ImageAdapter myImageAdapter;
	public AdView adView;
	/**
	 * Set in onCreate to the latest instance, so other screens can reach it statically.
	 */
	public static Activity fa;
	/**
	 * The click handler takes the path from this list at the tapped grid index, so its order must
	 * match the adapter's.
	 */
	public static ArrayList<String> itemList = new ArrayList<String>();
	
	public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void>{

		File targetDirectory;
		ImageAdapter myTaskAdapter;
		
		public AsyncTaskLoadFiles(ImageAdapter adapter){
			myTaskAdapter = adapter;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// listFiles returns null when the path is not a readable directory. Every entry is
			// listed, with no filter on type or extension.
			File[] allFiles = targetDirectory.listFiles();
			// directory missing or unreadable
			if (allFiles == null){
				return null;
			}
			int index;
			for (index=0; index<=allFiles.length-1; index++){
				File eachFile =allFiles[index];
				// Paths are published one at a time, so the grid can fill while listing continues.
				// Cancellation is checked only after each publish, so at most one more path is
				// added after cancel.
				publishProgress(eachFile.getAbsolutePath());
				
				if (isCancelled()){
					break;
				}
			}
			return null;
		}
		
		 @Override
		 protected void onProgressUpdate(String... paths) {
		  //add each loaded file path to the adapter
		  myTaskAdapter.add(paths[0]);
		  super.onProgressUpdate(paths);
		 }   

		 @Override
		 protected void onPostExecute(Void result) {
		  //inform adapter for data change
		  myTaskAdapter.notifyDataSetChanged();
		  // This refresh is reached only when the task finishes without being cancelled.
		  super.onPostExecute(result);
		 }

		 @Override
		 protected void onPreExecute() {
		  // Read here on the UI thread, before doInBackground runs. Clearing the adapter first
		  // keeps a second run from duplicating entries.
		  targetDirectory = MainActivity.APP_FILE_PATH;
		  myTaskAdapter.clear();
		  super.onPreExecute();
		 }      
	}
	
	 AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
	  
	  @Override
	  public void onItemClick(AdapterView<?> adapterView, View view, 
	    int index, long id) {
		  Intent intent = new Intent(ViewFilesActivity.this, DoneActivity.class);
		  // DoneActivity receives the file path as "IMG_PATH" and the grid position as "pos".
		  intent.putExtra("IMG_PATH",itemList.get(index));
		  intent.putExtra("pos", index);
		  startActivity(intent);
	  }
	 };
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewfiles);
		
		fa = this;
		GridView myGrid = (GridView)findViewById(R.id.gridview);
		
		myImageAdapter = new ImageAdapter(this);
		myGrid.setAdapter(myImageAdapter);

		// Load File
		myAsyncTaskLoadFiles = new AsyncTaskLoadFiles(myImageAdapter);
		// Loading starts before the click listener is attached, but both run on the UI thread, so
		// no tap can arrive before the listener is set.
		myAsyncTaskLoadFiles.execute();
		// OnClick For Item Viewing
		myGrid.setOnItemClickListener(myOnItemClickListener);
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		application.mTracker = application.getDefaultTracker();
		application.mTracker.send(new HitBuilders.EventBuilder().setCategory("ViewFiles").setAction("VFA").build());

	}
	// AdMob Banner
		public void setAdmobBannerAds()
		{
			// Expects adView1 in activity_viewfiles and must be called after setContentView.
			adView = (AdView) this.findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		
		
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
