/*
 * Posts Android status-bar notifications through one NotificationCompat builder that each send
 * method reconfigures and then builds. The constructor obtains the NotificationManager and, from
 * Android 8.0 on, registers the "default" channel and ties the builder to it. configure then fills
 * in icons, text, timestamp, auto-cancel, maximum priority and the sound, vibration and light
 * defaults. sendMessage and sendMessageBigPic post the result under an id taken from the current
 * second, and clear cancels every notification the app has shown.
 */
package com.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotifyUtil {
    /**
     * Used as both the id and the user-visible name of the channel created in the constructor.
     */
    public static final String PRIMARY_CHANNEL = "default";

    /**
     * Shared across calls, so a value set on it stays set until a later call overwrites it.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    public NotifyUtil(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; constructing this class again registers the same id,
        // which reuses the existing channel rather than adding one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            // Before API 26 there are no channels, so the builder gets a null channel id.
            builder = new NotificationCompat.Builder(context, (String) null);
        }
    }

    private void configure(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker, String title, String content, boolean sound, boolean vibrate, boolean lights) {
        builder.setContentIntent(intent);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(smallIcon);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MAX);

        // Example: sound=true, vibrate=false, lights=true gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        int defaults = 0;

        if (sound) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }

        // Replaces any earlier defaults, so passing false for all three leaves none.
        builder.setDefaults(defaults);

    }

    public void clear() {
        notificationManager.cancelAll();
    }

    /**
     * Only fills the builder; nothing is posted from here.
     */
    public void notifyProgress(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker, String title, String content, boolean sound, boolean vibrate, boolean lights) {
        configure(intent, smallIcon, largeIcon, ticker, title, content, sound, vibrate, lights);
    }

    public void sendMessage(PendingIntent intent, int smallIcon, Bitmap largeIcon, String ticker, String title, String content, boolean sound, boolean vibrate, boolean lights) {
        configure(intent, smallIcon, largeIcon, ticker, title, content, sound, vibrate, lights);
        postNotification();
    }

    public void sendMessageBigPic(PendingIntent intent, int smallIcon, Bitmap largeIcon, Bitmap bigPicture, String ticker, String title, String content, boolean sound, boolean vibrate, boolean lights) {
        configure(intent, smallIcon, largeIcon, ticker, title, content, sound, vibrate, lights);
        // The expanded view shows bigPicture with largeIcon, title as heading and content as
        // summary, while the collapsed view keeps the values from configure.
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(bigPicture);
        style.bigLargeIcon(largeIcon);
        style.setBigContentTitle(title);
        style.setSummaryText(content);
        builder.setStyle(style);
        postNotification();
    }

    private void postNotification() {
        try {
            Notification notification = builder.build();
            // The id is epoch time in whole seconds, so two posts within the same second share an
            // id and the later one replaces the earlier on screen.
            int id = (int) (System.currentTimeMillis() / 1000);
            notificationManager.notify(id, notification);
        } catch (Exception e) {

        }
    }

}
