/*
 * Lets the user pick an installed app by typing its name and returns its package to the caller.
 * Models come from GetApps, and names is built as a parallel list in which each index matches the
 * same index in models. The autocomplete view suggests from names; on a pick, the chosen text is
 * matched back to an index, and that model's package name is returned with RESULT_OK.
 */
package com.cyvovex.sslink.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.R;
import com.cyvovex.sslink.Utility.GetApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete search over the names of the apps returned by GetApps.
 */
public class Search extends AppCompatActivity {
    /**
     * Parallel to names: names.get(i) is models.get(i).getName().
     */
    List<Model> models;
    List<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        names = new ArrayList<>();
        GetApps getApps = new GetApps(this);
        getApps.loadApps();
        models = getApps.getAppList();

        for (int i = 0; i < models.size(); i++) {
            names.add(models.get(i).getName());
        }

        // The adapter filters names as the user types, using the platform's single-choice row
        // layout.
        final ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice, names);
        final AutoCompleteTextView autoComplete = (AutoCompleteTextView) findViewById(R.id.simpleAutoCompleteTextView);
        // A threshold of 1 shows suggestions after the first typed character.
        autoComplete.setThreshold(1);
        autoComplete.setAdapter(adapter);

        autoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Matches the chosen text exactly against the app names. pos stays -1 only
                // when nothing matches, and that case shows a toast.
                String selection = autoComplete.getText().toString();
                int pos = -1;

                // The first equal name wins, so when two apps share a name, the earlier model's
                // package is returned.
                for (int i = 0; i < names.size(); i++) {
                    if (names.get(i).equals(selection)) {
                        pos = i;
                        break;
                    }
                }
                if (pos == -1) {
                    Toast.makeText(getApplicationContext(), "nothing to show", Toast.LENGTH_LONG).show();
                } else {
                    // The picked app goes back to MainActivity, which narrows its grid to it.
                    setResult(RESULT_OK, new Intent().putExtra("package", models.get(pos).getPackageName()));
                    finish();
                }
            }
        });


        Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
