/*
 * Shows a summary of a test before it starts: heading, question count, time, marks per question
 * and total marks. The values arrive as strings through newInstance. The start button copies the
 * test id, the time and the displayed total marks into a bundle. From MainActivity that bundle is
 * sent to a new CurrentAffairsActivity; from other hosts it becomes the arguments of a
 * QuizFragment that replaces the content of mainFrameLayout. The dialog then dismisses itself.
 */
package com.rendatra.bpa.bpa.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.MainActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.fragments.QuizFragment;

public class BeforeTestDialog extends DialogFragment {

    View dialogView;
    Button startButton;
    TextView correctMarksView, quesCountView,totalMarksView, totalTimeView, headingView;

    public BeforeTestDialog() {

    }

    /**
     * All five values are stored as strings. totalQues and marksPerQues must hold integer text,
     * because onCreateView parses them.
     */
    public static BeforeTestDialog newInstance(String totalTime, String marksPerQues, String totalQues,
                                               String testId, String testHeading) {

        Bundle extras = new Bundle();
        extras.putString("testHeading", testHeading);
        extras.putString("totalQues", totalQues);
        extras.putString("totalTime", totalTime);
        extras.putString("marksPerQues", marksPerQues);
        extras.putString("testId", testId);

        BeforeTestDialog beforeTestDialog = new BeforeTestDialog();
        beforeTestDialog.setArguments(extras);
        return beforeTestDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_before_test, container, false);

        totalMarksView = (TextView) dialogView.findViewById(R.id.totalmarksTextView);
        quesCountView = (TextView) dialogView.findViewById(R.id.quesCountTextView);
        totalTimeView = (TextView) dialogView.findViewById(R.id.totalTimeTextView);
        correctMarksView = (TextView) dialogView.findViewById(R.id.correctAnsMarksTextView);
        headingView = (TextView) dialogView.findViewById(R.id.testHeadingTextView);

        final Bundle args = getArguments();

        if (args != null) {
            quesCountView.setText(args.getString("totalQues"));
            // Total marks are the question count times the marks per question: "20" and "2" give
            // "40". Non-numeric or null text makes Integer.parseInt throw NumberFormatException.
            totalMarksView.setText(String.valueOf(Integer.parseInt(args.getString("totalQues")) * Integer.parseInt(args.getString("marksPerQues"))));
            totalTimeView.setText(args.getString("totalTime"));
            correctMarksView.setText(args.getString("marksPerQues"));
            headingView.setText(args.getString("testHeading"));
        }

        startButton = (Button) dialogView.findViewById(R.id.btnStartQuiz);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuizFragment quizFragment = new QuizFragment();
                Bundle bundle = new Bundle();
                // args is the final local captured above. The click reads it directly, so the
                // dialog must have been built with arguments.
                bundle.putString("testId", args.getString("testId"));
                bundle.putString("test_time", args.getString("totalTime"));
                // "mm" is read back from the text view, so it carries the total computed in
                // onCreateView rather than recomputing it.
                bundle.putString("mm", totalMarksView.getText().toString());
                quizFragment.setArguments(bundle);

                // From the main screen the quiz opens in its own activity, elsewhere it replaces the current fragment
                if (getActivity() instanceof MainActivity) {
                    Intent intent = new Intent(getContext(), CurrentAffairsActivity.class);
                    // On this path the quizFragment built above is not shown. Only its bundle
                    // travels, as the "bundle" extra beside "forWhat" = "questions".
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("forWhat", "questions");
                    startActivity(intent);
                } else
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, quizFragment).commit();

                // Dismissal comes after the transaction is committed or the activity is started,
                // so both paths close the dialog.
                getDialog().dismiss();
            }
        });

        return dialogView;
    }
}
