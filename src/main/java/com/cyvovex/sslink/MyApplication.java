package com.cyvovex.sslink;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.cyvovex.sslink.MusicPlayer.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the EMAMPOR tables when the app starts, so every screen and receiver finds them, and
 * starts MusicService with the playlist Reciver hands it.
 */
public class MyApplication extends Application {
    List<String> playlist = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        SQLiteDatabase database = openOrCreateDatabase("EMAMPOR", Context.MODE_PRIVATE, null);
        // AUTOINCREMENT: a deleted app's id is never given to the next saved app, which would
        // inherit the old rows. APPID is INTEGER because GetPreConfig compares it with quoted text.
        database.execSQL("CREATE TABLE IF NOT EXISTS APPS(ID INTEGER PRIMARY KEY AUTOINCREMENT, APPNAME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS SETTING(APPID INTEGER, WIFI, DATA, BLUETOOTH, HOTSPOT, SOUND, ROTATE, BRIGHTNESS)");
        database.execSQL("CREATE TABLE IF NOT EXISTS PAGES(APPID INTEGER, GPS, AIRPLANE, BATTREY, NFC)");
        database.execSQL("CREATE TABLE IF NOT EXISTS PRELAUNCHAPPS(APPID INTEGER, APPNAME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS MUSICS(APPID INTEGER, MUSICNAME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS PRELAUNCHAPPSLOCK(APPNAME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS PRELAUNCHAPPSLOCK2(APPNAME)");
        database.execSQL("CREATE TABLE IF NOT EXISTS TIME(SECONDS INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS TIMEREPORT(DATE TEXT, TIME INTEGER)");
        database.execSQL("CREATE TABLE IF NOT EXISTS SECONDAPPS(ID INTEGER, APPNAME)");
        database.close();
    }

    public void setPlaylist(List<String> playlist) {
        this.playlist = playlist;
    }

    public void startMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        intent.setAction("com.truiton.foregroundservice.action.startforeground");
        intent.putStringArrayListExtra("list", new ArrayList<String>(playlist));
        startService(intent);
    }
}
