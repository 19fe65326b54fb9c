/*
 * Lists the quizzes for one class. The class is read from the SHARE preferences under standard and
 * posted to the quiz-list URL, and each returned entry becomes a Test shown through TestAdapter.
 * loadQuizzes empties the tests list the adapter shows before each request. Any menu item, the
 * home button included, goes back through the activity's back handling.
 */
package com.rendatra.bpa.bpa.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.adapter.TestAdapter;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.rendatra.bpa.bpa.notification.ProgressHelper;
import com.rendatra.bpa.bpa.quizmodel.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizListFragment extends Fragment {

    View rootView;

    TestAdapter adapter;
    List<Test> tests = new ArrayList<>();

    public QuizListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_test_list, container, false);

        setHasOptionsMenu(true);
        // Requires a CurrentAffairsActivity host, or the cast throws.
        android.support.v7.app.ActionBar actionBar = ((CurrentAffairsActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("        QUIZ LIST");
        actionBar.show();

        adapter = new TestAdapter(getActivity(), tests);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.testRecyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        SharedPreferences preferences = getActivity().getSharedPreferences("SHARE", Context.MODE_PRIVATE);
        // Falls back to class 11 when no standard is stored.
        String standard = preferences.getString("standard", "11");

        loadQuizzes(standard);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getActivity().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears tests and fills it again, so a recreated view lists each quiz once.
     */
    public void loadQuizzes(String className) {
        tests.clear();
        ProgressHelper.showProgress(getActivity());
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getListQuizUrl()).addBodyParameter("class", className).build().getAsJSONObject(
                new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // On error no message is shown and the list stays empty.
                        ProgressHelper.hideProgress(getActivity());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        ProgressHelper.hideProgress(getActivity());
                        // The user left the list before the quizzes came.
                        if (getActivity() == null) return;
                        try {
                            // A response without quiz_data throws a JSONException, which is caught
                            // below and leaves the list empty.
                            JSONArray jsonArray = (JSONArray) response.get("quiz_data");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // Each entry must have all seven keys. A missing key throws,
                                    // which skips the remaining entries and the refresh.
                                    Test test = new Test(jsonObject.getString("quiz_title"),
                                            jsonObject.getString("id"),
                                            jsonObject.getString("quiz_cat"), jsonObject.getString("quiz_time"),
                                            jsonObject.getString("created"), jsonObject.getString("marks_each_ques"),
                                            jsonObject.getString("total_ques"));
                                    tests.add(test);
                                }
                                // show the newest quizzes first
                                Collections.reverse(tests);
                                // The reversal covers the whole list, which holds only this
                                // response because the list was cleared before the request.
                                adapter.notifyDataSetChanged();
                            } else Toast.makeText(getActivity(), "No items...", Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

}
