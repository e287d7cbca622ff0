/*
 * Runs the whole app inside a Robolectric test so it can be played from the command line, on a
 * landscape 480 by 320 dp screen with native graphics. play() opens the launcher activity, carries
 * out the actions in order, then closes every screen. Screens live in a stack of
 * ActivityControllers with a parallel list of request codes. After each action the main looper is
 * run, and followStarts opens, closes and resumes screens as the platform would. ShadowGameSurface
 * gives the game view a SurfaceBitmap holder, whose canvas draws into a real bitmap that shot
 * pastes into its screenshot.
 */
package com.hz.game.penguin2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.game.penguin.global.Constants;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game under Robolectric, the host: does what Android would do and runs the actions in
 * -Dplay, e.g. mvn -q test -Dtest=Launch -Dplay="wait 1000;tap;wait 600;tap;wait 8000;show".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = Launch.ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/**
	 * A surface whose holder hands out a canvas over a bitmap of the view's size.
	 */
	@Implements(SurfaceView.class)
	public static class ShadowGameSurface extends ShadowSurfaceView {
		/**
		 * One holder per surface view for its lifetime. The bitmap that open sets is the one the
		 * game locks and shot reads.
		 */
		private final SurfaceBitmap _holder = new SurfaceBitmap();

		@Implementation
		protected SurfaceHolder getHolder() {
			return _holder;
		}
	}

	static class SurfaceBitmap extends ShadowSurfaceView.FakeSurfaceHolder {
		Bitmap _bitmap;

		public Canvas lockCanvas(Rect dirty) {
			// Returns null until open has sized the bitmap. After that, each lock gives a new
			// canvas over the same bitmap, so each frame draws over the last.
			return _bitmap == null ? null : new Canvas(_bitmap);
		}
	}

	/**
	 * Back stack; the last controller is the current screen.
	 */
	private final List<ActivityController<? extends Activity>> _screens = new ArrayList<>();
	/**
	 * Same index as _screens; -1 for a screen not started for a result.
	 */
	private final List<Integer> _requestCodes = new ArrayList<>();

	@Test
	public void play() throws Exception {
		// This package's launcher intent, as a home screen would start it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(launch, -1);
		// Without the property, the only action is show. Each action splits into at most three
		// words, so "pref name my value" gives name and "my value".
		for (String action : System.getProperty("play", "show").split(";")) {
			String[] words = action.trim().split(" ", 3);
			Activity current = current();
			switch (words[0]) {
			case "tap":
				View decor = current.getWindow().getDecorView();
				long now = SystemClock.uptimeMillis();
				// A down and an up go through dispatchTouchEvent at mid-width and a third of the
				// height, reaching whichever view lies there.
				for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
					current.dispatchTouchEvent(MotionEvent.obtain(now, now, a, decor.getWidth() / 2f, decor.getHeight() / 3f, 0));
				}
				break;
			case "wait":
				// Waits in real time, so the game's own threads can run, and moves the looper
				// clock on by one frame each step. "wait 600" makes about 600 / FRAME_LAST_MS
				// steps.
				for (long end = System.currentTimeMillis() + Long.parseLong(words[1]); System.currentTimeMillis() < end;) {
					Thread.sleep(Constants.FRAME_LAST_MS);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.FRAME_LAST_MS));
				}
				break;
			case "click":
				String name = words[1];
				// Digits are used as a view id, as in "click 10001". Anything else is looked up as
				// an id resource name in the current package.
				int id = name.matches("\\d+") ? Integer.parseInt(name) : current.getResources().getIdentifier(name, "id", current.getPackageName());
				current.findViewById(id).performClick();
				break;
			case "menu":
				RoboMenu menu = new RoboMenu(current);
				current.onCreateOptionsMenu(menu);
				// The title is everything after "menu ", so titles with spaces work.
				menu.findMenuItem(action.trim().substring(5)).click();
				break;
			case "pref":
				EditTextPreference pref = (EditTextPreference) ((PreferenceActivity) current).findPreference(words[1]);
				// The value is stored only if the preference's listener accepts it, as when a user
				// edits it. The current screen must be a PreferenceActivity.
				if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, words[2])) {
					pref.setText(words[2]);
				}
				break;
			case "start":
				// Opens a class of this app by name, not for a result.
				open(new Intent().setClassName(current, words[1]), -1);
				break;
			case "show":
				System.out.println("screen: " + current.getClass().getName());
				printTexts(current.getWindow().getDecorView());
				// The latest toast of the whole run; null if none was shown.
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				break;
			case "shot":
				shot(current, words[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown action: " + action);
			}
			// Each action is settled before the next one: the looper is drained and the started
			// and finished screens are dealt with.
			shadowOf(Looper.getMainLooper()).idle();
			followStarts();
		}
		// Closing from the top takes each screen through pause, stop and destroy, with its surface
		// destroyed first.
		while (!_screens.isEmpty()) {
			close(_screens.size() - 1);
		}
	}

	private Activity current() {
		return _screens.get(_screens.size() - 1).get();
	}

	/**
	 * The screen below is paused and stopped first. The new one is built from the intent's
	 * explicit component and brought up to resumed.
	 */
	private void open(Intent intent, int requestCode) throws Exception {
		if (!_screens.isEmpty()) {
			_screens.get(_screens.size() - 1).pause().stop();
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		_screens.add(controller);
		_requestCodes.add(requestCode);
		shadowOf(Looper.getMainLooper()).idle();
		View gameView = controller.get().findViewById(R.id.game_area);
		if (gameView instanceof GameView) {
			SurfaceBitmap holder = (SurfaceBitmap) ((SurfaceView) gameView).getHolder();
			// The bitmap takes the game view's laid-out size, which createBitmap needs to be
			// non-zero.
			holder._bitmap = Bitmap.createBitmap(gameView.getWidth(), gameView.getHeight(), Bitmap.Config.ARGB_8888);
			// Each registered callback gets surfaceCreated and then surfaceChanged with the size,
			// the order a real surface follows.
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, gameView.getWidth(), gameView.getHeight());
			}
		}
		// The new screen may already have started another in onCreate.
		followStarts();
	}

	/**
	 * An activity of this app becomes the current screen; other intents are printed. Finished
	 * screens are closed, and a result goes back to the screen that asked for it.
	 */
	private void followStarts() throws Exception {
		ShadowActivity.IntentForResult started;
		// current() moves to each screen that is opened, so the loop then drains that screen's
		// starts too.
		while ((started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
			Intent intent = started.intent;
			if (intent.getComponent() != null) {
				open(intent, started.requestCode);
			} else {
				System.out.println("intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
			}
		}
		// Scanning from the top lets a run of finished screens unwind in one pass. When the game
		// starts MoreActivity and finishes, MoreActivity is opened above it, then index 0 is
		// closed and nothing is resumed.
		for (int i = _screens.size() - 1; i >= 0; i--) {
			Activity activity = _screens.get(i).get();
			if (activity.isFinishing()) {
				int requestCode = _requestCodes.get(i);
				close(i);
				// After the removal, i equals the size only if the closed screen was the top one,
				// so only then does the screen below return.
				if (i > 0 && i == _screens.size()) {
					_screens.get(i - 1).start().resume();
					// receiveResult finds the pending request by the intent the finished screen
					// was started with.
					if (requestCode >= 0) {
						shadowOf(_screens.get(i - 1).get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
								shadowOf(activity).getResultIntent());
					}
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void close(int index) {
		// The game view hears that its surface is gone before the activity is taken down.
		View gameView = _screens.get(index).get().findViewById(R.id.game_area);
		if (gameView instanceof GameView) {
			((GameView) gameView).surfaceDestroyed(((SurfaceView) gameView).getHolder());
		}
		_screens.remove(index).pause().stop().destroy();
		_requestCodes.remove(index);
	}

	private static void printTexts(View view) {
		// isShown is false under any hidden ancestor, so a hidden panel is skipped with all its
		// children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * The window as drawn, with the game's surface put in and the views over it drawn again.
	 */
	private static void shot(Activity activity, String file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// Drawing the decor renders the views but not the surface content, which lives in the
		// holder's bitmap.
		decor.draw(canvas);
		View gameView = activity.findViewById(R.id.game_area);
		if (gameView instanceof GameView) {
			SurfaceBitmap holder = (SurfaceBitmap) ((SurfaceView) gameView).getHolder();
			int[] at = new int[2];
			gameView.getLocationInWindow(at);
			// The copy is made under the holder's monitor, so code that draws while holding it
			// can't change the bitmap midway.
			synchronized (holder) {
				canvas.drawBitmap(holder._bitmap, at[0], at[1], null);
			}
			// Siblings after the game view lie above it. The visible ones are drawn again over the
			// pasted surface, each moved to its place in the window.
			ViewGroup parent = (ViewGroup) gameView.getParent();
			for (int i = parent.indexOfChild(gameView) + 1; i < parent.getChildCount(); i++) {
				View over = parent.getChildAt(i);
				if (over.getVisibility() == View.VISIBLE) {
					over.getLocationInWindow(at);
					canvas.save();
					canvas.translate(at[0], at[1]);
					over.draw(canvas);
					canvas.restore();
				}
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot: " + file);
	}
}
