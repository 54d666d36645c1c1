/*
 * Keeps short effects in a SoundPool and music tracks as MediaPlayers, each under a caller-chosen
 * integer index. Effects are loaded once and played at the device's current music volume. pauseAll
 * records the tracks it pauses, resumeAll restarts exactly those, and unloadMusic drops a released
 * player from that record too.
 */
package com.selbezo.android;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SoundManager helper, sounds cache manager
 */
public class SoundManager {
	/**
	 * Set by the most recently built manager.
	 */
	public static SoundManager instance = null;
	
    private SoundPool soundPool;
    /**
     * Caller index to the sample ID that SoundPool.load returned.
     */
    private HashMap<Integer, Integer> sounds;
    private HashMap<Integer, MediaPlayer> music;
    /**
     * Tracks paused by pauseAll, waiting for resumeAll.
     */
    private ArrayList<MediaPlayer> paused = new ArrayList<MediaPlayer>();
    private AudioManager audioManager;
    private Context context;
    
    public SoundManager(Context _context)
    {
        instance = this;
        context = _context;
    	// At most four effects sound at once.
    	soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        sounds = new HashMap<Integer, Integer>();
        music = new HashMap<Integer, MediaPlayer>();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    public void loadSound(int index, int handle)
    {
        sounds.put(index, soundPool.load(context, handle, 1));
    }
    
    public void loadMusic(int index, int handle)
    {
    	// A player already under the index is let go first.
    	if(music.containsKey(index)) unloadMusic(index);
    	MediaPlayer mp = MediaPlayer.create(context, handle);
    	music.put(index, mp);
    }
    
    public void unloadMusic(int index)
    {
    	// An index never loaded gives null here, and the stop call then throws.
    	MediaPlayer mp = music.get(index);
    	mp.stop();
    	mp.release();
    	paused.remove(mp);
    	music.remove(index);
    }
    
    public void pauseAll()
    {
    	// The values are copied to an array before iterating. Only playing tracks are paused, and
    	// they are the ones resumeAll starts again.
    	Object[] m = music.values().toArray();
    	for(int i = 0; i < m.length; i++)
    	{
    		MediaPlayer mp = (MediaPlayer)m[i];
    		if(mp.isPlaying())
    		{
    			mp.pause();
    			paused.add(mp);
    		}
    	}
    }
    
    public void resumeAll()
    {
    	// Copied and cleared first, so the list is empty after a resume.
    	Object[] m = paused.toArray();
    	paused.clear();
    	for(int i = 0; i < m.length; i++) ((MediaPlayer)m[i]).start();
    }
    
    public void playSound(int index, boolean looped)
    {
		// Stream volume 6 of a maximum 15 gives 0.4 for both channels.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    volume /= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // A loop count of -1 repeats until stopped, and 0 plays once.
	    soundPool.play(sounds.get(index), volume, volume, 1, looped?-1:0, 1.0f);
    }
    
    public void playMusic(int index, boolean looped)
    {
    	music.get(index).setLooping(looped);
    	music.get(index).start();
    }
}
