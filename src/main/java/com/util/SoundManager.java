/*
 * Plays the game's background music through a MediaPlayer and short effects through a SoundPool,
 * shared via one lazily created instance. Turning sound on with setSoundOn builds the pool, starts
 * the looping theme for type 0, and registers fourteen effects under game IDs 1 to 14, which play
 * then looks up; turning it off goes through stopMusic. The soundOn flag gates most methods, so
 * the order of setting it and calling them decides what happens.
 */
package com.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.misatix.doom.DoomApartmentActivity;
import com.misatix.doom.R;

import java.util.HashMap;

public class SoundManager {

    /**
     * Created on the first getInstance call and reused after.
     */
    public static SoundManager instance;
    // SoundPool对象
    private SoundPool soundPool;
    /**
     * Maps a game effect ID to the sample ID SoundPool returned when loading it; null until
     * initSounds runs and again after stopMusic.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    private MediaPlayer mediaPlayer;
    /**
     * Records the last background choice passed to setBackGround.
     */
    public static int mb = 0;
    public boolean soundOn = false;
    /**
     * While nonzero, play skips effects even with sound on.
     */
    private int pauseEffect = 0;

    public int getPauseEffect() {
        return pauseEffect;
    }

    public void setPauseEffect(int pauseEffect) {
        this.pauseEffect = pauseEffect;
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void setSoundOn(boolean soundOn, int type) {
        // Only a real change acts, so repeated calls with the same value neither reload the sounds
        // nor stop them again.
        if (soundOn != this.soundOn) {
            this.soundOn = soundOn;
            if (soundOn) {
                initSounds(type);
                loadSfx(R.raw.button, 1);
                loadSfx(R.raw.hd, 2);
                loadSfx(R.raw.shiyong, 3);
                loadSfx(R.raw.skip, 4);
                loadSfx(R.raw.key, 5);
                loadSfx(R.raw.open, 6);
                loadSfx(R.raw.paizao, 7);
                loadSfx(R.raw.boli, 8);
                loadSfx(R.raw.box, 9);
                loadSfx(R.raw.dayin, 10);
                loadSfx(R.raw.down, 11);
                loadSfx(R.raw.select, 12);
                loadSfx(R.raw.zi, 13);
                loadSfx(R.raw.ange, 14);
            } else {
                stopMusic();
            }
        }
    }

    public void setSoundOn1(boolean soundOn) {
        // Changes the flag alone, without loading or releasing anything.
        this.soundOn = soundOn;

    }

    public void stopMusic() {
        // Runs only when the flag is already off, as after setSoundOn(false); closeBackGround
        // checks the same condition, and the fields are then nulled so the next enable rebuilds
        // them.
        if (!this.soundOn) {
            if (soundPoolMap != null) {
                for (int i = 1; i <= soundPoolMap.size(); i++) {
                    soundPool.pause(soundPoolMap.get(i));
                    soundPool.stop(soundPoolMap.get(i));
                    soundPool.release();
                }
            }
            closeBackGround();
            mediaPlayer = null;
            soundPoolMap = null;
            soundPool = null;
        }
    }

    public void initSounds(int type) {
        // 初始化声音
        // 第1个参数是可以支持的声音数量，第2个是声音类型，第3个是声音的品质
        soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 5);
        // Only type 0 starts the theme here; other types leave the current mediaPlayer untouched.
        // The map is created last and loadSfx needs it, so initSounds must come before any
        // loadSfx.
        if (type == 0) {
            // 加载背景音乐
            mediaPlayer = MediaPlayer.create(DoomApartmentActivity.activity, R.raw.music);

            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(8,8);
                mediaPlayer.start();
            }
        }
        soundPoolMap = new HashMap<Integer, Integer>();
    }

    // 添加背景音
    public void setBackGround(int m) {
        // The previous player is released, so no track is left playing where nothing can reach it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        SoundManager.mb = m;
        // 0 picks music, 1 picks music1 and any other value music2. The new player is set to loop
        // but not started; playBackGround starts it.
        if (m == 0) {
            mediaPlayer = MediaPlayer.create(DoomApartmentActivity.activity, R.raw.music);
        } else if(m ==1) 
        {
            mediaPlayer = MediaPlayer.create(DoomApartmentActivity.activity, R.raw.music1);
        }else{
            mediaPlayer = MediaPlayer.create(DoomApartmentActivity.activity, R.raw.music2);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(DoomApartmentActivity.activity
                    .getStreamVolume(),
                    DoomApartmentActivity.activity.getStreamVolume());
        }
    }

    // 添加音效
    public void loadSfx(int raw, int ID) {
        // ID doubles as the load priority argument, and the map keeps the returned sample ID under
        // ID.
        soundPoolMap.put(ID, soundPool.load(DoomApartmentActivity.activity, raw, ID));
    }

    // 播放音效
    public void play(int sound, int uLoop) {
        if (soundOn) {
            if (pauseEffect == 0) {
                // uLoop is the SoundPool loop count, 0 for once and -1 for endless; both channels
                // use the activity's stream volume, at normal rate.
                soundPool.play(soundPoolMap.get(sound), DoomApartmentActivity.activity.getStreamVolume(), DoomApartmentActivity.activity
                        .getStreamVolume(), 1, uLoop, 1f);
            }
        }
    }

    // 播放背景音
    public void playBackGround() {
        if (soundOn) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * 关闭背景音乐
     */
    public void closeBackGround() {
        // Does nothing while sound is on; mediaPlayer keeps its reference after release, which
        // stopMusic then clears.
        if (!this.soundOn) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }
    
    public void openBackGround() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(DoomApartmentActivity.activity, R.raw.music);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(DoomApartmentActivity.activity
                    .getStreamVolume(),
                    DoomApartmentActivity.activity.getStreamVolume());
        }
    }

    public void pauseBackGround() {
        if (soundOn) {
            // Unlike pauseBackGround2 this has no null check, so mediaPlayer must exist whenever
            // soundOn is true.
            mediaPlayer.pause();
        }
    }

    public void pauseBackGround2() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
    }

    public void offEffect() {
        if (this.soundOn) {
            if (soundPoolMap != null) {
                for (int i = 1; i <= soundPoolMap.size(); i++) {
                    soundPool.pause(soundPoolMap.get(i));
                    soundPool.stop(soundPoolMap.get(i));
                    soundPool.release();
                }
            }
        }
    }
}
