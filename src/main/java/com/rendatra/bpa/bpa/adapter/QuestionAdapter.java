/*
 * Shows quiz questions as rows with four radio choices and keeps the running attempts and marks in
 * step with the user's picks. Each bind fills the row from the question at that position and
 * installs listeners. Per-button listeners swap each letter drawable between its checked and plain
 * forms, and the group listener records the pick. Picks are tracked in two maps keyed by the
 * 1-based question number and shared by all rows. After each pick the attempt count and the summed
 * marks are written into static fields of QuizFragment, and its status view is updated.
 */
package com.rendatra.bpa.bpa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.fragments.QuizFragment;
import com.rendatra.bpa.bpa.quizmodel.QuestionWithAnswers;

import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<QuestionWithAnswers> questions;
    Context context;

    /**
     * Keys are the 1-based question number as text; a key is present once that question has been
     * answered, so size() counts distinct questions attempted.
     */
    HashMap<String,Integer> answered = new HashMap<>();
    /**
     * Marks per question, 5 for a correct pick and 0 otherwise; a later pick on the same question
     * overwrites the earlier value.
     */
    HashMap<String,Integer> scores = new HashMap<>();

    public QuestionAdapter(Context context, List<QuestionWithAnswers> questions, int obtainedMarks, int totalAttempts) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public QuestionViewHolder createQuestionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.question_row, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestion((QuestionViewHolder) holder, position);
    }

    public void bindQuestion(final QuestionViewHolder holder, final int position) {
        final QuestionWithAnswers question = questions.get(position);

        // Position 0 shows as "1.", which matches the 1-based keys used in the maps.
        holder.srNo.setText(String.valueOf(position + 1 + "."));

        holder.questionView.setText(question.getQuestionText());

        // Each letter has a checked drawable (a1) and a plain one (a); the listeners for b, c and
        // d below follow the same pattern.
        holder.ans1Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RadioButton radioButton=holder.ans1Button;
                if(isChecked){
                        radioButton.setButtonDrawable(R.drawable.a1);
                }else{
                    radioButton.setButtonDrawable(R.drawable.a);
                }
            }
        });

        holder.ans2Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RadioButton radioButton=holder.ans2Button;
                if(isChecked){
                    radioButton.setButtonDrawable(R.drawable.b1);
                }else{
                    radioButton.setButtonDrawable(R.drawable.b);
                }
            }
        });

        holder.ans3Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RadioButton radioButton=holder.ans3Button;
                if(isChecked){
                    radioButton.setButtonDrawable(R.drawable.c1);
                }else{
                    radioButton.setButtonDrawable(R.drawable.c);
                }
            }
        });

        holder.ans4Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RadioButton radioButton=holder.ans4Button;
                if(isChecked){
                    radioButton.setButtonDrawable(R.drawable.d1);
                }else{
                    radioButton.setButtonDrawable(R.drawable.d);
                }
            }
        });
        // Two leading spaces pad the text away from the drawable; the correctness check trims them
        // off before comparing.
        holder.ans1Button.setText("  "+question.getAns1());
        holder.ans2Button.setText("  "+question.getAns2());
        holder.ans3Button.setText("  "+question.getAns3());
        holder.ans4Button.setText("  "+question.getAns4());


        holder.answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              // The checked button is looked up in the group by its current checked id, and its
              // text is what gets graded.
              RadioButton result=  (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
              // A pick counts as correct when its trimmed text equals the trimmed getCorrectAnsId
              // value, ignoring case, so that value must hold the answer text. For example, button
              // text "  Delhi" matches "delhi ".
              if(result.getText().toString().trim().equalsIgnoreCase(question.getCorrectAnsId().trim())){
                  scores.put(String.valueOf(position + 1),5);
              }else{
                  scores.put(String.valueOf(position + 1),0);
              }

              // The value 1 is only a marker; answering the same question again leaves the map
              // size unchanged.
              answered.put(String.valueOf(position + 1),1);

                // These static fields and statusView belong to QuizFragment, so statusView must
                // already be set before any pick is made.
                QuizFragment.totalAttempts=answered.size();
                QuizFragment.statusView.setText("ATTEMPTS : "+String.valueOf(QuizFragment.totalAttempts));

              // The total is rebuilt from all stored marks on every pick. Changing a question from
              // right to wrong therefore lowers it by 5. For example, three correct picks and one
              // wrong one give 15.
              QuizFragment.obtainedMarks=0;
              for (Integer temp:scores.values()){
                  QuizFragment.obtainedMarks+=temp.intValue();
              }
            }
        });

    }


    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same question, and each RadioGroup's checked state stays with its question.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionViewHolder(parent,viewType);
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView srNo,questionView;
        RadioButton ans1Button;
        RadioButton ans2Button;
        RadioButton ans3Button;
        RadioButton ans4Button;
        RadioGroup answerGroup;


        public QuestionViewHolder(View itemView) {
            super(itemView);
            srNo = (TextView) itemView.findViewById(R.id.srNoTextView);
            questionView = (TextView) itemView.findViewById(R.id.questionTextView);
            ans1Button = (RadioButton) itemView.findViewById(R.id.ans1RadioBtn);
            ans2Button = (RadioButton) itemView.findViewById(R.id.ans2RadioBtn);
            ans3Button = (RadioButton) itemView.findViewById(R.id.ans3RadioBtn);
            ans4Button = (RadioButton) itemView.findViewById(R.id.ans4RadioBtn);
            answerGroup = (RadioGroup) itemView.findViewById(R.id.rgAnswers);

        }

    }
}
