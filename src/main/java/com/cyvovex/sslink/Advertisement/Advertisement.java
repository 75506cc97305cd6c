/*
 * Keeps the host activity and the image view passed to its constructor, along with a fixed page
 * URL string and a counter that starts at zero.
 */
package com.cyvovex.sslink.Advertisement;

import android.app.Activity;
import android.widget.ImageView;

public class Advertisement {
    Activity activity;
    ImageView adImage;
    String pageUrl = "http://shop.example/wp-json/wp/v2/pages/3540";
    int count = 0;

    public Advertisement(Activity activity, ImageView imageView){
        this.activity = activity;
        this.adImage = imageView;
    }

    public void load(){
    }
}
