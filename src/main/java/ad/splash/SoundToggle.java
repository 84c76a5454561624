/*
 * Connects optional sound and music buttons to the shared GameSettings flags. A tap flips the
 * matching flag. applyState then sets each button's checked state from the flags and starts or
 * stops music through Globals.StageHandles.sounds, and the given click sound plays. The
 * constructors only attach listeners; refresh brings the checked states up to date without
 * touching playback.
 */
package ad.splash;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class SoundToggle {
  private ItemButton musicButton;
  private ItemButton soundButton;

  private boolean playMusicOnToggle = false;

  public SoundToggle(Sound sound, ItemButton soundButton, ItemButton musicButton) {
    // Defaults to starting music track 0 when music is switched back on.
    this(sound, soundButton, musicButton, true);
  }

  public SoundToggle(Sound sound, ItemButton soundButton, ItemButton musicButton, boolean playMusicOnToggle) {
    this.soundButton = soundButton;
    this.musicButton = musicButton;
    this.playMusicOnToggle = playMusicOnToggle;
    if (musicButton != null) {
      this.musicButton.addListener(new TouchListener() {
        @Override
        public void touchUp(InputEvent event, float x, float y) {
          super.touchUp(event, x, y);
          // The flag is written before applyState runs, so applyState reads the new value.
          boolean newVal = !GameSettings.getInstance().isMusicOn();
          GameSettings.getInstance().setMusicOn(newVal);
          // Passing true lets the tap change playback, unlike refresh.
          applyState(true);
          sound.play();
        }
      });
    }
    if (soundButton != null) {
      this.soundButton.addListener(new TouchListener() {
        @Override
        public void touchUp(InputEvent event, float x, float y) {
          super.touchUp(event, x, y);
          boolean newVal = !GameSettings.getInstance().isSoundOn();
          GameSettings.getInstance().setSoundOn(newVal);
          applyState(true);
          sound.play();
        }
      });
    }
  }

  /**
   * Each button is checked while its setting is off and unchecked while it is on, so it stays
   * visible and can be clicked both ways. A missing button is skipped; the music still follows.
   */
  private void applyState(boolean playMusic) {
    if (!GameSettings.getInstance().isMusicOn()) {
      if (musicButton != null)
        musicButton.setChecked(true);
      if (playMusic) {
        // Turning music off stops every track regardless of playMusicOnToggle; turning it on
        // starts track 0 only when that flag is set.
        if (Globals.StageHandles.sounds != null)
          Globals.StageHandles.sounds.stopMusic();
      }
    } else {
      if (musicButton != null)
        musicButton.setChecked(false);
      if (playMusic) {
        if (Globals.StageHandles.sounds != null)
          if (playMusicOnToggle)
            Globals.StageHandles.sounds.playMusic(0);
      }
    }
    if (!GameSettings.getInstance().isSoundOn()) {
      if (soundButton != null)
        soundButton.setChecked(true);
    } else {
      if (soundButton != null)
        soundButton.setChecked(false);
    }
  }

  public void refresh() {
    // Updates the checked states only; playback is left as it is.
    applyState(false);
  }
}
