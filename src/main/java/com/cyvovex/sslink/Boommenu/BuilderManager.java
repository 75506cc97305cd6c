/*
 * Hands out button builders for a boom menu, each with the next icon, label and colour from three
 * parallel resource arrays. Static counters, one per array, advance on every createBuilder call
 * and wrap to zero. The builders therefore come out in a fixed cycle that every caller in the
 * process shares.
 */
package com.cyvovex.sslink.Boommenu;

import android.graphics.Color;

import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.cyvovex.sslink.R;

public class BuilderManager {
    private static int[] iconIds = new int[]{R.drawable.billing, R.drawable.shareus, R.drawable.time, R.drawable.comment, R.drawable.rateus, R.drawable.aboutus, R.drawable.guide};
    private static int[] textIds = new int[]{R.string.text3, R.string.text2, R.string.text1, R.string.text4, R.string.text5, R.string.text6, R.string.text7};
    /**
     * Seven colours to match the seven icons and texts, with the last three entries repeating one
     * colour.
     */
    private static int[] colorIds = new int[]{R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,R.color.color5,R.color.color5};
    /**
     * One counter for each array, so the n-th button gets the n-th icon, text and colour.
     */
    private static int index = 0;
    private static int textIndex = 0;
    private static int colorIndex = 0;
    private static BuilderManager instance = new BuilderManager();

    private BuilderManager() {
    }

    static int nextIconId() {
        if (index >= iconIds.length)
            index = 0;
        return iconIds[index++];
    }

    static int nextTextId() {
        // Wraps on the icon array's length. All three arrays hold seven entries, so the three
        // counters stay in step and the n-th text and colour match the n-th icon.
        if (textIndex >= iconIds.length)
            textIndex = 0;
        return textIds[textIndex++];
    }

    static int nextColorId() {
        if (colorIndex >= iconIds.length)
            colorIndex = 0;
        return colorIds[colorIndex++];
    }

    /**
     * Each call builds the next button, wrapping back to the first after the seventh.
     */
    public static TextInsideCircleButton.Builder createBuilder() {
        return new TextInsideCircleButton
                .Builder()
                .normalImageRes(nextIconId())
                .normalTextRes(nextTextId())
                .normalColorRes(nextColorId())
                .normalTextColor(Color.WHITE)
                ;
    }
}
