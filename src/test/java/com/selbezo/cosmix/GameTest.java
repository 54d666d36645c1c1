/*
 * Runs the whole game as a player would. startGame builds Main, clicks Start Game and starts
 * GameScreen from the intent Main fired, then sizes the fake surface and draws a first frame.
 * Tests reach the engine and level through their static instance fields and find the worm's head
 * among the level's first child's objects. Time advances either through frame(), which sleeps
 * before drawing, or through level.onFrame with an exact dt for exact numbers. Helpers spawn and
 * kill enemies, fetch children by type and index, and read the sound pool by reflection.
 */
package com.selbezo.cosmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.selbezo.android.DisplayObject;
import com.selbezo.android.Engine;
import com.selbezo.android.SoundManager;
import com.selbezo.android.Text;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game as a player runs it: Main, Start Game, then taps, trackball moves and frames. Under
 * Robolectric the surface never calls back, so the tests size it and draw the frames themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Filled by the create listener; index 0 is the theme that GameScreen starts.
	 */
	private List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private Main main;
	private ActivityController<GameScreen> game;
	private GameScreen screen;
	private Engine engine;
	private Level level;
	/**
	 * Children of the level's first child: the segments, enemies and explosions that the helpers
	 * search.
	 */
	private List<DisplayObject> objects;
	private Level.Segment head;
	private Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void startGame() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.button_StartGame).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		game = Robolectric.buildActivity(GameScreen.class, intent).setup();
		screen = game.get();
		engine = Engine.instance;
		level = Level.instance;
		// 320x480 matches the canvas, so Level lays out for the same size the frames draw onto.
		shadowOf(engine).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 480);
		objects = level.getChildren().getFirst().getChildren();
		// The head is the segment whose head field is null.
		for(DisplayObject o : objects)
			if(o instanceof Level.Segment && ((Level.Segment)o).head == null) head = (Level.Segment)o;
		frame();
	}

	private void frame() throws InterruptedException {
		// The sleep makes the time since the last frame at least 40 ms, so each frame moves things
		// by a real step; onDraw runs on the test thread.
		Thread.sleep(40);
		engine.onDraw(canvas);
	}

	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Finds the new enemy by its exact spawn position among visible enemies; it throws if none is
	 * there.
	 */
	private Enemy spawn(int type, int x, int y) {
		level.spawnEnemy(type, x, y);
		for(DisplayObject o : objects)
			if(o instanceof Enemy && o.visible && o.x == x && o.y == y) return (Enemy)o;
		throw new AssertionError("no enemy at " + x + "," + y);
	}

	/** Kills by the enemy's own hit rule, as the head would. */
	private void kill(int type, int count) {
		// A hit of 1e6 leaves health at or below zero, so Enemy.hit hides the enemy and reports
		// the kill to Level.
		for(int i = 0; i < count; i++) spawn(type, 1, 1 + i).hit(1e6f);
	}

	/**
	 * index counts only children of the given type: index 1 is the second match. Returns null when
	 * there are fewer matches.
	 */
	private <T> T child(DisplayObject parent, Class<T> type, int index) {
		for(DisplayObject o : parent.getChildren())
			if(type.isInstance(o) && index-- == 0) return type.cast(o);
		return null;
	}

	private boolean anyVisible(Class<?> type) {
		for(DisplayObject o : objects) if(type.isInstance(o) && o.visible) return true;
		return false;
	}

	/**
	 * Reads SoundManager's private pool by reflection and asks its shadow whether the explosion
	 * resource was ever played.
	 */
	private boolean explosionPlayed() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool)pool.get(SoundManager.instance)).wasResourcePlayed(R.drawable.snd_explosion);
	}

	private float manna() {
		// The second ProgressBar on the level is the manna; the first is the base's health.
		return child(level, ProgressBar.class, 1).progress;
	}

	@Test
	public void startGameShowsLevelPlaysThemeAndRunsFrames() throws Exception {
		// Main finishes itself once it has started the game.
		assertTrue(main.isFinishing());
		assertSame(engine, ((ViewGroup)screen.findViewById(android.R.id.content)).getChildAt(0));
		MediaPlayer theme = players.get(0);
		assertTrue(theme.isPlaying());
		assertTrue(theme.isLooping());

		// Each surfaceCreated must bring up a live frame thread. After a destroy that needs a new
		// Thread object, since a finished Java thread cannot be started again.
		engine.surfaceCreated(engine.getHolder());
		assertTrue(engine.getThread().isAlive());
		engine.surfaceDestroyed(engine.getHolder());
		assertFalse(engine.getThread().isAlive());
		// Back from the background: a new surface, and the frames run again.
		engine.surfaceCreated(engine.getHolder());
		assertTrue(engine.getThread().isAlive());
		engine.surfaceDestroyed(engine.getHolder());

		// Destroying GameScreen unloads the theme, which stops it.
		game.destroy();
		assertFalse(theme.isPlaying());
	}

	@Test
	public void tapsAndTrackballSteerAndTheWormWraps() throws Exception {
		float x = head.x, y = head.y;
		// A tap 100 px right of the head turns it right without changing y.
		tap(x + 100, y);
		frame();
		assertTrue(head.x > x);
		assertEquals(y, head.y, 0.01f);

		// A trackball move of (0,1) turns the head straight down: x stays, y grows.
		engine.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1, 0));
		x = head.x;
		frame();
		assertEquals(x, head.x, 0.01f);
		assertTrue(head.y > y);

		// A move to x=0 heads the worm left. Placed at x=1, the head passes the left edge within
		// one frame and comes in past 300 on the 320-wide screen.
		touch(MotionEvent.ACTION_MOVE, 0, head.y);
		head.x = 1;
		frame();
		assertTrue(head.x > 300);
	}

	@Test
	public void doubleTapBoostsWhileMannaLasts() throws Exception {
		// A single down only steers; manna stays full.
		touch(MotionEvent.ACTION_DOWN, head.x + 100, head.y);
		frame();
		assertEquals(1.0f, manna(), 0.0f);

		// A second down within 250 ms of the first is a double tap.
		touch(MotionEvent.ACTION_DOWN, head.x + 100, head.y);
		frame();
		assertTrue(manna() < 1.0f);

		// Two seconds of boost use up all the manna: the worm is back at cruising speed.
		level.onFrame(2.0f);
		// Putting the head back at x=10 isolates the next step: one second at cruising speed
		// carries it 60 px to 70, still heading right from the taps, and leaves the manna at 0.05.
		head.x = 10;
		level.onFrame(1.0f);
		assertEquals(70.0f, head.x, 0.5f);
		assertEquals(0.05f, manna(), 0.001f);
	}

	@Test
	public void enemiesFlyToTheBaseUnlessPausedAndDamageIt() throws Exception {
		Enemy minion = spawn(0, 10, 10);
		// While paused, a frame leaves the enemy where it spawned.
		level.setPaused(true);
		frame();
		assertEquals(10.0f, minion.x, 0.0f);
		level.setPaused(false);
		frame();
		assertTrue(minion.x > 10 && minion.y > 10);

		// The head goes to (300,20), away from the centre. The turret spawned at (140,220) then
		// reaches the base on its first frame: it hides, explodes and does damage.
		head.x = 300;
		head.y = 20;
		Enemy turret = spawn(4, 140, 220);
		frame();
		assertFalse(turret.visible);
		// After the hit the health bar reads 0.75, a quarter gone.
		frame();
		assertEquals(0.75f, child(level, ProgressBar.class, 0).progress, 0.001f);
		assertTrue(anyVisible(Explosion.class));
	}

	@Test
	public void killsGrowScoreAndExplode() throws Exception {
		// Spawned on the head, the minion dies on the next frame. The score shows 10, a +10
		// caption appears in the play field and the explosion sound plays.
		Enemy minion = spawn(0, (int)head.x, (int)head.y);
		frame();
		assertFalse(minion.visible);
		assertEquals("Score: 10", child(level, Text.class, 0).getText());
		assertEquals("+10", child(level.getChildren().getFirst(), ScoreCaption.class, 0).getText());
		assertTrue(explosionPlayed());
		// A frame later the play field is off its origin.
		frame();
		assertTrue(level.getChildren().getFirst().x != 0 || level.getChildren().getFirst().y != 0);

		// The explosion plays its strip once, then hides.
		for(int i = 0; i < 20 && anyVisible(Explosion.class); i++) frame();
		assertFalse(anyVisible(Explosion.class));
	}

	@Test
	public void crossingTheTailCutsIt() {
		// Four kills grow the tail. Then 20 steps of 0.2 s heading right leave the segments before
		// the head in the list as its tail: h-1 to h-8 show, h-9 does not.
		kill(4, 4);
		head.x = 20;
		level.onClick(300, head.y);
		for(int i = 0; i < 20; i++) level.onFrame(0.2f);
		int h = objects.indexOf(head);
		assertTrue(objects.get(h - 8).visible);
		assertFalse(objects.get(h - 9).visible);

		// Putting the head on the segment seven back and stepping once cuts there: six back stays,
		// seven back goes.
		head.x = objects.get(h - 7).x;
		head.y = objects.get(h - 7).y;
		level.onFrame(0.001f);
		assertTrue(objects.get(h - 6).visible);
		assertFalse(objects.get(h - 7).visible);
	}

	@Test
	public void levelUpPausesOffersOneUpgradeAndCloses() throws Exception {
		LevelUp dialog = child(level, LevelUp.class, 0);
		// Four type-4 kills stay below the first level-up bound; the fifth crosses it, which
		// pauses the level and shows the dialog.
		kill(4, 4);
		frame();
		assertFalse(level.isPaused());
		kill(4, 1);
		frame();
		assertTrue(level.isPaused() && dialog.visible);

		// Two taps on the same upgrade raise max health only once, to 110.
		tap(dialog.x + 205, dialog.y + 45);
		tap(dialog.x + 205, dialog.y + 45);
		assertEquals(110.0f, level.getMaxHealth(), 0.0f);
		// The tap at (115,165) in the dialog closes it and unpauses the level.
		tap(dialog.x + 115, dialog.y + 165);
		assertFalse(level.isPaused() || dialog.visible);

		// The next bound is half as high again: 750.
		kill(4, 2);
		frame();
		assertFalse(level.isPaused());
		kill(4, 1);
		frame();
		assertTrue(level.isPaused());
	}

	@Test
	public void soundButtonMutesAndResumes() throws Exception {
		MediaPlayer theme = players.get(0);
		// (5,5) is the sound button. Muted, the theme stops and a kill plays no explosion sound; a
		// second tap resumes the music.
		tap(5, 5);
		assertFalse(theme.isPlaying());
		kill(0, 1);
		assertFalse(explosionPlayed());
		tap(5, 5);
		assertTrue(theme.isPlaying());
	}

	@Test
	public void baseFallingEndsTheGame() throws Exception {
		// Two minion kills make the score 20. Four turrets at the centre then each take 0.25 of
		// the base's health in one frame, 4 × 0.25 = all of it.
		head.x = 300;
		head.y = 20;
		kill(0, 2);
		for(int i = 0; i < 4; i++) level.spawnEnemy(4, 140, 220);
		frame();
		// Level hands its score to GameOverScreen, and GameScreen replaces itself with that
		// screen.
		assertTrue(level.isGameOver());
		assertEquals(20, GameOverScreen.score);
		assertEquals(GameOverScreen.class.getName(),
			shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
