/*
 * Shows the upgrade dialog that Level opens when score reaches the XP threshold. Each of the four
 * upgrade buttons raises one Level stat through Level.instance and then hides all four, so one
 * upgrade is chosen per opening. The close button hides the dialog and unpauses the Level, and
 * onFrame copies the current stat values into the text column every frame.
 */
package com.selbezo.cosmix;

import android.view.View;

import com.selbezo.android.Button;
import com.selbezo.android.DisplayObject;
import com.selbezo.android.Sprite;
import com.selbezo.android.Text;

public class LevelUp extends DisplayObject {
	// Texts
	private Text text_Health = null, text_Regen = null, text_MRegen = null, text_Damage = null;
	
	// Upgrades
	private Button upgrade_Health = null, upgrade_Regen = null, upgrade_MRegen = null, upgrade_Damage = null;
	
	// Close button
	private Button button_Close = null;
	
	/**
	 * Re-shows all four upgrade buttons hidden by the last choice, and also reveals the close
	 * button, which starts hidden.
	 */
	public void show() {
		visible = true;
		button_Close.visible = true;
		upgrade_Health.visible = true;
		upgrade_Regen.visible = true; 
		upgrade_MRegen.visible = true;
		upgrade_Damage.visible = true;
	}
	
	/**
	 * Leaves the close button visible, so the dialog can still be dismissed after choosing.
	 */
	public void hideButtons() {
		upgrade_Health.visible = false;
		upgrade_Regen.visible = false;
		upgrade_MRegen.visible = false;
		upgrade_Damage.visible = false;
	}
	
	public LevelUp() {
		// Create background
		Sprite background = new Sprite(R.drawable.level_up_back);
		addChild(background);
		
		// Create texts
		text_Health = new Text(100, 0);
		text_Health.x = 150;
		text_Health.y = 53;
		text_Health.setTextSize(18);
		text_Health.setText("0");
		
		addChild(text_Health);
		
		text_Regen = new Text(100, 0);
		text_Regen.x = 150;
		text_Regen.y = 85;
		text_Regen.setTextSize(18);
		text_Regen.setText("0");
		
		addChild(text_Regen);
		
		text_MRegen = new Text(100, 0);
		text_MRegen.x = 150;
		text_MRegen.y = 116;
		text_MRegen.setTextSize(18);
		text_MRegen.setText("0");
		
		addChild(text_MRegen);
		
		text_Damage = new Text(100, 0);
		text_Damage.x = 150;
		text_Damage.y = 148;
		text_Damage.setTextSize(18);
		text_Damage.setText("0");
		
		addChild(text_Damage);
		
		// Create upgrade buttons
		upgrade_Health = new Button(R.drawable.upgrade, R.drawable.upgrade_hl);
		upgrade_Health.x = 200;
		upgrade_Health.y = 38;
		upgrade_Health.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				Level.instance.upgradeHealth();
				hideButtons();
			}
		});
		
		addChild(upgrade_Health);
		
		upgrade_Regen = new Button(R.drawable.upgrade, R.drawable.upgrade_hl);
		upgrade_Regen.x = 200;
		upgrade_Regen.y = 69;
		upgrade_Regen.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				Level.instance.upgradeHealthRegen();
				hideButtons();
			}
		});
		
		addChild(upgrade_Regen);
		
		upgrade_MRegen = new Button(R.drawable.upgrade, R.drawable.upgrade_hl);
		upgrade_MRegen.x = 200;
		upgrade_MRegen.y = 100;
		upgrade_MRegen.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				Level.instance.upgradeMannaRegen();
				hideButtons();
			}
		});
		
		addChild(upgrade_MRegen);
		
		upgrade_Damage = new Button(R.drawable.upgrade, R.drawable.upgrade_hl);
		upgrade_Damage.x = 200;
		upgrade_Damage.y = 132;
		upgrade_Damage.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				Level.instance.upgradeAbilityDamage();
				hideButtons();
			}
		});
		
		addChild(upgrade_Damage);
		
		// Create close button
		button_Close = new Button(R.drawable.close, R.drawable.close_hl);
		button_Close.x = 110;
		button_Close.y = 160;
		button_Close.visible = false;
		// The inner LevelUp.this refers to the dialog itself, not the listener.
		button_Close.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				button_Close.visible = false;
				LevelUp.this.visible = false;
				Level.instance.setPaused(false);
			}
		});
		
		addChild(button_Close);
	}
	
	/**
	 * The size is fixed rather than measured from children. Level uses it to center the dialog.
	 */
	@Override
	public float getWidth() {
		return 280;
	}
	
	@Override
	public float getHeight() {
		return 185;
	}
	
	@Override
	public void onFrame(float delta) {
		// Max health and ability damage are shown truncated to whole numbers, while the regen
		// rates are shown as raw floats such as 0.1.
		text_Health.setText("" + (int)Level.instance.getMaxHealth());
		text_Regen.setText("" + Level.instance.getHealthRegen());
		text_MRegen.setText("" + Level.instance.getMannaRegen());
		text_Damage.setText("" + (int)Level.instance.getAbilityDamage());
	}
}
