package com.solvivan.Faraj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("unused")
public class Main extends FragmentActivity
{
	// For SharedPreferences
	SharedPreferences.Editor editor_alarm_URL;
	SharedPreferences sharedPref_alarm_URL;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	
	Typeface face;
	// Counter stored in the preferences under "counter".
	int downCounter;
	
	// _________________________________________________
	// Let's create the static contexts, so they can be
	// used by the static function main()
	static Context context;
	// _________________________________________________
	// The media player variables
	static MediaPlayer mediaPlayer;
	int current = 0;
	private static double finalTime = 0;
	public static int oneTimeOnly = 0;
	// Variable to know if crr activity is paused or user
	// just closed the app.
	private static boolean paused = false;
	// _________________________________________________
	// Time holders
	static ArrayList<Object> array_time = new ArrayList<Object>();
	static ArrayList<Object> array_ax = new ArrayList<Object>();
	static ArrayList<Object> array_title = new ArrayList<Object>();
	
	// Set once the play icon and first slide have been shown for the clip at position 0.
	static boolean rewindShown = false;
	private static String info_img_name = " ";
	// __________________________________________________
	DemoCollectionPagerAdapter mDemoCollectionPagerAdapter;
	ViewPager mViewPager;
	// __________________________________________________
	// Initialize the seek bar
	private SeekBar seekbar;
	// Play and stop button
	private ImageButton playButton;
	// StartTime: beginning of the clip
	private double startTime = 0;
	// Time handler to show during playing a clip
	private Handler myHandler = new Handler();
	// to deal when onResume pause state switches.
	private boolean justStopped = false;
	
	// Will hold the current and total time of the clip.
	public TextView startTimeField;
	public TextView endTimeField;
	
	// _________________________________________________
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// ___________________________________________
		// you will need the context since we are navigating
		context = getApplicationContext();
		// The static context is assigned first because the static main() and the slide fragments
		// read it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		face = Typeface.createFromAsset(getAssets(), "font/BZar.ttf");
		
		// Initiate the view
		startTimeField = (TextView) findViewById(R.id.textView1);
		endTimeField = (TextView) findViewById(R.id.textView2);
		
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		playButton = (ImageButton) findViewById(R.id.imageButton1);
		mediaPlayer = MediaPlayer.create(this, R.raw.audio);
		
		// _________________________________________________
		playButton.setImageResource(R.drawable.play);
		
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		seekbar.setClickable(true);
		
		startTimeField.setTypeface(face);
		endTimeField.setTypeface(face);
		// _________________________________________________
		
		finalTime = mediaPlayer.getDuration();
		startTime = mediaPlayer.getCurrentPosition();
		
		rewindShown = false;
		
		sharedPref = getPreferences(Context.MODE_PRIVATE);
		
		sharedPref_alarm_URL = getSharedPreferences("alarm_URL",
				Context.MODE_PRIVATE);
		editor = sharedPref.edit();
		editor_alarm_URL = sharedPref_alarm_URL.edit();
		
		// to Resume
		Long default_resume = sharedPref.getLong("resume", -1);
		Boolean Alarm_one = sharedPref.getBoolean("Alarm_first", true);
		// Resume
		if (default_resume == -1)
		{
			editor.putLong("resume", 0);
			editor.commit();
			default_resume = 0L;
		}
		
		
		// 41 is the default for a missing key. On first run this stores counter 40 and sets day,
		// month and year each to one less than today's fields.
		downCounter = sharedPref.getInt("counter", 41);
		// Initiating the counter
		if (downCounter == 41)
		{
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			editor.putInt("last_day", today.monthDay - 1);
			editor.putInt("last_month", today.month - 1);
			editor.putInt("last_year", today.year - 1);
			editor.putInt("counter", 40);
			editor.commit();
		}
		
		// Re-read so that on first run downCounter holds the 40 just stored.
		downCounter = sharedPref.getInt("counter", 41);
		startTime = default_resume;
		
		// Restores the position saved in onPause in milliseconds. A missing key was stored as 0
		// above.
		mediaPlayer.seekTo((int) startTime);
		
		// The seek bar runs in milliseconds, the same unit as seekTo in onProgressChanged.
		seekbar.setMax((int) finalTime);
		seekbar.setProgress((int) startTime);
		
		// paused is static and onPause sets it true, so the XML is parsed only on a create that
		// follows no pause in this process.
		if (!paused)
		{
			main();
		}
		
		seekbar.setMax((int) finalTime);
		// Displaying Total Duration time
		
		endTimeField.setText(String.format(
				"%d : %d",
				TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
				TimeUnit.MILLISECONDS.toSeconds((long) finalTime)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes((long) finalTime))));
		
		// Displaying time completed playing
		startTimeField.setText(String
				.format("%d : %d", TimeUnit.MILLISECONDS
						.toMinutes((long) startTime), TimeUnit.MILLISECONDS
						.toSeconds((long) startTime)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes((long) startTime))));
		
		playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// check for already playing
				if (!mediaPlayer.isPlaying())
				{
					// if not playing then change the button
					// to pause and start playing
					play(findViewById(R.id.imageButton1));
				}
				else
				{
					// else pause it and change the icon to play
					pause(findViewById(R.id.imageButton1));
					
				}
			}
		});
		
		// _________________________________________________
		// Creating a adaptor for the view pager
		mDemoCollectionPagerAdapter = new DemoCollectionPagerAdapter(
				getSupportFragmentManager());
		getActionBar().setDisplayHomeAsUpEnabled(false);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mDemoCollectionPagerAdapter);
		
		// _________________________________________________
		// When drag the progress bar, go to the corrsponding time
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				
				// Coding for swiping!!
				startTime = mediaPlayer.getCurrentPosition();
				int current = (int) TimeUnit.MILLISECONDS
						.toSeconds((long) startTime);
				for (int i = 0; i < array_ax.size(); i++)
				{
					// Relies on array_time holding one more entry than array_ax, the end time
					// appended by main(), so get(i + 1) exists for the last slide. Picks the slide
					// whose start is at or before the current second and whose next start is
					// later.
					if (Integer.parseInt(array_time.get(i).toString()) <= current
							&& current < Integer.parseInt(array_time.get(i + 1)
									.toString()))
					{
						if (i > 0)
						{
							// Steps back over slides sharing the same start time so the first of
							// them is shown. With times 0, 10, 10, 25 and current 12, the match is
							// i = 2, then it walks back to 1.
							while (i >= 1
									&& Integer.parseInt(array_time.get(i)
											.toString()) == Integer
											.parseInt(array_time.get(i - 1).toString()))
								i = i - 1;
						}
						mViewPager.setCurrentItem(i);
						// Setting i past the end leaves the loop after the first match.
						i = array_ax.size();
					}
				}// next slide
					// Coding for fixing the labels if you drag the audio but
					// not playing!
				if (!mediaPlayer.isPlaying())
				{
					seekbar.setMax((int) finalTime);
					endTimeField
							.setText(String
									.format("%d : %d",
											TimeUnit.MILLISECONDS
													.toMinutes((long) finalTime),
											TimeUnit.MILLISECONDS
													.toSeconds((long) finalTime)
													- TimeUnit.MINUTES
															.toSeconds(TimeUnit.MILLISECONDS
																	.toMinutes((long) finalTime))));
					startTimeField.setText(String.format(
							"%d : %d",
							TimeUnit.MILLISECONDS
									.toMinutes((long) startTime),
							TimeUnit.MILLISECONDS.toSeconds((long) startTime)
									- TimeUnit.MINUTES
											.toSeconds(TimeUnit.MILLISECONDS
													.toMinutes((long) startTime))));
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser)
			{
				// mediaPlayer is nulled in onDestroy. Only user drags seek, so the progress set by
				// the refresh loop does not seek back.
				if (mediaPlayer != null && fromUser)
				{
					mediaPlayer.seekTo(progress);
					
				}
			}
		});
	}
	
	// method executed when the activity is first called.
	public static void main()
	{
		int slideNumber = 1;
		// Parsing the ayat timing from xml resource file
		InputStream in = null;
		try
		{
			// To read the .xml file.
			in = context.getResources().openRawResource(R.raw.temp);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(in, null);
			doc.getDocumentElement().normalize();
			NodeList nodeLst = doc.getElementsByTagName("time");
			
			for (int s = 0; s < nodeLst.getLength(); s++)
			{
				
				Node timeNode = nodeLst.item(s);
				// _____________________________________________
				if (timeNode.getNodeType() == Node.ELEMENT_NODE)
				{
					
					// Slide names count from 1, matching the drawable names looked up by the
					// fragments and Info.
					array_ax.add("slide" + slideNumber);
					slideNumber = slideNumber + 1;
					// _____________________________________________
					// Filling in the Time Holder
					Element timeElmnt = (Element) timeNode;
					NodeList minNmElmntLst = timeElmnt
							.getElementsByTagName("min");
					Element minNmElmnt = (Element) minNmElmntLst.item(0);
					NodeList minNm = minNmElmnt.getChildNodes();
					Node minText = minNm.item(0);
					
					NodeList secNmElmntLst = timeElmnt
							.getElementsByTagName("sec");
					Element secNmElmnt = (Element) secNmElmntLst.item(0);
					NodeList secNm = secNmElmnt.getChildNodes();
					Node secText = secNm.item(0);
					
					// Start time in whole seconds. For example, min 1 and sec 30 give 90.
					int seconds = Integer.parseInt(minText.getNodeValue()) * 60
							+ Integer.parseInt(secText.getNodeValue());
					
					array_time.add(seconds);
					
				}// end of if statement
			}// end of for loop
			
		} catch (Exception e)
		{
			e.printStackTrace();
			
		} finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			} catch (IOException e)
			{
			}
		}
		// Appended even when parsing fails. It closes the last slide's range in the lookups that
		// read get(i + 1).
		int endSeconds = (int) TimeUnit.MILLISECONDS.toSeconds((long) finalTime);
		// To avoid the last fragment not to reads null!
		array_time.add(endSeconds);
		
		// slideNumber ends one past the last slide, so 20 time elements give "slide21".
		info_img_name = "slide" + slideNumber;
	}// main
	
	// to play the clip
	public void play(View view)
	{
		// Calling length and current position
		
		finalTime = mediaPlayer.getDuration();
		
		startTime = mediaPlayer.getCurrentPosition();
		mediaPlayer.start();
		seekbar.setMax((int) finalTime);
		seekbar.setProgress((int) startTime);
		// Starts the UI refresh loop, which onPause stops.
		myHandler.postDelayed(UpdateSongTime, 100);
		playButton.setImageResource(R.drawable.pause);
		rewindShown = false;
		
	}
	
	// to pause the clip
	public void pause(View view)
	{
		// Pause
		mediaPlayer.pause();
		playButton.setImageResource(R.drawable.play);
	}
	
	// To stop the clip
	public void stop(View view)
	{
		if (mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		}
		mediaPlayer.seekTo(0);
		playButton.setImageResource(R.drawable.play);
		seekbar.setProgress(0);
		startTime = 0;
		// The refresh loop reads this to show the play icon and first slide once instead of
		// treating position 0 as the end of the clip.
		justStopped = true;
		rewindShown = true;
		
	}
	
	// Stops the updates and saves the position when the activity is paused
	@Override
	protected void onPause()
	{
		
		int stopTime = (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer
				.getCurrentPosition());
		
		// To Fix the corner case when you just did restart and you don't wanna
		// start playing directly!
		if (stopTime == 0)
		{
			// At position 0, a play followed by a pause starts and then halts playback and the
			// refresh loop before saving.
			play(findViewById(R.id.imageButton1));
			pause(findViewById(R.id.imageButton1));
		}// if
		myHandler.removeCallbacks(UpdateSongTime);
		paused = true;
		
		// Saves in milliseconds, the unit onCreate passes to seekTo.
		editor.putLong("resume", (long) (startTime));
		editor.commit();
		
		super.onPause();
	}
	
	// if the whole app is destroyed
	@Override
	protected void onDestroy()
	{
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		super.onDestroy();
		
	}
	
	// To play after pausing
	@Override
	protected void onResume()
	{
		
		// Only re-syncs the loop and page when the player is still playing.
		if (mediaPlayer.isPlaying())
		{
			play(findViewById(R.id.imageButton1));
			// Taking know where you were the time is now
			// will also set the viewpager to crr fragment
			{
				startTime = mediaPlayer.getCurrentPosition();
				int current = (int) TimeUnit.MILLISECONDS
						.toSeconds((long) startTime);
				for (int i = 0; i < array_ax.size(); i++)
				{
					if (Integer.parseInt(array_time.get(i).toString()) <= current
							&& current < Integer.parseInt(array_time.get(i + 1)
									.toString()))
					{
						if (i > 0)
						{
							while (i >= 1
									&& Integer.parseInt(array_time.get(i)
											.toString()) == Integer
											.parseInt(array_time.get(i - 1).toString()))
								i = i - 1;
						}
						mViewPager.setCurrentItem(i);
						i = array_ax.size();
					}// next slide
				}
			}
		}// if
		
		super.onResume();
	}
	
	// _________________________________________________
	// Setting-up the Actionbar Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_main_actions, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		help();
		return true;
		
	}
	private void help()
	{
		
		Intent intent = new Intent(this, Info.class);
		intent.putExtra("info_img_name", info_img_name);
		startActivity(intent);
		
	}
	
	// Opens the info screen
	public void dialog()
	{
		
		Intent intent = new Intent(this, Info.class);
		startActivity(intent);
		
	}
	
	// The Runnable to update the slide
	private Runnable UpdateSongTime = new Runnable()
	{
		public void run()
		{
			startTime = mediaPlayer.getCurrentPosition();
			
			startTimeField.setText(String.format(
					"%d : %d",
					TimeUnit.MILLISECONDS.toMinutes((long) startTime),
					TimeUnit.MILLISECONDS.toSeconds((long) startTime)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes((long) startTime))));
			seekbar.setProgress((int) startTime);
			// Reposted before the checks below, so the early return still keeps the 100 ms refresh
			// going until onPause removes it.
			myHandler.postDelayed(this, 100);
			
			// Solving the corner case!!
			if (startTime == 0 && !(mediaPlayer.isPlaying()))
			{
				if (justStopped)
				{
					// if get back from being stopped then don't
					// automatically start from the beginning.
					justStopped = false;
					playButton.setImageResource(R.drawable.play);
					mViewPager.setCurrentItem(0);
				}
				else
					// last verse!
					if (!rewindShown)
					{
						playButton.setImageResource(R.drawable.play);
						mViewPager.setCurrentItem(0);
						rewindShown = true;
					}// if
			}
			
			if (mediaPlayer.isPlaying())
			{
				current = (int) TimeUnit.MILLISECONDS
						.toSeconds((long) startTime);
				for (int i = 0; i < array_time.size(); i++)
				{
					// Matches exact seconds only, so the page turns only while playback is within
					// the second a slide starts.
					if (current == Integer.parseInt(array_time.get(i)
							.toString()))
					{
						mViewPager.setCurrentItem(i);
						return;
					}
				}
				
			}// if
		}// run
	};// runnable
	
	/**
	 * One page per entry of array_ax. Pages are rebuilt from position, so nothing beyond the index
	 * is kept.
	 */
	public static class DemoCollectionPagerAdapter extends
			FragmentStatePagerAdapter
	{
		public DemoCollectionPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public Fragment getItem(int i)
		{
			Fragment fragment = new DemoObjectFragment();
			Bundle args = new Bundle();
			args.putInt(DemoObjectFragment.ARG_OBJECT, i + 1); // Our object is
			// just an
			// integer :-P
			fragment.setArguments(args);
			return fragment;
		}
		
		@Override
		public int getCount()
		{
			return array_ax.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Every page gets a blank title.
			return " ";
			
		}
	}
	
	// Each Fragment will be a slide
	public static class DemoObjectFragment extends Fragment
	{
		public static final String ARG_OBJECT = "object";
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			
			// Inflate the layout resource that'll be returned
			View rootView = inflater.inflate(R.layout.swip_object, container,
					false);
			// Portrait is requested each time a slide view is made.
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The adapter stores the position plus one, so subtracting one gives the index into
			// array_ax and array_time.
			final int index = getArguments().getInt(ARG_OBJECT) - 1;
			
			String slideName = (String) array_ax.get(index);
			
			final Resources resources = context.getResources();
			final int resourceId = resources.getIdentifier(slideName, "drawable",
					context.getPackageName());
			((ImageView) rootView.findViewById(R.id.image1))
					.setImageResource(resourceId);
			
			// When you long press it takes you to play that part!
			((ImageView) rootView.findViewById(R.id.image1))
					.setOnLongClickListener(new View.OnLongClickListener()
					{
						public boolean onLongClick(View view)
						{
							
							// array_time holds seconds and seekTo takes milliseconds, so 90
							// becomes 90000.
							mediaPlayer
									.seekTo(1000 * (Integer.parseInt(array_time
											.get(index).toString())));
							// Returning false leaves the long press unconsumed.
							return false;
						}
					});
			
			return rootView;
		}
	}
}
