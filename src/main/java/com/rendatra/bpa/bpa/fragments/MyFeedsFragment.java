/*
 * Builds a home feed screen with four sections, each filled by its own network request: an
 * auto-advancing pager of feeds, a manually stepped pager of articles, and horizontal lists of
 * quizzes and job alerts. Each adapter is bound once in onCreateView to a list field. The fetch
 * callbacks append parsed items to those same list objects and notify the adapter, so lists,
 * adapters and fetches share state. The section labels open CurrentAffairsActivity with a
 * "forWhat" tag. A Timer started in onCreateView and cancelled in onDestroyView moves the feed
 * pager.
 */
package com.rendatra.bpa.bpa.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.adapter.FeedsSliderAdapter;
import com.rendatra.bpa.bpa.adapter.JobAlertAdapter;
import com.rendatra.bpa.bpa.adapter.ManualSliderAdapter;
import com.rendatra.bpa.bpa.adapter.QuizAdapter;
import com.rendatra.bpa.bpa.model.AutoSliderContent;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.rendatra.bpa.bpa.notification.NetworkUtils;
import com.rendatra.bpa.bpa.notification.ProgressHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.rendatra.bpa.bpa.quizmodel.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedsFragment extends Fragment {

    View rootView;

    ViewPager autoSlideViewPager, manualViewPager;

    RecyclerView quizRecyclerView, jobAlertsRecyclerView;

    QuizAdapter quizListAdapter;

    JobAlertAdapter jobAlertsListAdapter;

    FeedsSliderAdapter feedsPagerAdapter;

    ManualSliderAdapter articlesPagerAdapter;

    List<AutoSliderContent> items = new ArrayList<>();

    /**
     * Backing lists for the two pagers. The adapters keep these exact instances, so the lists are
     * cleared and filled in place and never reassigned.
     */
    List<AutoSliderContent> feedItems = new ArrayList<>(), articleItems = new ArrayList<>();

    /**
     * Filled by fetchQuizzes with one Test per entry of "quiz_data" and shown by quizListAdapter.
     */
    List<Test> quizItems = new ArrayList<>();

    /**
     * Job alerts reuse AutoSliderContent; fetchJobAlerts leaves the button text and url empty.
     */
    List<AutoSliderContent> jobAlertItems = new ArrayList<>();

    ImageView forwardButton, backwardButton;

    TextView currentAffairsLabel, quizListLabel, jobAlertsLabel;

    /**
     * Captured in onCreateView before the fetches start. The progress show and hide calls use this
     * copy rather than calling getActivity() each time.
     */
    Activity activity;

    /**
     * Created anew in each onCreateView and cancelled in onDestroyView, so each view has its own
     * timer.
     */
    Timer slideTimer;

    /**
     * Set in onAttach and cleared in onDetach. The interface declares no methods, so the field
     * only records that the host implements it.
     */
    private OnFragmentInteractionListener listener;

    public MyFeedsFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_feeds, container, false);

        // The lists outlive a destroyed view. A new view starts them empty, and the fetches below
        // fill them once.
        feedItems.clear();
        articleItems.clear();
        quizItems.clear();
        jobAlertItems.clear();

        autoSlideViewPager = (ViewPager) rootView.findViewById(R.id.autoSlideViewPager);
        manualViewPager = (ViewPager) rootView.findViewById(R.id.manualViewPager);

        TabLayout indicator = (TabLayout) rootView.findViewById(R.id.indicator);
        backwardButton = (ImageView) rootView.findViewById(R.id.backward);

        currentAffairsLabel = (TextView) rootView.findViewById(R.id.textView3);
        quizListLabel = (TextView) rootView.findViewById(R.id.textView4);
        jobAlertsLabel = (TextView) rootView.findViewById(R.id.textViewAll);

        forwardButton = (ImageView) rootView.findViewById(R.id.forward);

        quizRecyclerView = (RecyclerView) rootView.findViewById(R.id.horizontalRecyclerView);
        jobAlertsRecyclerView = (RecyclerView) rootView.findViewById(R.id.horizontalRecyclerViewForJobAlerts);

        // The third argument, reverseLayout = true, lays items out from the right-hand end, so
        // position 0 sits at the right edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        quizRecyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager jobAlertsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        jobAlertsRecyclerView.setLayoutManager(jobAlertsLayoutManager);

        // The adapters get the list fields themselves, which is why the fetches only append to the
        // lists and call notifyDataSetChanged.
        quizListAdapter = new QuizAdapter(getActivity(), quizItems);
        jobAlertsListAdapter = new JobAlertAdapter(getActivity(), jobAlertItems);

        quizRecyclerView.setAdapter(quizListAdapter);
        jobAlertsRecyclerView.setAdapter(jobAlertsListAdapter);

        currentAffairsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurrentAffairsActivity.class);
                intent.putExtra("forWhat", "currentAffairs");

                Bundle bundle = new Bundle();
                // The list is passed as it stands at tap time. A tap before fetchArticles replies
                // sends an empty or partial list. The cast holds because articleItems is declared
                // as an ArrayList.
                bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) articleItems);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        jobAlertsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurrentAffairsActivity.class);
                intent.putExtra("forWhat", "jobAlerts");

                Bundle bundle = new Bundle();

                bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) jobAlertItems);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        quizListLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CurrentAffairsActivity.class);
                // Unlike the other two labels, no list is passed for quizzes; only the "forWhat"
                // tag goes with the intent.
                intent.putExtra("forWhat", "quizList");


                startActivity(intent);
            }
        });

        // Steps the article pager back, wrapping from the first page to the last
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraparound example: with 5 articles, pressing back on page 0 goes to page 4.
                if(manualViewPager.getCurrentItem() == 0)
                    manualViewPager.setCurrentItem(articleItems.size() - 1);
                else
                    manualViewPager.setCurrentItem(manualViewPager.getCurrentItem() - 1);
            }
        });

        // Steps the article pager forward, wrapping from the last page to the first
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 articles, pressing forward on page 4 goes to page 0; otherwise it moves
                // one page on.
                if(manualViewPager.getCurrentItem() == articleItems.size() - 1)
                    manualViewPager.setCurrentItem(0);
                else
                    manualViewPager.setCurrentItem(manualViewPager.getCurrentItem() + 1);
            }
        });

        feedsPagerAdapter = new FeedsSliderAdapter(getActivity(), feedItems);
        articlesPagerAdapter = new ManualSliderAdapter(getActivity(), articleItems);

        autoSlideViewPager.setAdapter(feedsPagerAdapter);
        manualViewPager.setAdapter(articlesPagerAdapter);
        // Passing true as autoRefresh makes the tab indicator follow adapter changes, so its dots
        // appear when fetchFeeds notifies feedsPagerAdapter.
        indicator.setupWithViewPager(autoSlideViewPager, true);

        // Must be set before fetchArticles, which shows its progress against this field.
        activity = getActivity();

        // The four requests are started together, and their replies can arrive in any order. Each
        // callback touches only its own list and adapter.
        fetchArticles();
        fetchQuizzes();
        fetchJobAlerts();
        fetchFeeds();

        // First slide after 4 s, then one every 6 s. The timer runs on a background thread, so
        // SlideTask moves the pager change onto the UI thread. onDestroyView cancels it.
        slideTimer = new Timer();
        slideTimer.scheduleAtFixedRate(new SlideTask(), 4000, 6000);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel stops any further scheduled runs. A run already executing can still post its UI
        // update.
        slideTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // a RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Builds sign-in options that request the email address and stores the resulting client in
        // AppConfig. onCreate runs after onAttach, so getActivity() is set here.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        AppConfig.COMPANION.setGoogleSignInClient(GoogleSignIn.getClient(getActivity(), gso));
    }

    // Advances the auto-slide pager, going back to the first page after the last one
    private class SlideTask extends TimerTask{

        @Override
        public void run() {
            // The pager is only touched inside the runnable posted to the UI thread, never on the
            // Timer thread. The host is read once, as it may go between a check and its use.
            Activity host = getActivity();
            if(host != null)
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With 3 feeds the pager goes 0 → 1 → 2 → 0. With no feeds, 0 < -1 is
                        // false, so each tick just sets page 0.
                        if(autoSlideViewPager.getCurrentItem() < feedItems.size() - 1)
                            autoSlideViewPager.setCurrentItem(autoSlideViewPager.getCurrentItem() + 1);
                        else
                            autoSlideViewPager.setCurrentItem(0);
                    }
                });
        }
    }


    public void fetchJobAlerts(){

        // Errors are ignored here: jobAlertItems stays as it was and no message is shown.
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getJobAlertUrl()).build()
                .getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {

                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Expects a "category_data" array of objects. A missing key or field
                            // throws JSONException, which is caught below. Items added before the
                            // failure stay in the list, but the adapter is not notified of them.
                            JSONArray jsonArray = (JSONArray) response.get("category_data");

                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                String id = jsonObject.getString("id");
                                String createdDate = jsonObject.getString("created");
                                String image = jsonObject.getString("alert_image");
                                String title = jsonObject.getString("alert_title");
                                String description = jsonObject.getString("description");

                                // The argument order matches fetchFeeds: title, description,
                                // button text, image, id, created, url.
                                AutoSliderContent content = new AutoSliderContent(title, description, "", image, id, createdDate, "");

                                jobAlertItems.add(content);
                            }

                            jobAlertsListAdapter.notifyDataSetChanged();
                            jobAlertsRecyclerView.scrollToPosition(jobAlertItems.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void fetchFeeds(){

        // Unlike the other three fetches, this one is a GET to the base URL plus "getFeeds".
        com.androidnetworking.AndroidNetworking.get(AppConfig.COMPANION.getApiBaseUrl() + "getFeeds").build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                // No message once the user has left the screen.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong, Please try again later...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JSONObject response) {

                JSONArray jsonArray = null;

                try {
                    jsonArray = (JSONArray) response.get("category_data");

                    // An empty array leaves feedItems untouched and skips the notify, so the pager
                    // stays empty.
                    if(jsonArray.length() > 0){
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject arrIndex = (JSONObject) jsonArray.get(i);

                            AutoSliderContent autoSliderContent = new AutoSliderContent(arrIndex.getString("title"), arrIndex.getString("description"),
                                    arrIndex.getString("btn_text"), arrIndex.getString("image"), arrIndex.getString("id"),
                                    arrIndex.getString("created"), arrIndex.getString("url"));

                            // A field missing partway through stops the loop. Earlier items stay
                            // in feedItems, but notifyDataSetChanged is not reached.
                            feedItems.add(autoSliderContent);
                        }

                        feedsPagerAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void fetchArticles(){

        // Without a network connection nothing is requested, no progress is shown and the article
        // pager stays empty.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            ProgressHelper.showProgress(activity);

            com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getNewsUrl()).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                @Override
                public void onError(com.androidnetworking.error.ANError error) {
                    ProgressHelper.hideProgress(activity);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong, Try again...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        ProgressHelper.hideProgress(activity);

                        // "category_data" is looked up again on each use; every lookup returns the
                        // same array from the same response.
                        if(((JSONArray) response.get("category_data")).length() > 0){
                            for(int i = 0; i < ((JSONArray) response.get("category_data")).length(); i++) {
                                JSONObject arrIndex = (JSONObject) ((JSONArray) response.get("category_data")).get(i);

                                // The image slot is filled from "file_path". The button text and
                                // url are empty strings.
                                AutoSliderContent autoSliderContent = new AutoSliderContent(arrIndex.getString("title"),
                                        arrIndex.getString("description"), "", arrIndex.getString("file_path"),
                                        arrIndex.getString("id"), arrIndex.getString("created"), "");

                                articleItems.add(autoSliderContent);
                            }

                            articlesPagerAdapter.notifyDataSetChanged();
                            ProgressHelper.hideProgress(activity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ProgressHelper.hideProgress(activity);
                    }
                }
            });
        }
    }

    public void fetchQuizzes(){

        // As with fetchArticles, nothing is requested offline. This method shows no progress of
        // its own, but it hides the shared indicator in every callback.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getListQuizUrl()).build().getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                @Override
                public void onError(com.androidnetworking.error.ANError error) {
                    ProgressHelper.hideProgress(activity);
                }

                @Override
                public void onResponse(JSONObject response) {

                    ProgressHelper.hideProgress(activity);

                    try {
                        // Expects a "quiz_data" array. A missing key or field is caught below, and
                        // any tests added before the failure stay unnotified.
                        JSONArray quizData = (JSONArray) response.get("quiz_data");
                        for(int i = 0; i < quizData.length(); i++){

                            JSONObject quiz = (JSONObject) ((JSONArray) response.get("quiz_data")).get(i);

                            // All seven Test fields are taken as strings, including the time,
                            // marks and question count.
                            Test test = new Test(quiz.getString("quiz_title"), quiz.getString("id"), quiz.getString("quiz_cat")
                                    , quiz.getString("quiz_time"), quiz.getString("created"), quiz.getString("marks_each_ques"),
                                    quiz.getString("total_ques"));

                            quizItems.add(test);
                        }

                        quizListAdapter.notifyDataSetChanged();
                        quizRecyclerView.scrollToPosition(quizItems.size());

                        ProgressHelper.hideProgress(activity);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ProgressHelper.hideProgress(activity);
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity it has left.
        listener = null;
    }

    public interface OnFragmentInteractionListener {

    }
}
