/*
 * Drives an Engine whose root is a plain DisplayObject. Each test builds a small object tree and
 * calls onDraw on an offscreen 320x480 canvas so the tree's changes take effect, then feeds
 * synthetic MotionEvents straight to onTouchEvent. It then checks counters, hit tests or child
 * counts. The double-click hook is overridden to count into a field, and the sound test records
 * every MediaPlayer the shadow creates, in creation order, so each one's state can be checked.
 */
package com.selbezo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.selbezo.cosmix.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The engine's rules: touch dispatch, transforms, deferred removal, double clicks, sound and music
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Incremented by the overridden onDoubleClick; JUnit makes a new test instance per test
	 * method, so each test starts from zero.
	 */
	private int doubleClicks = 0;
	private Engine engine;
	/**
	 * Target for onDraw only; no test here reads its pixels back.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void create() {
		// Only onDoubleClick is overridden; every other hook keeps Engine's behaviour.
		engine = new Engine(RuntimeEnvironment.getApplication()) {
			protected void onDoubleClick(float x, float y) {
				doubleClicks++;
			}
		};
		engine.root = new DisplayObject();
	}

	/**
	 * (10,10) lies inside both buttons of the tap test, as its click counts show.
	 */
	private void touch(int action) {
		touch(action, 10, 10);
	}

	/**
	 * Down time, event time and meta state are all 0, and the event bypasses the view's own touch
	 * dispatch.
	 */
	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void tapsGoToTheTopmostVisibleObject() {
		// In clicks, index 0 is the lower button and 1 the upper; in downs, index 0 is the root
		// and 1 the upper button.
		final int[] clicks = new int[2], downs = new int[2];
		engine.root = new DisplayObject() {
			protected void onTapDown(float x, float y) {
				downs[0]++;
			}
		};
		Button lower = new Button(R.drawable.close, R.drawable.close_hl);
		Button upper = new Button(R.drawable.close, R.drawable.close_hl) {
			protected void onTapDown(float x, float y) {
				downs[1]++;
				super.onTapDown(x, y);
			}
		};
		lower.setClickHandler(v -> clicks[0]++);
		upper.setClickHandler(v -> clicks[1]++);
		engine.root.addChild(lower);
		engine.root.addChild(upper);
		// A frame is drawn before any touch, as in every hit-testing test here.
		engine.onDraw(canvas);

		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		// Only the upper, later-added button clicks, yet the root's onTapDown also ran once for
		// the same down.
		assertArrayEquals(new int[] { 0, 1 }, clicks);
		assertArrayEquals(new int[] { 1, 1 }, downs);
		// Once the upper button is hidden, the tap falls to the lower one; the extra UP with no
		// DOWN before it must not click a second time.
		upper.visible = false;
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		touch(MotionEvent.ACTION_UP);
		assertArrayEquals(new int[] { 1, 1 }, clicks);
		// Pressed, then released off the button: no click, and the button is up again.
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP, 300, 470);
		// A stray UP after the release outside must not click either, so the press was not left
		// pending.
		touch(MotionEvent.ACTION_UP);
		assertArrayEquals(new int[] { 1, 1 }, clicks);
	}

	@Test
	public void childrenAreScaledInsideTheirParent() {
		DisplayObject parent = new DisplayObject(), child = new DisplayObject();
		parent.x = 100;
		child.scaleX = child.scaleY = 0.5f;
		parent.addChild(child);
		engine.root.addChild(parent);
		engine.onDraw(canvas);
		// The 320x480 child at half size about its centre, moved by its parent: 180..340 by 120..360.
		assertTrue(child.hitTest(335, 300));
		assertFalse(child.hitTest(175, 300));
		// At zero scale the child shrinks to a point at its centre, (160 + 100, 240); even that
		// point must not hit.
		child.scaleX = child.scaleY = 0;
		engine.onDraw(canvas);
		assertFalse(child.hitTest(260, 240));
	}

	@Test
	public void removalWaitsForTheEndOfTheFrame() {
		DisplayObject a = new DisplayObject(), b = new DisplayObject();
		engine.root.addChild(a);
		engine.root.addChild(b);
		// Removal is only queued: both children stay counted until onDraw runs.
		engine.root.removeChild(a);
		engine.root.removeChild(b);
		assertEquals(2, engine.root.getTotalChildren());
		engine.onDraw(canvas);
		assertEquals(0, engine.root.getTotalChildren());
		assertNull(a.getParent());
	}

	@Test
	public void twoDownsWithin250msMakeOneDoubleClick() throws Exception {
		// Three quick downs give one double click, so a down that completes a pair does not also
		// start the next.
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(1, doubleClicks);
		// 300 ms is past the 250 ms window. Events always carry time 0, so the window is timed by
		// the engine's clock, and the lone down afterwards adds nothing.
		Thread.sleep(300);
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(1, doubleClicks);
	}

	@Test
	public void soundsAndMusicPlay() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every shadow player reports a 1000 ms length and no preparation delay, so start takes
		// effect at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Creation order gives 0 = the sound, 1 = music track 1, 2 = music track 2.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		new Sound(R.drawable.snd_explosion).play();
		assertTrue(players.get(0).isPlaying());

		Engine.soundManager.loadMusic(1, R.drawable.snd_theme);
		Engine.soundManager.loadMusic(2, R.drawable.snd_theme);
		Engine.soundManager.playMusic(1, false);
		MediaPlayer music = players.get(1);
		assertTrue(music.isPlaying() && !music.isLooping());
		// Pausing and resuming all must bring back only the track that was playing.
		Engine.soundManager.pauseAll();
		assertFalse(music.isPlaying());
		Engine.soundManager.resumeAll();
		assertTrue(music.isPlaying());
		// Loading alone does not start track 2, even after resumeAll.
		assertFalse(players.get(2).isPlaying());
		Engine.soundManager.unloadMusic(1);
		// Unloading a track releases its player, which leaves it in END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}
}
