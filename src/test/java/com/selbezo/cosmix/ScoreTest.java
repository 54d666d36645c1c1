/*
 * Tests the game over and high score screens without playing. GameOverScreen.score is set
 * directly, and activities are built with Robolectric. Each started intent is taken from the
 * shadow and checked by class name before the next screen is built from it. Scores persist in
 * shared preferences, so an entry stored through one screen shows in a table built later in the
 * same test.
 */
package com.selbezo.cosmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game over screen and the high score table
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
	/**
	 * Asserts and returns the next started intent; if none was started, getComponent on null fails
	 * the test.
	 */
	private Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String table(Intent intent) {
		HighscoreScreen screen = Robolectric.buildActivity(HighscoreScreen.class, intent).setup().get();
		return ((TextView)screen.findViewById(R.id.ScoreView)).getText().toString();
	}

	@Test
	public void menuShowsTheTableAndCloseReturnsToTheMenu() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.button_Score).performClick();
		HighscoreScreen screen = Robolectric.buildActivity(HighscoreScreen.class,
			next(main, HighscoreScreen.class)).setup().get();
		// With no stored scores, HighscoreScreen leaves the layout's text in place.
		assertEquals("No scores yet", ((TextView)screen.findViewById(R.id.ScoreView)).getText());
		screen.findViewById(R.id.button_Close).performClick();
		next(screen, Main.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void gameOverRefusesAnEmptyNameAndStoresAName() {
		GameOverScreen.score = 120;
		GameOverScreen screen = Robolectric.buildActivity(GameOverScreen.class).setup().get();
		assertEquals("Score: 120", ((TextView)screen.findViewById(R.id.text_Score)).getText());

		EditText name = (EditText)screen.findViewById(R.id.edit_Username);
		screen.findViewById(R.id.button_Submit).performClick();
		// An empty submit starts the shake animation, opens nothing and keeps the screen.
		assertNotNull(name.getAnimation());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		name.setText("Ann");
		screen.findViewById(R.id.button_Submit).performClick();
		assertTrue(screen.isFinishing());
		assertEquals("1. Ann  120\n", table(next(screen, HighscoreScreen.class)));

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Main.openScore opens the table without entering a score, and Ann's entry is still
		// listed.
		main.openScore();
		assertEquals("1. Ann  120\n", table(next(main, HighscoreScreen.class)));
	}

	@Test
	public void tableKeepsTheTenBestBestFirst() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Thirteen scores in mixed order, with a 0 and a second 50: 0, 10 and 20 fall off. The
		// later 50 ranks below the earlier one, because a new score moves past only entries
		// strictly lower than itself.
		int[] scores = { 30, 110, 0, 50, 70, 20, 100, 40, 90, 60, 10, 80, 50 };
		for(int score : scores) HighscoreScreen.openScore(main, "P" + score, score);
		String expected = "";
		int[] best = { 110, 100, 90, 80, 70, 60, 50, 50, 40, 30 };
		for(int i = 0; i < best.length; i++) expected += (i + 1) + ". P" + best[i] + "  " + best[i] + "\n";
		assertEquals(expected, table(new Intent(main, HighscoreScreen.class)));
	}
}
