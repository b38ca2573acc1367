/*
 * Lazily created singleton that plays notes on a sound-font synth. startPlayback must run first:
 * it loads the font and starts the engine and a handler thread. playNote then sounds a note and
 * posts a message that turns it off 3000 ms later, unless the note was replayed in the meantime.
 * State changes lock the instance, which the handler also locks.
 */
package analytics2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ixtafen.midi.FluidSynthEngine;
import com.ixtafen.number.draw.core.App;

import java.util.concurrent.ConcurrentHashMap;

public final class MusicNotePlayer {
	private static volatile MusicNotePlayer instance;

	public static MusicNotePlayer getInstance() {
		if (instance == null) {
			synchronized (MusicNotePlayer.class) {
				if (instance == null) {
					instance = new MusicNotePlayer();
				}
			}
		}
		return instance;
	}

	private HandlerThread thread;
	private NoteHandler handler;
	private FluidSynthEngine synth;

	// Note -> token of the latest play request; a delayed message only stops the note if its token still matches.
	private final ConcurrentHashMap<Integer, Long> pendingNotes = new ConcurrentHashMap<>();
	/**
	 * Incremented before each use, so the first token handed out is Long.MIN_VALUE + 1.
	 */
	private long noteToken = Long.MIN_VALUE;

	private MusicNotePlayer() {}

	/**
	 * A Throwable during creation or font loading leaves synth null, which makes startPlayback
	 * return without starting a thread.
	 */
	private void loadSoundFont() {
		if (synth != null) return;
		try {
			synth = new FluidSynthEngine();
			synth.getSettings().setGain(1.75D);
			synth.loadSoundFont(App.getApp().getAssets(), "sounds/notes_1.sound");
		} catch (Throwable e) {
			e.printStackTrace();
			synth = null;
		}
	}

	/**
	 * Removes the entry only if it still holds this message's token; calling this from
	 * handleMessage re-enters the same monitor, which Java allows.
	 */
	private boolean removePendingNote(int note, long noteToken) {
		synchronized (MusicNotePlayer.this) {
			return pendingNotes.remove(note, noteToken);
		}
	}

	public synchronized void release() {
		if (synth == null) return;
		if (thread != null) stopThread();
		synth.destroy();
		synth = null;
	}

	public synchronized void stopThreadIfRunning() {
		if (synth == null) return;
		if (thread != null) stopThread();
	}

	public FluidSynthEngine getEngine() {
		return synth;
	}

	public synchronized void playNote(int note, int velocity) {
		if (synth == null || handler == null) return;
		// A note still sounding is cut first. Example: note 60 is played at 0 s and again at 2 s.
		// The second call stops it and stores a newer token, so the 3 s message finds a mismatch
		// and the note lasts until 5 s.
		if (pendingNotes.remove(note) != null) {
			synth.eventOff(0, note);
		}
		long token = ++noteToken;
		pendingNotes.put(note, token);
		synth.eventOn(0, note, velocity);
		Message msg = new Message();
		msg.arg1 = note;
		msg.obj = token;
		handler.sendMessageDelayed(msg, 3000);
	}

	public synchronized void pauseAll() {
		if (synth == null) return;
		synth.pause();
	}

	public synchronized void resumeAll() {
		if (synth == null) return;
		synth.resume();
	}

	public synchronized void startPlayback() {
		if (thread != null) return;
		loadSoundFont();
		if (synth == null) return;
		thread = new HandlerThread("MusicNotes");
		thread.start();
		synth.start();
		handler = new NoteHandler(thread.getLooper());
	}

	public synchronized void stopThread() {
		if (thread == null) return;
		// Quitting discards queued off messages; their tokens stay in pendingNotes until that note
		// is played again.
		thread.quit();
		thread = null;
		handler = null;
		synth.stop();
	}

	private class NoteHandler extends Handler {

		public NoteHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			synchronized (MusicNotePlayer.this) {
				if (synth == null) return;
				long noteToken = (long) msg.obj;
				if (removePendingNote(msg.arg1, noteToken)) {
					// Held under the same lock as release(), so synth stays set between these steps.
					if (synth == null) return;
					synth.eventOff(0, msg.arg1);
				}
			}
		}
	}
}
