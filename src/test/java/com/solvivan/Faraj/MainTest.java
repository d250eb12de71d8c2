/*
 * Robolectric tests that drive the Main activity as a user would and check what it shows. Each
 * test starts from a fresh launch through Start.launch, which registers a 75000 ms clip. The tests
 * click the buttons, drag the seek bar or long-press a slide, then advance the main looper with
 * idle. They check the player position, the page shown, the time labels, the saved preferences and
 * the Info screen. Slide starts are in seconds and come from Main.array_time: 0, 4, 8 and so on.
 */
package com.solvivan.Faraj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	/**
	 * The wildcard is needed because Start.launch picks the launcher class from the manifest at
	 * run time.
	 */
	private ActivityController<? extends Activity> controller;
	private Main main;
	
	@Before
	public void open() throws Exception
	{
		controller = Start.launch();
		main = (Main) controller.get();
	}
	
	@After
	public void close()
	{
		// Tears down only an activity that is not yet destroyed; reopenResumesSavedPosition
		// destroys one itself and then opens another.
		if (!main.isDestroyed())
			controller.pause().stop().destroy();
	}
	
	private static void idle(long ms)
	{
		// Advances the main looper's clock by ms and runs any main-thread tasks due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	
	private int icon()
	{
		return shadowOf(((ImageView) main.findViewById(R.id.imageButton1)).getDrawable())
				.getCreatedFromResId();
	}
	
	private SeekBar seekBar()
	{
		return (SeekBar) main.findViewById(R.id.seekBar1);
	}
	
	private void drag(int ms)
	{
		// Plays a user drag through the bar's own listener: touch starts, progress moves with
		// fromUser true, then 100 ms of looper time pass before touch stops.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar()).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar());
		listener.onProgressChanged(seekBar(), ms, true);
		idle(100);
		listener.onStopTrackingTouch(seekBar());
	}
	
	@Test
	public void launchShowsPagesTimesAndStoresFirstRun()
	{
		assertEquals(19, main.mViewPager.getAdapter().getCount());
		// The 75000 ms clip shown as minutes and seconds without padding.
		assertEquals("1 : 15", main.endTimeField.getText().toString());
		assertEquals("0 : 0", main.startTimeField.getText().toString());
		assertEquals(R.drawable.play, icon());
		assertSame(main.face, main.startTimeField.getTypeface());
		assertSame(main.face, main.endTimeField.getTypeface());
		SharedPreferences prefs = main.getPreferences(Context.MODE_PRIVATE);
		// A first launch is expected to store 40 under "counter" and one less than today's day of
		// month under "last_day".
		assertEquals(40, prefs.getInt("counter", 0));
		// Today as the host's clock gives it.
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(ShadowSystem.currentTimeMillis());
		assertEquals(today.get(Calendar.DAY_OF_MONTH) - 1, prefs.getInt("last_day", 0));
	}
	
	@Test
	public void playFollowsPositionAndPauses()
	{
		main.findViewById(R.id.imageButton1).performClick();
		assertTrue(Main.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, icon());
		idle(9000);
		assertEquals("0 : 9", main.startTimeField.getText().toString());
		assertEquals(Main.mediaPlayer.getCurrentPosition(), seekBar().getProgress());
		// 9 s falls between the starts 8 and 12, so slide index 2 shows.
		assertEquals(2, main.mViewPager.getCurrentItem());
		main.findViewById(R.id.imageButton1).performClick();
		assertFalse(Main.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, icon());
	}
	
	@Test
	public void stopRewindsToFirstSlide()
	{
		main.findViewById(R.id.imageButton1).performClick();
		idle(5000);
		// 5 s falls between 4 and 8, so index 1.
		assertEquals(1, main.mViewPager.getCurrentItem());
		main.findViewById(R.id.imageButton3).performClick();
		idle(200);
		assertEquals(0, Main.mediaPlayer.getCurrentPosition());
		assertEquals(0, seekBar().getProgress());
		assertEquals(R.drawable.play, icon());
		assertEquals(0, main.mViewPager.getCurrentItem());
	}
	
	@Test
	public void dragSeeksAndShowsThatSlide()
	{
		drag(32000);
		assertEquals(32000, Main.mediaPlayer.getCurrentPosition());
		// 32 s is exactly the start of index 8 (8 × 4).
		assertEquals(8, main.mViewPager.getCurrentItem());
		assertEquals("0 : 32", main.startTimeField.getText().toString());
		assertEquals("1 : 15", main.endTimeField.getText().toString());
		// A change with fromUser false must not seek, so the position stays at 32000.
		shadowOf(seekBar()).getOnSeekBarChangeListener().onProgressChanged(seekBar(), 1000, false);
		idle(100);
		assertEquals(32000, Main.mediaPlayer.getCurrentPosition());
	}
	
	@Test
	public void longPressPlaysFromThatSlide()
	{
		main.mViewPager.setCurrentItem(3);
		idle(100);
		// Child order need not match page order, so the loop finds slide4 by its drawable.
		for (int i = 0; i < main.mViewPager.getChildCount(); i++)
		{
			ImageView slide = (ImageView) main.mViewPager.getChildAt(i).findViewById(R.id.image1);
			if (slide != null && shadowOf(slide.getDrawable()).getCreatedFromResId() == R.drawable.slide4)
				slide.performLongClick();
		}
		idle(100);
		// slide4 is page index 3, which starts at 12 s, so playback should jump to 12000 ms.
		assertEquals(12000, Main.mediaPlayer.getCurrentPosition());
	}
	
	@Test
	public void reopenResumesSavedPosition() throws Exception
	{
		main.findViewById(R.id.imageButton1).performClick();
		idle(9000);
		int position = Main.mediaPlayer.getCurrentPosition();
		controller.pause().stop().destroy();
		open();
		// After a full destroy and relaunch, the player, the bar and the label must all show the
		// same position.
		assertEquals(position, Main.mediaPlayer.getCurrentPosition());
		assertEquals(position, seekBar().getProgress());
		assertEquals("0 : 9", main.startTimeField.getText().toString());
	}
	
	@Test
	public void helpItemOpensInfoWithHelpImage()
	{
		assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_help, 0));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Info.class.getName(), intent.getComponent().getClassName());
		assertEquals("slide20", intent.getStringExtra("info_img_name"));
		Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
		assertEquals(R.drawable.slide20,
				shadowOf(((ImageView) info.findViewById(R.id.about)).getDrawable()).getCreatedFromResId());
		
		// An image name with no matching drawable should leave the view empty.
		intent.putExtra("info_img_name", "no_such_image");
		info = Robolectric.buildActivity(Info.class, intent).setup().get();
		assertNull(((ImageView) info.findViewById(R.id.about)).getDrawable());
	}
	
	@Test
	public void timingIsParsedToSecondsWithEndAppended()
	{
		List<Object> expected = new ArrayList<Object>();
		for (int second = 0; second <= 72; second += 4)
			expected.add(second);
		// The 19 slide starts, 0 to 72 in steps of 4, are followed by the clip's end at 75 s.
		expected.add(75);
		assertEquals(expected, Main.array_time);
		assertEquals("slide19", Main.array_ax.get(18));
	}
	
	@Test
	public void draggedSecondPicksSlideAndFirstOfSharedStart()
	{
		drag(73000);
		// 73 s is past the last start, 72, so the last page (index 18) shows.
		assertEquals(18, main.mViewPager.getCurrentItem());
		// Gives indices 2 and 3 the same start, 8, so a 13 s drag must pick the first of them.
		// array_time is static, so finally puts 12 back before other tests run.
		Main.array_time.set(3, 8);
		try
		{
			drag(13000);
			assertEquals(2, main.mViewPager.getCurrentItem());
		} finally
		{
			Main.array_time.set(3, 12);
		}
	}
}
