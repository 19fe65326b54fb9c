package com.rendatra.bpa.bpa;

/**
 * The view ids that MainActivity and CurrentAffairsActivity look up.
 */
public final class AppResources {
    public static final class Ids {
        public static final int toolbar = R.id.toolbar;
        public static final int tabLayout = R.id.tabLayout;
        public static final int viewPager = R.id.viewPager;
        public static final int fab = R.id.fab;
        public static final int drawer_layout = R.id.drawer_layout;
        public static final int nav_view = R.id.nav_view;
    }
}
