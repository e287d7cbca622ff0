/*
 * Hosts a round in a full-screen activity: it wires up the game view, the sound toggle and the
 * menu, then creates the Game and puts it in its waiting stage. Touch-downs move the game from
 * waiting to swinging. The game reports back through a main-thread handler. That handler opens the
 * game-over panel, records the best score and reveals the panel's views one by one with random
 * slide-in animations. The sound player is a static field shared across instances and swapped
 * between a real and a silent implementation.
 */
package com.hz.game.penguin2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.activity.MoreHelper;
import com.hz.game.penguin.global.AdController;
import com.hz.game.penguin.global.CCPrefs;
import com.hz.game.penguin.global.GlobalSession;
import com.hz.game.penguin.global.SoundManager;
import com.hz.game.penguin.pay.paypal.AdFree;
import com.hz.game.penguin.pay.paypal.PayActivity;
import com.hz.game.penguin.pay.paypal.PayHelper;
import com.hz.game.penguin.score.ScoreUtil;
import com.hz.game.penguin.score.Storage;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.FeedbackUtil;
import com.hz.game.util.Redirect;
import com.hz.game.util.ToastUtil;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class GameActivity extends Activity {
	private GameView _gameView;
	private ImageView _musicView;
	private Game _game;

	private static final int[] ANIMS = { R.anim.slide_in_vertical, R.anim.slide_in_vertical_from_bottom,
			R.anim.slide_in_from_left, R.anim.slide_in_from_right };

	/**
	 * Created on the main thread, so messages sent through the send methods below are handled
	 * there, whatever thread posts them.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_game_over:
				GameActivity.this.initGameOverView(msg.arg1);
				break;
			case R.id.msg_show_ad:
				GameActivity.this.showAd();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Static, so it outlives this activity; a new instance reuses or replaces it.
	 */
	private static SoundManager soundManager;

	/**
	 * Guards showAd so the ad area is set up at most once per activity.
	 */
	private AtomicBoolean adShown = new AtomicBoolean(false);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.game);

		GlobalSession.init(this);

		CustomizeFontMgr.setFont(this);

		// initViews must run before applyMusic, which updates _musicView, and initGame must run
		// before waitStart, which uses _game.
		initViews();
		initGame();

		applyMusic(CCPrefs.isSoundEnabled(this));
		waitStart();

		// The purchase offer appears only for users who are not ad-free, and only when PayHelper
		// reports the first time.
		if (!AdFree.isAdFree(this) && PayHelper.isAndSetFirstTime(this)) {
			showPurchaseDialog();
		}
	}

	private void showPurchaseDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.item_desc).setMessage(R.string.item_detail)
				.setNegativeButton(android.R.string.cancel, null);

		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Accepting opens the payment screen and closes the game.
				GameActivity.this.upgrade();
				GameActivity.this.finish();
			}

		});
		builder.show();
	}

	void upgrade() {
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
	}

	public boolean onCreateOptionsMenu(Menu menu) {

		// The upgrade entry is offered only to users who are not ad-free.
		if (!AdFree.isAdFree(this)) {
			MenuItem upgrade = MenuUtil.addMenu(menu, this, R.string.upgrade);
			upgrade.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					upgrade();
					return true;
				}
			});
		}

		MenuItem optionItem = MenuUtil.addMenu(menu, this, R.string.option);
		optionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(GameActivity.this, OptionActivity.class);
				startActivity(intent);
				return true;
			}
		});

		MenuItem feedbackItem = MenuUtil.addMenu(menu, this, R.string.feedback);
		feedbackItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				FeedbackUtil.feedback(GameActivity.this);
				return true;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	private void initViews() {
		_gameView = (GameView) findViewById(R.id.game_area);
		_musicView = (ImageView) findViewById(R.id.toggle_music);

		_musicView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean enabled = !CCPrefs.isSoundEnabled(GameActivity.this);
				CCPrefs.enableSound(GameActivity.this, enabled);
				applyMusic(enabled);
			}
		});

		Redirect.clickBtnToReplace(this, R.id.instant_retry, GameActivity.class);
	}

	/**
	 * Enabling keeps an existing SoundManagerImpl or creates one, replacing a silent player.
	 * Disabling releases the current player and swaps in MockSoundManager, so playSoundEffect
	 * needs no sound-enabled check.
	 */
	private synchronized void applyMusic(boolean enabled) {
		if (enabled) {

			if (soundManager != null) {
				if (!(soundManager instanceof SoundManagerImpl)) {
					soundManager = new SoundManagerImpl(this);
				}
			} else {
				soundManager = new SoundManagerImpl(this);
			}

			_musicView.setBackgroundResource(R.drawable.music_enable);

		} else {
			if (soundManager != null) {
				soundManager.release();
			}

			soundManager = new MockSoundManager();
			_musicView.setBackgroundResource(R.drawable.music_disable);
		}
	}

	public synchronized void playSoundEffect(SoundManager.Type type) {
		if (soundManager != null) {
			soundManager.playSoundEffect(type);
		}
	}

	private void initGame() {
		_game = new Game(this);
		_gameView.bindGame(_game);
	}

	private void waitStart() {
		_game.waitStart();
	}

	private void showAd() {
		if (!adShown.getAndSet(true)) {
			AdController.initAdArea(this, false);
		}
	}

	/**
	 * Only a strictly higher score replaces the stored best; the last score is saved every time.
	 */
	private void initGameOverView(final long score) {
		long bestScore = CCPrefs.getAllTimeHistory(this);
		if (score > bestScore) {
			bestScore = score;
			CCPrefs.setAllTimeHistory(this, score);
		}

		findViewById(R.id.gameover_pannel).setVisibility(View.VISIBLE);

		showAd();

		TextView bestScoreView = ((TextView) findViewById(R.id.best_score));
		bestScoreView.setText(getString(R.string.best, bestScore));
		TextView scoreView = ((TextView) findViewById(R.id.your_score));
		scoreView.setText(getString(R.string.your_score, score));
		View retry = findViewById(R.id.retry);

		View submit = findViewById(R.id.submit);
		View more = findViewById(R.id.more);
		Storage.saveLastScore(this, (int) score);

		Redirect.clickBtnToReplace(this, R.id.retry, GameActivity.class);

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MoreHelper.showMoreGames(GameActivity.this, AdController.INSTANCE);

				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(score);
			}
		});

		// Views appear in this order: best score, your score, submit, more, retry; this first
		// message starts the chain.
		_animHandler = new AnimHandler(new View[] { bestScoreView, scoreView, submit, more, retry });
		_animHandler.sendEmptyMessage(0);
	}

	private void submit(long score) {
		// Submits at most once; a second attempt only shows a toast.
		if (Storage.isSubmited(this)) {
			ToastUtil.alertShort(this, R.string.have_submitted);
		} else {
			ScoreUtil.redirectToSubmit(this, false);
		}
	}

	AnimHandler _animHandler;

	/**
	 * Only a press counts: in WaitStart it starts the round, in WaitSwing it swings, and in later
	 * stages it does nothing. Always returns true, so every touch is consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Game.GameStatus gameStatus = _game.status();

			if (gameStatus == Game.GameStatus.WaitStart) {
				_game.start();
			} else if (gameStatus == Game.GameStatus.WaitSwing) {
				_game.swingClub();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void showView(int viewId, boolean visible) {
		findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	Animation.AnimationListener _animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Each finished animation asks for the next view, chaining the reveal until
			// AnimHandler runs out of views.
			_animHandler.sendEmptyMessage(0);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	};

	// Shows the game-over views one after another, each with a random slide-in animation.
	class AnimHandler extends Handler {
		private Random _randomSrc = new Random();
		private int _nextIndex = 0;
		private View[] _views;

		public AnimHandler(View[] views) {
			_views = views;
		}

		/**
		 * Shows the next view with one of the four animations, picked at random; once every view
		 * is shown, later messages are ignored. Ad-free users get a 10 ms animation instead of 300
		 * ms.
		 */
		public void handleMessage(Message msg) {
			if (_nextIndex == _views.length)
				return;

			View v = _views[_nextIndex];
			int anim = ANIMS[_randomSrc.nextInt(ANIMS.length)];
			v.setVisibility(View.VISIBLE);
			v.setEnabled(true);
			Animation animation = AnimationUtils.loadAnimation(GameActivity.this, anim);
			animation.setDuration(AdFree.isAdFree(GameActivity.this) ? 10 : 300);
			animation.setAnimationListener(_animListener);
			v.startAnimation(animation);
			_nextIndex++;
		}
	}

	public void sendEmptyMessage(int id) {
		_handler.sendEmptyMessage(id);
	}

	public void sendEmptyMessageDelay(int id, long delayMills) {
		_handler.sendEmptyMessageDelayed(id, delayMills);
	}

	/**
	 * Used by Game.endGame to carry the score in arg1.
	 */
	public void sendMessage(int id, int arg1, int arg2) {
		Message msg = _handler.obtainMessage(id, arg1, arg2);
		msg.sendToTarget();
	}

	/**
	 * The instant retry button is shown only to ad-free users; for everyone else it stays hidden
	 * whatever is asked.
	 */
	public void showRetryButton(boolean visible) {
		if (AdFree.isAdFree(this)) {
			showView(R.id.instant_retry, visible);
		} else {
			showView(R.id.instant_retry, false);
		}
	}
}
