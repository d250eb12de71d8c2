/*
 * Shows one full-screen image without a title bar; the drawable is found by the name passed in the
 * "info_img_name" extra.
 */
package com.solvivan.Faraj;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class Info extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		// requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		final String imageName = getIntent().getStringExtra("info_img_name");
		
		// Must come after requestWindowFeature, because window features can only be requested
		// before content is set.
		setContentView(R.layout.info);
		ImageView iv = (ImageView) findViewById(R.id.about);
		Resources resources = getApplicationContext().getResources(); 
		// getIdentifier returns 0 when no drawable has this name.
		final int resourceId = resources.getIdentifier(imageName, "drawable", getApplicationContext().getPackageName()); 
		iv.setImageResource(resourceId);
		
		
		
		
		

	}//oncreate
}
