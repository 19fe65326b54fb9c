/*
 * Supplies a two-page fragment pager. Position 0 creates a feeds fragment and position 1 a
 * study-material fragment, and getPageTitle gives each its tab title. getCount fixes the page
 * count at 2, so the pager only asks getItem and getPageTitle for positions 0 and 1.
 */
package com.rendatra.bpa.bpa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rendatra.bpa.bpa.fragments.MyFeedsFragment;
import com.rendatra.bpa.bpa.fragments.StudyMaterialFragment;

public class CurrentAffairsPagerAdapter extends FragmentPagerAdapter {

        public CurrentAffairsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            switch (i) {
                case 0:
                    return new MyFeedsFragment();
                case 1:
                    return new StudyMaterialFragment();
            }
            // Reached only for positions outside 0..1, which the pager does not request because
            // getCount returns 2.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int i) {

            switch (i) {
                case 0:
                    return "FEEDS";
                case 1:
                    return "STUDY MATERIAL";

            }
            return ";";
        }
    }
