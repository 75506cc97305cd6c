/*
 * Extends the AwesomeSplash activity with both hooks left empty, so it configures no splash and
 * runs nothing after the animations.
 */
package com.cyvovex.sslink.SplashScreen;

import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class Splash extends AwesomeSplash {

    @Override
    public void animationsFinished() {
    }


    @Override
    public void initSplash(ConfigSplash configSplash) {
    }
}
