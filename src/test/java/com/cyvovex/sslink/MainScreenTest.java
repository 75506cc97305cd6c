/*
 * Drives the main screen through Robolectric as a user would: it taps each boom-menu button, uses
 * the action bar, feeds a Search result back into the grid, and checks the background chosen in
 * Setting. Each test builds its own activities with helpers from AppTest. It reads what was
 * launched from the shadow's queue of started intents, which hands out each intent once. The
 * search test runs Search as a separate activity and passes its result to the main screen by hand,
 * so the order is: start for result, pick in Search, then receiveResult.
 */
package com.cyvovex.sslink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvovex.sslink.Menu.Comment;
import com.cyvovex.sslink.Menu.Savedtime;
import com.cyvovex.sslink.Menu.Setting;
import com.cyvovex.sslink.Menu.guide;
import com.cyvovex.sslink.Search.Search;
import com.nightonke.boommenu.BoomMenuButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    @Test
    public void eachBoomItemOpensItsScreenOrIntent() {
        MainActivity main = startMain();
        BoomMenuButton boom = (BoomMenuButton) main.findViewById(R.id.boom);
        // One slot per boom button. The menu is boomed again on each pass, so every button is
        // clicked from a freshly shown dialog.
        String[] opened = new String[7];
        for (int i = 0; i < 7; i++) {
            Dialog buttons = boom.boom();
            // The dialog's content frame holds one layout whose children are the buttons in menu
            // order, so child i is the i-th button.
            ViewGroup column = (ViewGroup) ((ViewGroup) buttons.findViewById(android.R.id.content)).getChildAt(0);
            column.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each intent becomes one string. An activity intent gives its class name, a chooser
            // gives the text inside its wrapped intent, and anything else gives its data URI, as
            // with the rate button that views a store page.
            opened[i] = next.getComponent() != null ? next.getComponent().getClassName()
                    : next.getAction().equals(Intent.ACTION_CHOOSER)
                    ? ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    : next.getDataString();
        }
        // The order matches the labels checked in the next test: Subscription, Share, Saved time,
        // Comment, Rate, About, Guide.
        assertEquals(Purchase.class.getName(), opened[0]);
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvovex.sslink", opened[1]);
        assertEquals(Savedtime.class.getName(), opened[2]);
        assertEquals(Comment.class.getName(), opened[3]);
        assertEquals("market://details?id=com.cyvovex.sslink", opened[4]);
        assertEquals(MainActivity.VENDOR_SITE, opened[5]);
        assertEquals(guide.class.getName(), opened[6]);
    }

    @Test
    public void theBoomButtonsShowTheirOwnLabels() {
        MainActivity main = startMain();
        Dialog buttons = ((BoomMenuButton) main.findViewById(R.id.boom)).boom();
        assertEquals("[Subscription, Share, Saved time, Comment, Rate, About, Guide]",
                texts(buttons.findViewById(android.R.id.content)).toString());
    }

    @Test
    public void actionBarOpensSearchAndSetting() {
        MainActivity main = startMain();
        ShadowActivity shadow = shadowOf(main);
        // clickMenuItem goes through the activity's options-item handling. Each
        // getNextStartedActivity call takes its intent off the queue, so the second assertion sees
        // only the Setting intent.
        shadow.clickMenuItem(R.id.action_search);
        assertEquals(Search.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_setting);
        assertEquals(Setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppPickedInSearchNarrowsTheGridAndRefreshRestoresIt() {
        // Turning the phone recreates the main screen, whose pager brings back its earlier Apps
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        show(main);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The grid shows four entries before any search narrows it.
        assertEquals(4, grid.getAdapter().getCount());

        shadowOf(main).clickMenuItem(R.id.action_search);
        // Search is started for a result, so its intent comes from the for-result queue. The same
        // intent builds Search and routes the result back.
        Intent searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Search search = Robolectric.buildActivity(Search.class, searchIntent).setup().get();
        pick(search, "Notes");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Robolectric does not deliver a finished activity's result by itself. receiveResult hands
        // Search's result intent to the main screen, matched through the request intent.
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Notes", texts(show(main)).get(0));

        // R.id.other is the refresh image; its click reloads the full list into the same grid,
        // back to four.
        ImageView refresh = (ImageView) main.findViewById(R.id.other);
        refresh.performClick();
        idle();
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void aTextThatNamesNoAppShowsNothingToShow() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        pick(search, "Calendar");
        // Calendar is not among the apps, so the pick ends in a toast instead of a result.
        assertEquals("nothing to show", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the text and fires the field's item-click listener directly, as if a suggestion were
     * chosen. The listener gets null views and position 0, so the test relies on the text set here
     * rather than on a real suggestion row.
     */
    private void pick(Search search, String text) {
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.simpleAutoCompleteTextView);
        field.setText(text);
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    @Test
    public void theBackgroundPickedInSettingIsShownNextTime() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The click stores a background choice that outlives Setting; the main screen built
        // afterwards must show background3 from it.
        setting.findViewById(R.id.imageView10).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.background3,
                shadowOf(main.findViewById(R.id.main).getBackground()).getCreatedFromResId());
    }
}
