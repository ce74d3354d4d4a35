/*
 * Previews each font asset named in the FontFamily string array as an "Aa" sample in a fixed-size
 * white tile. The static fontFamilies array is replaced on each construction, so all instances
 * share the list loaded last. getCount follows that array, while getItem and getItemId return null
 * and 0 for every position.
 */
package com.seltavia.fancyphoto;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter{
	Context context;
	
	public FontAdapter(Context context) {
		this.context = context;
		fontFamilies = context.getResources().getStringArray(R.array.FontFamily);
	}
	
	@Override
	public final int getCount() {
		return fontFamilies.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

    public static String[] fontFamilies;
    public Typeface typeface;
    public TextView textView;
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		textView = new TextView(context);
		// Each call creates a new TextView. A view offered for reuse is not used: a new one is styled
		// and returned in its place.
		if(convertView==null)
		{
	        // Each entry of fontFamilies is used as an asset path, so it must name a font file
	        // inside the app's assets.
	        typeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
	        textView.setTypeface(typeface);
	        textView.setText("Aa");
	        textView.setPadding(6, 6, 6, 6);
	        textView.setTextColor(Color.BLUE);
	        textView.setBackgroundColor(Color.WHITE);
	        textView.setGravity(Gravity.CENTER);
	        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	        // setWidth and setHeight take pixels, so the tile is 70 pixels square whatever the
	        // screen density.
	        textView.setWidth(70);
	        textView.setHeight(70);
	        return textView;			
		}
		return getView(position, null, parent);
	}	
}
