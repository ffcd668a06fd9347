/*
 * Loads and plays the game's music and sound effects from assets. init must run first: it builds
 * one MediaPlayer per music track from "music/<n>.ebs" and one SoundPool per effect from
 * "sound/<n>.ebs", with slot n holding file n. Each asset is decoded byte by byte, written to a
 * cache file because these players load from files, handed over, and the file is deleted. The
 * play, loop and stop methods index the shared static arrays by track or effect number and are
 * gated by isMusic and isSound; CurMusic records the last requested or paused track.
 */
package CLib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fensadex.knightageindo.TemCanvas;
import com.fensadex.knightageindo.TemMidlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class mSound {
	
	/**
	 * Top of the 0..10 scale that setVolume maps onto a logarithmic curve.
	 */
	private static final int MAX_VOLUME = 10;
	
	
	public static boolean isEnableSound = true; // co dc bat - t ko ?
	public static float	volumeSound;	// am luong sound
	public static float volumeMusic;		// am luong nhac
	/**
	 * Stays -1 until playMus or pauseCurMusic sets a track number.
	 */
	public static int 	CurMusic = -1;		
	public static boolean isMusic = true;
	public static boolean isSound = true;
	
	/**
	 * Track numbers; since init loads file n into slot n, a value of 6 selects the track read from
	 * "music/6.ebs".
	 */
	public static final byte MUSIC_LANG = 0;
	public static final byte MUSIC_THANHPHO = 1;
	public static final byte MUSIC_THIENNHIEN = 2;
	public static final byte MUSIC_HANGDONG = 3;
	public static final byte MUSIC_DAMLAY = 4;
	public static final byte MUSIC_GIOTHOI = 5;
	
	
	public static final byte MUSIC_BOSS = 6;
	public static final byte MUSIC_SUOIMA = 7;
	public static final byte MUSIC_SAMAC = 8;
	public static final byte MUSIC_PHOBANG = 9;
	
	
	/**
	 * Effect numbers; as with music, a value of 41 selects the pool loaded from "sound/41.ebs".
	 */
	public static final byte SOUND_2KIEM_LV1              			=0;
	public static final byte SOUND_SUNG_LV1             			=1;
	public static final byte SOUND_PS_LV1                  		=2;
	public static final byte SOUND_KIEM_LV1                		    =3;
	public static final byte SOUND_KIEM_LV2                     	=4;
	public static final byte SOUND_KIEM_LV3                     	=5;
	public static final byte SOUND_KIEM_LV4                     	=6;
	public static final byte SOUND_2KIEM_LV2                    	=7;
	public static final byte SOUND_2KIEM_LV3_GAIDOC             	=8;
	public static final byte SOUND_2KIEM_LV3_PHANTHAN           	=9;
	public static final byte SOUND_2KIEM_LV4_5KIEM              	=10;
	public static final byte SOUND_2KIEM_LV5_MUADOC             	=11;
	public static final byte SOUND_SUNG_LV2_3VIEN			  		=12;	
	public static final byte SOUND_PS_LV2                       	=13;
	public static final byte SOUND_PS_LV3                       	=14;
	public static final byte SOUND_PS_LV4                       	=15;
	public static final byte SOUND_PS_LV5                       	=16;
	public static final byte SOUND_SUNG_LV2_DANDIEN           		=17;
	public static final byte SOUND_SUNG_LV3_TENLUA          		=18;
	public static final byte SOUND_SUNG_LV3_LASER			  		=19;
	public static final byte SOUND_SUNG_LV4_BAODAN                	=20;
	public static final byte SOUND_SUNG_LV4_SET                 	=21;
	public static final byte SOUND_SUNG_LV5_MUASET                	=22;
	public static final byte SOUND_SUNG_LV5_MUATENLUA             	=23;
	public static final byte SOUND_EFF_CUONGHOA1                  	=24;	
	public static final byte SOUND_PET_SOI                        	=25;
	public static final byte SOUND_EFF_CUONGHOA_OK                	=26;
	public static final byte SOUND_EFF_CUONGHOA_FAIL              	=27;
	public static final byte SOUND_EFF_COIN_GEM                   	=28;
	public static final byte SOUND_EFF_SHOW_BOX                   	=29;
	public static final byte SOUND_EFF_GONG_BUFF_NU               	=30;
	public static final byte SOUND_EFF_GONG_BUFF_NAM              	=31;
	public static final byte SOUND_EFF_THIENTHACHROI            	=32;
	public static final byte SOUND_EFF_BOSSXUATHIEN             	=33;
	public static final byte SOUND_EFF_BOSS_S_PHONG             	=34;
	public static final byte SOUND_EFF_BOSS_S_NUOC              	=35;
	public static final byte SOUND_EFF_BOSS_S_TOA               	=36;
	public static final byte SOUND_EFF_BOSS_S_LUA                	=37;
	public static final byte SOUND_EFF_BIDANH                       =38;
	public static final byte SOUND_EFF_GIAOTIEP                 	=39;
	public static final byte SOUND_EFF_THAYDO                   	=40;
	public static final byte SOUND_EFF_CLICK                    	=41;
	public static final byte SOUND_EFF_MENU                     	=42;
	public static final byte SOUND_EFF_THOREN                   	=43;
	public static final byte SOUND_EFF_DAMDONG1                 	=44;
	public static final byte SOUND_EFF_TELE                     	=45;
	public static final byte SOUND_EFF_BUOCCHAN                 	=46;
	public static final byte SOUND_EFF_MEO                      	=47;
	public static final byte SOUND_EFF_GA                       	=48;
	public static final byte SOUND_EFF_ECH                      	=49;
	public static final byte SOUND_EFF_ECH_TIEP_NUOC            	=50;
	public static final byte SOUND_EFF_PLAYERDINUOC              	=51;	
	public static final byte SOUND_EFF_CHUOT                     	=52;	
	public static final byte SOUND_EFF_DUOCLUA                   	=53;
	public static final byte SOUND_EFF_VOIPHUNNUOC               	=54;
	public static final byte SOUND_EFF_NUOCCHAY                  	=55;
	public static final byte SOUND_EFF_GIOTNUOC                  	=56;
	public static final byte SOUND_PET_BAN_TEN                   	=57;
	
	/**
	 * Parallel arrays indexed by effect number: sound[i] is the pool, soundID[i] the sample loaded
	 * into it (or -1 on failure), and streamID[i] the last stream started on it, which
	 * stopSoundAll uses.
	 */
	public static SoundPool[] sound;
	public static int[] soundID;
	private static int[] streamID;
	public static MediaPlayer music[];
	
	public static void init (int sizeMusic,int sizeSound) 
	{
		music = new MediaPlayer[sizeMusic];
		// i+"" turns the slot number into the file name, so slot 0 reads "music/0.ebs".
		for(int i=0;i<music.length;i++){
			music[i] = getMediaSoundFile(i+""); 
		}
		soundID = new int[sizeSound];
		streamID = new int[sizeSound];
		sound = new SoundPool[sizeSound];
		for ( int i = 0; i < sound.length; i++ ) {
			// Each effect gets its own pool limited to one stream, so different effects never
			// compete for stream slots.
			sound[i] = new SoundPool( 1, AudioManager.STREAM_MUSIC, 0 );

			// SoundPool loads asynchronously and this listener does nothing, so playback just
			// calls play on whatever soundID holds.
			sound[i].setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener(){
				@Override
				public void onLoadComplete( SoundPool stm, int i, int j )
				{
				}
			} );
			soundID[i] = getSoundPoolSource(i, i+"");
		}
		System.gc();
	}
	public static int getSoundPoolSource(int index, String s)
	{
		try
		{
			InputStream is = TemMidlet.asset.open("sound/"+ s +".ebs");					
			byte [] soundData= new byte[is.available()];
			is.read(soundData);
			is.close();
			// sound assets are XOR-ed with 3
			for(int i=0;i<soundData.length;i++){
				soundData[i]^=3;
			}
			// SoundPool loads from a path, so the decoded data goes to a temporary cache file
			File file = new File(TemMidlet.instance.getCacheDir() + "/msound" +s+".ogg");
			FileOutputStream os =new FileOutputStream(file);						
			os.write(soundData);
			os.close();

			int soundId = sound[index].load(TemMidlet.instance.getCacheDir() + "/msound" + s + ".ogg", 0);

			file.delete();
			return soundId;
		}
		catch (IOException e)
		{
			System.out.println("tieng dong loi: "+s + e.getMessage());
		}
		return -1;
	}
	public static MediaPlayer getMediaSoundFile(String s)
	{
		// A player object is returned even when loading fails, so music slots are never left null
		// by init.
		final MediaPlayer mediaPlayer = new MediaPlayer();
		InputStream is;
		mSystem.outz("name="+s);
		try {
			is= TemMidlet.asset.open("music/"+ s +".ebs");
			byte [] soundData= new byte[is.available()];
			is.read(soundData);
			is.close();
			for(int i=0;i<soundData.length;i++){
				soundData[i]^=3;
			}
			// Every track reuses this one cache name; setDataSource takes the open descriptor, so
			// the stream and file can be closed and deleted right after, before the next track
			// writes the same name.
			File file = new File(TemCanvas.Context.getCacheDir() + "/musicfile.ogg");			
			FileOutputStream os =new FileOutputStream(file);
			os.write(soundData);
			
			os.close();
			FileInputStream fis = new FileInputStream(file);
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
			file.delete();
			// prepare runs synchronously so the player is ready for seekTo and start in playMus.
			mediaPlayer.prepare();
			
		} catch (IOException e1) {
			System.out.println("am thanh loi: "+s); 
			e1.printStackTrace();
		}finally
		{
			System.gc();
		}
		return mediaPlayer;
	}
	
	// play sound
	public static void playSound(int index, float volume) {
		if (!isSound || sound == null) {
			return;
		}
		try {
			// Arguments are left and right volume, priority 0, loop 0 (play once) and normal rate;
			// the returned stream id is kept for stopSoundAll.
			streamID[index] = sound[index].play(soundID[index], volume, volume, 0, 0, 1);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Same as the two-argument form but passes loop through, where -1 repeats until stopped and n
	 * adds n repeats; it also skips an empty pool slot.
	 */
	public static void playSound(int index, float volume, int loop) {
		if (isSound == false || sound == null || sound[index] == null) {
			return;
		}
		try {
			
			streamID[index] = sound[index].play(soundID[index], volume, volume, 0, loop, 1);	
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * A loop of 0 starts a silent single play instead of an audible one, and UnSetLoopAll does the
	 * same on every pool; in a one-stream pool that new stream competes with any looping one for
	 * the only slot.
	 */
	public static void SetLoopSound(int index, float volume,int loop) {
		if (!isSound || sound == null) {
			return;
		}
		if ( loop == 0) 
			streamID[index] = sound[index].play( soundID[index], 0, 0, 0, 0, 1 );		
		else
			streamID[index] = sound[index].play( soundID[index], volume, volume, 0, loop, 1 );
	}
	
	public static void UnSetLoopAll() {
		if (!isSound || sound == null) {
			return;
		}
		for ( int i = 0; i < sound.length; i++ ) {
			try {
				streamID[i] = sound[i].play(soundID[i],0,0,0,0,1);
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
		}
	
	}
	
	public static void playMus(int index, float volume, boolean loop) {
		// The request is recorded before the flag checks, so the wanted track is known even while
		// music is off.
		CurMusic = index;
		if (!isMusic ) 
			return;
		
		
		if (music == null)
			return;
		// Pausing every other playing track first keeps at most one track audible. A volume of 0
		// (the music setting at 0) pauses every track and plays none.
		for (int j = 0; j < music.length; j++) {
			if (music[j] != null && music[j].isPlaying() && (j != index || volume <= 0)) {
				music[j].pause();
			}
		}
		// Example: playMus(3, 0.5f, true) while track 1 plays pauses 1 above, then sets track 3 to
		// half volume and looping, and starts it from the beginning.
		if(volume > 0 && index >= 0 && index <= music.length-1)
		{
			try {				
				music[index].setVolume(volume, volume);
				music[index].setLooping(loop);	
				// A track that is already playing keeps its position; only a stopped or paused
				// track is rewound and started.
				if(music[index].isPlaying() == false){
					music[index].seekTo(0);
					music[index].start();
				}
				
			} catch (IllegalStateException ex) {
				ex.printStackTrace();
			}
		}		
	}
	/**
	 * Pauses every playing track; if several were playing, CurMusic ends as the highest such
	 * index.
	 */
	public static void pauseCurMusic(){
		
		for(int i = 0; i< music.length;i++){					
			if(music[i].isPlaying()){
				music[i].pause();
				CurMusic = i;
			}			
		}
		
	}
	
	public static void stopSoundAll() {
		
		if (sound != null) {
			for (int i = 0; i < sound.length; i++) {
				// Only the last stream started on each pool is stopped, since streamID keeps one
				// id per effect.
				if(sound[i] != null)
					sound[i].stop(streamID[i]);
			}
		}
		System.gc();
	}
	
	public static void setVolume(int state, int index,int v){
		
		// Maps the 0..10 setting onto a log curve: v=0 gives 1 - 1 = 0, v=5 gives 1 - ln5/ln10 ≈
		// 0.30, and v=9 gives 1 - 0 = 1.
		float volume = (float) (1 - (Math.log(MAX_VOLUME - v) / Math.log(MAX_VOLUME)));
		// state selects the music slot whose volume changes.
		if(music[state] != null)
		music[state].setVolume(volume, volume);
	}
}
