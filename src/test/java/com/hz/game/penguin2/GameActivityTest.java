/*
 * Plays rounds of the game by hand and checks what a player would see: the game-over panel, the
 * score texts, the best score across rounds, the sounds, and the screens started from buttons and
 * menu items. Private fields are reached by reflection. The frame counts set the outcome: play(20,
 * 14) gives full power and a swing inside the hit window, which scores 116 m.
 */
package com.hz.game.penguin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hz.game.penguin.global.CCPrefs;
import com.hz.game.penguin.pay.paypal.AdFree;
import com.melverio.activity.Constants;
import com.melverio.activity.MoreActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the game as GameDrawThread and onTouchEvent do: calc once a frame, a touch for a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity _activity;
	private Game _game;

	@Before
	public void start() throws Exception {
		// Tests also call start() to begin a new round on a new activity. Shared preferences carry
		// over, such as the best score, the sound switch and the submitted flag.
		_activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		_game = (Game) field(GameActivity.class, "_game").get(_activity);
	}

	private static Field field(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			_game.calc();
		}
		// calc runs on the test thread. The main looper then runs with its clock moved on 50 ms a
		// frame, to deliver what those frames posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * 50L));
	}

	private void tap() {
		// A single ACTION_DOWN counts as a tap; no ACTION_UP is sent.
		_activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 160, 0));
	}

	/**
	 * The power rises 5 a frame; the swing comes at the penguin's fall frame swingFrame.
	 */
	private void play(int powerFrames, int swingFrame) throws Exception {
		// 20 power frames give 100 and 10 give 50. The 300 frames after the swing let any flight
		// and slide finish.
		frames(powerFrames);
		tap();
		frames(swingFrame);
		tap();
		frames(300);
	}

	private String text(int id) {
		return ((TextView) _activity.findViewById(id)).getText().toString();
	}

	private Intent started() {
		return shadowOf(_activity).getNextStartedActivity();
	}

	private ShadowSoundPool sounds() throws Exception {
		// soundManager is static, hence get(null). The pool outlives start(), so one shadow can
		// record two rounds.
		Object manager = field(GameActivity.class, "soundManager").get(null);
		return shadowOf((SoundPool) field(SoundManagerImpl.class, "_soundPool").get(manager));
	}

	private void clickMenu(String title) {
		// The menu is filled as the activity fills it, and the item is found by its title.
		RoboMenu menu = new RoboMenu(_activity);
		_activity.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}

	@Test
	public void aWellTimedSwingSendsThePenguinFlying() throws Exception {
		frames(20);
		tap();
		frames(14);
		tap();
		// A second tap right after the swing leaves the result at the 116 m of play(20, 14).
		tap();
		frames(300);
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.gameover_pannel).getVisibility());
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.retry).getVisibility());
		assertEquals("Your score: 116 m", text(R.id.your_score));
		assertEquals("Best: 116 m", text(R.id.best_score));
		// A flight this long passes PENGUIN_MAX_OFFSET, so the world has scrolled.
		assertTrue(_game.getXPosition() > 0);
	}

	@Test
	public void onlyASwingInTheWindowHits() throws Exception {
		// These are the edges of the hit window: frames 10 and 18 miss, 11 and 17 hit, and a miss
		// scores 0 m.
		int[] swingFrames = { 10, 11, 17, 18 };
		boolean[] hits = { false, true, true, false };
		for (int i = 0; i < swingFrames.length; i++) {
			start();
			play(20, swingFrames[i]);
			assertEquals(hits[i], _game.isHitSuccess());
			assertEquals(hits[i], !text(R.id.your_score).equals("Your score: 0 m"));
		}
	}

	@Test
	public void noSwingEndsOnTheGroundWithZero() throws Exception {
		frames(20);
		tap();
		frames(19);
		assertEquals(View.GONE, _activity.findViewById(R.id.gameover_pannel).getVisibility());
		// Without a swing, the 20th frame after the power tap lands the penguin and ends the round
		// at 0 m.
		frames(1);
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.gameover_pannel).getVisibility());
		assertEquals("Your score: 0 m", text(R.id.your_score));
		// A tap after the round has ended still moves the game to AfterSwing.
		tap();
		assertEquals(Game.GameStatus.AfterSwing, _game.status());
	}

	@Test
	public void aSlowLandingSlidesWithoutRebound() throws Exception {
		ShadowSoundPool sounds = sounds();
		sounds.clearPlayed();
		// Power 50 lands fast enough to rebound and scores 30 m. Power 10 lands with the landing
		// sound but no rebound.
		play(10, 14);
		assertTrue(sounds.wasResourcePlayed(R.raw.landing_rebound));
		assertEquals("Your score: 30 m", text(R.id.your_score));
		sounds.clearPlayed();
		start();
		play(2, 14);
		assertTrue(sounds.wasResourcePlayed(R.raw.landing));
		assertFalse(sounds.wasResourcePlayed(R.raw.landing_rebound));
	}

	@Test
	public void theBestScoreStaysWhenARoundScoresLess() throws Exception {
		play(20, 14);
		start();
		// A swing at frame 25 misses; the best score from the first round stays.
		play(20, 25);
		assertEquals("Your score: 0 m", text(R.id.your_score));
		assertEquals("Best: 116 m", text(R.id.best_score));
	}

	@Test
	public void theMusicToggleSwitchesTheSound() throws Exception {
		View music = _activity.findViewById(R.id.toggle_music);
		ShadowSoundPool sounds = sounds();
		sounds.clearPlayed();
		// The toggle writes the sound switch and swaps the button's drawable. With sound off, the
		// tap does not play wait_swing.
		music.performClick();
		assertFalse(CCPrefs.isSoundEnabled(_activity));
		assertEquals(R.drawable.music_disable, shadowOf(music.getBackground()).getCreatedFromResId());
		tap();
		assertFalse(sounds.wasResourcePlayed(R.raw.wait_swing));
		start();
		music = _activity.findViewById(R.id.toggle_music);
		// A new activity reads the switch back: it starts disabled, and a second click turns the
		// sound on again.
		assertEquals(R.drawable.music_disable, shadowOf(music.getBackground()).getCreatedFromResId());
		music.performClick();
		assertEquals(R.drawable.music_enable, shadowOf(music.getBackground()).getCreatedFromResId());
		tap();
		assertTrue(sounds().wasResourcePlayed(R.raw.wait_swing));
	}

	@Test
	public void retryStartsAFreshGame() throws Exception {
		frames(20);
		tap();
		frames(14);
		tap();
		// instant_retry during the flight and retry on the game-over panel each start a new
		// GameActivity and finish this one.
		_activity.findViewById(R.id.instant_retry).performClick();
		assertEquals(GameActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(_activity.isFinishing());
		start();
		play(20, 14);
		_activity.findViewById(R.id.retry).performClick();
		assertEquals(GameActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void aScoreIsSubmittedOnce() throws Exception {
		play(20, 14);
		_activity.findViewById(R.id.submit).performClick();
		Intent page = started();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The first submit opens the score page, whose address ends with the last score.
		assertTrue(page.getDataString().endsWith("=116"));
		frames(50);
		// Later frames leave the flag set. A second submit only toasts have_submitted and starts
		// nothing.
		_activity.findViewById(R.id.submit).performClick();
		assertEquals(_activity.getString(R.string.have_submitted), ShadowToast.getTextOfLatestToast());
		assertEquals(null, started());
	}

	@Test
	public void moreGamesListsTheMakersInstalledGames() throws Exception {
		// One package falls under a prefix in PACKAGE_PREFIX and one does not.
		for (String name : new String[] { "com.hz.game.other", "org.example.game" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(_activity.getPackageManager()).installPackage(info);
		}
		// After a missed round, More games opens MoreActivity and finishes the game.
		play(20, 25);
		_activity.findViewById(R.id.more).performClick();
		Intent intent = started();
		assertTrue(_activity.isFinishing());
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
		// The layout's first child is hidden, and its second is the web view.
		ViewGroup panel = (ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.GONE, panel.getChildAt(0).getVisibility());
		String url = shadowOf((WebView) panel.getChildAt(1)).getLastLoadedUrl();
		assertTrue(url.startsWith(Constants.getAppUrl()));
		// The page lists this app and the other prefixed package, separated by ';', and leaves out
		// the package outside the prefixes.
		assertTrue(url.contains("com.hz.game.penguin2") && url.contains(";") && url.contains("com.hz.game.other"));
		assertFalse(url.contains("org.example"));
	}

	@Test
	public void optionsShowTheSerialNumberAndRefreshAdFree() throws Exception {
		// A serial number is stored first, so the Option screen has one to show as its summary.
		PreferenceManager.getDefaultSharedPreferences(_activity).edit().putString(AdFree.SERIAL_NUMBER, "SN1").commit();
		clickMenu("Option");
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class, started()).setup().get();
		EditTextPreference serialNumber = (EditTextPreference) options.findPreference(AdFree.SERIAL_NUMBER);
		assertEquals("SN1", serialNumber.getSummary());
		// After an isAdFree call, a new serial number is accepted, shown as the summary, and
		// leaves _isChecked false.
		AdFree.isAdFree(options);
		assertTrue(serialNumber.getOnPreferenceChangeListener().onPreferenceChange(serialNumber, "SN2"));
		assertEquals("SN2", serialNumber.getSummary());
		assertFalse((Boolean) field(AdFree.class, "_isChecked").get(null));
	}

	@Test
	public void feedbackWritesToTheSupportAddress() {
		clickMenu("Feedback");
		Intent mail = started();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + com.hz.game.penguin.global.Constants.TS_EMAIL, mail.getDataString());
	}
}
