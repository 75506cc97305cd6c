package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyvovex.sslink.R;

/**
 * Picks Wi-Fi, mobile data, Bluetooth, hotspot and auto-rotate each as on (1), off (-1) or left
 * as is (0). getSelectedSettings keeps that order, the one Reciver reads back.
 */
public class Dialogsetting extends Dialog {
    Activity activity;
    CardView card;
    int[] initialSettings = new int[5];
    int[] selectedSettings = new int[5];

    public Dialogsetting(Activity activity, CardView card) {
        super(activity);
        this.activity = activity;
        this.card = card;
    }

    /**
     * settings is in GetPreConfig's order: 0 WIFI, 1 BLUETOOTH, 2 DATA, 3 HOTSPOT, 6 ROTATE. Its -2,
     * nothing saved, starts as left as is.
     */
    public Dialogsetting(Activity activity, CardView card, int[] settings) {
        this(activity, card);
        int[] saved = {settings[0], settings[2], settings[1], settings[3], settings[6]};
        for (int i = 0; i < saved.length; i++) {
            initialSettings[i] = saved[i] == -2 ? 0 : saved[i];
            selectedSettings[i] = initialSettings[i];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogsetting);
        int[] groups = {R.id.wifi, R.id.data, R.id.bluetooth, R.id.hotspot, R.id.rotate};
        for (int i = 0; i < groups.length; i++) {
            final int setting = i;
            final RadioGroup group = (RadioGroup) findViewById(groups[i]);
            // The buttons are on, off and as is, in that order.
            ((RadioButton) group.getChildAt(toButton(selectedSettings[i]))).setChecked(true);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    int button = group.indexOfChild(group.findViewById(checkedId));
                    selectedSettings[setting] = button == 0 ? 1 : button == 1 ? -1 : 0;
                    if (hasChanges()) {
                        card.setCardBackgroundColor(Color.parseColor("#cee9ce"));
                    }
                }
            });
        }
    }

    private int toButton(int value) {
        return value == 1 ? 0 : value == -1 ? 1 : 2;
    }

    public int[] getSelectedSettings() {
        return selectedSettings.clone();
    }

    public boolean hasChanges() {
        for (int i = 0; i < selectedSettings.length; i++) {
            if (selectedSettings[i] != initialSettings[i]) {
                return true;
            }
        }
        return false;
    }
}
