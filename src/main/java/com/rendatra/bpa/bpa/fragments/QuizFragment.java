/*
 * Runs one timed quiz. It posts the quiz id to the question-list URL, turns each returned question
 * and its options into a QuestionWithAnswers shown through QuestionAdapter, and counts down the
 * quiz time. Answer counts live in the static fields totalAttempts and obtainedMarks.
 * loadQuestions resets both to zero, and both the submit button and the timer's finish read them
 * to open AnswersDialog and, when at least one question was attempted, post the result. The
 * arguments testId, mm and test_time are read when the view is created, and the host must be a
 * CurrentAffairsActivity.
 */
package com.rendatra.bpa.bpa.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.adapter.QuestionAdapter;
import com.rendatra.bpa.bpa.binding.QuizBinding;
import com.rendatra.bpa.bpa.dialogs.AnswersDialog;
import com.rendatra.bpa.bpa.notification.AppConfig;
import com.rendatra.bpa.bpa.notification.ProgressHelper;
import com.rendatra.bpa.bpa.quizmodel.QuestionWithAnswers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizFragment extends Fragment {

    QuizBinding binding;
    QuestionAdapter adapter;

    int testTime = 0;

    List<QuestionWithAnswers> questions = new ArrayList<>();

    String testId;

    /**
     * Static, so one value is shared by every instance and outlives this fragment. If mm fails to
     * parse, marksEach keeps whatever value it held before.
     */
    public static int totalAttempts, obtainedMarks, marksEach;

    String email = "";
    String userId = "";

    /**
     * Points at the attempts text view of the most recently created view, so it can be reached
     * without a reference to this fragment.
     */
    public static TextView statusView;

    /**
     * Set by startTimer during onCreateView and cancelled by the submit listener and onDestroy.
     */
    CountDownTimer timer;

    /**
     * Resets both counters before the request, then adds each returned question to the same list
     * the adapter shows.
     */
    private void loadQuestions(String testId) {
        totalAttempts = 0;
        obtainedMarks = 0;

        ProgressHelper.showProgress(getActivity());
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getListQuesUrl()).addBodyParameter("quiz_id", testId).build().getAsJSONObject(
                new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        // On a network error only the progress indicator is removed and the list
                        // stays as it was.
                        ProgressHelper.hideProgress(getActivity());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        ProgressHelper.hideProgress(getActivity());
                        // The user left the quiz before the questions came.
                        if (getActivity() == null) return;
                        String questionString = "";
                        try {
                            // Matches the text anywhere in the serialized response. After the
                            // toast, parsing still goes on, and a response without test_data makes
                            // get throw a JSONException, which is caught below.
                            if (response.toString().contains("No Data Found")) {
                                binding.subHeader.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Questions are not added in this Quiz, Try again later...",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else binding.subHeader.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = (JSONArray) response.get("test_data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                questionString = object.getString("question");
                                JSONArray array = (JSONArray) object.get("option");

                                String option1 = "";
                                String option2 = "";
                                String option3 = "";
                                String option4 = "";
                                String correctAnswer = "";
                                // Options are taken by position. The first four fill option1 to
                                // option4, any further ones are ignored, and with fewer than four
                                // the rest stay empty strings.
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject answerObject = (JSONObject) array.get(j);
                                    switch (j) {
                                        case 0:
                                            option1 = answerObject.getString("option");
                                            break;
                                        case 1:
                                            option2 = answerObject.getString("option");
                                            break;
                                        case 2:
                                            option3 = answerObject.getString("option");
                                            break;
                                        case 3:
                                            option4 = answerObject.getString("option");
                                            break;
                                    }

                                    // An option counts as correct only when is_correct is the text
                                    // 1. If several are marked, the last one among the first four
                                    // wins, and with none the correct answer stays empty. For
                                    // example, options A, B, C, D with is_correct 0, 1, 0, 0 give
                                    // correctAnswer B.
                                    String correctObtained = answerObject.getString("is_correct");
                                    if (correctObtained.equalsIgnoreCase("1")) {

                                        switch (j) {
                                            case 0:
                                                correctAnswer = option1;
                                                break;
                                            case 1:
                                                correctAnswer = option2;
                                                break;
                                            case 2:
                                                correctAnswer = option3;
                                                break;
                                            case 3:
                                                correctAnswer = option4;
                                                break;
                                        }
                                    }
                                }

                                QuestionWithAnswers q = new QuestionWithAnswers(questionString,
                                        "0", option1, option1, option2, option2, option3, option3, option4,
                                        option4,
                                        correctAnswer);
                                questions.add(q);
                                // The adapter is refreshed after every question, so the list grows
                                // as parsing proceeds and keeps the questions parsed before any
                                // JSONException.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    public QuizFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The cast requires the host to be CurrentAffairsActivity; any other activity throws
        // ClassCastException.
        android.support.v7.app.ActionBar actionBar = ((CurrentAffairsActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("                Quiz");
        actionBar.show();

        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_quiz, container, false);
        adapter = new QuestionAdapter(getContext(), questions, obtainedMarks, totalAttempts);

        Bundle args = getArguments();
        // getArguments must not return null here, or these reads throw NullPointerException.
        testId = args.getString("testId");
        try {
            // A missing or non-numeric mm throws NumberFormatException, which is only logged.
            marksEach = Integer.parseInt(args.getString("mm"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // test_time defaults to 0 when absent. With 0 the countdown has no time left, so it
            // finishes at once and opens the result dialog.
            testTime = Integer.parseInt(args.getString("test_time", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.questioRecyclerView.setLayoutManager(mLayoutManager);

        statusView = binding.totalAttemptsTextView;

        binding.questioRecyclerView.setAdapter(adapter);

        // Email and userId come from the BPA preferences and default to empty strings; they are
        // only sent along with the result.
        SharedPreferences sharedPrefereces = getActivity().getSharedPreferences("BPA", Context.MODE_PRIVATE);
        email = sharedPrefereces.getString("email", "");
        userId = sharedPrefereces.getString("userId", "");


        // The request starts after the adapter is attached, so questions that arrive later appear
        // in the list.
        loadQuestions(testId);

        binding.submitBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog always opens, but the result is synced only once at least one
                        // question was attempted. The countdown stops, so time running out later
                        // neither reopens the dialog nor syncs again.
                        timer.cancel();
                        AnswersDialog dialog = AnswersDialog.newInstance(marksEach, totalAttempts,
                                obtainedMarks);
                        dialog.setCancelable(false);
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                        if (totalAttempts > 0) syncResult(String.valueOf(obtainedMarks),
                                String.valueOf(totalAttempts), email, testId, userId);
                    }
                }
        );

        // test_time is given in minutes
        float timerTime = testTime * 1000 * 60;
        // For example, test_time 30 gives 30 * 1000 * 60 = 1,800,000 milliseconds.
        startTimer(timerTime);

        return binding.getRoot();
    }

    /**
     * Counts down testTime milliseconds and updates the timer text every 100 ms; the float is
     * truncated to a long.
     */
    public void startTimer(float testTime) {
        timer = new CountDownTimer((long) testTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are split into minutes and a remainder. With 90,500 ms left this
                // gives 90 s, shown as 1 min 30 sec; under one minute only seconds are shown.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                if (minutes > 0) {
                    binding.timerTextView.setText(String.valueOf(minutes) + " min " + String.valueOf(
                            seconds) + " sec");
                } else {
                    binding.timerTextView.setText(String.valueOf(seconds) + " sec");
                }
            }

            @Override
            public void onFinish() {
                binding.timerTextView.setText("TIME OVER");
                // This is the same ending as the submit button, reached only when time runs out,
                // because submitting cancels the timer.
                AnswersDialog dialog = AnswersDialog.newInstance(marksEach, totalAttempts,
                        obtainedMarks);
                dialog.setCancelable(false);
                dialog.show(getActivity().getSupportFragmentManager(), "");
                if (totalAttempts > 0) syncResult(String.valueOf(obtainedMarks),
                        String.valueOf(totalAttempts), email, testId, userId);
            }
        };
        timer.start();
    }

    /**
     * Posts the score, attempt count, email, quiz id and userId as body parameters. A toast
     * appears only on a network error or when the response text contains Success; any other reply
     * passes silently.
     */
    public void syncResult(String obtained, String totalAttempt, String email, String quizId, String userId) {
        com.androidnetworking.AndroidNetworking.post(AppConfig.COMPANION.getQuizResultUrl()).addBodyParameter("email", email).addBodyParameter("quiz_id", quizId).addBodyParameter("total_attempt", totalAttempt).addBodyParameter("obtained", obtained).addBodyParameter("userId", userId).build().getAsJSONObject(
                new com.androidnetworking.interfaces.JSONObjectRequestListener() {
                    @Override
                    public void onError(com.androidnetworking.error.ANError error) {
                        if (getActivity() != null) Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() != null && response.toString().contains("Success"))
                            Toast.makeText(getActivity(), "Result Synced Successfully...", Toast.LENGTH_SHORT)
                                    .show();
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        QuizListFragment listFragment = new QuizListFragment();
        // Any menu item, the home button included, replaces this fragment with a fresh quiz list
        // without adding it to the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, listFragment).commit();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from showing the dialog and posting a result once the fragment
        // is destroyed. The timer is null only if the view was never created.
        if (timer != null) {
            timer.cancel();
        }
    }
}
