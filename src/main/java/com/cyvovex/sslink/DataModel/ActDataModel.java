/*
 * Holds one app's saved configuration: prelaunch app names, a settings array, music names, page
 * flags and the app id. The constructor sets them all, and each getter returns the stored
 * reference directly.
 */
package com.cyvovex.sslink.DataModel;

import java.io.Serializable;
import java.util.List;

public class ActDataModel implements Serializable{

    private List<String> prelaunchApps;
    private int [] settings;
    private List<String> musics;
    private int[] pageFlags;
    /**
     * Package access, unlike the other fields, so classes in this package can read appId without
     * the getter.
     */
    long appId;

    public ActDataModel(List<String> prelaunchApps, int[] settings, List<String> musics, int[] pageFlags, long appId) {
        this.prelaunchApps = prelaunchApps;
        this.settings = settings;
        this.musics = musics;
        this.pageFlags = pageFlags;
        this.appId = appId;
    }

    public List<String> getMusics() {
        return musics;
    }

    public int[] getSettings() {
        return settings;
    }

    public List<String> getPrelaunchApps() {
        return prelaunchApps;
    }
    public int[] getPageFlags(){
        return pageFlags;
    }

    public long getAppId(){
        return appId;
    }
}
