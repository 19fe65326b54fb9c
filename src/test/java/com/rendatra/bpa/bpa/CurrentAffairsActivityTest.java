/*
 * Drives the study screens from the main screen, against the backend started by
 * TestSupport.backend. Each test starts from a logged-in MainActivity and taps a study tile or
 * list row. It takes the Intent that tap starts with next() and builds a CurrentAffairsActivity
 * from it, then checks the title, list sizes and contents. The tile positions used are 0 current
 * affairs, 1 jobs, 3 notes, 4 syllabus and 5 the web page. One test swaps in a second, empty
 * backend and must restore the shared one before stopping it.
 */
package com.rendatra.bpa.bpa;

import static com.rendatra.bpa.bpa.MainActivityTest.next;
import static com.rendatra.bpa.bpa.MainActivityTest.row;
import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;


import java.nio.file.Files;

import backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Current affairs, job alerts, notes, item details, the web page and the syllabus: the study tiles and the screens they open, and back from the second screen. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsActivityTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        TestSupport.backend();
        // The flag goes into the "BPA" preferences with commit, so it is already written when
        // MainActivity is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("BPA", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three job-alert rows, two alerts plus the "view all" row, show that the feeds have
        // loaded, so the taps below land on filled lists.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.horizontalRecyclerViewForJobAlerts)).getAdapter().getItemCount() == 3);
    }

    /** Taps study tile i and returns what it starts. */
    private Intent tile(int i) throws Exception {
        // row scrolls the position into view first, because a tile off screen has no view to
        // click.
        row(main.findViewById(R.id.studyMaterialRecyclerView), i).performClick();
        return next();
    }

    private static CurrentAffairsActivity open(Intent intent) throws Exception {
        CurrentAffairsActivity activity = Robolectric.buildActivity(CurrentAffairsActivity.class, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** Opens the screen, taps the first row of its list and returns the detail screen it opens. */
    private static CurrentAffairsActivity detailOfFirst(Intent intent, int listId, int rows) throws Exception {
        RecyclerView list = open(intent).findViewById(listId);
        // The row count is checked before the tap, so a list of the wrong size fails here rather
        // than at the click.
        assertEquals(rows, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        return open(next());
    }

    private static String title(CurrentAffairsActivity activity) {
        return activity.getSupportActionBar().getTitle().toString().trim();
    }

    @Test
    public void currentAffairsTileListsNewsAndOpensDetail() throws Exception {
        assertEquals("NEWS DETAILS", title(detailOfFirst(tile(0), R.id.allCurrentAffairsRecyclerView, 3)));
    }

    @Test
    public void jobAndNotesTilesListItemsAndOpenDetails() throws Exception {
        assertEquals("JOB DETAILS", title(detailOfFirst(tile(1), R.id.recyclerViewAllJobs, 2)));
        // Notes are listed in the same recyclerViewAllJobs list as jobs, with two rows each.
        assertEquals("NOTES DETAILS", title(detailOfFirst(tile(3), R.id.recyclerViewAllJobs, 2)));
    }

    @Test
    public void jobAlertDetailShowsDateAndTextWithoutTags() throws Exception {
        row(main.findViewById(R.id.horizontalRecyclerViewForJobAlerts), 1).performClick();
        CurrentAffairsActivity detail = open(next());
        assertEquals("JOB DETAILS", title(detail));
        assertEquals("2024-02-01", ((TextView) detail.findViewById(R.id.newsDateTextView)).getText().toString());
        // Trimmed so that only leading or trailing whitespace is ignored; any markup left in the
        // content fails the match.
        assertEquals("Applications open until 15 March.", ((TextView) detail.findViewById(R.id.newsContentTextView)).getText().toString().trim());
    }

    @Test
    public void websiteTileLoadsTheSite() throws Exception {
        CurrentAffairsActivity activity = open(tile(5));
        assertEquals("http://portal.example/", shadowOf((WebView) activity.findViewById(R.id.feedsWebView)).getLastLoadedUrl());
        // A progress dialog is showing as soon as loading starts, and it must be dismissed once
        // the page finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void syllabusTileListsItemsAndOpensTheirUrl() throws Exception {
        RecyclerView list = open(tile(4)).findViewById(R.id.syllabusRecyclerView);
        // The syllabus rows arrive after open returns, so the count is awaited here instead of
        // asserted at once.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        Intent view = next();
        // A syllabus row hands its URL to whatever app views it, rather than opening a screen of
        // this app.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://portal.example/syllabus/railway.pdf", view.getDataString());
    }

    @Test
    public void emptyNotesAndSyllabusSayNoDataFound() throws Exception {
        // A second backend serving an empty temporary directory makes every list reply empty.
        BackendStub empty = BackendStub.start(0, Files.createTempDirectory("empty"));
        try {
            empty.useFromThisJvm();
            row(main.findViewById(R.id.studyMaterialRecyclerView), 3).performClick();
            // Notes and syllabus word the empty case differently, so each text is awaited on its
            // own.
            waitFor(() -> "No Data Found...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("No Data Found...", ShadowToast.getTextOfLatestToast());
            open(new Intent(main, CurrentAffairsActivity.class).putExtra("forWhat", "syllabus"));
            waitFor(() -> "No Data Found, Try again later...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("No Data Found, Try again later...", ShadowToast.getTextOfLatestToast());
            // left before that reply: no message
            empty.hold();
            // With replies held, the screen is taken down while its request is still pending.
            TestSupport.leaveBeforeTheReply(Robolectric.buildActivity(CurrentAffairsActivity.class,
                    new Intent(main, CurrentAffairsActivity.class).putExtra("forWhat", "syllabus")).setup(), empty);
        } finally {
            // The shared backend is put back before the empty one stops, so the app never points
            // at a stopped server.
            TestSupport.backend();
            empty.stop();
        }
    }

    @Test
    public void backStartsMainActivity() throws Exception {
        // Back from a study screen must start MainActivity again, not only finish this screen.
        open(new Intent(main, CurrentAffairsActivity.class).putExtra("forWhat", "syllabus")).onBackPressed();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
