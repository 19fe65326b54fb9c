/*
 * Runs the main screen: two tabs, a navigation drawer and an options menu. Tab clicks and pager
 * swipes keep each other in step through listeners set up in onCreate. The ViewPager is published
 * through AppConfig.COMPANION, so drawer items and a later instance of this activity can read or
 * move the current page. View lookups go through findCachedView. Leaving the screen with Back
 * takes two presses within 2000 ms while the drawer is closed.
 */
package com.rendatra.bpa.bpa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.rendatra.bpa.bpa.adapter.CurrentAffairsPagerAdapter;
import com.rendatra.bpa.bpa.adapter.StudyMaterialAdapter;
import com.rendatra.bpa.bpa.fragments.LoginFragment;
import com.rendatra.bpa.bpa.fragments.MyFeedsFragment;
import com.rendatra.bpa.bpa.notification.AppConfig;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener, MyFeedsFragment.OnFragmentInteractionListener {

    /**
     * Counts Back presses that the drawer did not consume; the timer started on a first press sets
     * it back to 0, and setBackPressCount can overwrite it.
     */
    private int backPressCount;
    /**
     * Maps a view id to the View that findViewById returned for it; it is created on the first
     * findCachedView call.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Makes the toolbar the action bar, so the menu from onCreateOptionsMenu appears in it and
        // the drawer toggle below can use it.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));


        ((TabLayout)findCachedView(R.id.tabLayout)).addTab(((TabLayout)findCachedView(R.id.tabLayout)).newTab().setText("FEEDS"));
        ((TabLayout)findCachedView(R.id.tabLayout)).addTab(((TabLayout)findCachedView(R.id.tabLayout)).newTab().setText("STUDY MATERIAL"));
        ((TabLayout)findCachedView(R.id.tabLayout)).setOnTabSelectedListener(this);

        // Tab positions 0 and 1 map to pager pages through onTabSelected. The
        // TabLayoutOnPageChangeListener added next does the reverse, so a swipe moves the tab
        // indicator.
        ViewPager viewPager = (ViewPager)findCachedView(R.id.viewPager);
        viewPager.setAdapter(new CurrentAffairsPagerAdapter(getSupportFragmentManager()));
        ((ViewPager)findCachedView(R.id.viewPager)).addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener((TabLayout)findCachedView(R.id.tabLayout)));
        // A pager stored by an earlier instance is read before it is replaced. A recreated
        // activity therefore opens on the page the old one showed. Swapping these two steps would
        // copy this pager's own default page instead.
        if (AppConfig.COMPANION.getViewPager() != null){
            ((ViewPager)findCachedView(R.id.viewPager)).setCurrentItem(AppConfig.COMPANION.getViewPager().getCurrentItem());
        }
        AppConfig.COMPANION.setViewPager((ViewPager)findCachedView(R.id.viewPager));

        ((FloatingActionButton)findCachedView(R.id.fab)).setOnClickListener(FabClickListener.INSTANCE);


        /**
         * Drawer
         */

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                (DrawerLayout) findCachedView(R.id.drawer_layout), (Toolbar)findCachedView(R.id.toolbar),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout)findCachedView(R.id.drawer_layout)).addDrawerListener(actionBarDrawerToggle);
        // Sets the toggle icon to match whether the drawer is open or closed at this moment.
        actionBarDrawerToggle.syncState();



        ((NavigationView)findCachedView(R.id.nav_view)).setItemIconTintList(null);
        ((NavigationView)findCachedView(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }


    /**
     * With the drawer open, Back only closes it and the count is unchanged. Otherwise, a press at
     * 0 s makes the count 1 and shows the toast; a second press at 1.5 s makes it 2 and exits. If
     * that second press comes at 3 s instead, the timer has already reset the count at 2 s, so the
     * count becomes 1 and the toast shows again.
     */
    @Override
    public void onBackPressed() {
        if (((DrawerLayout)findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout)findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            this.backPressCount++;
            if (backPressCount==2){
                // Puts the shared pager back on page 0 before finishing, so the copy at the start
                // of onCreate gives a later instance the first tab.
                AppConfig.COMPANION.getViewPager().setCurrentItem(0);
                finish();
            } else{
                Toast.makeText(getApplicationContext(), "Press Back Again to Exit...", Toast.LENGTH_SHORT).show();
                // Each first press schedules its own timer. The reset runs off the main thread
                // after 2000 ms and then ends the timer's thread.
                final Timer timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                backPressCount=0;
                                timer.cancel();
                            }
                        },
                        2000
                );

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        // Logs out through the provider saved in the "BPA" preferences. A missing value falls
        // back to "us". An unrecognised value does nothing, but the item is still reported as
        // handled.
        if (item.getItemId() == R.id.action_settings){
            SharedPreferences sharedPreferences = getSharedPreferences("BPA", Context.MODE_PRIVATE);
            String signInWith = sharedPreferences.getString("signInWith", "us");
            if (signInWith.equals("us")){
                LoginFragment.Session.logoutLocal();
            } else if (signInWith.equals("gmail")) {
                LoginFragment.Session.logoutGoogle();
            } else if (signInWith.equals("fb")){
                LoginFragment.Session.logoutFacebook();
            }
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * The dashboard and study items switch the pager to pages 0 and 1. The currentAffairs and
     * jobAlerts items hand off to StudyMaterialAdapter with the application context. The syllabus
     * and quiz items open CurrentAffairsActivity, with the "forWhat" extra choosing what it shows.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()){
            case R.id.dashboard:
                AppConfig.COMPANION.getViewPager().setCurrentItem(0);
                break;
            case R.id.study:
                AppConfig.COMPANION.getViewPager().setCurrentItem(1);
                if (((DrawerLayout)this.findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                }
                break;
            case R.id.currentAffairs:
                StudyMaterialAdapter.openCurrentAffairs(getApplicationContext());
                break;
            case R.id.syllabus:
                intent = new Intent(getApplicationContext(), CurrentAffairsActivity.class);
                intent.putExtra("forWhat", "syllabus");
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
                // Together they clear the task before the new activity starts, so that activity
                // becomes the task's root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                break;
            case R.id.jobAlerts:
                StudyMaterialAdapter.openJobAlerts(getApplicationContext());
                break;
            case R.id.quiz:
                intent = new Intent(getApplicationContext(), CurrentAffairsActivity.class);
                intent.putExtra("forWhat", "quizList");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                if (((DrawerLayout)this.findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                }
                break;
        }
        ((DrawerLayout)this.findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the NavigationView.
        return true;
    }

    /**
     * Lets code outside this class reset the Back-press count.
     */
    public final void setBackPressCount(int backPressCount) {
        this.backPressCount = backPressCount;
    }

    /**
     * On a miss, the result of findViewById is stored under its boxed id, and later calls return
     * the stored View without searching again. A null result, from an id not in the layout, is
     * stored too. It reads back as a miss, so each call for that id searches again.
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
    public void onTabSelected(TabLayout.Tab tab) {
        ((ViewPager)findCachedView(R.id.viewPager)).setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab moves the pager to that tab's page, just as selecting it does; unselecting
     * does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        ((ViewPager)findCachedView(R.id.viewPager)).setCurrentItem(tab.getPosition());
    }
}
