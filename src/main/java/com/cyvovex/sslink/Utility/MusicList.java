package com.cyvovex.sslink.Utility;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file names in the public Music directory, the one MusicService plays from.
 */
public class MusicList {
    /** The kind of files listed; only music is asked for. */
    String kind;

    public MusicList(String kind) {
        this.kind = kind;
    }

    public String[] getFileNames() {
        List<String> names = new ArrayList<String>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names.toArray(new String[0]);
    }
}
