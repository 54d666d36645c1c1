package com.selbezo.cosmix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.selbezo.android.Engine;

/**
 * The game screen: shows the engine with a Level as its root and plays the theme
 */
public class GameScreen extends Activity {
	public static GameScreen instance = null;

	static final int MUSIC_THEME = 0;

	/**
	 * The game's engine: a new Level is its root, and its input and screen hooks go to that Level.
	 */
	static class Game extends Engine {
		private Level level;

		public Game(Context context)
		{
			super(context);
			level = new Level();
			root = level;
		}

		protected void onClick(float x, float y)
		{
			level.onClick(x, y);
		}

		protected void onDoubleClick(float x, float y)
		{
			level.onDoubleClick(x, y);
		}

		protected void onTrackball(float x, float y)
		{
			level.onTrackball(x, y);
		}

		protected void onScreenChanged(float width, float height)
		{
			level.onScreenChanged(width, height);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		// Remove title bar & status bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(new Game(this));

		Engine.soundManager.loadMusic(MUSIC_THEME, R.drawable.snd_theme);
		Engine.soundManager.playMusic(MUSIC_THEME, true);
	}

	@Override
	protected void onDestroy()
	{
		Engine.soundManager.unloadMusic(MUSIC_THEME);
		super.onDestroy();
	}

	/**
	 * Called by Level on the engine thread when the base falls, after it has set
	 * GameOverScreen.score: opens the game over screen in place of this one.
	 */
	public void showGameOver()
	{
		startActivity(new Intent(this, GameOverScreen.class));
		finish();
	}
}
