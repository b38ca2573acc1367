/*
 * Plays three short effects through a SoundPool and forwards background music control to the
 * MusicNotePlayer singleton, both gated by the sound setting. loadSounds builds the pool once and
 * stores the music choice. releaseSounds drops the pool on the calling thread and releases it on a
 * computation thread, so play calls do nothing until loadSounds runs again.
 */
package analytics2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import app.settings.SettingsManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SoundPlayer implements MediaPlayer.OnPreparedListener
{
	private SoundPool soundPool;
	private int clickSoundId;
	private int dingSoundId;
	private int tickSoundId;
	private String lastSound;
	private boolean loaded;
	private Disposable pendingDisposable;

	public MusicNotePlayer getMusicManager()
	{
		return MusicNotePlayer.getInstance();
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{

	}

	public void pauseMusic()
	{
		MusicNotePlayer.getInstance().pauseAll();
	}

	/**
	 * Each play method does nothing when the pool is absent or sound is off; volumes are 0.9 for
	 * tick, 0.75 for click and 1.0 for ding, with no loop at normal rate.
	 */
	public void playTick()
	{
		if (soundPool != null)
			if (SettingsManager.getInstance().getSoundEnabled())
				try
				{
					soundPool.play(tickSoundId, 0.9f, 0.9f, 0, 0, 1.0f);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
	}

	public void playClick()
	{
		if (soundPool != null)
			if (SettingsManager.getInstance().getSoundEnabled())
				try
				{
					soundPool.play(clickSoundId, 0.75f, 0.75f, 0, 0, 1.0f);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
	}

	public void playDing()
	{
		if (soundPool != null)
			if (SettingsManager.getInstance().getSoundEnabled())
				try
				{
					soundPool.play(dingSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
	}

	public void releaseSounds(boolean unloadMusic)
	{
		try
		{
			if (unloadMusic)
			{
				MusicNotePlayer.getInstance().stopThreadIfRunning();
			}
			loaded = false;
			final SoundPool poolToRelease = soundPool;
			// The fields are cleared before the background release, so a loadSounds call right
			// after builds a new pool instead of reusing the one being released.
			soundPool = null;
			final Disposable taskToDispose = pendingDisposable;
			pendingDisposable = null;
			// Release off the main thread
			Observable.fromCallable(() -> release(taskToDispose, poolToRelease)).subscribeOn(Schedulers.computation()).subscribe();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static Boolean release(Disposable task, SoundPool soundPool)
	{
		if (task != null) {
			task.dispose();
        }

		if (soundPool != null)
			soundPool.release();
		// fromCallable may not emit null, so a non-null value is returned.
		return Boolean.TRUE;
	}

	public void resumeMusic()
	{
		MusicNotePlayer.getInstance().resumeAll();
	}

	public void initSounds(Context context)
	{
		SettingsManager settings = SettingsManager.getInstance();
		// Passes the stored selection back in, so loadSounds makes no settings write.
		int sel = settings.getBgmSelect();
		loadSounds(context, sel);
	}


	public void loadSounds(Context context, int soundId)
	{
		startMusicIfEnabled();

		if (soundPool == null)
		{
			SettingsManager settings = SettingsManager.getInstance();
			if (settings.getSoundEnabled())
			{
				// Up to three streams play at once; loading is asynchronous, so a play call made
				// before a sample finishes loading may be silent.
				soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
				clickSoundId = soundPool.load(context, R.raw.sfx_click, 1);
				dingSoundId = soundPool.load(context, R.raw.sfx_ding, 1);
				tickSoundId = soundPool.load(context, R.raw.sfx_tick, 1);
			}
		}
		SettingsManager settings = SettingsManager.getInstance();
		// The selection is stored only when it changed; selection 0 also clears lastSound.
		if (settings.getBgmSelect() != soundId)
		{
			settings.setBgmSelect(soundId);
		}
		if (soundId == 0)
		{
			lastSound = null;
		}
	}

	private boolean startMusicIfEnabled()
	{
		SettingsManager settings = SettingsManager.getInstance();
		if (!settings.getSoundEnabled())
		{
			return false;
		}
		MusicNotePlayer.getInstance().startPlayback();
		return true;
	}

	public void restartMusicIfEnabled()
	{
		// Music is resumed only when the sound setting allowed starting it.
		if (startMusicIfEnabled())
		{
			resumeMusic();
		}
	}

	private int pendingId = 0;
}
