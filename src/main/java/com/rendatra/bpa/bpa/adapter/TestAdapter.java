/*
 * Lists tests as cards that show the name, the category, and the duration with the first word of
 * the added-on value. Tapping a card opens a BeforeTestDialog for that test. The dialog is shown
 * through the support fragment manager of CurrentAffairsActivity, so the adapter's context must be
 * that activity.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatra.bpa.bpa.CurrentAffairsActivity;
import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.dialogs.BeforeTestDialog;
import com.rendatra.bpa.bpa.fragments.QuizFragment;
import com.rendatra.bpa.bpa.quizmodel.Test;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Test> tests;
    Context context;

    public TestAdapter(Context context, List<Test> tests) {
        this.tests = tests;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

    public TestViewHolder createTestViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_row, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTest((TestViewHolder) holder, position);
    }

    public void bindTest(TestViewHolder holder, int position) {
        final Test test = tests.get(position);

        holder.title.setText(test.getTestName());
        holder.category.setText(test.getQuizCat());
        // split(" ")[0] keeps the text before the first space; if there is no space, the whole
        // value is kept. A quiz time of "30" shows as "30 min" followed by two spaces and that
        // text.
        holder.dateTime.setText(test.getQuizTime()+" min  "+test.getTestAddedOn().split(" ")[0]);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Writng Dialog
                QuizFragment quizFragment=new QuizFragment();
                Bundle args=new Bundle();
                args.putString("testId",test.getTestId());
                args.putString("test_time",test.getQuizTime());
                quizFragment.setArguments(args);
                // The dialog receives the duration, marks per question, question count, test id,
                // and a title made of the test name plus the same first word of the added-on
                // value.
                BeforeTestDialog dialog=BeforeTestDialog.newInstance(test.getQuizTime(),test.getEachQuesMarks(),test.getTotalQues(),test.getTestId(),test.getTestName()+" "+test.getTestAddedOn().split(" ")[0]);
                // The cast fails with ClassCastException if the context is any other activity; the
                // tag names the dialog within that fragment manager.
                dialog.show(((CurrentAffairsActivity)context).getSupportFragmentManager(),"DIALOG_BEFORE_TEST");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTestViewHolder(parent,viewType);
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView category,title,dateTime;

        public TestViewHolder(View itemView) {
            super(itemView);
            card=(CardView)itemView.findViewById(R.id.notesLayout);
            category=(TextView)itemView.findViewById(R.id.quizCategoryName);
            title=(TextView)itemView.findViewById(R.id.title);
            dateTime=(TextView)itemView.findViewById(R.id.testTimeQuesDate);
        }
    }
}
