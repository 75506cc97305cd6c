/*
 * Tapped, this stub lists the built buttons as plain text views in a vertical dialog. The boom
 * menu library instead animates its buttons out around the menu button.
 */
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the boom menu library's menu button (no registry here serves the library). Tapped,
 * it shows one button per added builder; a tap on one closes them and reports its index.
 */
public class BoomMenuButton extends Button {

    public interface OnBoomListener {
        void onClicked(int index);
    }

    private final List<TextInsideCircleButton.Builder> builders = new ArrayList<TextInsideCircleButton.Builder>();
    private OnBoomListener listener;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Menu");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boom();
            }
        });
    }

    public void addBuilder(TextInsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.listener = listener;
    }

    public Dialog boom() {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            TextView button = builders.get(i).build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClicked(index);
                    }
                }
            });
            column.addView(button);
        }
        dialog.setContentView(column);
        dialog.show();
        return dialog;
    }
}
