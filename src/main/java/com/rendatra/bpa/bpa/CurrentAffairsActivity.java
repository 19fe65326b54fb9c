/*
 * Shows one fragment in R.id.mainFrameLayout, picked by the "forWhat" string extra, under a
 * toolbar and a navigation drawer. onCreate reads "forWhat" and the "bundle" extra, commits a
 * replace transaction for the matching fragment, and then wires the drawer toggle and the
 * navigation listener. Drawer items do one of three things: call StudyMaterialAdapter helpers,
 * move the shared view pager held by AppConfig.COMPANION and start MainActivity, or start this
 * activity again with a new "forWhat". Views are looked up through findCachedView, which memoizes
 * findViewById results in a map keyed by id.
 */
package com.rendatra.bpa.bpa;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rendatra.bpa.bpa.adapter.StudyMaterialAdapter;
import com.rendatra.bpa.bpa.fragments.CategoryFragment;
import com.rendatra.bpa.bpa.fragments.CurrentAffairsFragment;
import com.rendatra.bpa.bpa.fragments.FeedsFragment;
import com.rendatra.bpa.bpa.fragments.NewsDetailFragment;
import com.rendatra.bpa.bpa.fragments.QuizFragment;
import com.rendatra.bpa.bpa.fragments.QuizListFragment;
import com.rendatra.bpa.bpa.fragments.SyllabusFragment;
import com.rendatra.bpa.bpa.notification.AppConfig;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class CurrentAffairsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Backing map for findCachedView. It is created on the first lookup and never cleared, so its
     * entries match the content view set in onCreate.
     */
    private HashMap viewCache;

    /**
     * Returning true marks the chosen item as selected in the NavigationView.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch(item.getItemId()) {
            case R.id.currentAffairs:
                StudyMaterialAdapter.openCurrentAffairs(this.getApplicationContext());
                break;
            case R.id.dashboard:
                // Page 0 of the shared pager is chosen before MainActivity starts. No flags are
                // set, so MainActivity is stacked over this activity.
                AppConfig.COMPANION.getViewPager().setCurrentItem(0);
                intent = new Intent(this.getApplicationContext(), MainActivity.class);
                this.startActivity(intent);
                break;
            case R.id.jobAlerts:
                StudyMaterialAdapter.openJobAlerts(this.getApplicationContext());
                break;
            case R.id.quiz:
                intent = (new Intent(this.getApplicationContext(), CurrentAffairsActivity.class)).putExtra("forWhat", "quizList");
                // With NEW_TASK, CLEAR_TASK finishes every activity of the current task, this one
                // included, before the quiz-list instance starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                if (((DrawerLayout)this.findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.study:
                // Page 1 of the shared pager is selected first. MainActivity then starts in a
                // cleared task, as for the quiz item.
                AppConfig.COMPANION.getViewPager().setCurrentItem(1);
                if (((DrawerLayout)this.findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                }

                Intent mainIntent = (new Intent(this.getApplicationContext(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(mainIntent);
                break;
            case R.id.syllabus:
                // Unlike the quiz item, this start sets no flags, so the syllabus instance goes on
                // top of the current one.
                intent = (new Intent(this.getApplicationContext(), CurrentAffairsActivity.class)).putExtra("forWhat", "syllabus");
                this.startActivity(intent);
        }

        ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Calls findViewById only when the map has no non-null entry for id. A null result is stored
     * too, but get then returns null again, so a missing view is looked up anew on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_current_affairs);
        this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
        // The bundle from the "bundle" extra becomes the fragment's arguments. The jobAlerts and
        // newsAndArticles branches write a forWhat entry into it first.
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        Intent intent = this.getIntent();
        // StringsKt.equals with true compares ignoring case for every value except "questions",
        // which needs an exact match. If nothing matches, no fragment is committed.
        if (StringsKt.equals(intent.getExtras().getString("forWhat"), "news", true)) {
            Fragment fragment = new NewsDetailFragment();
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "jobAlerts", true)) {
            Fragment fragment = new CategoryFragment();
            // CategoryFragment serves three routes, told apart by its forWhat argument: "jobs"
            // here, "notes" for newsAndArticles, and the bundle as received for quiz.
            bundle.putString("forWhat", "jobs");
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "newsAndArticles", true)) {
            Fragment fragment = new CategoryFragment();
            bundle.putString("forWhat", "notes");
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "quiz", true)) {
            Fragment fragment = new CategoryFragment();
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "currentAffairs", true)) {
            Fragment fragment = new CurrentAffairsFragment();
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "feeds", true)) {
            Fragment fragment = new FeedsFragment();
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "syllabus", true)) {
            // The syllabus and quizList fragments are built without the bundle, so they get no
            // arguments.
            Fragment fragment = new SyllabusFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (StringsKt.equals(intent.getExtras().getString("forWhat"), "quizList", true)) {
            Fragment fragment = new QuizListFragment();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        } else if (intent.getExtras().getString("forWhat").equals("questions")) {
            Fragment fragment = new QuizFragment();
            fragment.setArguments(bundle);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, fragment).commit();
        }

        // The toggle is registered as a drawer listener and synced after setSupportActionBar, so
        // the toolbar icon reflects the drawer's open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, (DrawerLayout)this.findCachedView(R.id.drawer_layout), (Toolbar)this.findCachedView(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        ((NavigationView)this.findCachedView(R.id.nav_view)).setItemIconTintList(null);
        ((NavigationView)this.findCachedView(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        // action_settings is consumed with no action. Other items go to the default handling.
        if (itemId == R.id.action_settings) {
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items of its own.
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it. Otherwise back starts MainActivity with the
        // three flags instead of finishing this activity.
        if (((DrawerLayout)this.findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            // CLEAR_TASK with NEW_TASK finishes this task's activities, so MainActivity starts
            // alone and this activity is not kept.
            Intent intent = (new Intent(this.getApplicationContext(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }

    }
}
