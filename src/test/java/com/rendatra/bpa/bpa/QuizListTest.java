/*
 * Opens CurrentAffairsActivity on its quiz list against a fresh TestSupport.backend. It checks
 * which quizzes show for the class stored under "standard" in the "SHARE" preferences, in what
 * order, and what tapping one leads to. titles() waits for the visible row count and reads each
 * row's title. open() and text() are shared with QuizTest.
 */
package com.rendatra.bpa.bpa;

import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rendatra.bpa.bpa.fragments.QuizFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The quiz list: quizzes of the stored class, newest first; a tap shows the pre-test dialog, Start the quiz. */
@RunWith(RobolectricTestRunner.class)
public class QuizListTest {

    static CurrentAffairsActivity open(String forWhat) throws Exception {
        TestSupport.backend();
        return Robolectric.buildActivity(CurrentAffairsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrentAffairsActivity.class).putExtra("forWhat", forWhat)).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows once the given number of them is shown. */
    static List<String> titles(CurrentAffairsActivity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.testRecyclerView);
        // This counts laid-out child views, not adapter items, so the rows must fit on screen for
        // the count to be reached.
        waitFor(() -> list.getChildCount() == rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.title));
        return titles;
    }

    @Test
    public void listsClassElevenNewestFirstAndStartsTheTappedQuiz() throws Exception {
        CurrentAffairsActivity activity = open("quizList");
        // With no standard stored, the list shows class eleven's three quizzes, newest first.
        assertEquals("[Reasoning Practice, Indian Polity, General Knowledge]", titles(activity, 3).toString());

        ((RecyclerView) activity.findViewById(R.id.testRecyclerView)).getChildAt(2).performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag("DIALOG_BEFORE_TEST") != null);
        View dialog = fragments.findFragmentByTag("DIALOG_BEFORE_TEST").getView();
        // 3 questions at 5 marks each make the 15 total; 10 is the time shown.
        assertEquals("3 10 5 15", text(dialog, R.id.quesCountTextView) + " " + text(dialog, R.id.totalTimeTextView)
                + " " + text(dialog, R.id.correctAnsMarksTextView) + " " + text(dialog, R.id.totalmarksTextView));

        dialog.findViewById(R.id.btnStartQuiz).performClick();
        // Start replaces the list in mainFrameLayout with the quiz fragment, whose question row
        // appears once the questions load.
        waitFor(() -> activity.findViewById(R.id.questionTextView) != null);
        assertTrue(fragments.findFragmentById(R.id.mainFrameLayout) instanceof QuizFragment);
        assertEquals("What is the capital of India?", text(activity.findViewById(R.id.questioRecyclerView), R.id.questionTextView));
    }

    @Test
    public void aListViewMadeAgainListsEachQuizOnceNewestFirst() throws Exception {
        CurrentAffairsActivity activity = open("quizList");
        titles(activity, 3);
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.mainFrameLayout);
        // Detaching and then attaching drops and rebuilds the list's view while the fragment
        // itself stays.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        // The rebuilt view loads again behind a progress dialog, so the list is read only after
        // that dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[Reasoning Practice, Indian Polity, General Knowledge]", titles(activity, 3).toString());
        // Three adapter items, not six, show that the reload replaced the rows instead of adding
        // to them.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.testRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void storedStandardPicksTheClassAndAnEmptyListSaysSo() throws Exception {
        // Standard "12" selects a class with a single quiz.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE", Context.MODE_PRIVATE)
                .edit().putString("standard", "12").commit();
        assertEquals("[Physics Revision]", titles(open("quizList"), 1).toString());

        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE", Context.MODE_PRIVATE)
                .edit().putString("standard", "10").commit();
        CurrentAffairsActivity empty = open("quizList");
        waitFor(() -> "No items...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No items...", ShadowToast.getTextOfLatestToast());
        // The empty reply leaves no rows, only the toast.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.testRecyclerView)).getChildCount());
    }
}
