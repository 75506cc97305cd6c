/*
 * Plays a playlist of files from the public Music directory in a foreground service whose custom
 * notification buttons drive playback. The start action receives the list, replaces the player,
 * plays the first track, registers a completion listener that moves on with wraparound, and posts
 * the notification. Skip and previous receivers work directly on the static player, playlist and
 * trackIndex, while the play and close receivers send pause, resume or stop actions back to
 * onStartCommand. The start action has to run first, because pause, resume and the receivers rely
 * on the playlist, notification views and notification manager that only it sets.
 */
package com.cyvovex.sslink.MusicPlayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyvovex.sslink.MainActivity;
import com.cyvovex.sslink.R;

import java.util.ArrayList;

public class MusicService extends Service implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * Static so the broadcast receivers can drive playback. The start action releases it and puts a
     * new one in its place, so the receivers always see the newest instance.
     */
    public static MediaPlayer player;

    /**
     * File names relative to the public Music directory, set by the start action and null until
     * then; every receiver indexes into it with trackIndex.
     */
    static ArrayList<String> playlist;
    /**
     * Every move keeps this inside the list by wrapping: stepping past the last entry goes to 0,
     * and stepping below 0 goes to the last entry.
     */
    static int trackIndex = 0;

    /**
     * Static so pause and resume can swap the play button icon on these same views and repost the
     * same notification.
     */
    static RemoteViews notificationViews;
    static PendingIntent playPendingIntent;
    static Notification notification;

    /**
     * 1 means playing and 0 means paused; only the play button receiver flips it, and it starts at
     * 1 because the start action plays at once.
     */
    static int playState = 1;
    /**
     * Playback position in milliseconds, saved by the play button receiver just before it asks for
     * a pause; resume seeks back to it.
     */
    static int pausePosition;

    /**
     * Handed to bound clients so they can reach this service instance through getService.
     */
    private final IBinder musicBind = new MusicBinder();

    /**
     * Set only by the start action; pause and resume use it to repost notification 101.
     */
    private NotificationManager notificationManager;

    /**
     * Decoded from the launcher icon and scaled to 128x128 for the notification's large icon.
     */
    static Bitmap albumArt;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        initMusicPlayer();

    }

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    /**
     * Applied to every new player, because a fresh MediaPlayer carries none of these settings; the
     * partial wake lock keeps the CPU running during playback with the screen off, and it needs
     * the WAKE_LOCK permission.
     */
    public void initMusicPlayer() {
        player.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void handleTrack(String trackId) {

    }

    /**
     * Dispatches on the intent action: start, stop, pause or resume. START_STICKY asks the system
     * to recreate the service after it is killed; it then comes back with no intent, and as the
     * playlist went with the killed process, it stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent.getAction().equals("com.truiton.foregroundservice.action.startforeground")) {

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Entries are file names relative to the public Music directory. A new list starts
            // at its first track.
            playlist = intent.getStringArrayListExtra("list");
            trackIndex = 0;

            // The previous player is released before a new one is made, so an earlier playlist
            // stops and its native resources are freed.
            player.release();
            player = new MediaPlayer();
            initMusicPlayer();
            try {
                // An entry "song.mp3" becomes the Music directory path plus "/song.mp3"; prepare
                // blocks until the file is ready, so start can follow directly.
                player.setDataSource(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC) + "/" + playlist.get(trackIndex));
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.e("MusicService", "Cannot play track " + trackIndex, e);
            }

            // reset returns the player to its idle state, which setDataSource requires; with three
            // tracks, finishing index 2 wraps the index back to 0.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    trackIndex++;
                    if (trackIndex > (playlist.size()) - 1) {
                        trackIndex = 0;
                    }
                    try {
                        mp.setDataSource(Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                                + "/" + playlist.get(trackIndex));
                        mp.prepare();
                        mp.start();
                    } catch (Exception e) {
                        Log.e("MusicService", "Cannot play track " + trackIndex, e);
                    }

                }
            });

            Log.i("MusicService", "Received Start Foreground Intent ");

            // Tapping the notification body opens MainActivity in a fresh task, clearing whatever
            // was on top of it.
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction("com.truiton.foregroundservice.action.main");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);

            notificationViews = new RemoteViews(getPackageName(), R.layout.notification);


            // Each button broadcasts to its own receiver class; because the component is part of
            // intent matching, the four PendingIntents stay distinct even though they all use
            // request code 0.
            Intent playIntent = new Intent(this, NotificationPlayButtonHandler.class);
            playIntent.putExtra("action", "togglePause");
            playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.notification_button_play, playPendingIntent);

            Intent forwardIntent = new Intent(this, NotificationSkipButtonHandler.class);
            forwardIntent.putExtra("action", "skip");
            PendingIntent fwdPendingIntent = PendingIntent.getBroadcast(this, 0, forwardIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.notification_button_skip, fwdPendingIntent);

            Intent prevIntent = new Intent(this, NotificationPrevButtonHandler.class);
            prevIntent.putExtra("action", "prev");
            PendingIntent prevPendingIntent = PendingIntent.getBroadcast(this, 0, prevIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.notification_button_prev, prevPendingIntent);

            Intent closeIntent = new Intent(this, NotificationCloseButtonHandler.class);
            closeIntent.putExtra("action", "close");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
            notificationViews.setOnClickPendingIntent(R.id.notification_button_close, closePendingIntent);

            albumArt = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.ic_launcher);

            // Ongoing keeps the notification from being swiped away while playback runs.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle("nkDroid Music Player")
                    .setTicker("nkDroid Music Player")
                    .setContentText("nkDroid Music")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(Bitmap.createScaledBitmap(albumArt, 128, 128, false))
                    .setContent(notificationViews)
                    .setContentIntent(contentIntent)
                    .setOngoing(true).build();

            // Id 101 is also used by pause and resume, so their notify calls replace this
            // notification instead of adding another.
            startForeground(101,
                    notification);


        } else if (intent.getAction().equals(
                "com.truiton.foregroundservice.action.stopforeground")) {
            // Stops playback, removes the notification and stops the service; onDestroy then
            // releases the player.
            player.stop();
            Log.i("MusicService", "Received Stop Foreground Intent");
            stopForeground(true);
            stopSelf();
        } else if (intent.getAction().equals("pause")) {
            // The play receiver has already saved the position; RemoteViews changes appear only
            // after the notification is posted again.
            player.pause();
            notificationViews.setImageViewResource(R.id.notification_button_play, android.R.drawable.ic_media_play);

            notificationManager.notify(101, notification);
        } else if (intent.getAction().equals("resume")) {
            // Resumes from the position saved when pausing, then switches the button back to the
            // pause icon.
            player.seekTo(pausePosition);
            player.start();
            notificationViews.setImageViewResource(R.id.notification_button_play, android.R.drawable.ic_media_pause);

            notificationManager.notify(101, notification);
        }
        // Every handled action, including stop, returns START_STICKY.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        Log.i("MusicService", "In onDestroy");
    }

    /**
     * Advances to the next track with the same wraparound as the listener set by the start action.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        trackIndex++;
        if (trackIndex > (playlist.size()) - 1) {
            trackIndex = 0;
        }
        try {
            mp.setDataSource(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    + "/" + playlist.get(trackIndex));
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.e("MusicService", "Cannot play track " + trackIndex, e);
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        player.stop();
        player.release();
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }


    /**
     * Sends the service's stop action instead of stopping anything itself, so stopForeground and
     * stopSelf run inside the service.
     */
    public static class NotificationCloseButtonHandler
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent closeIntent = new Intent(context,
                    MusicService.class);
            closeIntent.setAction("com.truiton.foregroundservice.action.stopforeground");
            context.startService(closeIntent);
        }
    }

    public static class NotificationSkipButtonHandler
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Works on the static player directly; with three tracks, skipping from index 2 wraps
            // to 0.
            player.reset();
            trackIndex++;
            if (trackIndex > (playlist.size()) - 1) {
                trackIndex = 0;
            }
            try {

                player.setDataSource(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                        + "/" + playlist.get(trackIndex));
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.e("MusicService", "Cannot play track " + trackIndex, e);
            }
        }
    }

    public static class NotificationPlayButtonHandler
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The position is saved and the state flipped here, before the service receives
                // the pause, so a later resume seeks back to this spot.
                if (playState == 1) {
                    pausePosition = player.getCurrentPosition();
                    playState = 0;
                    Intent pauseIntent = new Intent(context, MusicService.class);
                    pauseIntent.setAction("pause");
                    context.startService(pauseIntent);

                } else {

                    playState = 1;
                    Intent resumeIntent = new Intent(context, MusicService.class);
                    resumeIntent.setAction("resume");
                    context.startService(resumeIntent);

                }

            } catch (Exception e) {

            }

        }
    }

    public static class NotificationPrevButtonHandler
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stepping back from index 0 wraps to the last entry, for example index 3 in a
            // four-track list.
            player.reset();
            trackIndex--;
            if (trackIndex < 0) {
                trackIndex = (playlist.size()) - 1;
            }

            try {
                player.setDataSource(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                        + "/" + playlist.get(trackIndex));
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.e("MusicService", "Cannot play track " + trackIndex, e);
            }
        }
    }

}
