package com.solvivan.Faraj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app under Robolectric the way Android starts it from the launcher and prints what the
 * screen shows. Not part of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	// Length of the shipped res/raw/audio.ogg. Robolectric's MediaPlayer shadow decodes nothing, so
	// the host registers it.
	static final int CLIP_MS = 75000;
	
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException
	{
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.solvivan.Faraj/" + R.raw.audio),
				new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup();
	}
	
	@Test
	public void start() throws Exception
	{
		ActivityController<? extends Activity> controller = launch();
		Main main = (Main) controller.get();
		System.out.println("current " + main.startTimeField.getText() + ", total "
				+ main.endTimeField.getText() + ", pages " + main.mViewPager.getAdapter().getCount()
				+ ", page " + (main.mViewPager.getCurrentItem() + 1));
		controller.pause().stop().destroy();
	}
}
