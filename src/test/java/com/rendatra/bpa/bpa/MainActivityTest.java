/*
 * Checks MainActivity against the backend from TestSupport.backend. Setup marks the user logged
 * in, builds the activity and waits until the four feed lists reach FULL. counts() reads the sizes
 * of the two pagers and two lists as one string in a fixed order, and next() consumes started
 * intents in the order they were started. page() and row() find the view to click. Tests then tap
 * tabs, drawer items, back and feed items, detach and reattach the feeds fragment, or leave before
 * a held backend replies, restoring the shared backend in finally.
 */
package com.rendatra.bpa.bpa;

import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatra.bpa.bpa.fragments.MyFeedsFragment;
import com.rendatra.bpa.bpa.model.AutoSliderContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import backend.BackendStub;

/** The main screen: its tabs, drawer and back presses, its feeds (also in a view made again, or left before they fail) and what they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.backend();
        RuntimeEnvironment.getApplication().getSharedPreferences("BPA", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> counts().equals(FULL));
    }

    /** 3 feeds, 3 articles, 4 quizzes and 2 job alerts, each list with its "view all" row. */
    private static final String FULL = "3 3 5 3";

    /**
     * FULL worked out: the pagers count pages, 3 feeds and 3 articles. The lists count adapter
     * items: 4 quizzes plus "view all" is 5, and 2 alerts plus "view all" is 3, giving "3 3 5 3".
     */
    private String counts() {
        String counts = "";
        // The order of the ids fixes the order of the numbers in the string, so FULL and the other
        // expected strings follow it.
        for (int id : new int[] {R.id.autoSlideViewPager, R.id.manualViewPager, R.id.horizontalRecyclerView, R.id.horizontalRecyclerViewForJobAlerts}) {
            View view = activity.findViewById(id);
            counts += (counts.isEmpty() ? "" : " ") + (view instanceof ViewPager ? ((ViewPager) view).getAdapter().getCount()
                    : ((RecyclerView) view).getAdapter().getItemCount());
        }
        return counts;
    }

    /** The next activity started (from the activity or the application), once one has been. */
    static Intent next() throws InterruptedException {
        // peek waits without consuming anything. get then removes that intent, so successive calls
        // return the started activities one by one, in order.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of a pager whose header shows the text. */
    private View page(int pagerId, String header) {
        ViewGroup pager = activity.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the pages the pager currently holds as children are searched. A header not
            // among them fails, with the header as the message.
            if (((TextView) pager.getChildAt(i).findViewById(R.id.header)).getText().toString().equals(header)) return pager.getChildAt(i);
        }
        throw new AssertionError(header);
    }

    /** The row of a list at the position, scrolled into view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // Scrolling only requests a layout, and the view holder exists only once that layout has
        // run, hence the wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabsAndDrawer() throws Exception {
        // The tab views sit inside the TabLayout's first child, so getChildAt(0).getChildAt(1)
        // below is the second tab.
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        waitFor(() -> true);
        assertEquals(0, pager.getCurrentItem());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Study and dashboard switch the pager and keep the selected tab in step with it; the
        // other drawer items leave this screen.
        nav.getMenu().performIdentifierAction(R.id.study, 0);
        waitFor(() -> true);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        nav.getMenu().performIdentifierAction(R.id.dashboard, 0);
        waitFor(() -> true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());

        // The two arrays pair each drawer item, by index, with the forWhat extra its intent must
        // carry.
        int[] items = {R.id.currentAffairs, R.id.syllabus, R.id.jobAlerts, R.id.quiz};
        String[] forWhat = {"currentAffairs", "syllabus", "jobAlerts", "quizList"};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = next();
            assertEquals(CurrentAffairsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(forWhat[i], intent.getStringExtra("forWhat"));
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        activity.onBackPressed();
        assertEquals("Press Back Again to Exit...", ShadowToast.getTextOfLatestToast());
        // 2100 ms outlasts the two-second window, so the next press counts as a first press again
        // and only the one after it finishes the activity.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedsFillAndArticlesWrap() throws Exception {
        assertEquals(FULL, counts());
        ViewPager articles = activity.findViewById(R.id.manualViewPager);
        // With three articles starting at 0, backward wraps to 2, forward from 2 wraps to 0, and
        // forward again moves to 1.
        activity.findViewById(R.id.backward).performClick();
        assertEquals(2, articles.getCurrentItem());
        activity.findViewById(R.id.forward).performClick();
        assertEquals(0, articles.getCurrentItem());
        activity.findViewById(R.id.forward).performClick();
        assertEquals(1, articles.getCurrentItem());
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        // java.util.Timer names its threads "Timer-N", so this collects the timer threads alive
        // right now.
        for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().startsWith("Timer-")) timers.add(thread);
        return timers;
    }

    @Test
    public void aFeedsViewMadeAgainListsEachItemOnceAndTheOldOneStopsSliding() throws Exception {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment feeds = fragments.getFragments().stream().filter(f -> f instanceof MyFeedsFragment).findFirst().get();
        // Detaching destroys the view. The wait then passes once at least one timer thread seen
        // before the detach is gone.
        Set<Thread> timers = timers();
        fragments.beginTransaction().detach(feeds).commitNow();
        waitFor(() -> !timers().containsAll(timers));
        assertFalse(timers().containsAll(timers));
        fragments.beginTransaction().attach(feeds).commitNow();
        // the new view starts empty, then each request fills it once
        assertEquals("0 0 1 1", counts());
        // Reaching FULL again, and not larger counts such as 5 becoming 9, shows that each reply
        // filled the new view only once.
        waitFor(() -> counts().equals(FULL));
        assertEquals(FULL, counts());
    }

    @Test
    public void leavingBeforeTheFeedsFailIsSafe() throws Exception {
        BackendStub down = BackendStub.start(0, Files.createTempDirectory("down"));
        try {
            down.useFromThisJvm();
            // Held and then stopped, the backend lets the feed requests start but never succeed.
            // The test passes if leaving before their failure throws nothing.
            down.hold();
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            down.stop();
            TestSupport.leaveBeforeTheReply(main, down);
        } finally {
            // Restores the shared backend for later tests, whatever happened above.
            TestSupport.backend();
        }
    }

    @Test
    public void feedItemsOpenTheirScreens() throws Exception {
        // The auto-slide page is found by the header text it shows, then clicked through its view.
        page(R.id.autoSlideViewPager, "Exam calendar out").performClick();
        Intent intent = next();
        assertEquals("feeds", intent.getStringExtra("forWhat"));
        // Feed and article items pass their data in a "bundle" extra: a URL string for a feed, a
        // parcelable AutoSliderContent for an article.
        assertEquals("http://portal.example/calendar", intent.getBundleExtra("bundle").getString("url"));

        page(R.id.manualViewPager, "Budget session begins").performClick();
        intent = next();
        assertEquals("news", intent.getStringExtra("forWhat"));
        assertEquals("Budget session begins", ((AutoSliderContent) intent.getBundleExtra("bundle").getParcelable("news")).getHeading());

        // quiz 3 has no questions
        row(activity.findViewById(R.id.horizontalRecyclerView), 3).performClick();
        // The empty quiz is refused with a toast.
        assertEquals("Questions are not added in this Quiz, Try again later...", ShadowToast.getTextOfLatestToast());
        row(activity.findViewById(R.id.horizontalRecyclerView), 1).performClick();
        // The dialog is added as a fragment, so it can be found by its tag only after a wait.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG_BEFORE_TEST") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_BEFORE_TEST");
        dialog.getView().findViewById(R.id.btnStartQuiz).performClick();
        intent = next();
        assertEquals("questions", intent.getStringExtra("forWhat"));
        // Start passes the tapped quiz's id as a string: "1" for row 1.
        assertEquals("1", intent.getBundleExtra("bundle").getString("testId"));
    }
}
