/*
 * Builds a fresh Main before each test and clicks its buttons by ID. The tests check the menu's
 * window flag, labels and banner view type, that Help and Credits replace the menu buttons, and
 * that Back restores a menu whose banner field and buttons work again.
 */
package com.selbezo.cosmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.TextView;

import com.smaato.SOMA.SOMABanner;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu as Android starts it, and its Help and Credits screens
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Main main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	@Test
	public void menuIsFullScreenWithFourButtonsAndTheBanner() {
		// The full-screen request shows as a flag bit in the window's layout attributes.
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Start Game", ((TextView)main.findViewById(R.id.button_StartGame)).getText());
		assertEquals("Credits", ((TextView)main.findViewById(R.id.button_Credits)).getText());
		assertEquals("Help", ((TextView)main.findViewById(R.id.button_Help)).getText());
		assertEquals("High Scores", ((TextView)main.findViewById(R.id.button_Score)).getText());
		assertTrue(main.findViewById(R.id.BannerView) instanceof SOMABanner);
	}

	@Test
	public void helpThenBackGivesAWorkingMenu() throws Exception {
		click(R.id.button_Help);
		assertNull(main.findViewById(R.id.button_StartGame));
		click(R.id.button_Back);
		// Main's private banner field is read by reflection: after Back it must be the banner view
		// now in the layout.
		Field banner = Main.class.getDeclaredField("mBanner");
		banner.setAccessible(true);
		assertSame(main.findViewById(R.id.BannerView), banner.get(main));
		click(R.id.button_Credits);
		assertNotNull(main.findViewById(R.id.button_Back));
	}

	@Test
	public void creditsThenBackGivesAWorkingMenu() {
		click(R.id.button_Credits);
		assertNull(main.findViewById(R.id.button_StartGame));
		click(R.id.button_Back);
		// Start Game still works after Credits and Back: it fires an intent for GameScreen.
		click(R.id.button_StartGame);
		assertEquals(GameScreen.class.getName(),
			shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
