/*
 * Builds CurrentAffairsActivity with forWhat "questions" and the bundle the pre-test dialog would
 * pass, then waits for the questions. Each test then answers, submits or lets the timer run on the
 * paused main looper. It reads the attempts line, the countdown and the answers dialog. Submitted
 * results land in the backend stub's results list, which setUp clears, together with the email and
 * userId stored there. Native graphics mode makes text measuring and view widths real, and
 * answers() relies on that.
 */
package com.rendatra.bpa.bpa;

import static com.rendatra.bpa.bpa.QuizListTest.text;
import static com.rendatra.bpa.bpa.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatra.bpa.bpa.dialogs.AnswersDialog;
import com.rendatra.bpa.bpa.fragments.QuizListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendStub;

/** Taking a quiz: a quiz opened as the pre-test dialog opens it from the feeds screen (forWhat "questions"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {
    private BackendStub stub;
    private CurrentAffairsActivity activity;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.backend();
        stub.results().clear();
        // The stored email and userId are sent with each result, so the expected result map
        // repeats them.
        RuntimeEnvironment.getApplication().getSharedPreferences("BPA", Context.MODE_PRIVATE)
                .edit().putString("email", "demo@example.com").putString("userId", "1").commit();
    }

    /** Quiz testId with the time and total marks the pre-test dialog passes. */
    private static ActivityController<CurrentAffairsActivity> quiz(String testId, String minutes, String totalMarks) {
        // The keys are "testId", "test_time" in minutes and "mm" for total marks. The controller
        // comes back unbuilt, so a test can set it up and then leave early.
        Bundle bundle = new Bundle();
        bundle.putString("testId", testId);
        bundle.putString("test_time", minutes);
        bundle.putString("mm", totalMarks);
        return Robolectric.buildActivity(CurrentAffairsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrentAffairsActivity.class).putExtra("forWhat", "questions").putExtra("bundle", bundle));
    }

    /** Opens the quiz; waits for its questions. */
    private RecyclerView open(String testId, String minutes, String totalMarks, int rows) throws Exception {
        activity = quiz(testId, minutes, totalMarks).setup().get();
        RecyclerView list = activity.findViewById(R.id.questioRecyclerView);
        // With rows 0 there is no list to wait for, so the first toast marks the reply as handled.
        waitFor(() -> rows == 0 ? ShadowToast.shownToastCount() > 0 : list.getChildCount() > 0 && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private void answer(RecyclerView list, int row, int button) {
        list.getChildAt(row).findViewById(button).performClick();
    }

    private String attempts() {
        return text(activity.findViewById(R.id.subHeader), R.id.totalAttemptsTextView);
    }

    /** Max marks, attempts and score shown by the answers dialog, each beside its whole label, on its own background. */
    private String answers() {
        // The dialog is shown through a pending transaction, so the main looper runs first. The
        // dialog is then found under the empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("").getView();
        assertTrue(dialog.getBackground() != null);
        for (int id : new int[] {R.id.mmTextView, R.id.totalAttemptTextView, R.id.scoreTextView}) {
            // Each value's label is its parent's first child. The assertion fails when the label's
            // text measures wider than the label itself.
            TextView label = (TextView) ((ViewGroup) dialog.findViewById(id).getParent()).getChildAt(0);
            assertTrue(label.getText() + " cut short", label.getPaint().measureText(label.getText().toString()) <= label.getWidth());
        }
        return text(dialog, R.id.mmTextView) + " " + text(dialog, R.id.totalAttemptTextView) + " " + text(dialog, R.id.scoreTextView);
    }

    private void waitForResult() throws Exception {
        waitFor(() -> "Result Synced Successfully...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Result Synced Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersAreCountedAndScoredAndSubmitSendsTheResult() throws Exception {
        RecyclerView list = open("1", "10", "15", 3);
        View first = list.getChildAt(0);
        assertEquals("What is the capital of India? |  Mumbai|  New Delhi|  Kolkata|  Chennai", text(first, R.id.questionTextView)
                + " |" + text(first, R.id.ans1RadioBtn) + "|" + text(first, R.id.ans2RadioBtn) + "|" + text(first, R.id.ans3RadioBtn)
                + "|" + text(first, R.id.ans4RadioBtn));

        answer(list, 0, R.id.ans2RadioBtn);
        assertEquals("ATTEMPTS : 1", attempts());
        answer(list, 1, R.id.ans1RadioBtn);
        // Changing question 1's answer keeps the attempts at 2, since attempts count answered
        // questions, not clicks.
        answer(list, 0, R.id.ans1RadioBtn);
        assertEquals("ATTEMPTS : 2", attempts());

        activity.findViewById(R.id.submitBtn).performClick();
        // 15 max marks, 2 attempts and 5 marks: question 2's first option scores 5, while question
        // 1 ends on a wrong option.
        assertEquals("15 2 5", answers());
        waitForResult();
        assertEquals("[{email=demo@example.com, quiz_id=1, total_attempt=2, obtained=5, userId=1}]", stub.results().toString());

        // the submitted quiz's time running out opens no second dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AnswersDialog).count());
    }

    @Test
    public void countdownShowsMinutesAndSecondsThenTimeOverAndSendsTheResult() throws Exception {
        RecyclerView list = open("1", "10", "15", 3);
        answer(list, 1, R.id.ans1RadioBtn);
        View header = activity.findViewById(R.id.subHeader);
        // half a second past the full second: the screen's own start-up frames took a few milliseconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60500));
        // 10 minutes less 60.5 s leaves 8 min 59.5 s, shown as 8 min 59 sec with the half second
        // dropped.
        assertEquals("8 min 59 sec", text(header, R.id.timerTextView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        // Another 8 minutes leaves 59.5 s, shown without minutes as 59 sec.
        assertEquals("59 sec", text(header, R.id.timerTextView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // 60 more seconds passes zero. Expiry shows this text and opens the answers dialog, as a
        // submit would.
        assertEquals("TIME OVER", text(header, R.id.timerTextView));
        // One attempt, the correct answer, earns 5 marks.
        assertEquals("15 1 5", answers());
        waitForResult();
        assertEquals("5", stub.results().get(0).get("obtained"));
    }

    @Test
    public void submittingNothingSendsNothingAndTheCrossReturnsToTheList() throws Exception {
        open("1", "10", "15", 3);
        activity.findViewById(R.id.submitBtn).performClick();
        // Nothing answered gives 0 attempts and a score of 0 out of 15.
        assertEquals("15 0 0", answers());
        activity.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.crossImageView).performClick();
        // The cross leaves the quiz for the quiz list, which loads its three rows again.
        waitFor(() -> activity.findViewById(R.id.testRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.testRecyclerView)).getChildCount() == 3);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        assertTrue(shown instanceof QuizListFragment);
        // With nothing answered, no result reaches the backend.
        assertTrue(stub.results().isEmpty());
    }

    @Test
    public void leavingAQuizBeforeItsQuestionsComeIsSafe() throws Exception {
        // quiz 3 has no questions, so its reply has a message to show
        stub.hold();
        // Replies are held, so the quiz screen is left while its question request is still
        // pending.
        TestSupport.leaveBeforeTheReply(quiz("3", "5", "0").setup(), stub);
    }

    @Test
    public void aQuizWithoutQuestionsSaysSoAndHidesTheHeader() throws Exception {
        // Rows 0 makes open wait for the toast rather than for rows.
        open("3", "5", "0", 0);
        assertEquals("Questions are not added in this Quiz, Try again later...", ShadowToast.getTextOfLatestToast());
        // The header with the attempts and the timer is hidden when there are no questions.
        assertEquals(View.GONE, activity.findViewById(R.id.subHeader).getVisibility());
    }
}
