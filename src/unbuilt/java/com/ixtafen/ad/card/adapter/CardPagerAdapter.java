/*
 * Binds a list of ad cards into a RecyclerView, with a video layout for items of type 0 and an
 * image layout otherwise. Each bind fills the texts, then either uses the item's local media
 * source at once or downloads its video or image URL and shows or plays the result when the
 * download reports back. Video holders own a MediaPlayer rendering into a TextureView; player work
 * and frame extraction run on TaskExecutor, and view changes are routed to the main looper. First
 * video frames sit in a static cache shared by all instances, and release() stops everything and
 * drops queued work.
 */
package com.ixtafen.ad.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.ad.card.R$drawable;
import com.ixtafen.ad.card.R$id;
import com.ixtafen.ad.card.R$layout;
import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.ImageLoader;

import executor.TaskExecutor;
import model.AdCallback;
import model.CardItem;
import model.CardItem.MediaSource;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.ViewHolder> {
  /**
   * Static, so every adapter instance shares it, and release() on the last live instance recycles
   * and clears all frames in it.
   */
  private static final Map<String, Bitmap> frameCache = Collections.synchronizedMap(new HashMap<>());
  /**
   * Incremented in the constructor and decremented at most once per instance in release(); read
   * and written only while holding frameCache's lock.
   */
  private static int activeAdapters = 0;
  /**
   * Every video holder this adapter created, so release() can free each one's MediaPlayer; holders
   * are added at creation and never removed.
   */
  private final List<VideoViewHolder> videoHolders = new ArrayList<>();
  private final List<CardItem> items;
  private OnItemClickListener listener;
  private final ImageLoader imageLoader = ImageLoader.getInstance();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final FileDownloader downloader = new FileDownloader();
  private final AdCallback callback;
  /**
   * Set by release() and never cleared; the scheduling helpers check it when queuing and again
   * when the task runs, so work queued before release does nothing.
   */
  private boolean released = false;

  public CardPagerAdapter(List<CardItem> items, AdCallback callback) {
    this.items = items;
    this.callback = callback;
    // Counted under the same lock that release() uses, so the decrement and the cache wipe see one
    // consistent count.
    synchronized (frameCache) {
      activeAdapters++;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The item's type doubles as the view type: 0 picks the video layout in onCreateViewHolder,
    // any other value the image layout.
    return items.get(position).getType();
  }

  @NonNull
  @Override
  public CardPagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Only video holders are tracked, because their players must be freed on release().
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_card_video, parent, false);
      VideoViewHolder videoHolder = new VideoViewHolder(view);
      videoHolders.add(videoHolder);
      return videoHolder;
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R$layout.item_card_image, parent, false);
      return new ImageViewHolder(view);
    }
  }

  /**
   * Can be called more than once: the counter drops only on the first call, while downloads,
   * players and the image loader are stopped on every call. Example: with two live adapters the
   * count is 2; releasing one leaves 1 and keeps the cache, releasing the other reaches 0 and
   * recycles every cached frame.
   */
  public void release() {
    // Read before the flag is set so that the counter is decremented once per instance.
    boolean wasReleased = released;
    released = true;

    downloader.stop();
    for (VideoViewHolder h : videoHolders) {
      // releasePlayer() sets each holder's player to null, so later player calls on that holder
      // find no player.
      h.releasePlayer();
    }
    synchronized (frameCache) {
      if (!wasReleased) {
        activeAdapters--;
      }
      if (activeAdapters == 0) {
        for (Bitmap b : frameCache.values()) {
          if (b != null) {
            b.recycle();
          }
        }
        frameCache.clear();
      }
    }
    // The loader comes from getInstance() and is cleared on every release, even while other
    // adapters are still counted.
    imageLoader.clear();
  }

  @Override
  public void onBindViewHolder(@NonNull CardPagerAdapter.ViewHolder vh, int position) {
    Context context = vh.itemView.getContext();
    CardItem item = items.get(position);

    // Types other than 0 and 1 bind nothing, although onCreateViewHolder gave them an image
    // holder.
    if (item.getType() == 0) {
      bindVideoItem(context, vh, item);
    } else if (item.getType() == 1) {
      bindImageItem(context, vh, item);
    }
  }

  @Override
  public void onViewRecycled(@NonNull ViewHolder holder) {
    super.onViewRecycled(holder);
    if (holder instanceof VideoViewHolder) {
      //重置Url
      ((VideoViewHolder) holder).setBoundUrl(null);
      VideoViewHolder recycled = (VideoViewHolder) holder;
      recycled.boundItem = null;
      // Pausing goes through the background executor like the other player calls and is skipped
      // once released.
      runInBackground(() -> pausePlayback(recycled));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  private void bindVideoItem(Context context, CardPagerAdapter.ViewHolder vh, CardItem item) {
    VideoViewHolder videoViewHolder = (VideoViewHolder) vh;
    // Set before any download starts; the download listener compares against it to drop results
    // arriving after the holder was recycled or rebound to another item.
    videoViewHolder.boundItem = item;
    videoViewHolder.loading.setVisibility(View.GONE);


    String title = item.actionText;
    // Text longer than 12 characters is set to 14sp; shorter text gets back the pixel size read in
    // the ViewHolder constructor, hence COMPLEX_UNIT_PX. Example: a 13-character label gets 14sp,
    // a 12-character one keeps the default.
    if (title != null && title.length() > 12) {
      videoViewHolder.clickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    } else {
      videoViewHolder.clickView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          videoViewHolder.defaultActionTextSize);
    }

    videoViewHolder.title.setText(item.getTitle());
    videoViewHolder.subtitle.setText(item.getDescription());
    videoViewHolder.clickView.setText(title);
    videoViewHolder.container.setVisibility(View.VISIBLE);
    MediaSource mediaSource = item.getMediaSource();
    //判断下，如果有本地资源直接取
    if (mediaSource != null) {
      // Extracts a frame from the local source in the background and shows it as the cover, keyed
      // by path in the shared frameCache.
      loadVideoFrameAsync(mediaSource.path, mediaSource.fd, mediaSource.offset, mediaSource.length,
          videoViewHolder.cover);
    } else {
      videoViewHolder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      videoViewHolder.cover.setImageResource(R$drawable.placeholder);
    }

    // No local source: hide the cover, show the spinner and download videoUrl; view changes go
    // through runOnMainThread, which runs them inline on the main thread and posts them otherwise.
    if (mediaSource == null) {
      videoViewHolder.cover.setVisibility(View.INVISIBLE);
      videoViewHolder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      videoViewHolder.cover.setImageResource(R$drawable.placeholder);
      videoViewHolder.loading.setVisibility(View.VISIBLE);
      downloader.download(item.videoUrl, new FileDownloader.DownloadListener() {
        @Override
        public void onResult(FileDownloader.DownloadTask task, FileDownloader.DownloadResult result) {
          if (videoViewHolder.boundItem != item) {
            return;
          }
          // State 2 is handled as completed and -1 as failed; any other state changes nothing.
          if (result.state == 2) {
            runOnMainThread(() -> videoViewHolder.loading.setVisibility(View.GONE));
            MediaSource mediaSource = item.getMediaSource();
            // autoPlay items start playback in the background; others show the file at
            // mediaSource.path as a still image through the image loader.
            if (item.autoPlay) {
              item.source = "vid_online";
              playVideoAsync(context, videoViewHolder, mediaSource);
            } else {
              item.source = "vid_online";
              loadImageIfActive(mediaSource.path, videoViewHolder.cover);
              mediaSource.markUsed();
            }
          } else if (result.state == -1) {
            runOnMainThread(() -> {
              videoViewHolder.cover.setVisibility(View.VISIBLE);
              videoViewHolder.loading.setVisibility(View.GONE);
            });
            // On failure, a local source that exists by now is used as a fallback and tagged
            // vid_local; without one the cover keeps the placeholder.
            MediaSource mediaSource = item.getMediaSource();
            if (mediaSource != null) {
              item.source = "vid_local";
              if (item.autoPlay) {
                playVideoAsync(context, videoViewHolder, mediaSource);
              } else {
                loadImageIfActive(mediaSource.path, videoViewHolder.cover);
                mediaSource.markUsed();
              }
            }
          }
        }
      });
    } else {
      // A local source already exists, so the player is set up without downloading.
      bindVideoPlayer(context, videoViewHolder, item, mediaSource);
    }
  }

  private void bindImageItem(Context context, CardPagerAdapter.ViewHolder baseHolder, CardItem item) {
    ImageViewHolder vh = (ImageViewHolder) baseHolder;
    vh.loading.setVisibility(View.GONE);
    String title = item.actionText;
    // Over 12 characters uses 14sp, as on video cards.
    if (title != null && title.length() > 12) {
      vh.clickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }
    vh.title.setText(item.getTitle());
    vh.subtitle.setText(item.getDescription());
    vh.clickView.setText(title);
    MediaSource mediaSource = item.getMediaSource();
    if (mediaSource == null) {
      vh.cover.setVisibility(View.INVISIBLE);
      vh.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      vh.cover.setImageResource(R$drawable.placeholder);
      vh.loading.setVisibility(View.VISIBLE);
      downloader.download(item.imageUrl, new FileDownloader.DownloadListener() {
        @Override
        public void onResult(FileDownloader.DownloadTask task, FileDownloader.DownloadResult result) {
          // On completion the downloaded file at task.path is shown; on failure a local source, if
          // one exists by now, is shown instead.
          if (result.state == 2) {
            runOnMainThread(() -> vh.loading.setVisibility(View.GONE));
            item.source = "img_online";
            loadImageIfActive(task.path, vh.cover);
          } else if (result.state == -1) {
            runOnMainThread(() -> {
              vh.cover.setVisibility(View.VISIBLE);
              vh.loading.setVisibility(View.GONE);
            });
            MediaSource mediaSource = item.getMediaSource();
            if (mediaSource != null) {
              item.source = "img_local";
              loadImageIfActive(mediaSource.path, vh.cover);
              mediaSource.markUsed();
            }
          }
        }
      });
    } else {
      // Local image source: load it at once with no download.
      loadImageIfActive(mediaSource.path, vh.cover);
    }
  }

  private void bindVideoPlayer(Context context, CardPagerAdapter.VideoViewHolder vh, CardItem item,
      CardItem.MediaSource mediaSource) {
    // For autoPlay, a boundUrl equal to item.url means the player already holds this video, so it
    // only resumes; a different or null URL prepares it from scratch. Example: rebinding the same
    // holder to the same item reuses the player, while a recycled holder has boundUrl null and
    // prepares again.
    if (item.autoPlay) {
      String oldUrl = vh.boundUrl;
      //不需要重新绑定
      if (oldUrl != null && oldUrl.equals(item.url)) {
        vh.cover.setVisibility(View.GONE);
        runInBackground(() -> startPlayback(vh));
      } else {
        //跟新绑定视频 Url
        vh.setBoundUrl(item.url);
        playVideoAsync(context, vh, mediaSource);
      }
    } else {
      try {
        // Items without autoPlay are paused, and the cover stays as the frame load left it.
        runInBackground(() -> pausePlayback(vh));
      } catch (Exception e) {
        vh.cover.setVisibility(View.VISIBLE);
      }
    }
  }

  private void loadVideoFrameAsync(String url, FileDescriptor fd, long offset, long length,
      ImageView imageView) {
    if (released) {
      return;
    }
    // The cover is shown now; the frame is set later, once extracted on a background thread.
    imageView.setVisibility(View.VISIBLE);
    runInBackground(() -> loadVideoFrame(url, fd, offset, length, imageView));
  }

  private void playVideoAsync(Context context, VideoViewHolder vh,
      CardItem.MediaSource mediaSource) {
    runInBackground(() -> prepareVideo(vh, mediaSource, context));
  }

  private void loadImageIfActive(String url, ImageView imageView) {
    if (released) return;
    // Posted to the main thread because loading touches the ImageView.
    runOnMainThread(() -> loadImage(imageView, url));
  }

  private static void pausePlayback(VideoViewHolder vh) {
    if (vh.player.isPlaying()) {
      vh.player.pause();
    }
  }

  /**
   * Runs on a background thread; if resuming fails, boundUrl is cleared so the next bind prepares
   * afresh, and the cover is shown again through the view's own post().
   */
  private static void startPlayback(VideoViewHolder vh) {
    // 已经绑定，无需切换，直接继续播放
    try {
      vh.player.start();
    } catch (Exception e) {
      e.printStackTrace();
      vh.setBoundUrl(null);
      vh.cover.post(() -> vh.cover.setVisibility(View.VISIBLE));
    }
  }

  private void runOnMainThread(Runnable runnable) {
    if (released) {
      return;
    }
    // Inline on the main looper, otherwise posted; posted tasks check released again when they
    // run.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      mainHandler.post(() -> runIfActiveOnMain(runnable));
    } else {
      runnable.run();
    }
  }

  private void loadImage(ImageView imageView, String url) {
    imageView.setVisibility(View.VISIBLE);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageLoader.load(imageView, url);
  }

  private void runInBackground(Runnable runnable) {
    if (released) {
      return;
    }
    // The released flag is checked here at enqueue and again by runIfActive when the executor runs
    // the task.
    TaskExecutor.execute(() -> runIfActive(runnable));
  }

  private void runIfActiveOnMain(Runnable runnable) {
    if (released) return;
    runnable.run();
  }

  private void runIfActive(Runnable runnable) {
    if (released) return;
    runnable.run();
  }

  private void prepareVideo(VideoViewHolder vh, CardItem.MediaSource mediaSource, Context context) {
    try {
      // The prepared listener turns on looping and adds an info listener that hides the cover once
      // video rendering starts.
      vh.player.setOnPreparedListener(mp -> setupPlayer(vh, mp));
      // reset() returns a reused player to the idle state that setDataSource requires; any failure
      // hands over to resetAndPlay on the main thread, which builds a new player.
      vh.player.reset();
      // 设置数据源
      vh.player.setDataSource(mediaSource.fd, mediaSource.offset, mediaSource.length);
      vh.player.prepare();
      vh.player.start();
      mediaSource.markUsed();
    } catch (Exception e) {
      e.printStackTrace();
      runOnMainThread(() -> resetAndPlay(vh, context, mediaSource));
    }
  }

  /**
   * Runs on the main thread because initPlayer replaces the TextureView in the container; the new
   * view attaches its surface to the new player when that surface becomes available.
   */
  private void resetAndPlay(VideoViewHolder vh, Context context, CardItem.MediaSource mediaSource) {
    // 完全重新初始化播放器
    vh.initPlayer(context);
    runInBackground(() -> startVideoPlayback(vh, mediaSource));
  }

  /**
   * The retry on a fresh player needs no reset(); failures here are only logged, so each failing
   * bind gets one retry.
   */
  private void startVideoPlayback(VideoViewHolder vh, CardItem.MediaSource mediaSource) {
    vh.player.setOnPreparedListener(mp -> setupLoopingPlayer(vh, mp));
    try {
      // 设置数据源
      vh.player.setDataSource(mediaSource.fd, mediaSource.offset, mediaSource.length);
      vh.player.prepare();
      vh.player.start();
      mediaSource.markUsed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setupLoopingPlayer(VideoViewHolder vh, MediaPlayer mediaPlayer) {
    mediaPlayer.setOnInfoListener((mp, what, extra) -> onVideoInfoRetry(vh, mp, what, extra));
    mediaPlayer.setLooping(true);
  }

  /**
   * Returns true for every info event, marking each one as handled.
   */
  private boolean onVideoInfoRetry(VideoViewHolder vh, MediaPlayer mp, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      runOnMainThread(() -> hideCoverAfterPrepare(vh));
    }
    return true;
  }

  private static void hideCoverAfterPrepare(VideoViewHolder vh) {
    vh.cover.setVisibility(View.GONE);
  }

  /**
   * Same setup as setupLoopingPlayer, used on the first preparation attempt.
   */
  private void setupPlayer(VideoViewHolder vh, MediaPlayer mp) {
    mp.setOnInfoListener((mPlayer, what, extra) -> onVideoInfo(vh, mPlayer, what, extra));
    mp.setLooping(true);
  }

  private boolean onVideoInfo(VideoViewHolder vh, MediaPlayer mPlayer, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      runOnMainThread(() -> hideCover(vh));
    }
    return true;
  }

  private static void hideCover(VideoViewHolder vh) {
    vh.cover.setVisibility(View.GONE);
  }

  private void loadVideoFrame(String url, FileDescriptor fd, long offset, long length,
      ImageView imageView) {
    // Extraction stays on this background thread; only setting the bitmap moves to the main
    // thread.
    Bitmap frame = extractVideoFrame(url, fd, offset, length);
    runOnMainThread(() -> showBitmap(frame, imageView));
  }

  private static void showBitmap(Bitmap bitmap, ImageView imageView) {
    // release() may have recycled the cached frame between extraction and display, so recycled
    // bitmaps are skipped.
    if (bitmap != null && !bitmap.isRecycled()) {
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setImageBitmap(bitmap);
    }
  }

  /**
   * Returns the cached frame for cacheKey, or takes the frame getFrameAtTime() picks from the
   * descriptor range and caches it. Only the key is compared, so sources passed with the same key
   * share one frame; null results are not cached, so a failing source is tried again on each call.
   */
  public static Bitmap extractVideoFrame(String cacheKey, FileDescriptor fd, long offset,
      long length) {
    if (frameCache.containsKey(cacheKey)) {
      return frameCache.get(cacheKey);
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(fd, offset, length);
      Bitmap frame = retriever.getFrameAtTime();
      if (frame != null && !frame.isRecycled()) {
        frameCache.put(cacheKey, frame);
        return frame;
      }
      return null;
    } catch (Exception e) {
      IxtafenLog.logLibError("IxtafenAdCard", "获取视频帧失败", e);
      return null;
    } finally {
      // The retriever is released on every path, and an exception from release() is swallowed so
      // it cannot replace the returned value.
      try {
        retriever.release();
      } catch (Exception ignored) {
      }
    }
  }

  public interface OnItemClickListener {
    void onItemClick(CardPagerAdapter.ViewHolder viewHolder, CardItem item, int position);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView clickView;
    public float defaultActionTextSize;

    public ViewHolder(View itemView) {
      super(itemView);
      clickView = itemView.findViewById(R$id.tv_action);
      // Read in pixels before any bind changes it, so bindVideoItem can restore it.
      defaultActionTextSize = clickView.getTextSize();
      // The position is looked up at click time; NO_POSITION (-1) or an index past the list is
      // ignored. setOnItemClickListener must have been called before a click reaches here.
      clickView.setOnClickListener(v -> {
        int position = getAdapterPosition();
        if (position >= 0 && position < items.size()) {
          listener.onItemClick(this, items.get(position), position);
        }
      });
    }
  }

  /**
   * Holds one MediaPlayer drawing into a TextureView inside container; boundUrl tells whether the
   * player already holds the item's video, and boundItem is volatile because download callbacks
   * read it.
   */
  private class VideoViewHolder extends ViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView subtitle;
    public ProgressBar loading;
    public FrameLayout container;
    public MediaPlayer player;
    public String boundUrl = null;
    public volatile CardItem boundItem = null;

    public VideoViewHolder(View itemView) {
      super(itemView);
      Context context = itemView.getContext();
      cover = itemView.findViewById(R$id.iv_cover);
      title = itemView.findViewById(R$id.tv_title);
      subtitle = itemView.findViewById(R$id.tv_subtitle);
      container = itemView.findViewById(R$id.fl_container);
      loading = itemView.findViewById(R$id.pb_loading);

      initPlayer(context);
    }

    public void setBoundUrl(String url) {
      this.boundUrl = url;
    }

    /**
     * Frees any old player, then builds a looping player and a new TextureView; the player gets
     * its output surface only once that TextureView reports its surface available.
     */
    public void initPlayer(Context context) {
      releasePlayer();
      player = new MediaPlayer();
      player.setLooping(true);
      player.setOnErrorListener(VideoViewHolder::onPlayerError);
      container.removeAllViews();
      TextureView textureView = new TextureView(context);
      textureView.setSurfaceTextureListener(new VideoSurfaceListener());
      container.addView(textureView, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returning false marks the error as unhandled, so MediaPlayer goes on to call its completion
     * listener.
     */
    private static boolean onPlayerError(MediaPlayer mp, int what, int extra) {
      return false;
    }

    /**
     * Stops only when playing, then resets and releases; exceptions are swallowed, and player is
     * set to null only if all these steps succeed.
     */
    private void releasePlayer() {
      try {
        MediaPlayer player = this.player;
        if (player != null) {
          if (player.isPlaying()) {
            player.stop();
          }
          player.reset();
          player.release();
          this.player = null;
        }
      } catch (Exception ignored) {

      }
    }

    private class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
      private Surface surface;

      @Override
      public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
        surface = new Surface(surfaceTexture);
        try {
          // A player freed by releasePlayer() is rebuilt here, along with a new TextureView,
          // before the surface is set.
          if (player == null) {
            initPlayer(itemView.getContext());
          }
          player.setSurface(surface);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i,
          int i1) {

      }

      @Override
      public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        if (surface != null) {
          surface.release();
          surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapping it
        // is released first.
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

      }
    }
  }

  /**
   * Same view lookups as the video holder, without a player.
   */
  private class ImageViewHolder extends ViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView subtitle;
    public ProgressBar loading;
    public FrameLayout container;

    public ImageViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R$id.iv_cover);
      title = itemView.findViewById(R$id.tv_title);
      subtitle = itemView.findViewById(R$id.tv_subtitle);
      container = itemView.findViewById(R$id.fl_container);
      loading = itemView.findViewById(R$id.pb_loading);
    }
  }
}
