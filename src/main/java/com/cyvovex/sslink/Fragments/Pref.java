/*
 * Builds a settings screen with two groups of eight switches, each group laid out as on/off pairs
 * for wifi, data, bluetooth and hotspot inside its own collapsible panel, plus two buttons that
 * open app list dialogs. Every switch click writes booleans to the private "pref"
 * SharedPreferences file through one shared editor and, when it checks a switch, also clears and
 * unchecks the opposite switch of its pair. After all listeners are attached, restoreSwitchStates
 * reads the same file back and re-checks each switch whose key is true. The app lists are loaded
 * by an AsyncTask started early in onCreateView, and the dialogs built from them exist only after
 * that task finishes.
 */
package com.cyvovex.sslink.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvovex.sslink.R;
import com.cyvovex.sslink.Utility.DialogApplist;
import com.cyvovex.sslink.Utility.DialogApplist2;
import com.cyvovex.sslink.Utility.GetApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding both switch groups; all state lives in fields so the anonymous listeners and
 * the inner task can reach it.
 */
public class Pref extends Fragment {

    /**
     * Arrow buttons that toggle the lock and unlock panels; they also receive the rotate
     * animations.
     */
    ImageView lockButton, unlockButton;
    /**
     * Buttons that open the first and second app list dialog respectively.
     */
    ImageView appListButton, appListButton2;
    RelativeLayout lockLayout, unlockLayout;
    /**
     * Opened on the "pref" file in onCreateView; its single editor is reused by all sixteen switch
     * listeners, so each commit also writes any earlier uncommitted put on that editor.
     */
    SharedPreferences prefsStore;
    SharedPreferences.Editor prefsEditor;

    /**
     * Track whether each panel is open; both start false, so the first tap on either arrow takes
     * the expanding branch.
     */
    boolean unlockExpanded = false;
    boolean lockExpanded = false;
    /**
     * First group, persisted under keys such as "wifion" and "hotoff"; each On switch is paired
     * with the Off switch of the same feature.
     */
    SwitchCompat wifiOnSwitch, wifiOffSwitch, dataOnSwitch, dataOffSwitch, blueOnSwitch, blueOffSwitch, hotOnSwitch, hotOffSwitch;
    /**
     * Second group, persisted under the same key names with a "2" suffix, so it is stored
     * independently of the first group.
     */
    SwitchCompat wifiOnSwitch2, wifiOffSwitch2, dataOnSwitch2, dataOffSwitch2, blueOnSwitch2, blueOffSwitch2, hotOnSwitch2, hotOffSwitch2;

    /**
     * Second handle on the same "pref" file, set in restoreSwitchStates and only read there.
     */
    SharedPreferences prefs;

    /**
     * Both dialogs stay null until LongOperation.onPostExecute assigns them, which is why the
     * click handlers check for null.
     */
    DialogApplist appListDialog;
    DialogApplist2 appListDialog2;
    GetApps appFetcher;

    /**
     * These lists are replaced wholesale by the lists returned from GetApps in doInBackground, not
     * filled in place, so the empty initial lists only matter before the task has run.
     */
    List<String> appNames = new ArrayList();
    List<Drawable> appIcons = new ArrayList<>();
    List<String> appPackages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.pref, container, false);
        appListButton = (ImageView) rootView.findViewById(R.id.imageView4);
        appListButton2 = (ImageView) rootView.findViewById(R.id.imageView6);



        // These fifteen labels are looked up only to apply the custom font and are not kept in
        // fields.
        TextView heading           = (TextView) rootView.findViewById(R.id.textView29);
        TextView autol           = (TextView) rootView.findViewById(R.id.textView25);
        TextView autou           = (TextView) rootView.findViewById(R.id.textView26);
        TextView autou1           = (TextView) rootView.findViewById(R.id.s);
        TextView lockmode           = (TextView) rootView.findViewById(R.id.textView30);
        TextView unlockmode           = (TextView) rootView.findViewById(R.id.textView31);
        TextView separator           = (TextView) rootView.findViewById(R.id.textView36);
        TextView wifiw           = (TextView) rootView.findViewById(R.id.textView28);
        TextView dataw           = (TextView) rootView.findViewById(R.id.textView27);
        TextView bluew           = (TextView) rootView.findViewById(R.id.textView34);
        TextView hotw           = (TextView) rootView.findViewById(R.id.textView35);
        TextView wifif           = (TextView) rootView.findViewById(R.id.textView33);
        TextView bluef           = (TextView)rootView.findViewById(R.id.textView32);
        TextView dataf1           = (TextView) rootView.findViewById(R.id.ws);
        TextView dataf2           = (TextView) rootView.findViewById(R.id.a);
        // The font is loaded from the assets folder once and the same Typeface object is shared by
        // all fifteen labels below.
        Typeface typeFace= Typeface.createFromAsset(getActivity().getAssets(), "angelina.otf");

        heading.setTypeface(typeFace);
        autou1.setTypeface(typeFace);
        lockmode.setTypeface(typeFace);
        unlockmode.setTypeface(typeFace);
        autou.setTypeface(typeFace);
        autol.setTypeface(typeFace);
        separator.setTypeface(typeFace);
        wifiw.setTypeface(typeFace);
        dataw.setTypeface(typeFace);
        bluew.setTypeface(typeFace);
        wifif.setTypeface(typeFace);
        bluef.setTypeface(typeFace);
        hotw.setTypeface(typeFace);
        dataf1.setTypeface(typeFace);
        dataf2.setTypeface(typeFace);

        /**
         * Loads the app names and icons off the UI thread and then
         * builds the app list dialogs from them
         */
        new LongOperation().execute("");

        // A tap before the background load completes does nothing, because the dialog is still
        // null at that point.
        appListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog only exists once the apps have been loaded
                if (appListDialog != null) {
                    appListDialog.show();
                }
            }
        });

        // Same pattern as the first button, but opens the second dialog built from the same app
        // lists.
        appListButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (appListDialog2 != null) {
                    appListDialog2.show();
                }
            }
        });

        // These must be set before any switch can be clicked, because every listener below writes
        // through prefsEditor.
        prefsStore = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        prefsEditor = prefsStore.edit();

        lockButton = (ImageView) rootView.findViewById(R.id.lockbtn);
        unlockButton = (ImageView) rootView.findViewById(R.id.unlockbtn);
        lockLayout = (RelativeLayout) rootView.findViewById(R.id.lockmode);
        unlockLayout = (RelativeLayout) rootView.findViewById(R.id.unlockmode);
        wifiOnSwitch = (SwitchCompat) rootView.findViewById(R.id.wifion);
        wifiOffSwitch = (SwitchCompat) rootView.findViewById(R.id.wifioff);
        dataOnSwitch = (SwitchCompat) rootView.findViewById(R.id.dataon);
        dataOffSwitch = (SwitchCompat) rootView.findViewById(R.id.dataoff);
        blueOnSwitch = (SwitchCompat) rootView.findViewById(R.id.blueon);
        blueOffSwitch = (SwitchCompat) rootView.findViewById(R.id.blueoff);
        hotOnSwitch = (SwitchCompat) rootView.findViewById(R.id.hoton);
        hotOffSwitch = (SwitchCompat) rootView.findViewById(R.id.hotoff);
        wifiOnSwitch2 = (SwitchCompat) rootView.findViewById(R.id.wifion2);
        wifiOffSwitch2 = (SwitchCompat) rootView.findViewById(R.id.wifioff2);
        dataOnSwitch2 = (SwitchCompat) rootView.findViewById(R.id.dataon2);
        dataOffSwitch2 = (SwitchCompat) rootView.findViewById(R.id.dataoff2);
        blueOnSwitch2 = (SwitchCompat) rootView.findViewById(R.id.blueon2);
        blueOffSwitch2 = (SwitchCompat) rootView.findViewById(R.id.blueoff2);
        hotOnSwitch2 = (SwitchCompat) rootView.findViewById(R.id.hoton2);
        hotOffSwitch2 = (SwitchCompat) rootView.findViewById(R.id.hotoff2);

        // Collapsing hides the panel at once and rotates the arrow up; expanding rotates it down,
        // starts the slide_down animation on the panel and then makes it visible.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockExpanded) {
                    lockExpanded = false;
                    lockLayout.setVisibility(View.GONE);
                    // setFillAfter keeps the arrow at the end angle of the rotation instead of
                    // snapping back when the animation finishes.
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotateup);
                    lockButton.startAnimation(anim);
                    anim.setFillAfter(true);
                } else {
                    lockExpanded = true;
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotatedown);
                    lockButton.startAnimation(anim);
                    anim.setFillAfter(true);
                    Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                    lockLayout.startAnimation(slideDown);
                    lockLayout.setVisibility(View.VISIBLE);

                }
            }

        });

        // Same open/close logic as the lock arrow, driven by unlockExpanded and the unlock panel.
        unlockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (unlockExpanded) {
                    unlockExpanded = false;
                    unlockLayout.setVisibility(View.GONE);
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotateup);
                    unlockButton.startAnimation(anim);
                    anim.setFillAfter(true);
                } else {
                    unlockExpanded = true;
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotatedown);
                    unlockButton.startAnimation(anim);
                    anim.setFillAfter(true);

                    Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                    unlockLayout.startAnimation(slideDown);
                    unlockLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * Switch OnClick Listeners
         */

        wifiOnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In a click listener the switch has already toggled, so isChecked is the new
                // state; for example, tapping an unchecked wifi On switch gives true, stores
                // wifion=true and wifioff=false, and unchecks the Off switch.
                if(wifiOnSwitch.isChecked()) {

                    prefsEditor.putBoolean("wifion", true);
                    prefsEditor.putBoolean("wifioff", false);
                    prefsEditor.commit();
                    // setChecked does not fire the OnClickListener, so the Off switch's own
                    // handler does not run here; its key was already cleared above.
                    wifiOffSwitch.setChecked(false);

                } else {

                    // Unchecking only clears this switch's key and leaves the Off key as it was,
                    // so both keys of a pair can end up false.
                    prefsEditor.putBoolean("wifion", false);
                    prefsEditor.commit();
                }

            }
        });

        // Mirror of the wifi On handler: checking Off stores wifioff=true, clears wifion and
        // unchecks the On switch.
        wifiOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wifiOffSwitch.isChecked()) {

                    prefsEditor.putBoolean("wifioff", true);
                    prefsEditor.putBoolean("wifion", false);
                    prefsEditor.commit();
                    wifiOnSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("wifioff", false);
                    prefsEditor.commit();
                }

            }
        });

        // Data pair follows the same rule as wifi: checking one side stores it as true, clears and
        // unchecks the other side.
        dataOnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dataOnSwitch.isChecked()) {

                    prefsEditor.putBoolean("dataon", true);
                    prefsEditor.putBoolean("dataoff", false);
                    prefsEditor.commit();
                    dataOffSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("dataon", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking data Off clears the dataon key and unchecks the data On switch; unchecking it
        // touches only dataoff.
        dataOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dataOffSwitch.isChecked()) {

                    prefsEditor.putBoolean("dataoff", true);
                    prefsEditor.putBoolean("dataon", false);
                    prefsEditor.commit();
                    dataOnSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("dataoff", false);
                    prefsEditor.commit();
                }

            }
        });

        // Bluetooth pair uses the keys "blueon" and "blueoff" with the same mutual clearing.
        blueOnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(blueOnSwitch.isChecked()) {

                    prefsEditor.putBoolean("blueon", true);
                    prefsEditor.putBoolean("blueoff", false);
                    prefsEditor.commit();
                    blueOffSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("blueon", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking bluetooth Off clears blueon and unchecks the bluetooth On switch.
        blueOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(blueOffSwitch.isChecked()) {

                    prefsEditor.putBoolean("blueoff", true);
                    prefsEditor.putBoolean("blueon", false);
                    prefsEditor.commit();
                    blueOnSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("blueoff", false);
                    prefsEditor.commit();
                }

            }
        });

        // Hotspot pair uses the keys "hoton" and "hotoff" with the same mutual clearing.
        hotOnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(hotOnSwitch.isChecked()) {

                    prefsEditor.putBoolean("hoton", true);
                    prefsEditor.putBoolean("hotoff", false);
                    prefsEditor.commit();
                    hotOffSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("hoton", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking hotspot Off clears hoton and unchecks the hotspot On switch.
        hotOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(hotOffSwitch.isChecked()) {

                    prefsEditor.putBoolean("hotoff", true);
                    prefsEditor.putBoolean("hoton", false);
                    prefsEditor.commit();
                    hotOnSwitch.setChecked(false);

                } else {

                    prefsEditor.putBoolean("hotoff", false);
                    prefsEditor.commit();
                }

            }
        });

        /**
         * Switch Listeners for the second set of switches
         */

        wifiOnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Second group behaves like the first but touches only the suffixed keys; for
                // example, checking wifiOnSwitch2 writes wifion2=true and wifioff2=false and
                // leaves "wifion" unchanged.
                if(wifiOnSwitch2.isChecked()) {

                    prefsEditor.putBoolean("wifion2", true);
                    prefsEditor.putBoolean("wifioff2", false);
                    prefsEditor.commit();
                    wifiOffSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("wifion2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking wifi Off in the second group clears wifion2 and unchecks wifiOnSwitch2.
        wifiOffSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(wifiOffSwitch2.isChecked()) {

                    prefsEditor.putBoolean("wifioff2", true);
                    prefsEditor.putBoolean("wifion2", false);
                    prefsEditor.commit();
                    wifiOnSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("wifioff2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Data pair of the second group, stored under "dataon2" and "dataoff2".
        dataOnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dataOnSwitch2.isChecked()) {

                    prefsEditor.putBoolean("dataon2", true);
                    prefsEditor.putBoolean("dataoff2", false);
                    prefsEditor.commit();
                    dataOffSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("dataon2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking dataOffSwitch2 clears dataon2 and unchecks dataOnSwitch2.
        dataOffSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dataOffSwitch2.isChecked()) {

                    prefsEditor.putBoolean("dataoff2", true);
                    prefsEditor.putBoolean("dataon2", false);
                    prefsEditor.commit();
                    dataOnSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("dataoff2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Bluetooth pair of the second group, stored under "blueon2" and "blueoff2".
        blueOnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(blueOnSwitch2.isChecked()) {

                    prefsEditor.putBoolean("blueon2", true);
                    prefsEditor.putBoolean("blueoff2", false);
                    prefsEditor.commit();
                    blueOffSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("blueon2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking blueOffSwitch2 clears blueon2 and unchecks blueOnSwitch2.
        blueOffSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(blueOffSwitch2.isChecked()) {

                    prefsEditor.putBoolean("blueoff2", true);
                    prefsEditor.putBoolean("blueon2", false);
                    prefsEditor.commit();
                    blueOnSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("blueoff2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Hotspot pair of the second group, stored under "hoton2" and "hotoff2".
        hotOnSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(hotOnSwitch2.isChecked()) {

                    prefsEditor.putBoolean("hoton2", true);
                    prefsEditor.putBoolean("hotoff2", false);
                    prefsEditor.commit();
                    hotOffSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("hoton2", false);
                    prefsEditor.commit();
                }

            }
        });

        // Checking hotOffSwitch2 clears hoton2 and unchecks hotOnSwitch2.
        hotOffSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(hotOffSwitch2.isChecked()) {

                    prefsEditor.putBoolean("hotoff2", true);
                    prefsEditor.putBoolean("hoton2", false);
                    prefsEditor.commit();
                    hotOnSwitch2.setChecked(false);

                } else {

                    prefsEditor.putBoolean("hotoff2", false);
                    prefsEditor.commit();
                }

            }
        });

        //Restore the state of the Switches
        restoreSwitchStates();

        // Returned with listeners attached and saved switch states applied; the app dialogs may
        // still be loading.
        return rootView;
    }

    //Checks every switch whose saved preference is set
    public void restoreSwitchStates() {
        // Needs every switch field already assigned, which is why it is called at the end of
        // onCreateView; since the listeners only react to clicks, these setChecked calls write
        // nothing back to the file.
        prefs = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);


        // A missing key reads as false, so a switch is only ever checked here and otherwise keeps
        // the state it was inflated with.
        if(prefs.getBoolean("wifion", false)) {

            wifiOnSwitch.setChecked(true);
        }

        if(prefs.getBoolean("wifioff", false)) {

            // If checking this switch throws, the exception text is shown in a long toast and the
            // remaining switches are still restored.
            try {
                wifiOffSwitch.setChecked(true);
            } catch (Exception e) {
                Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_LONG).show();
            }

        }

        if(prefs.getBoolean("dataon", false)) {

            dataOnSwitch.setChecked(true);
        }

        if(prefs.getBoolean("dataoff", false)) {

            dataOffSwitch.setChecked(true);
        }

        if(prefs.getBoolean("blueon", false)) {

            blueOnSwitch.setChecked(true);
        }

        if(prefs.getBoolean("blueoff", false)) {

            blueOffSwitch.setChecked(true);
        }

        if(prefs.getBoolean("hoton", false)) {

            hotOnSwitch.setChecked(true);
        }

        if(prefs.getBoolean("hotoff", false)) {

            hotOffSwitch.setChecked(true);
        }

        //Second set of switches

        if(prefs.getBoolean("wifion2", false)) {

            // The second group is restored from its own suffixed keys, independently of the first
            // group.
            wifiOnSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("wifioff2", false)) {

            wifiOffSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("dataon2", false)) {

            dataOnSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("dataoff2", false)) {

            dataOffSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("blueon2", false)) {

            blueOnSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("blueoff2", false)) {

            blueOffSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("hoton2", false)) {

            hotOnSwitch2.setChecked(true);
        }

        if(prefs.getBoolean("hotoff2", false)) {

            hotOffSwitch2.setChecked(true);
        }

    }

    /**
     * Loads the app names, icons and packages through GetApps off the UI thread.
     * doInBackground assigns the fragment fields from a worker thread. onPostExecute then runs on
     * the UI thread and builds both dialogs from those fields, so the dialogs stay null until it
     * has finished.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        /**
         * Runs on a worker thread and assigns the fragment's list fields directly; the UI thread
         * reads them only in onPostExecute, after this method returns.
         */
        @Override
        protected String doInBackground(String... arg0) {

            // The activity is read when the task runs, and that context is what GetApps uses to
            // load the apps.
            appFetcher = new GetApps(getActivity());
            appFetcher.loadApps();
            // loadApps must run before these getters, since the lists are read from the same
            // GetApps instance right after it.
            appNames = appFetcher.getAppNames();

            appIcons = appFetcher.getAppIcons();

            appPackages = appFetcher.getAppPackages();


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // appPackages is fetched again on the UI thread right before the dialogs are built.
            // Both dialogs are handed the same three list objects.
            appPackages = appFetcher.getAppPackages();
            // The first dialog receives the icon, name and package lists in that order, together
            // with the flag true.
            appListDialog = new DialogApplist(getActivity(), appIcons, appNames,appPackages,true);

            // The second dialog is given exactly the same list objects as the first, so both show
            // the same set of apps.
            appListDialog2 = new DialogApplist2(getActivity(), appIcons, appNames,appPackages,true);

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
