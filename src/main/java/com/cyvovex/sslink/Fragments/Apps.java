/*
 * Shows installed apps in a grid and lets the user launch, set up, edit or delete an action for
 * each one. On creation a background task fills four parallel lists (names, icons, package names,
 * models) from GetApps, and a CustomGrid2 adapter over them is attached on the UI thread. A tap
 * sends a broadcast to Reciver when Act returns data with a nonzero app id for that package, and
 * otherwise launches the app. A long press opens SetTask for unchecked items, or an edit/delete
 * popup for checked ones. showOnly narrows every list to one model and shows the refresh button,
 * and the button reloads the full list.
 */
package com.cyvovex.sslink.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvovex.sslink.CustomeAdapter.CustomGrid2;
import com.cyvovex.sslink.DataModel.ActDataModel;
import com.cyvovex.sslink.DataModel.Model;
import com.cyvovex.sslink.EditTask.EditTask;
import com.cyvovex.sslink.MainAction.Act;
import com.cyvovex.sslink.MainAction.Reciver;
import com.cyvovex.sslink.MainActivity;
import com.cyvovex.sslink.R;
import com.cyvovex.sslink.SetTask;
import com.cyvovex.sslink.Transaction.DeleteSelectedApp;
import com.cyvovex.sslink.Transaction.SelectedApps;
import com.cyvovex.sslink.Utility.GetApps;
import com.cyvovex.sslink.Utility.ResuceSize;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class Apps extends Fragment {

    /**
     * Both background tasks build this adapter off the UI thread, and their onPostExecute attaches
     * it.
     */
    CustomGrid2 adapter;
    GridView gridView;
    ImageView refreshButton;
    /**
     * models, appNames, appIcons and packageNames are read by the same grid position, so each task
     * replaces all of them together to keep index i pointing at the same app.
     */
    List<Model> models;
    List<String> appNames = new ArrayList<>();
    List<Drawable> appIcons = new ArrayList<>();
    List<String> packageNames = new ArrayList<>();
    SpotsDialog progressDialog;
    View rootView;
    List<String> selectedPackages;
    /**
     * Holds the model passed to showOnly so LongOperation2 can read it in doInBackground.
     */
    Model model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.apps, viewGroup, false);

        selectedPackages = new ArrayList<String>();
        gridView = (GridView) rootView.findViewById(R.id.gridView);

        refreshButton = (ImageView)rootView.findViewById(R.id.other) ;

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reloading the full list also hides this button again in
                // LongOperation.onPreExecute.
                new LongOperation().execute("");


            }
        });



        // The two tasks share this dialog: each shows it in onPreExecute and dismisses it in
        // onPostExecute.
        progressDialog = new SpotsDialog(getActivity(), R.style.Custom);

        selectedPackages= new SelectedApps(getActivity()).getPackages();

        new LongOperation().execute("");


        // GridView item click listener, replaced further below
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int position, long l) {

                // Items whose model reports checked get the edit/delete popup; all others go
                // straight to SetTask.
                if (models.get(position).getChecked() == true) {

                    PopupMenu popup = new PopupMenu(getActivity(), view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.item_gridview_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.item_edit:


                                    Intent intent = new Intent(getActivity(), EditTask.class);
                                    // position indexes the parallel lists, so the extras describe
                                    // the same app as the tapped cell.
                                    intent.putExtra("packagename", packageNames.get(position));

                                    // The icon is passed as PNG bytes produced by ResuceSize, so
                                    // this cast only succeeds when the stored drawable is a
                                    // BitmapDrawable.
                                    Bitmap iconBitmap =
                                            ((BitmapDrawable) appIcons.get(position)).getBitmap();
                                    byte[] imageByte = new ResuceSize(iconBitmap).toPngBytes();

                                    intent.putExtra("icon", imageByte);
                                    intent.putExtra("name", appNames.get(position));
                                    Apps.this.startActivity(intent);
                                    getActivity().finish();


                                    return true;
                                case R.id.item_delete:
                                    Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                                    // Rather than removing the item from the current lists, the
                                    // code starts MainActivity and finishes this activity.
                                    new DeleteSelectedApp(packageNames.get(position), getActivity()).deleteApp();
                                    Intent intent1 = new Intent(getActivity(), MainActivity.class);

                                    Apps.this.startActivity(intent1);

                                    getActivity().finish();

                                    return true;

                            }
                            // Menu ids other than edit and delete are reported as not handled.
                            return false;
                        }
                    });
                    popup.show();

                }
                else{
                    Intent intent = new Intent(getActivity(),SetTask.class);
                    intent.putExtra("packagename",packageNames.get(position));

                    Bitmap iconBitmap =
                            ((BitmapDrawable) appIcons.get(position)).getBitmap();
                    byte[] imageByte = new ResuceSize(iconBitmap).toPngBytes();

                    intent.putExtra("icon",imageByte);
                    intent.putExtra("name",appNames.get(position));

                    startActivity(intent);
                    getActivity().finish();
                }



                // Returning true consumes the long press, so Android does not also deliver the
                // ordinary item click.
                return true;
            }
        });


        // This listener replaces the empty one set above, because a GridView keeps only one
        // item-click listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Act's app id decides the branch: a nonzero id means there is data to broadcast,
                // and 0 falls through to a normal launch.
                ActDataModel data = new Act(packageNames.get(i),getActivity()).getDataModel();

                if(data.getAppId() !=0 )
                {
                    Intent customIntent = new Intent(getActivity(),Reciver.class);
                    customIntent.putExtra("data",data);
                    customIntent.putExtra("clickedapp",packageNames.get(i));
                    // The component is set explicitly to Reciver, and the custom action string is
                    // added as well, so the data model and clicked package reach that receiver.
                    customIntent.setAction("com.soheil.CUSTOM_INTENT");
                    getActivity().sendBroadcast(customIntent);

                }

                else {

                    // With no data for the package, the app's launcher intent is started in a new
                    // task.
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageNames.get(i));
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }

            }
        });






        return rootView;
    }
    /**
     * Runs LongOperation2, which needs models to be non-null from an earlier LongOperation run,
     * because it clears that list in place.
     */
    public void showOnly(Model model){
        this.model = model;

        new LongOperation2().execute("");
    }


    private class LongOperation2 extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {


            // Fresh one-element lists make position 0 refer to the given model in every list.
            List<String> appNames = new ArrayList<>();
            List<Drawable> appIcons = new ArrayList<>();
            List<String> packageNames = new ArrayList<>();


            appNames.add(model.getName());
            appIcons.add(model.getIcon());
            packageNames.add(model.getPackageName());

            Apps.this.appNames = appNames;
            Apps.this.appIcons = appIcons;
            Apps.this.packageNames = packageNames;


            // Clearing and refilling models mutates the list obtained from GetApps instead of
            // replacing it. The other three fields are replaced above.
            models.clear();

            models.add(model);
            adapter = new CustomGrid2(getActivity(),models);

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            gridView.setAdapter(adapter);

            // The adapter is attached before the dialog closes, so the single item is on screen
            // when the dialog goes.
            progressDialog.dismiss();


        }
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // The refresh button is visible only while the grid shows a single app, so the user
            // can get back to the full list.
            refreshButton.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    private class LongOperation extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            // loadApps must run before the getters below. All of this package-manager work happens
            // here, off the UI thread.
            GetApps getApps = new GetApps(getActivity());
            getApps.loadApps();
            appNames = getApps.getAppNames();
            appIcons=getApps.getAppIcons();
            packageNames=getApps.getAppPackages();
            // The getters are assumed to return lists in the same order, so an index into models
            // also indexes the names, icons and packages.
            models = getApps.getAppList();
            adapter = new CustomGrid2(getActivity(),models);


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            gridView.setAdapter(adapter);
            progressDialog.dismiss();


        }
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // In the full list there is nothing to return to, so the refresh button is hidden
            // until showOnly runs again.
            refreshButton.setVisibility(View.GONE);
        }


        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
}
