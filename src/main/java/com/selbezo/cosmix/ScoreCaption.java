/*
 * A reusable "+score" label: spawn shows it at a point, then it rises 5 units per dt and hides
 * once dt totals 2.
 */
package com.selbezo.cosmix;

import com.selbezo.android.Text;

public class ScoreCaption extends Text {

	private float health = 20;
	
	public ScoreCaption( float w, float h)
	{
		super( w, h );
		setTextSize( 10 );
		visible = false;
	}

	public void spawn( int score, float _x, float _y )
	{
		visible = true;
		health = 20;
		x = _x;
		y = _y;
		setText( "+" + score );
	}
	
	@Override
	protected void onFrame(float dt) {
		y -= 5 * dt;
		health -= 10 * dt;
		if( health <= 0 )
			visible = false;
	}
}
