/*
 * Plays a list of timed MIDI events on one background thread, looping until stop. run sleeps for
 * the gap between event timestamps, plays each event and records the channel of each played
 * channel event. stop sets the flag, interrupts the sleep and sends allNotesOff to each recorded
 * channel.
 */
package analytics2;

import com.ixtafen.midi.MidiEventInfo;
import com.ixtafen.midi.MidiEventPlayer;
import com.ixtafen.midi.FluidSynthEngine;
import com.pdrogfer.mididroid.event.ChannelEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SequencePlayer implements Runnable
{
	private final List events;
	private final FluidSynthEngine synth;
	private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
	private final Object LOCK = new Object();
	/**
	 * Holds channel numbers, guarded by this object's monitor because run adds to it while stop
	 * iterates over it.
	 */
	private final Set pendingNotes = new HashSet();
	private volatile boolean stopped = false;
	private Thread thread;

	public SequencePlayer(List events, FluidSynthEngine synth) {
		this.events = events;
		this.synth = synth;
	}

	private void releaseNotes() {
		Iterator iter = pendingNotes.iterator();
		while (iter.hasNext()) {
			Integer note = (Integer) iter.next();
			synth.allNotesOff(note);
		}
		pendingNotes.clear();
	}

	private void waitForResume() {
		synchronized (LOCK) {
			try {
				LOCK.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void start() {
		// A second start while a thread exists does nothing.
		if (thread != null) return;
		stopped = false;
		pauseRequested.set(false);
		pendingNotes.clear();
		thread = new Thread(this);
		thread.start();
	}

	public synchronized void stop() {
		stopped = true;
		Thread t = thread;
		if (t == null) {
			return;
		}
		try {
			t.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		  }
		releaseNotes();
		thread = null;
	}

	// Plays the events in a loop, restarting from the first one after the last.
	@Override
	public void run()
	{
		if (events.isEmpty()) return;
		try {
			Iterator iter = events.iterator();
			long elapsed = 0L;
			while(true) {
				if (!iter.hasNext()) {
					iter = events.iterator();
					elapsed = 0L;
				}

				MidiEventInfo next = (MidiEventInfo) iter.next();
				// Delays come from timestamp differences: events at 100 and 250 sleep 100, then
				// 150. After a wrap, elapsed resets, so the first event waits its full timestamp;
				// gaps below 1 do not sleep.
				long delay = next.getElapsed() - elapsed;
				elapsed = next.getElapsed();
				if (stopped) break;
				if (delay >= 1L) {
					Thread.sleep(delay);
				}

				if (stopped) break;
				if (pauseRequested.get()) {
					waitForResume();
				}

				if (MidiEventPlayer.play(synth, next.getEvent(), false) &&
						next.getEvent() instanceof ChannelEvent) {
					synchronized (this) {
						pendingNotes.add(((ChannelEvent) next.getEvent()).getChannel());
					}
				}
			}
		} catch (InterruptedException e) {
		  }

			synchronized (this) {
				// The field is cleared only if it still refers to this thread, so an old thread
				// ending after stop and a new start leaves the new reference intact.
				if (thread == Thread.currentThread()) thread = null;
			}
	}
}
