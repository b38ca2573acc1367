/*
 * Wraps one native synthesizer instance whose handle is created with the object and zeroed by
 * destroy(). Sound-font loading, MIDI event calls and the Settings inner class all pass that
 * handle to native methods. The synchronized lifecycle methods check the handle for zero before
 * using it. start() binds the synth to the device's exclusive CPU cores before starting it and
 * sets a running flag, which stop() clears.
 */
package com.ixtafen.midi;

import android.content.res.AssetManager;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

public final class FluidSynthEngine {

    static {
        System.loadLibrary("");
    }

    private final Settings settings = new Settings();
    /**
     * Maps each asset path that loaded successfully to its sound font id; loading the same path
     * again replaces the earlier id, and destroy() empties the map.
     */
    private final Map soundFonts = new ArrayMap<>();
    private long handle = nNewInst();
    /**
     * Volatile so isRunning() sees the latest value without taking the lock that start() and
     * stop() hold while writing it.
     */
    private volatile boolean running = false;

    /**
     * Process.getExclusiveCores() throws a RuntimeException on devices that do not support it; in
     * that case an empty array is passed on instead.
     */
    private static int[] exclusiveCpuIds() {
        try {
            return Process.getExclusiveCores();
        } catch (RuntimeException e) {
            Log.w("FluidSynthEngine", "getExclusiveCores() is not supported on this device.");
            return new int[0];
        }
    }

    /**
     * Loads a sound font.
     *
     * @throws NullPointerException If {@code assets} or {@code assetsPath} is null.
     */
    public int loadSoundFont(AssetManager assets, String assetsPath) {
        NullChecks.requireNonNull(assets, assetsPath);
        int soundFontId = nAddSoundFontFromAssets(handle, assets, assetsPath);
        // -1 marks a failed load; it is returned as is and never stored in the map.
        if (soundFontId == -1) {
            return soundFontId;
        }
        soundFonts.put(assetsPath, soundFontId);
        return soundFontId;
    }

    public boolean allNotesOff(int channel) {
        return nAllNotesOff(handle, channel);
    }

    public boolean channelPressure(int channel, int value) {
        return nChannelPressure(handle, channel, value);
    }

    public boolean controlChange(int channel, int control, int value) {
        return nControlChange(handle, channel, control, value);
    }

    /**
     * The finalizer of this class.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public synchronized void destroy() {
        // Zero means already destroyed, so repeated calls do nothing, such as the one from
        // finalize() after an explicit destroy().
        if (handle == 0) {
            return;
        }
        soundFonts.clear();
        //Free synthesizer objects.
        nRecycled(handle);
        // Zeroing the handle makes the guarded lifecycle methods log and return instead of using
        // the freed instance.
        handle = 0;
    }

    public Settings getSettings() {
        return settings;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean eventOff(int channel, int key) {
        return nEventOff(handle, channel, key);
    }

    public boolean eventOn(int channel, int key, int velocity) {
        return nEventOn(handle, channel, key, velocity);
    }

    public final synchronized void pause() {
        if (handle == 0) {
            Log.w("FluidSynthEngine", "stop failed.");
            return;
        }
        nPause(handle);
    }

    public boolean pitchBend(int channel, int value) {
        return nPitchBend(handle, channel, value);
    }

    public boolean programChange(int channel, int program) {
        return nProgramChange(handle, channel, program);
    }

    public final synchronized void resume() {
        if (handle == 0) {
            Log.w("FluidSynthEngine", "resume failed.");
            return;
        }
        nResume(handle);
    }

    public final synchronized void start() {
        if (handle == 0) {
            Log.w("FluidSynthEngine", "start failed.");
            return;
        }
        // A second start() while already running returns here, so nStart is not called twice.
        if (isRunning()) {
            return;
        }
        // CPU ids are set before nStart; an empty array arrives when exclusive cores are
        // unavailable.
        nSetCpuIds(handle, exclusiveCpuIds());
        nStart(handle);
        // Set only after nStart returns, so if nStart throws, the flag stays false.
        running = true;
    }

    public final synchronized void stop() {
        if (handle == 0) {
            Log.w("FluidSynthEngine", "stop failed.");
            return;
        }
        nStop(handle);
        running = false;
    }

    public boolean systemExclusiveEvent(byte[] data, int length) {
        return nSystemExclusiveEvent(handle, data, length);
    }

    /**
     * An inner class, so each call reads the enclosing engine's current handle rather than a copy
     * taken at creation.
     */
    public final class Settings {

        public void setGain(double db) {
            // Clamps the gain to the range 0 to 10 before sending it; for example, -3 becomes 0
            // and 12.5 becomes 10.
            if (db < 0d) {
                db = 0d;
            } else if (db > 10d) {
                db = 10d;
            }
            setSetting("synth.gain", db);
        }

        public void setSetting(String name, double value) {
            nSetSettingSetNum(handle, name, value);
        }
    }

    // JNI Methods

    // Resource
    private static native long nNewInst();

    private static native void nRecycled(long address);

    private static native int nAddSoundFontFromAssets(long address, @NonNull AssetManager assets,
                                                      @NonNull String assetsPath);

    private static native void nSetSettingSetNum(long address, String name, double value);

    // Request
    private static native void nSetCpuIds(long address, int[] cpuIds);

    private static native void nStart(long address);

    private static native void nStop(long address);

    private static native void nPause(long address);

    private static native void nResume(long address);

    private static native boolean nAllNotesOff(long address, int channel);

    private static native boolean nEventOn(long address, int channel, int key, int velocity);

    private static native boolean nEventOff(long address, int channel, int key);

    private static native boolean nPitchBend(long address, int channel, int value);

    private static native boolean nProgramChange(long address, int channel, int program);

    private static native boolean nChannelPressure(long address, int channel, int value);

    private static native boolean nControlChange(long address, int channel, int control, int value);

    private static native boolean nSystemExclusiveEvent(long address, byte[] data, int length);

}
