/*
 * Runs one play session in which a player-steered head moves across a wrapping screen, damages the
 * enemies it touches, and grows a tail from kills, while a central base loses health and ends the
 * game at zero. The constructor builds the whole display tree up front, with fixed pools of
 * enemies, hit sparks, explosions and score captions that are reused round-robin through index
 * cursors. onFrame drives every tick through movement, regeneration, random wave spawns,
 * collision, wrapping, tail following, GUI bars, background scroll, shake, base bob and the
 * level-up check. Input methods only set the direction, boost or pause state. width and height
 * start at 0 and are set only by onScreenChanged, and wrapping, spawning and base placement all
 * read them.
 */
package com.selbezo.cosmix;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.selbezo.android.Button;
import com.selbezo.android.DisplayObject;
import com.selbezo.android.Engine;
import com.selbezo.android.SoundManager;
import com.selbezo.android.Sprite;
import com.selbezo.android.Text;

public class Level extends DisplayObject {
	/**
	 * Set by the constructor to the newest Level, so the LevelUp buttons can reach the running
	 * session.
	 */
	public static Level instance = null;
	
	static final int MAX_HITS = 10;
	static final int MAX_EXPLOSIONS = 10;
	static final int MAX_SCORES = 10;
	static final int MAX_ENEMIES = 50;
	static final int SEGMENTS = 60;
	
	static final int SOUND_EXPLOSION = 0;
	
	public boolean isGameOver() { 
		return _isGameOver; 
	}
	
	class Bonus {
		public int x, y;
		
		public boolean visible = false;
	}
	
	/**
	 * A tail piece that follows its head, which is either the player head or the previous segment.
	 * prevX and prevY are snapshots taken every second frame.
	 */
	class Segment extends Sprite {
		public Segment(int handle) {
			super(handle);
		}
		
		public Segment head;
		
		public float prevX;
		public float prevY;
	}
	
	/**
	 * Reads isMute before flipping it, so when sound is currently muted it resumes all sounds and
	 * shows the sound-on icon, and otherwise it pauses them.
	 */
	private void muteSound() {
		if (isMute) {
			SoundManager.instance.resumeAll();
			mute.setBitmaps(R.drawable.sound_on, R.drawable.sound_on);
		} else {
			SoundManager.instance.pauseAll();
			mute.setBitmaps(R.drawable.sound_off, R.drawable.sound_off);
		}
		isMute = !isMute;
	}
	
	/**
	 * Builds children in a fixed order (background, base, enemies, head, tail, sparks, explosions,
	 * captions) and then adds the GUI directly to the Level, outside the shaken objects container.
	 */
	public Level () {
		instance = this;
		
		// Create display objects
		head = new Segment(R.drawable.head);
		head.setAnimated(true, 6, 2);
		tail = new Segment[SEGMENTS];
		enemies = new Enemy[MAX_ENEMIES];
		explosions = new Explosion[MAX_EXPLOSIONS];
		hits = new Explosion[MAX_HITS];
		
		// Create displaylist
		addChild(objects);
		
		// Create background
		objects.addChild(starfieldA);
		objects.addChild(starfieldB);
		// Places the second background one width to the right, so the two copies tile while they
		// scroll left.
		starfieldB.x = starfieldB.getWidth();
		
		// Create base
		base = new Sprite(R.drawable.base);
		base.x = Engine.instance.getScreenWidth()/2.0f - base.getWidth()/2.0f;
		base.y = Engine.instance.getScreenHeight()/2.0f - base.getHeight()/2.0f;
		objects.addChild(base);
		
		head.x = base.x + base.getWidth()/2.0f;
		head.y = base.y + base.getHeight()/2.0f;
		
		// Create base hit indicator
		baseHit = new Sprite(R.drawable.base_hit);
		baseHit.x = base.x;
		baseHit.y = base.y;
		baseHit.visible = false;
		objects.addChild(baseHit);
		
		// Create enemies
		enemyBitmap[0] = R.drawable.minion;
		enemyBitmap[1] = R.drawable.plane;
		enemyBitmap[2] = R.drawable.plane_big;
		enemyBitmap[3] = R.drawable.battleship;
		enemyBitmap[4] = R.drawable.turret;
		
		// Every pool slot starts with the plane bitmap and hidden. Enemy.setup swaps in the real
		// bitmap and stats when a slot is spawned.
		for (int i = 0; i < MAX_ENEMIES; i++) {
			enemies[i] = new Enemy(this, R.drawable.plane);
			enemies[i].visible = false;
			objects.addChild(enemies[i]);
		}
		
		objects.addChild(head);
		
		// Create snake
		int pos = objects.getTotalChildren();
		for (int i = 0; i < SEGMENTS; i++) {
			tail[i] = new Segment(R.drawable.worm);
			tail[i].head = (i == 0 ? head : tail[i-1]);
			objects.addChildAt(tail[i], pos-1);
			tail[i].visible = false;
		}
		
		// Create hit indicators
		for (int i = 0; i < MAX_HITS; i++) {
			hits[i] = new Explosion(R.drawable.explosion);
			hits[i].visible = false;
			objects.addChild(hits[i]);
		}
		
		// Create explosions
		for (int i = 0; i < MAX_EXPLOSIONS; i++) {
			explosions[i] = new Explosion(R.drawable.explosion_big);
			explosions[i].visible = false;
			objects.addChild(explosions[i]);
		}
		
		// Create score indicators
		scores = new ScoreCaption[MAX_SCORES];
		for (int i = 0; i < MAX_SCORES; i++) {
			scores[i] = new ScoreCaption(50.0f, 10.0f);
			objects.addChild(scores[i]);
		}
		
		// Create GUI
		addChild(healthBar);
		healthBar.x = 5.0f;
		healthBar.y = 470.0f;
		
		addChild(mannaBar);
		mannaBar.x = 160.0f;
		mannaBar.y = 470.0f;
		
		addChild(xpBar);
		xpBar.x = (Engine.instance.getScreenWidth()/2.0f - xpBar.getWidth()/2.0f);
		xpBar.y = 25.0f;
		
		addChild(gameOver);
		gameOver.visible = false;
		gameOver.x = (Engine.instance.getScreenWidth()/2.0f - gameOver.getWidth()/2.0f);
		gameOver.y = (Engine.instance.getScreenHeight()/2.0f - gameOver.getHeight()/2.0f);
		
		levelUp = new LevelUp();
		levelUp.x = (Engine.instance.getScreenWidth()/2.0f - levelUp.getWidth()/2.0f);
		levelUp.y = (Engine.instance.getScreenHeight()/2.0f - levelUp.getHeight()/2.0f);
		levelUp.visible = false;
		
		addChild(levelUp);
		
		// Create Score text
		scoreText = new Text(200.0f, 10.0f);
		scoreText.setText("Score: 0");
		scoreText.setTextSize(20);
		scoreText.setTextAlign(Paint.Align.CENTER);
		scoreText.x = Engine.instance.getScreenWidth()/2.0f;
		scoreText.y = 15.0f;
		
		addChild(scoreText);
		
		// Create mute button
		addChild(mute);
		mute.setClickHandler(new View.OnClickListener() {
			public void onClick(View v) {
				muteSound();
			}
		});
		
		// Init sound
		SoundManager.instance.loadSound(SOUND_EXPLOSION, R.drawable.snd_explosion);
	}
	
	// Variables
	private int[] enemyBitmap = new int[5];
	/**
	 * Parallel per-type tables indexed by the 0..4 type from generateEnemyType. Higher types have
	 * more health, less speed, and more tail growth, score and base damage.
	 */
	private float[] enemyHealth = new float[] {
		1.0f,
		8.0f,
		25.0f,
		50.0f,
		150.0f
	};
	private float[] enemySpeed = new float[] {
		25.0f,
		20.0f,
		10.0f,
		8.0f,
		5.0f
	};
	private float[] enemySnake = new float[] {
		0.25f,
		0.5f,
		1.0f,
		1.5f,
		2.0f
	};
	private int[] enemyScore = new int[] {
		10,
		15,
		25,
		50,
		100
	};
	private int[] enemyDamage = new int[] {
		5,
		6,
		10,
		15,
		25
	};
	
	// GUI
	private ProgressBar healthBar = new ProgressBar(Color.RED, Color.LTGRAY, 150, 5);
	private ProgressBar mannaBar = new ProgressBar(Color.BLUE, Color.LTGRAY, 150, 5);
	private ProgressBar xpBar = new ProgressBar(0xFFFF8040, Color.DKGRAY, 75, 2);
	
	// Age
	private int frame;
	
	// Containers
	private DisplayObject objects = new DisplayObject();
	
	// Starfields
	private Sprite starfieldA = new Sprite(R.drawable.background);
	private Sprite starfieldB = new Sprite(R.drawable.background); 
	
	// Hit indicator
	private Explosion hits[];
	private int hitIndex;
	
	// Explosions
	private Explosion explosions[];
	private int explosionIndex;
	private GameOver gameOver = new GameOver();
	
	// Player and tail
	private Segment head;
	private Segment tail[];
	
	// Enemies
	private Enemy enemies[];
	
	// Base and hit indicator
	private Sprite base = null;
	private Sprite baseHit = null;
	
	// Score indicators
	private ScoreCaption scores[];
	private int scoreIndex;
	
	// Score label
	private Text scoreText = null;
	
	// Level up dialog
	private LevelUp levelUp = null;
	
	// Dimensions
	private float width = 0.0f;
	private float height = 0.0f;
	
	// Explosion shake	
	private float shakeX = 0.0f;
	private float shakeY = 0.0f;
	private float shakeAmount = 0.0f;
	private float sine = 0.0f;
	private float baseHitTime = 0.0f;
	
	// Game variables
	private int score = 0;
	private float dx = 0.0f;
	private float dy = -1.0f;
	private float speed = 60.0f;
	private float extraDamage = 0.0f;
	private float maxExtraDamage = 20.0f;
	/**
	 * Only element 0 is read; it is the round-robin cursor into enemies.
	 */
	private int enemyIndex[] = new int[5];
	
	// Snake length
	private float snakeLength = 0.0f;
	
	// Health
	private float health = 100.0f;
	private float maxHealth = 100.0f;
	private float regen = 0.0f;
	private float mregen = 5.0f;
	
	// Manna
	private float manna = 100.0f;
	
	// Sound
	private Button mute = new Button(R.drawable.sound_on, R.drawable.sound_on);
	
	// States
	private boolean _isGameOver = false;
	private boolean _isPaused = false;
	
	/**
	 * score is measured against these thresholds, and each level-up raises the next one by half,
	 * so 500 becomes 750 and then 1125.
	 */
	private float nextLevelXP = 500.0f;
	private float prevLevelXP = 0.0f;
	private float nextDX = 0.0f;
	private float nextDY = -1.0f;
	private boolean isMute = false;
	
	public boolean isPaused() {
		return _isPaused;
	}
	
	public void setPaused(boolean value) {
		_isPaused = value;
	}
	
	/**
	 * Aims the head at the tapped point as a unit vector. Taps are ignored while the level-up
	 * dialog is shown.
	 */
	public void onClick(float x, float y) {
		if (!levelUp.visible) {
			dx = x - head.x;
			dy = y - head.y;
			float len = (float) Math.sqrt(dx*dx + dy*dy);
			dx /= len;
			dy /= len;
			
			nextDX = dx;
			nextDY = dy;
		}
	}
	
	/**
	 * Starts a boost with extra contact damage. onFrame drains 75 manna per second and ends the
	 * boost at zero, so a full bar of 100 lasts about 1.33 s.
	 */
	public void onDoubleClick(float x, float y) {
		if (!levelUp.visible) {
			speed = 150.0f;
			extraDamage = maxExtraDamage;
		}
	}
	
	public void upgradeHealth() {
		maxHealth += 10.0f;
	}
	
	public void upgradeHealthRegen() {
		regen += 0.1f;
	}
	
	public void upgradeMannaRegen() {
		mregen += 2.0f;
	}
	
	public void upgradeAbilityDamage() {
		maxExtraDamage += 5.0f;
	}
	
	public float getMaxHealth() {
		return maxHealth;
	}
	
	public float getHealthRegen() {
		return regen;
	}
	
	public float getMannaRegen() {
		return mregen;
	}
	
	public float getAbilityDamage() {
		return maxExtraDamage;
	}
	
	/**
	 * Health is clamped at 0. baseHitTime 3 falls by 40 per second, so the hit overlay shows for
	 * roughly 0.075 s.
	 */
	public void hitBase(float damage) {
		health = Math.max(health - damage, 0.0f);
		baseHit.visible = true;
		baseHitTime = 3.0f;
		
		if (health <= 0.0) {
			_isGameOver = true;
			GameOverScreen.score = score;
			GameScreen.instance.showGameOver();
		}
	}
	
	/**
	 * Draws a uniform type from 0 to 4, then the else-if chain caps it by snakeLength. For
	 * example, with snakeLength 12 and a draw of 4, the first two tests fail and the third (r>=3,
	 * <20) returns 2. Below 5 only type 0 appears, and from 30 up any type can.
	 */
	private int generateEnemyType() {
		int r = (int) Math.floor(Math.random() * 5.0);
		
		if (r >= 1 && snakeLength < 5) { r = 0; } else
		if (r >= 2 && snakeLength < 10) { r = 1; } else
		if (r >= 3 && snakeLength < 20) { r = 2; } else
		if (r >= 4 && snakeLength < 30) { r = 3; } else
		if (r >= 5 && snakeLength < 40) { r = 4; }		
		
		return r;
	}
		
	@Override
	protected void onFrame(float delta) {
		// frame advances even while paused or over, so the every-second-frame snapshot parity
		// keeps alternating.
		frame++;
		
		if (_isGameOver || _isPaused) { return; }
		 
		// Save previous position
		if ((frame % 2) == 0) {
			head.prevX = head.x;
			head.prevY = head.y;
		}
		
		// Move player
		head.x += dx * speed * delta;
		head.y += dy * speed * delta;
		
		// Any speed above 60 counts as a boost. When manna runs out, the boost and its extra
		// damage end together.
		if (speed > 60.0f) {
			manna -= 75.0f * delta;
			if (manna < 0.0f) {
				manna = 0.0f;
				extraDamage = 0.0f;
				speed = 60.0f;
			}
		} else
			if (manna < 100.0f) {
				manna = Math.min(manna + mregen * delta, 100.0f);
			}
		
		if (health < maxHealth) {
			health = Math.min(health + regen * delta, maxHealth);
		}
		
		// Randomly spawn enemies
		if (Math.random() < 0.0075) {
			spawnWave();
		}
		
		checkEnemyCollision();
		checkTailCollision();
		
		// Wrap player
		if (head.x < 0) {
			head.x = width;
		}
		if (head.x > width) {
			head.x = 0.0f;
		}
		if (head.y < 0) {
			head.y = height;
		}
		if (head.y > height) {
			head.y = 0.0f;
		}
		
		// Set up tail segments
		for (int s = 0; s < SEGMENTS; s++) {
			tail[s].visible = (s < (int)snakeLength);
		}
		
		// Reposition tail segments
		for (int s = 0; s < (int)snakeLength && s < tail.length; s++) {
			Segment t = tail[s];
			
			float v = 1.0f - s/snakeLength;
			
			// Save previous position
			if ((frame % 2) == 0) {
				t.prevX = t.x;
				t.prevY = t.y;
			}
			
			t.scaleX = v;
			t.scaleY = v;
			
			// Set segment coordinates
			t.x = t.head.prevX;
			t.y = t.head.prevY;
		}
		
		// Update GUI
		healthBar.progress = (health/maxHealth);
		mannaBar.progress = (manna/100.0f);
		// The bar shows progress within the current level; for example, score 600 between 500 and
		// 750 gives 0.4.
		xpBar.progress = (score-prevLevelXP)/(nextLevelXP-prevLevelXP);
		
		// Update background
		starfieldA.x -= 10.0 * delta;
		starfieldB.x -= 10.0 * delta;
		// A background that has scrolled fully off the left edge jumps to the right edge.
		if (starfieldA.x < -starfieldA.getWidth()) {
			starfieldA.x = width;
		}
		if (starfieldB.x < -starfieldA.getWidth()) {
			starfieldB.x = width;
		}
		
		// Update explosion shake
		objects.x = shakeX;
		objects.y = shakeY;
		updateShake(delta);
		
		// Update base
		base.y = height/2.0f - base.getHeight()/2.0f + (float) Math.sin(sine) * 2.0f;
		baseHit.y = base.y;
		sine += delta * 2.0f;
		if (baseHitTime > 0.0f) {
			baseHitTime -= delta * 40.0f;
		}
		
		if (baseHitTime <= 0.0f) {
			baseHit.visible = false;
			baseHitTime = 0.0f;
		}
		
		// Check XP
		if (score >= nextLevelXP) {
			prevLevelXP = nextLevelXP;
			nextLevelXP = nextLevelXP + nextLevelXP*0.5f;
			_isPaused = true;
			levelUp.show();
		}
		
		// Update score
		scoreText.setText("Score: " + score);
	}

	/**
	 * Picks a random direction, scales it by a random fraction of shakeAmount, then decays the
	 * amount by 6 per second and keeps it within 0..10.
	 */
	private void updateShake(float delta) {
		shakeX = (float) (Math.random() - 0.5);
		shakeY = (float) (Math.random() - 0.5);
		float len = (float) Math.sqrt(shakeX*shakeX + shakeY*shakeY);
		shakeX /= len;
		shakeY /= len;
		shakeX *= Math.random() * shakeAmount;
		shakeY *= Math.random() * shakeAmount;
		shakeAmount = Math.max(0.0f, shakeAmount - 6.0f * delta);
		shakeAmount = Math.min(10.0f, shakeAmount);
	}

	/**
	 * Each added amount is reduced as shake builds: from 0, an explosion adds 3, and at 10 it adds
	 * 3 × 0.6 = 1.8.
	 */
	public void setShake(float amount) {
		shakeAmount += amount * (1.0 - (shakeAmount/25.0));
	}
	
	/**
	 * When the pool is full, the oldest caption is overwritten.
	 */
	private void spawnScore(int score, float x, float y) {
		scores[scoreIndex].spawn(score, x, y);
		scoreIndex++;
		if (scoreIndex >= MAX_SCORES) { scoreIndex = 0; }
	}
	
	/**
	 * Spawns a group of 1 to 6 enemies, since round(random×5) is 0..5. They are placed 400 px from
	 * the center along a random direction and jittered by up to ±100 px on each axis.
	 */
	private void spawnWave() {
		float dx = (float) (Math.random() - 0.5);
		float dy = (float) (Math.random() - 0.5);
		float len = (float) Math.sqrt(dx*dx + dy*dy);
		dx /= len;
		dy /= len;
		int cx = (int) width / 2;
		int cy = (int) height / 2;
		int count = (int)Math.round(Math.random() * 5) + 1;
		
		for (int i = 0; i < count; i++) {
			spawnEnemy(generateEnemyType(), 
				(float)(cx - dx*400.0f + (Math.random()-0.5) * 200.0), 
				(float)(cy - dy*400.0f + (Math.random()-0.5) * 200.0));
		}
	}
	
	/**
	 * The cursor wraps at MAX_ENEMIES, so after 50 spawns slot 0 is reused whatever its state.
	 * spawn is called before setup applies the type's stats.
	 */
	public void spawnEnemy(int type, float x, float y) {
		float dx = (float) (Math.random() - 0.5);
		float dy = (float) (Math.random() - 0.5);
		float len = (float) Math.sqrt(dx*dx + dy*dy);
		dx /= len;
		dy /= len;		
		
		enemies[enemyIndex[0]].spawn((int) x, 
									 (int) y);
		
		enemies[enemyIndex[0]].setup(enemyBitmap[type],
										enemyHealth[type],
										enemySpeed[type],
										enemySnake[type],
										enemyScore[type],
										enemyDamage[type]);
		
		enemyIndex[0]++;
		if (enemyIndex[0] >= MAX_ENEMIES) { enemyIndex[0] = 0; }
	}
	
	/**
	 * Tail growth is clamped to SEGMENTS. The score caption appears at the head, while the
	 * explosion appears at the enemy.
	 */
	public void onEnemyKilled(Enemy enemy) {
		if (snakeLength < SEGMENTS) {
			snakeLength += enemy.getSnakeCost();
		}
		if (snakeLength >= SEGMENTS) {
			snakeLength = SEGMENTS;
		}
		spawnExplosion(enemy.x, enemy.y);
		spawnScore(enemy.getScoreCost(), head.x, head.y);
		score += enemy.getScoreCost();
	}
	
	/**
	 * Resetting currentFrame restarts the reused spark's animation.
	 */
	private void spawnHit(float x, float y) {
		hits[hitIndex].x = x;
		hits[hitIndex].y = y;
		hits[hitIndex].currentFrame = 0;
		hits[hitIndex].visible = true;
		hitIndex++;
		if (hitIndex >= MAX_HITS) {
			hitIndex = 0;
		}
	}
	
	/**
	 * Each explosion also adds 3 shake, and it plays a sound unless muted.
	 */
	public void spawnExplosion(float x, float y) {
		explosions[explosionIndex].x = x;
		explosions[explosionIndex].y = y;
		explosions[explosionIndex].currentFrame = 0;
		explosions[explosionIndex].visible = true;
		setShake(3);
		explosionIndex++;
		if (explosionIndex >= MAX_EXPLOSIONS) {
			explosionIndex = 0;
		}
		if (!isMute) {
			SoundManager.instance.playSound(SOUND_EXPLOSION, false);
		}
	}
	
	/**
	 * The width and height fields are written before the lock, and the layout is done while
	 * holding the engine thread's SurfaceHolder lock. The health and manna bars sit side by side
	 * at the bottom center with a 6 px gap.
	 */
	public void onScreenChanged(float width, float height) {
		this.width = width;
		this.height = height;
		
		synchronized (Engine.instance.getThread().getSurfaceHolder()) {
			base.x = this.width * 0.5f - base.getWidth() * 0.5f;
			base.y = this.height * 0.5f - base.getHeight() * 0.5f;
			baseHit.x = base.x;
			baseHit.y = base.y;
			xpBar.x = (this.width / 2.0f - xpBar.getWidth() / 2.0f);
			xpBar.y = 25.0f;
			levelUp.x = (this.width / 2.0f - levelUp.getWidth() / 2.0f);
			levelUp.y = (this.height / 2.0f - levelUp.getHeight() / 2.0f);
			scoreText.x = this.width / 2.0f;
			scoreText.y = 15.0f;
			healthBar.x = this.width * 0.5f - healthBar.getWidth() - 3.0f;
			healthBar.y = this.height - 10.0f;
			mannaBar.x = this.width * 0.5f + 3.0f;
			mannaBar.y = this.height - 10.0f;
		}
	}
	
	/**
	 * Movements shorter than 0.001 are ignored. Otherwise the direction is normalized and applied
	 * at once, and unlike onClick this is not blocked by the level-up dialog.
	 */
	public void onTrackball(float dx, float dy) {
		this.nextDX = dx;
		this.nextDY = dy;
		
		float len = (float) Math.sqrt(nextDX*nextDX + nextDY*nextDY);
		if (len <= 0.001) { return; }
		
		nextDX = this.nextDX / len;
		nextDY = this.nextDY / len;
		
		this.dx = this.nextDX;
		this.dy = this.nextDY;
	}
	
	/**
	 * Damage is applied on every frame of overlap. It is 50×snakeLength/SEGMENTS + 1 +
	 * extraDamage, so with a 30-long snake it is 26, or 46 while boosting with the default 20.
	 */
	private void checkEnemyCollision() {
		for (int i = 0; i < MAX_ENEMIES; i++) {
			if (enemies[i].visible) {
				Enemy enemy = enemies[i];
				
				// Circle-based hit-test
				if (enemy.getWidth() < 30.0f ||
					enemy.getHeight() < 30.0f) {
					float dx = enemy.x - this.head.x;
					float dy = enemy.y - this.head.y;
					double distance = Math.sqrt(dx*dx + dy*dy); 
					if (distance < this.head.getWidth() * 0.5 + enemy.getWidth() * 0.5) {
						enemy.hit(50.0f * snakeLength / SEGMENTS + 1.0f + extraDamage);
						spawnHit(head.x + (float)(Math.random() - 0.5) * 10.0f, 
								 head.y + (float)(Math.random() - 0.5) * 10.0f);
					}
					continue;
				}			
				
				// Plain hit-test
				if (enemy.hitTest(head.x + head.getWidth() * 0.5f, head.y + head.getHeight() * 0.5f)) {
					enemy.hit(50.0f * snakeLength / SEGMENTS + 1.0f + extraDamage);
					spawnHit(head.x + (float)(Math.random() - 0.5) * 10.0f, 
							 head.y + (float)(Math.random() - 0.5) * 10.0f);
				}
			}
		}
	}
	
	/**
	 * The first five segments are skipped because they trail close to the head. If the head comes
	 * within 10 px of segment t, the snake is cut to t segments.
	 */
	private void checkTailCollision() {
		// Check tail collision
		for (int t = 0; t < (int)snakeLength && t < tail.length; t++) {
			if (t < 5) { continue; }
			
			Segment seg = tail[t];
			float dx = seg.x - head.x;
			float dy = seg.y - head.y;
			double length = Math.sqrt(dx*dx + dy*dy);
			
			// Cut snake
			if (length < 10) {
				snakeLength = t;
				break;
			}
		}
	}
}
