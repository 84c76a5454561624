/*
 * Loads the sounds and music listed in a comma-separated file whose lines hold an index, a type
 * and a path. The constructor reads the file and calls load for each path. process reads it again,
 * fetches each asset with get and stores it at its index in the sounds or musics array. The play
 * and stop methods skip empty slots, so calls made before process do nothing. The volume and
 * enable flags are static, so every instance shares them.
 */
package ad.splash;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SoundManager extends LoadTask {
	
	public static float soundVolume = 1.0f; // between 0.0 and 1.0
	public static float musicVolume = 1.0f; // between 0.0 and 1.0
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	/**
	 * Slot counts: a line's index must be below 30 for a sound or below 4 for music, or storing it
	 * in process throws ArrayIndexOutOfBoundsException.
	 */
	private final int maxSounds = 30;
	private final int maxMusic = 4;
	private Sound[] sounds = new Sound[maxSounds];
	private Music[] musics = new Music[maxMusic];
	long counter = 0;
	private long unusedTimestamp = 0;
	private String fileName;
	public SoundManager(String label,String fileName) {
		this.fileName = fileName;
		setLabel(label);
		loadSounds();
	}

	private void loadSounds() {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(Gdx.files.internal(fileName).read()), 64);
		try {
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				String[] arr = s.substring(0).trim().split(",");
				// Only the type "music" is loaded as Music; any other type is loaded as a Sound.
				if (arr[1].equals("music")) {
					// The path goes through parseString whenever a config exists, with no "{"
					// test, and process does the same so get finds the asset under that path.
					if (Globals.StageHandles.config != null){
						load(Globals.StageHandles.config.parseString(arr[2]),Music.class);
					}else{
						load(arr[2],Music.class);
					}
				} else {
					if (Globals.StageHandles.config != null){
						load(Globals.StageHandles.config.parseString(arr[2]),Sound.class);
					}else{
						load(arr[2],Sound.class);
					}
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading polygon shape file: "
					+ fileName);
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException ex) {
			}
		}
	}

	public Sound getSound(int index) {
		return sounds[index];
	}

	public void playSound(int index) {
		playSound(index, soundVolume);
	}

	/** Plays a sound at the given volume. **/
	public void playSound(int index, float volume) {
		if (soundEnabled && sounds[index] != null) {
			// libGDX's Sound.play returns -1 when the sound could not be played.
			if  (sounds[index].play(volume) == -1) {
				System.err.println("sound: " + index + " err");
			}
		}
	}

	public void stopSound(int index) {
		if (sounds[index] != null) {
			sounds[index].stop();
		}
	}
	
	@Override
	public void process(){
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(Gdx.files.internal(fileName).read()), 64);
		try {
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				String[] arr = s.substring(0).trim().split(",");

				int key = Integer.parseInt(arr[0]);
				String type = arr[1];
				String path = arr[2];
				if (Globals.StageHandles.config != null){
					path = Globals.StageHandles.config.parseString(path);
				}
				if (type.equals("music")) {
					musics[key] = get(path,Music.class);
				} else {
					sounds[key] = get(path,Sound.class);
				}
			}
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading polygon shape file: "
					+ fileName);
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Plays a looping sound. Stops the current sound, if it is playing.
	 **/
	public void loopSound(int index) {
		if (soundEnabled && sounds[index] != null) {
			// stop is called first, so a repeated call restarts the loop instead of adding another
			// playing instance.
			sounds[index].stop();
			sounds[index].loop(soundVolume);
		}
	}

	public void stopMusic() {
		for (int i = 0; i < musics.length; i++) {
			if (musics[i] != null) {
				musics[i].stop();
			}
		}
	}

	/** Starts playing the music with the given index from the asset manager. **/
	public void playMusic(int index) {
		if (musicEnabled && musics[index] != null) {
			// Music always loops, and it takes musicVolume as it stands at the moment play is
			// called.
			musics[index].setLooping(true);
			musics[index].setVolume(musicVolume);
			musics[index].play();
		}
	}

	@Override
	public synchronized void dispose(){
		super.dispose();
		// Each slot is disposed and cleared, then both arrays are nulled, so no play or stop
		// method may be called afterwards.
		for (int i = 0; i < maxSounds; i++) {
			if (sounds[i] != null) {
				sounds[i].dispose();
				sounds[i] = null;
			}
		}
		for (int i = 0; i < maxMusic; i++) {
			if (musics[i] != null) {
				musics[i].dispose();
				musics[i] = null;
			}
		}
		sounds = null;
		musics = null;
	}
}
