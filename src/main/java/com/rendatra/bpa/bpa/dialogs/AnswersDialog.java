/*
 * Shows a quiz result dialog with the maximum marks, the attempt count and the score passed in as
 * fragment arguments. Tapping the cross image closes the dialog and puts a fresh QuizListFragment
 * into the host's mainFrameLayout. Build it through newInstance, because onCreateView reads the
 * arguments bundle without a null check.
 */
package com.rendatra.bpa.bpa.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.fragments.QuizListFragment;

public class AnswersDialog extends DialogFragment{

    View dialogView;

    public AnswersDialog(){

    }

    /**
     * Packs the three ints under the keys "mm", "totalAttempt" and "score", which onCreateView
     * reads back. Arguments are restored when the fragment is recreated, so the values survive a
     * rotation.
     */
    public static AnswersDialog newInstance(int mm, int totalAttempt, int score){
        Bundle extras = new Bundle();
        extras.putInt("mm", mm);
        extras.putInt("totalAttempt", totalAttempt);
        extras.putInt("score", score);

        AnswersDialog answersDialog = new AnswersDialog();
        answersDialog.setArguments(extras);
        return answersDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.answers_dialog, container, false);
        // The window is fully transparent, so only the layout's own background is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle extras = getArguments();

        ImageView imageView = dialogView.findViewById(R.id.crossImageView);
        TextView totalMarksTextview = dialogView.findViewById(R.id.mmTextView);
        TextView scoreTextview = dialogView.findViewById(R.id.scoreTextView);

        // Each int is turned into a String first, because passing a bare int to setText would be
        // taken as a string resource id.
        totalMarksTextview.setText(String.valueOf(extras.getInt("mm")));
        ((TextView) dialogView.findViewById(R.id.totalAttemptTextView)).setText(String.valueOf(extras.getInt("totalAttempt")));
        scoreTextview.setText(String.valueOf(extras.getInt("score")));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast means the dialog must be hosted by CurrentAffairsActivity, or the tap
                // throws ClassCastException.
                getDialog().dismiss();
                ((CurrentAffairsActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.mainFrameLayout, new QuizListFragment()).commit();
            }
        });
        return dialogView;
    }
}
