/*
 * Multi-choice dialog that lists the file names returned by MusicList for "music". It keeps
 * selectedMusic in step with the user's check and uncheck taps. Preselected names are checked once
 * the list is built. Callers read the result through getSelectedMusic.
 */
package com.cyvovex.sslink.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.cyvovex.sslink.R;

import java.util.ArrayList;
import java.util.List;

public class DialogMusicList extends Dialog {

    Activity activity;
    CardView card;
    ListView listView;
    String[] musicTitles ;
    List<String> selectedMusic = new ArrayList<String>();
    List<String> preselectedMusic = new ArrayList<String>();
    public DialogMusicList(Activity activity,CardView card){
        super(activity);
        this.activity = activity;
        this.card = card;
    }
    /**
     * selectedMusic and preselectedMusic both point at the caller's list, so taps in the dialog
     * change that same list.
     */
    public DialogMusicList(Activity activity,CardView card,List<String> preselected){
        super(activity);
        this.activity = activity;
        this.card = card;
        this.preselectedMusic = preselected;
        this.selectedMusic = preselected;
    }
    @Override
    protected void onCreate(Bundle savesInstanceState){
        super.onCreate(savesInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogmusic);
        MusicList mx = new MusicList("music");
        musicTitles =  mx.getFileNames() ;
        // read the music list

        // show the listview dialog
        ArrayAdapter adapter = new ArrayAdapter(activity,R.layout.list_item,musicTitles);
        listView = (ListView)findViewById(R.id.listView2);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        // In multiple-choice mode ListView flips a row's checked state before calling the click
        // listener, so isChecked below already gives the new state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckedTextView checkedTextView = (CheckedTextView) view;
                // A newly checked title is appended; an unchecked one is removed by name in the
                // loop below.
                if(checkedTextView.isChecked()){
                    // select the item
                    selectedMusic.add(musicTitles[position]);
                }
                if(!checkedTextView.isChecked()){
                    // must be unselected
                    for(int j =0;j<selectedMusic.size();j++){
                        if(selectedMusic.get(j).equals(musicTitles[position])){
                            // unselect it
                            selectedMusic.remove(j);
                        }
                    }
                }

            }
        });
        if(!preselectedMusic.isEmpty()){
            // With the second constructor these names are already in selectedMusic, so only the
            // on-screen checks need restoring.
            selectItems(preselectedMusic);
        }
    }
    public void selectItems(List<String> musicnames){
        for(int i =0;i<musicnames.size();i++){
            for(int j=0;j<musicTitles.length;j++){
                // A name that matches several titles checks each of them. Names with no matching
                // title are skipped on screen but stay in the list.
                if(musicnames.get(i).equals(musicTitles[j])){
                    // select this index
                    final int position = j;new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Posted through a Handler so it runs after the current message, once
                            // the list is set up. setItemChecked does not fire the click listener,
                            // so nothing is added twice.
                            listView.setItemChecked(position, true);

                        }
                    });
                }
            }
        }
    }
    /**
     * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
     */
    public List<String> getSelectedMusic(){
        return selectedMusic;
    }
}
