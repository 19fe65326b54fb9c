/*
 * Holds the app's shared settings in static fields: fixed server URLs, email and mobile-number
 * patterns, and two UI objects that screens hand to one another. All access goes through the
 * single Companion instance, COMPANION, whose getters return the static fields and whose setters
 * replace them. The URLs are constants. The ViewPager and GoogleSignInClient stay null until some
 * caller sets them, and then persist for the life of the process.
 */
package com.rendatra.bpa.bpa.notification;

import android.support.v4.view.ViewPager;

import java.util.regex.Pattern;

public final class AppConfig {

    /**
     * A static reference shared across screens; it keeps the last ViewPager passed to setViewPager
     * until another one replaces it.
     */
    private static ViewPager viewPager;
    private static final String siteUrl = "http://portal.example/";
    private static final String registerUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=register";
    /**
     * Ends at "apicall=", so callers append an API call name to form a full endpoint, for example
     * "login".
     */
    private static final String apiBaseUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=";

    private static final String loginUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=login";
    private static final String newsUrl = "https://content.backend.example/app/webroot/news_api/index.php?api=all_news";
    private static final String newsImageUrl = "https://app.backend.example/app/webroot/img/news_image/";
    private static final String jobAlertUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=job_alert";
    private static final String listNotesUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=listNotes";
    private static final String syllabusUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=Syllab";
    private static final String forgotPassUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=forgot_pass";
    private static final String quizResultUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=quizResult";
    private static final String listQuizUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=list_quiz";
    private static final String listQuesUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=list_ques";
    private static final String feedImageUrl = "https://app.backend.example/app/webroot/img/feeds/";
    private static final String jobAlertImageUrl = "https://app.backend.example/app/webroot/img/job_alert/";
    private static final String notesImageUrl = "https://app.backend.example/app/webroot/img/notes/";
    private static final String syllabusImageUrl = "https://app.backend.example/app/webroot/img/syllab/";
    private static final String googleLoginUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=gLogin";
    private static final String facebookLoginUrl = "https://app.backend.example/app/webroot/bpa_api/index.php?apicall=fblogin";

    private static final String legacyNewsUrl = "http://studio.example/portal/app/webroot/news_api/index.php?api=all_news";

    /**
     * The only Companion instance, because its constructor is private; it stands in for
     * Kotlin-style companion access from Java.
     */
    public static final Companion COMPANION = new Companion();

    /**
     * Set by one caller and read by others, so the sign-in client can be reused after the screen
     * that created it.
     */
    private static com.google.android.gms.auth.api.signin.GoogleSignInClient googleSignInClient;

    private static final Pattern emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
    /**
     * Exactly ten digits starting with 6, 7, 8 or 9: "9876543210" matches, while "5876543210" and
     * "+919876543210" fail.
     */
    private static final Pattern mobilePattern = Pattern.compile("^[6-9]\\d{9}$");

    /**
     * *****************************************************************************************
     * public static class
     * *****************************************************************************************
     */
    public static final class Companion {
        private Companion() {

        }

        public final Pattern getEmailPattern() {
            return AppConfig.emailPattern;
        }

        /**
         * Overwrites the shared pager for every caller; the previous reference is dropped.
         */
        public final void setViewPager(ViewPager viewPager) {
            AppConfig.viewPager = viewPager;
        }

        public final boolean isValidEmail(String emailStr) {
            // Because the pattern is anchored, find() acts as a full match here; a null argument
            // throws NullPointerException from Pattern.matcher.
            return getEmailPattern().matcher(emailStr).find();
        }

        public final Pattern getMobilePattern() {
            return AppConfig.mobilePattern;
        }

        public final boolean isValidMobile(String mobileStr) {
            // Same anchored full-string check as isValidEmail; surrounding spaces or a country
            // prefix make it return false.
            return getMobilePattern().matcher(mobileStr).find();
        }

        public final void setGoogleSignInClient(com.google.android.gms.auth.api.signin.GoogleSignInClient client) {
            AppConfig.googleSignInClient = client;
        }

        /**
         * Returns null until setGoogleSignInClient has been called in this process.
         */
        public final com.google.android.gms.auth.api.signin.GoogleSignInClient getGoogleSignInClient() {
            return AppConfig.googleSignInClient;
        }

        /**
         * Returns null until setViewPager has been called.
         */
        public final ViewPager getViewPager() {
            return AppConfig.viewPager;
        }

        public final String getSiteUrl() {
            return AppConfig.siteUrl;
        }

        public final String getRegisterUrl() {
            return AppConfig.registerUrl;
        }

        public final String getApiBaseUrl() {
            return AppConfig.apiBaseUrl;
        }

        public final String getLoginUrl() {
            return AppConfig.loginUrl;
        }

        /**
         * Returns the current news endpoint on the content host.
         */
        public final String getNewsUrl() {
            return newsUrl;
        }

        /**
         * The image base URLs all end with "/", so a file name can be appended directly to form an
         * image link.
         */
        public final String getNewsImageUrl() {
            return newsImageUrl;
        }

        public final String getJobAlertUrl() {
            return jobAlertUrl;
        }

        public final String getListNotesUrl() {
            return listNotesUrl;
        }

        public final String getSyllabusUrl() {
            return syllabusUrl;
        }

        public final String getForgotPassUrl() {
            return forgotPassUrl;
        }

        public final String getQuizResultUrl() {
            return quizResultUrl;
        }

        public final String getListQuizUrl() {
            return listQuizUrl;
        }

        public final String getListQuesUrl() {
            return listQuesUrl;
        }

        public final String getFeedImageUrl() {
            return feedImageUrl;
        }

        public final String getJobAlertImageUrl() {
            return jobAlertImageUrl;
        }

        public final String getNotesImageUrl() {
            return notesImageUrl;
        }

        public final String getSyllabusImageUrl() {
            return syllabusImageUrl;
        }

        public final String getGoogleLoginUrl() {
            return googleLoginUrl;
        }

        public final String getFacebookLoginUrl() {
            return facebookLoginUrl;
        }
    }
}
