/*
 * Shows three subscription buttons (month, six months, year) and a status button, and keeps which
 * plans are owned in the private preferences file "fully_pref" under the keys "month", "six" and
 * "year", plus one shared "time" key. A button press starts a billing round through
 * startBillingSetup, which shows a blocking loader and builds a new helper. onIabSetupFinished
 * then queries the SKUs "on_su", "si_su" and "ye_su", and onQueryInventoryFinished rewrites the
 * three flags and button colors from the result. Each press also stores a taskCallback that runs
 * when the round ends and acts on the newly written flags: the status button reports what is
 * owned, and the purchase buttons either refuse or start a purchase flow. Purchase flows come back
 * through onActivityResult with request codes 1002, 1003 and 1004.
 */
package com.cyvovex.sslink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cyvovex.sslink.util.IabHelper;
import com.cyvovex.sslink.util.IabResult;
import com.cyvovex.sslink.util.Inventory;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class Purchase extends AppCompatActivity implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener {

    /**
     * Continuation run once a billing round ends. onQueryInventoryFinished calls it, and
     * onIabSetupFinished calls it when setup fails, so its body reads the flags as they are stored
     * at that point.
     */
    public interface IablabTaskCompleted {
        void onCompleted();
    }

    /**
     * Replaced by a new helper on each startBillingSetup call, then disposed and cleared in
     * onDestroy. The purchase methods and onActivityResult use whichever helper is current.
     */
    private IabHelper billingHelper;
    Button stateButton;
    /**
     * Non-cancelable loader shown by startBillingSetup and hidden when the inventory query ends or
     * when setup fails.
     */
    SpotsDialog loadingDialog;
    Button monthButton;
    Button sixMonthButton;
    Button yearButton;
    /**
     * Handle on "fully_pref". Most reads and writes fetch it again by the same name just before
     * use.
     */
    private SharedPreferences preferences;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Set by the most recent button press. A later press overwrites it, so whichever round
     * finishes next runs the latest press's action.
     */
    private IablabTaskCompleted taskCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);

        // These four views are the buttons that the rest of the class reads and recolors.
        monthButton = (Button) findViewById(R.id.btn_purchase_month);
        sixMonthButton = (Button) findViewById(R.id.btn_purchase_6month);
        yearButton = (Button) findViewById(R.id.btn_purchase_year);
        stateButton = (Button) findViewById(R.id.btn_purchase_state);

        // Paint each button from the stored flags until a fresh query arrives: gray marks an owned
        // plan and color1 an available one. The flags change only in onQueryInventoryFinished and
        // in the purchase listeners.
        if (preferences.getBoolean("month", false)) {
            monthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        } else {
            monthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
        }

        if (preferences.getBoolean("six", false)) {
            sixMonthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        } else {
            sixMonthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
        }

        if (preferences.getBoolean("year", false)) {
            yearButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
        } else {
            yearButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
        }

        // Status button: after a network check it starts a round, then installs a callback that
        // reports the first owned plan in the order month, six months, year, or reports that none
        // is owned.
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) Purchase.this.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active. In that case only a
                // toast shows and no round starts, but the callback below is still assigned.
                if (activeNetwork != null) {
                    startBillingSetup();
                } else {
                    Toast.makeText(Purchase.this, "Please Connect To The Internet", Toast.LENGTH_SHORT).show();
                }

                // Assigned after startBillingSetup returns. The round ends later in
                // onQueryInventoryFinished, or in onIabSetupFinished on failure, and either one
                // invokes this callback.
                taskCallback = new IablabTaskCompleted() {
                    @Override
                    public void onCompleted() {
                        // Read the flags again here, because onQueryInventoryFinished has just
                        // rewritten them from the store's inventory.
                        preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                        // The flags are checked in order, so if several are true, for example
                        // month and year, only the month message shows.
                        if (preferences.getBoolean("month", false)) {
                            dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                    .setMessage("You Have One Month Subscription...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        } else {
                            if (preferences.getBoolean("six", false)) {
                                dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                        .setMessage("You Have Six Months Subscription...")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                AlertDialog alert = dialogBuilder.create();
                                alert.show();
                            } else {
                                if (preferences.getBoolean("year", false)) {
                                    dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                            .setMessage("You Have 1 Year Subscription...")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = dialogBuilder.create();
                                    alert.show();
                                } else {
                                    // Reached only when all three flags are false.
                                    dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                            .setMessage("You Haven't Any Subscription...")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = dialogBuilder.create();
                                    alert.show();
                                }
                            }
                        }
                    }
                };
            }
        });

        // Month purchase button: after the inventory round it refuses with a message if any of the
        // three plans is owned. Otherwise it launches the "on_su" flow through purchaseMonth.
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) Purchase.this.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    startBillingSetup();
                } else {
                    Toast.makeText(Purchase.this, "Please Connect To The Internet", Toast.LENGTH_SHORT).show();
                }

                taskCallback = new IablabTaskCompleted() {
                    @Override
                    public void onCompleted() {
                        preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                        // Any owned plan blocks a new purchase; owning the year plan, for example,
                        // also stops a month purchase.
                        if (preferences.getBoolean("month", false)
                                || preferences.getBoolean("year", false)
                                || preferences.getBoolean("six", false)) {
                            dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                    .setMessage("You Have Subscription...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        } else {
                            // Uses the helper created for this round.
                            purchaseMonth();
                        }
                    }
                };
            }
        });

        // Same flow as the month button, but for "si_su" through purchaseSixMonth.
        sixMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) Purchase.this.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    startBillingSetup();
                } else {
                    Toast.makeText(Purchase.this, "Please Connect To The Internet", Toast.LENGTH_SHORT).show();
                }

                taskCallback = new IablabTaskCompleted() {
                    @Override
                    public void onCompleted() {
                        preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                        if (preferences.getBoolean("month", false)
                                || preferences.getBoolean("year", false)
                                || preferences.getBoolean("six", false)) {
                            dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                    .setMessage("You Have Subscription...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        } else {
                            purchaseSixMonth();
                        }
                    }
                };
            }
        });

        // Year purchase button: starts a billing round at once, then applies the same owned-plan
        // check before calling purchaseYear.
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBillingSetup();

                taskCallback = new IablabTaskCompleted() {
                    @Override
                    public void onCompleted() {
                        preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                        // As with the other purchase buttons, all three flags are checked, not
                        // only "year".
                        if (preferences.getBoolean("month", false)
                                || preferences.getBoolean("year", false)
                                || preferences.getBoolean("six", false)) {
                            dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                    .setMessage("You Have Subscription...")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        } else {
                            purchaseYear();
                        }
                    }
                };
            }
        });
    }

    /**
     * Shows the loader, builds a new IabHelper from this activity and the key string, and starts
     * setup with this activity as listener, so the result arrives in onIabSetupFinished. The user
     * cannot dismiss the loader, so it stays until a callback hides it.
     */
    public void startBillingSetup() {
        loadingDialog = new SpotsDialog(Purchase.this, R.style.Custom3);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String base64EncodePublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new IabHelper(this, base64EncodePublicKey);
        billingHelper.startSetup(this);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // On successful setup, query the three plan SKUs; the results arrive in
        // onQueryInventoryFinished, which hides the loader and runs the callback.
        if (result.isSuccess()) {
            // One SKU per plan, in the order month, six months, year.
            List<String> additionalSkuList = new ArrayList<String>();
            additionalSkuList.add("on_su");
            additionalSkuList.add("si_su");
            additionalSkuList.add("ye_su");
            try {
                // Exceptions raised while starting the query are printed and otherwise ignored.
                billingHelper.queryInventoryAsync(true, additionalSkuList, null, Purchase.this);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }   // END TRY CATCH BLOCK
        } else {
            // Setup failed: the flags are left as they were stored, but the callback still runs,
            // so a purchase button acts on the last known flags.
            showToast("Something went wrong");
            // The callback can still be null if setup reports before the pressing handler has
            // assigned it, as on the very first press.
            if (taskCallback != null) {
                taskCallback.onCompleted();
            }
            loadingDialog.hide();
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // On a successful query, each flag is rewritten from the inventory: true when a purchase
        // is present and false when it is not. A plan missing from the inventory is therefore
        // cleared even if it was stored as owned.
        if (result.isSuccess()) {

            // The SKUs map to keys as on_su→month, si_su→six and ye_su→year. A null purchase
            // counts as not owned.
            com.cyvovex.sslink.util.Purchase purchaseMonth = inv.getPurchase("on_su");
            com.cyvovex.sslink.util.Purchase purchaseSixMonth = inv.getPurchase("si_su");
            com.cyvovex.sslink.util.Purchase purchaseYear = inv.getPurchase("ye_su");
            // Year is handled first, then month, then six. All three write the single "time" key,
            // so when several plans are owned the last write wins; owning year and six, for
            // example, leaves six's time stored.
            if (purchaseYear != null) {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("year", true).apply();
                // Stored as the purchase time divided by 1000 with integer division, so
                // 1500000123456 becomes 1500000123.
                preferences.edit().putLong("time", purchaseYear.getPurchaseTime() / 1000).apply();
                yearButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));

            } else {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("year", false).apply();
                yearButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
            }


            if (purchaseMonth != null) {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("month", true).apply();
                preferences.edit().putLong("time", purchaseMonth.getPurchaseTime() / 1000).apply();
                monthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            } else {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("month", false).apply();
                monthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
            }

            if (purchaseSixMonth != null) {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("six", true).apply();
                preferences.edit().putLong("time", purchaseSixMonth.getPurchaseTime() / 1000).apply();
                sixMonthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            } else {
                preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("six", false).apply();
                sixMonthButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
            }
        }
        // Runs whether or not the query succeeded. After a failure the callback sees the flags
        // from before this round.
        loadingDialog.hide();
        taskCallback.onCompleted();
    }

    /**
     * Launches the "on_su" purchase with request code 1002, which onActivityResult forwards to the
     * helper. On success the listener stores the month flag and time and shows a dialog; on
     * failure it shows a retry dialog and a toast.
     */
    public void purchaseMonth() {
        if (billingHelper != null) {
            // Clears the helper's pending asynchronous-operation marker before launching, so the
            // launch is not refused as overlapping the inventory query.
            billingHelper.flagEndAsync();
        }
        try {
            billingHelper.launchPurchaseFlow(Purchase.this, "on_su",
                    1002, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result,
                                                          com.cyvovex.sslink.util.Purchase info) {
                            // A successful result with a null purchase changes nothing and shows
                            // no dialog.
                            if (result.isSuccess()) {
                                if (info != null) {
                                    // Only the flag and time are stored here; the month button
                                    // keeps its color until the next inventory round repaints it.
                                    preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                                    preferences.edit().putBoolean("month", true).apply();
                                    preferences.edit().putLong("time", info.getPurchaseTime() / 1000).apply();

                                    dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                            .setMessage("Payment Was Successfully...")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = dialogBuilder.create();
                                    alert.show();
                                }
                            } else {
                                // Any unsuccessful result shows the retry dialog, followed by a
                                // toast.
                                dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                        .setMessage("Payment Was Not Successfully, Please Try Again...")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                AlertDialog alert = dialogBuilder.create();
                                alert.show();
                                showToast("Something Went Wrong");
                            }
                        }
                    });
        } catch (IabHelper.IabAsyncInProgressException e) {
            // Launch exceptions are only printed: no dialog appears and the flags stay unchanged.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as purchaseMonth for "ye_su" with request code 1003; on success it sets the "year"
     * flag and time.
     */
    private void purchaseYear() {
        if (billingHelper != null) {
            billingHelper.flagEndAsync();
        }
        try {
            billingHelper.launchPurchaseFlow(Purchase.this, "ye_su",
                    1003, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result,
                                                          com.cyvovex.sslink.util.Purchase info) {
                            if (result.isSuccess()) {
                                if (info != null) {
                                    preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                                    preferences.edit().putBoolean("year", true).apply();
                                    preferences.edit().putLong("time", info.getPurchaseTime() / 1000).apply();
                                    dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                            .setMessage("Payment Was Successfully...")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = dialogBuilder.create();
                                    alert.show();
                                }
                            } else {
                                dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                        .setMessage("Payment Was Not Successfully, Please Try Again...")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                AlertDialog alert = dialogBuilder.create();
                                alert.show();
                                showToast("Something Went Wrong");
                            }
                        }
                    });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as purchaseMonth for "si_su" with request code 1004; on success it sets the "six"
     * flag and time.
     */
    private void purchaseSixMonth() {
        if (billingHelper != null) {
            billingHelper.flagEndAsync();
        }
        try {
            billingHelper.launchPurchaseFlow(Purchase.this, "si_su",
                    1004, new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result,
                                                          com.cyvovex.sslink.util.Purchase info) {
                            if (result.isSuccess()) {
                                if (info != null) {
                                    preferences = getSharedPreferences("fully_pref", Context.MODE_PRIVATE);
                                    preferences.edit().putBoolean("six", true).apply();
                                    preferences.edit().putLong("time", info.getPurchaseTime() / 1000).apply();
                                    dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                            .setMessage("Payment Was Successfully...")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();

                                                }
                                            });
                                    AlertDialog alert = dialogBuilder.create();
                                    alert.show();
                                }
                            } else {
                                dialogBuilder = new AlertDialog.Builder(Purchase.this, R.style.My_Alert_Dialog_Theme)
                                        .setMessage("Payment Was Not Successfully, Please Try Again...")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();

                                            }
                                        });
                                AlertDialog alert = dialogBuilder.create();
                                alert.show();
                                showToast("Something Went Wrong");
                            }
                        }
                    });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the three purchase request codes to the helper, which completes the flow and calls
     * the listener passed to launchPurchaseFlow. Any other code goes to the default handling, and
     * the three branches differ only in the code they test.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1003) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1002) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1004) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dispose of the helper, then drop the reference. A dispose refused because an operation
        // is still running is only printed.
        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
            billingHelper = null;
        }
        super.onDestroy();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
