package com.selbezo.cosmix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the final score and asks for a name to enter in the high score table
 */
public class GameOverScreen extends Activity {
	/**
	 * Set by Level before the screen opens.
	 */
	public static int score = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_over);

		TextView text_Score = (TextView)findViewById(R.id.text_Score);
		text_Score.setText(getString(R.string.str_Score) + ": " + score);

		final EditText edit_Username = (EditText)findViewById(R.id.edit_Username);
		Button btn_Submit = (Button)findViewById(R.id.button_Submit);
		btn_Submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = edit_Username.getText().toString().trim();
				// Without a name the field shakes and the screen stays.
				if(name.length() == 0)
				{
					edit_Username.startAnimation(
						AnimationUtils.loadAnimation(GameOverScreen.this, R.anim.shake));
					return;
				}
				HighscoreScreen.openScore(GameOverScreen.this, name, score);
				finish();
			}
		});
	}
}
