/*
 * Drives the game's audio: looping background music through a MediaPlayer, short effects through a
 * SoundPool with three loaded clips, and the shared SynthesizerHandler. start records the track
 * index and builds the effect pool on first use when sound effects are enabled. It then plays
 * raw/bgmN.mp3, or for index 0 drops the music player. pause, resume and release act on the
 * synthesizer and the player together, and the started flag decides whether an asynchronous
 * prepare may begin playback. Preparation and release run on RxJava computation threads, so the
 * fields are detached before that work is handed off.
 */
package com.ixtafen.number.draw.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.GameConfigures;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

final public class MixedMusic implements MediaPlayer.OnPreparedListener {

    private boolean started;
    private MediaPlayer player;
    private SoundPool pool;
    private int pausedPosition = 0;
    private String name;
    private int oggProp;
    private int oggStep;
    private int oggFinished;
    private Disposable disposable;

    /**
     * 播放音乐
     *
     * @param context Context
     * @param name    音乐文件的名字
     * @param bgmIndex  背景音乐的编号
     */
    private void play(Context context, String name, int bgmIndex) {
        // The same track already loaded on a live player keeps playing instead of restarting from
        // zero.
        if (this.name != null && this.player != null && this.name.equals(name)) {
            return;
        }
        this.pausedPosition = 0;
        this.name = name;
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Volume is set only when the player is first created, so later track changes keep
                // that first level, for example 0.12 if bgm1 came first.
                if (bgmIndex == 1) {
                    player.setVolume(0.12f, 0.12f);
                } else {
                    player.setVolume(0.2f, 0.2f);
                }

            }
            // stop and then reset return the player to the idle state, so setDataSource can be
            // called again for the new track.
            player.stop();
            player.reset();
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try (AssetFileDescriptor descriptor = context.getAssets().openFd("raw/" + this.name)) {
                    player.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    player.setOnPreparedListener(this);
                    player.prepareAsync();
                    started = true;
                }
            } else {
                AssetMediaDataSource dataSource = new AssetMediaDataSource(context, "raw/" + this.name);
                player.setOnPreparedListener(this);
                started = true;

                // Cancels a preparation still pending from an earlier track change before queuing
                // the new one.
                if(disposable != null){
                    disposable.dispose();
                }
                // setDataSource and prepareAsync run on a computation thread; onPrepared later
                // starts playback.
                disposable = Observable.fromCallable(() -> {
                    player.setDataSource(dataSource);
                    player.prepareAsync();
                    return true;
                })
                        .subscribeOn(Schedulers.computation())
                        .subscribe(ok -> {}, Throwable::printStackTrace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void select(int index) {
        GameConfigures configures = GameConfigures.getInst();
        if (configures.currentSelectMusicIndex() != index) {
            configures.applySelectMusicIndex(index);
        }
    }

    private boolean startEngine() {
        if (!GameConfigures.getInst().enableSoundEffect()) {
            return false;
        }
        SynthesizerHandler.getInstance().start();
        return true;
    }

    @NonNull
    public SynthesizerHandler getSynthesizerHandler() {
        return SynthesizerHandler.getInstance();
    }

    public void playStep() {
        if (pool == null || !GameConfigures.getInst().enableSoundEffect()) {
            return;
        }
        try {
            // The arguments are the sound id, left and right volume, priority 0, no loop and
            // normal rate.
            pool.play(oggStep, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playProp() {
        if (pool == null || !GameConfigures.getInst().enableSoundEffect()) {
            return;
        }
        try {
            pool.play(oggProp, 0.75f, 0.75f, 0, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playFinished() {
        if (pool == null || !GameConfigures.getInst().enableSoundEffect()) {
            return;
        }
        try {
            pool.play(oggFinished, 0.9f, 0.9f, 0, 0, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // started is set by play and cleared by pause and release, so a pause that lands before
        // preparation finishes keeps the prepared track silent.
        if (this.player != null && this.started) {
            this.player.setLooping(true);
            this.player.start();
        }
    }

    public void pause() {
        SynthesizerHandler.getInstance().pause();

        if (this.player == null) {
            return;
        }
        // Clearing started blocks a pending onPrepared and lets resume take over. The saved
        // position feeds resume's seekTo.
        this.started = false;
        this.player.pause();
        this.pausedPosition = this.player.getCurrentPosition();
    }


    public void release(boolean releaseSync) {
        try {
            if (releaseSync) {
                SynthesizerHandler.getInstance().destroyFromActivity();
            }
            started = false;
            // The fields are detached first so later calls see no player or pool, while the real
            // release runs on a computation thread.
            final MediaPlayer player = this.player;
            final SoundPool pool = this.pool;
            this.pool = null;
            if (player == null) {
                // Without a player there is no asynchronous work, so the pool is released right
                // here.
                if (pool != null) {
                    pool.release();
                }
                return;
            }
            this.player = null;
            final Disposable disposable = this.disposable;
            this.disposable = null;
            Observable.fromCallable(() -> {
                if(disposable != null){
                    disposable.dispose();
                }
                player.release();
                if (pool != null) {
                    pool.release();
                }
                return true;
            })
                    .subscribeOn(Schedulers.computation())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        SynthesizerHandler.getInstance().resume();
        // Resumes only a player that pause stopped. A track still preparing after play has started
        // set to true and is left to onPrepared.
        if (this.player != null && !started && !player.isPlaying()) {
            this.player.seekTo(this.pausedPosition);
            this.player.start();
        }
    }

    public void start(@NonNull Context context) {
        start(context, GameConfigures.getInst().currentSelectMusicIndex());
    }

    public void startAndResume() {
        // When sound effects are disabled, startEngine returns false and neither the synthesizer
        // nor the music resumes.
        if (startEngine()) resume();
    }

    public void start(@NonNull Context context, int bgmIndex) {
        startEngine();
        // The pool is built once, with room for three streams at a time. The returned sound ids
        // feed playStep, playProp and playFinished.
        if (pool == null && GameConfigures.getInst().enableSoundEffect()) {
            pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            oggProp = pool.load(context, R.raw.ogg_prop, 1);
            oggStep = pool.load(context, R.raw.ogg_step, 1);
            oggFinished = pool.load(context, R.raw.ogg_finished, 1);
        }
        GameConfigures configures = GameConfigures.getInst();
        if (configures.currentSelectMusicIndex() != bgmIndex) {
            configures.applySelectMusicIndex(bgmIndex);
        }
        if (bgmIndex == 0) {
            this.name = null;
            // Only the player is released; the effect pool stays for playStep, playProp and playFinished.
            final SoundPool effects = this.pool;
            this.pool = null;
            release(false);
            this.pool = effects;
            return;
        }
        // For example, bgmIndex 2 plays the asset raw/bgm2.mp3, at volume 0.2 if this call creates
        // the player.
        play(context, "bgm" + bgmIndex + ".mp3", bgmIndex);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static class AssetMediaDataSource extends MediaDataSource {

        private final InputStream stream;

        /**
         * 构造MediaDataSource对象
         *
         * @param context    上下文
         * @param assets_url assets中的路径
         */
        AssetMediaDataSource(@NonNull Context context, @NonNull String assets_url) throws IOException {
            this.stream = context.getAssets().open(assets_url, AssetManager.ACCESS_RANDOM);
            // Marks the start with a read limit covering the whole remaining length, so each reset
            // in readAt goes back to byte 0.
            this.stream.mark(stream.available());
        }

        @Override
        public void close() throws IOException {
            this.stream.close();
        }


        @Override
        public long getSize() throws IOException {
            // Reports the stream's available() count at the time of the call as the media size.
            return stream.available();
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            this.stream.reset();
            // Each read rewinds and skips to the requested offset. If the skip falls short, the
            // offset lies past the data, and -1 tells the player it is at the end of the stream.
            if (this.stream.skip(position) < position) {
                return -1;
            }
            return this.stream.read(buffer, offset, size);
        }
    }

}
