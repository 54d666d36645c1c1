package com.selbezo.cosmix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The high score table: the ten best scores, best first, kept in the app's preferences
 */
public class HighscoreScreen extends Activity {
	static final int MAX_SCORES = 10;
	static final String PREFS = "highscores";

	/**
	 * Open the high score table, entering the score first when a name comes with it
	 * @param activity Activity the table opens from
	 * @param name Player name, or "" to only show the table
	 * @param score Score to enter, or -1 to only show the table
	 */
	public static void openScore(Activity activity, String name, int score)
	{
		if(name.length() > 0 && score >= 0)
		{
			SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Lower entries move down one place; the last one drops off the table. Empty places
			// read as -1, so any score passes them.
			int i = MAX_SCORES;
			while(i > 0 && prefs.getInt("score" + (i - 1), -1) < score)
			{
				if(i < MAX_SCORES)
				{
					editor.putString("name" + i, prefs.getString("name" + (i - 1), ""));
					editor.putInt("score" + i, prefs.getInt("score" + (i - 1), -1));
				}
				i--;
			}
			if(i < MAX_SCORES)
			{
				editor.putString("name" + i, name);
				editor.putInt("score" + i, score);
			}
			editor.commit();
		}
		activity.startActivity(new Intent(activity, HighscoreScreen.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores);

		SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String table = "";
		for(int i = 0; i < MAX_SCORES && prefs.getInt("score" + i, -1) >= 0; i++)
		{
			table += (i + 1) + ". " + prefs.getString("name" + i, "") + "  " + prefs.getInt("score" + i, 0) + "\n";
		}
		if(table.length() > 0)
		{
			((TextView)findViewById(R.id.ScoreView)).setText(table);
		}

		Button btn_Close = (Button)findViewById(R.id.button_Close);
		btn_Close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The game finished the menu, so it is opened again; one still below is reused.
				Intent intent = new Intent(HighscoreScreen.this, Main.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
