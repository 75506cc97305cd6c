package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the boom menu library's text-inside-circle button (no registry here serves the
 * library). The builder keeps the image, text and colours it is given, and builds the button
 * that BoomMenuButton shows.
 */
public class TextInsideCircleButton {

    public static class Builder {
        int imageRes;
        int textRes;
        int colorRes;
        int textColor;

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder normalTextRes(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder normalColorRes(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder normalTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public TextView build(Context context) {
            TextView button = new TextView(context);
            button.setText(textRes);
            button.setTextColor(textColor);
            button.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            button.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            button.setGravity(Gravity.CENTER);
            button.setPadding(16, 16, 16, 16);
            return button;
        }
    }
}
