/*
 * Runs the start menu in one full-screen activity and swaps the content view between the menu,
 * help and credits layouts instead of starting new activities. Each swap inflates the layout
 * again, so the button listeners have to be bound again every time. The Back buttons return
 * through openMenu. The menu's ad banner is set up and refreshing while the activity is started,
 * and its auto-refresh stops in onStop.
 */
package com.selbezo.cosmix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.smaato.SOMA.SOMABanner;

public class Main extends Activity{
    
	private SOMABanner mBanner;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Remove title bar & status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing FLAG_FULLSCREEN as both the value and the mask changes only that one window
        // flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Must follow requestWindowFeature, which Android accepts only before content is set.
        openMenu();
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{         
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The button_Back lookup only finds the button in the layout that was just inflated, so the
	 * listener must be bound after setContentView.
	 */
	public void openHelp()
	{
		setContentView(R.layout.help);
		Button btn_Back = (Button)findViewById(R.id.button_Back);
        btn_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openMenu();
            }
         });
	}
	
	/**
	 * Help and credits both use the id button_Back, and each lookup resolves to the button in
	 * whichever layout is current.
	 */
	public void openCredits()
	{
		setContentView(R.layout.credits);
		Button btn_Back = (Button)findViewById(R.id.button_Back);
        btn_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openMenu();
            }
         });
	}
	
	/**
	 * Called from onCreate and from both Back buttons; each call inflates a fresh menu and binds
	 * all four buttons again.
	 */
	private void openMenu()
	{
		setContentView(R.layout.main);
		// The layout comes with a new banner each time, so the shown one is looked up again.
		mBanner = (SOMABanner) findViewById(R.id.BannerView);
		
        Button btn_StartGame = (Button)findViewById(R.id.button_StartGame);
        btn_StartGame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent myIntent = 
                new Intent(Main.this, GameScreen.class);
        		startActivity(myIntent);
        		// finish() takes the menu off the back stack, so leaving the game does not return
        		// to this menu instance.
        		finish();
            }
         });
        
        Button btn_Credits = (Button)findViewById(R.id.button_Credits);
        btn_Credits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openCredits();
            }
         });
        
        Button btn_Help = (Button)findViewById(R.id.button_Help);
        btn_Help.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openHelp();
            }
         });
        
        Button btn_Score = (Button)findViewById(R.id.button_Score);
        btn_Score.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	openScore();
            }
         });
	}
	
	public void openScore()
	{
		HighscoreScreen.openScore(this, "", -1);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The publisher and ad-space IDs are static and are set before the banner starts fetching.
		SOMABanner.setPubID("YOUR_PUBLISHER_ID");
		SOMABanner.setAdID("YOUR_AD_SPACE_ID");
		// mBanner is never null here because onCreate calls openMenu, and Android runs onCreate
		// before onStart.
		mBanner.setHideWhenError(false);
		mBanner.setAutoRefresh(true);
		mBanner.setAnimationOn(true);
		mBanner.fetchDrawableOnThread();
		mBanner.nextAd(15);
	}
	
	@Override
	protected void onStop()
	{
		// Refreshing stops while the activity is stopped and turns back on in the next onStart.
		mBanner.setAutoRefresh(false);
		super.onStop();
	}
}
