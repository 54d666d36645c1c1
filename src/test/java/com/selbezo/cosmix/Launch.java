/*
 * Builds Main through its full lifecycle with native graphics, so the decor view has real laid-out
 * sizes and draws real pixels. It prints the visible view tree depth first, then draws the whole
 * decor into a bitmap and saves it as a lossless PNG.
 */
package com.selbezo.cosmix;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches Main as Android does, prints what the screen shows and writes it to
 * target/screen.png. Not a test; run it with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View screen = main.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to target/screen.png");
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree.
		if(view.getVisibility() != View.VISIBLE) return;
		// Buttons are TextViews, so their labels print in brackets; other leaves print by class
		// name, and groups print nothing themselves.
		if(view instanceof TextView) System.out.println("[" + ((TextView)view).getText() + "]");
		else if(!(view instanceof ViewGroup)) System.out.println("<" + view.getClass().getSimpleName() + ">");
		for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
			print(((ViewGroup)view).getChildAt(i));
	}
}
