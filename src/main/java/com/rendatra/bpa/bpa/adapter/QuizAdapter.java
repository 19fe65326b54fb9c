/*
 * Lists quizzes in a RecyclerView behind a leading view-all tile, so row i shows the Test at index
 * i - 1. One QuizViewHolder class serves both row types and looks up ids from either layout.
 * Tapping the tile opens CurrentAffairsActivity in quiz-list mode. Tapping a quiz shows a pre-test
 * dialog when it has questions, or a toast when it has none. The dialog is shown through the host
 * activity's fragment manager, so the context must be a MainActivity.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatra.bpa.bpa.quizmodel.Test;
import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.MainActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.dialogs.BeforeTestDialog;
import com.rendatra.bpa.bpa.fragments.QuizFragment;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Test> quizzes;

    public QuizAdapter(Context context, List<Test> quizzes) {
        this.context = context;
        this.quizzes = quizzes;
    }

    @Override
    public int getItemCount() {
        // Plus one row for the tile, so an empty quiz list still shows it.
        return quizzes.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // Row 0 is the view-all tile; getItemViewType gives it type 0.
        if (i == 0) {
            QuizViewHolder quizViewHolder = (QuizViewHolder) holder;

            quizViewHolder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CurrentAffairsActivity.class);
                    intent.putExtra("forWhat", "quizList");
                    context.startActivity(intent);
                }
            });

        } else {
            final Test quiz = quizzes.get(i - 1);

            QuizViewHolder viewHolder = (QuizViewHolder) holder;
            viewHolder.quizCategory.setText(quizzes.get(i - 1).getTestName());
            // Keeps only the text before the first space of the added-on date, e.g. name Q with "d
            // t" shows as "Q | d".
            viewHolder.quizName.setText(quizzes.get(i - 1).getTestName() + " | " + quizzes.get(i - 1).getTestAddedOn().split(" ")[0]);

            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    QuizFragment quizFragment = new QuizFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("testId", quiz.getTestId());
                    bundle.putString("test_time", quiz.getQuizTime());

                    quizFragment.setArguments(bundle);

                    // The question count arrives as a string and is parsed here; non-numeric text
                    // throws NumberFormatException, and zero or a negative count falls through to
                    // the toast.
                    if (Integer.parseInt(quiz.getTotalQues()) > 0){
                        // The dialog gets the time, marks per question, question count, id, and a
                        // title made of the name plus the date before its first space; the
                        // MainActivity cast throws ClassCastException for any other context.
                        BeforeTestDialog.newInstance(quiz.getQuizTime(), quiz.getEachQuesMarks(),
                                quiz.getTotalQues(), quiz.getTestId(),
                                quiz.getTestName() + " " + quiz.getTestAddedOn().split(" ")[0])
                                .show(((MainActivity) context).getSupportFragmentManager(), "DIALOG_BEFORE_TEST");

                    } else
                        Toast.makeText(context, "Questions are not added in this Quiz, Try again later...", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the tile, 1 for every quiz row.
        if (position==0)
            return 0;

        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (i==0){
            view= LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_view_all,viewGroup,false);
            // The same holder class serves both layouts; tile rows use only viewAllLayout, and
            // quiz rows only the card and text views.
            viewHolder=new QuizViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.items_daily_quiz, viewGroup, false);
            viewHolder = new QuizViewHolder(view);
        }
        return viewHolder;
    }


    class QuizViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView quizName, quizCategory;
        LinearLayout viewAllLayout;

        public QuizViewHolder(View itemView) {
            super(itemView);

            // findViewById returns null for ids missing from the inflated layout, so each holder
            // has some null fields depending on its row type.
            viewAllLayout = (LinearLayout) itemView.findViewById(R.id.viewAllLinearLayout);

            cardView = (CardView) itemView.findViewById(R.id.cardViewMaster);
            quizName = (TextView) itemView.findViewById(R.id.quizNameTextView);
            quizCategory = (TextView) itemView.findViewById(R.id.quizCategoryName);
        }
    }
}
