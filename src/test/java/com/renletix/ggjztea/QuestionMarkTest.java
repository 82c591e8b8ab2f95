/*
 * Walks a teacher from paper 1's student list into marking one question across several students,
 * using the helpers in `MarkTest` to open the list and read stored answers. `openQuestions` waits
 * for all six question items, `row` finds an item's row by its number, and `score` fills in and
 * saves one student's score. The saves must go in the order the spinner offers students, because
 * each save moves it on to the next student. The stub server's stored answers and the student
 * list's totals are then checked for the new scores.
 */
package com.renletix.ggjztea;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renletix.ggjztea.model.QuestionMarkItem;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.paper.MarkStuListActivity;
import com.renletix.ggjztea.ui.paper.QuestionMarkActivity;
import com.renletix.ggjztea.ui.paper.QuestionMarkListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A teacher marks one question across students (paper 1 of school.json). */
public class QuestionMarkTest extends AppTestCase {

    @Test
    public void remarksAFullyMarkedQuestion() throws Exception {
        // The expected summary text also acts as the wait condition that the student list has
        // loaded.
        MarkStuListActivity students = MarkTest.openStudents(teacher(), MarkTest.PAPER, "已批阅7/14人");
        QuestionMarkListActivity questions = openQuestions(students);
        // question 4 (other, 10 points) is marked on all 14 answered sheets: its button offers 重新批阅
        View row = row(questions, "4");
        assertEquals("已批阅：14 待批阅：0", ((TextView) row.findViewById(R.id.tvMarkMsg)).getText().toString());
        TextView remark = (TextView) row.findViewById(R.id.tvMark);
        assertEquals("重新批阅", remark.getText().toString());
        remark.performClick();
        QuestionMarkActivity mark = next(questions, QuestionMarkActivity.class);
        Spinner spinner = (Spinner) mark.findViewById(R.id.spinnerCurrent);
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        // 赵一鸣 first (seeded 5 for "不会"), then 钱小雨: each save moves on to the next student
        View first = score(mark, spinner, question, "赵一鸣", "6.5", null);
        score(mark, spinner, question, "钱小雨", "7", first);
        // After the second save the spinner moves to the third student, which shows both saves
        // went through in order.
        waitFor("the third student", () -> "孙浩然".equals(((UserInfo) spinner.getSelectedItem()).getName()));
        // Item 141 is question 4's item, and the stored answers now hold the typed scores.
        assertEquals(6.5, MarkTest.answer(1, 101, 141).getDoubleValue("score"), 0);
        assertEquals(7, MarkTest.answer(1, 102, 141).getDoubleValue("score"), 0);
        // the score shows on the student's sheet: 赵一鸣's total was 16
        click(students, R.id.tvFinish);
        // Question 4 went from 5 to 6.5 for this student, so the total of 16 becomes 17.5.
        waitFor("his total", () -> "17.5分".equals(MarkTest.rowText(students, "赵一鸣", R.id.tvScore)));
    }

    @Test
    public void unfinishedQuestionDoesNotOpen() throws Exception {
        MarkStuListActivity students = MarkTest.openStudents(teacher(), MarkTest.PAPER, "已批阅7/14人");
        QuestionMarkListActivity questions = openQuestions(students);
        // the 填空题 tab narrows the list to the two blank items, marked on 7 sheets only
        LinearLayout tabs = (LinearLayout) questions.findViewById(R.id.hsv_container);
        // There are four tabs, and the one at index 1 is the blank-question type.
        assertEquals(4, tabs.getChildCount());
        assertEquals("填空题", ((TextView) tabs.getChildAt(1).findViewById(R.id.name)).getText().toString());
        tabs.getChildAt(1).performClick();
        ListView list = (ListView) questions.findViewById(R.id.listView);
        waitFor("the blank items", () -> list.getAdapter().getCount() == 2);
        assertEquals("已批阅：7 待批阅：7", ((TextView) row(questions, "3(1)").findViewById(R.id.tvMarkMsg)).getText().toString());
        // Clearing earlier toasts ensures that the toast checked next comes from this tap.
        ShadowToast.reset();
        // Tapping an item with pending answers shows a toast instead of opening the marking
        // screen.
        list.performItemClick(null, 0, 0);
        assertEquals("该题没有批阅完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(questions).getNextStartedActivity());
    }

    static QuestionMarkListActivity openQuestions(MarkStuListActivity students) throws Exception {
        click(students, R.id.titlebar_action);
        QuestionMarkListActivity questions = next(students, QuestionMarkListActivity.class);
        ListView list = (ListView) questions.findViewById(R.id.listView);
        // The list is ready only once it holds six items, so `row` can then search every question.
        waitFor("the questions", () -> list.getAdapter().getCount() == 6);
        return questions;
    }

    static View row(QuestionMarkListActivity questions, String number) {
        ListView list = (ListView) questions.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((QuestionMarkItem) list.getAdapter().getItem(i)).getQuestionNumber().equals(number)) {
                // Returns a freshly built row rather than the one on screen, so its click handlers
                // work even when the row is not visible.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** waits for the student's answer to load (in another view than the one before), gives it the score and saves */
    static View score(QuestionMarkActivity mark, Spinner spinner, LinearLayout question, String name, String score, View before) throws Exception {
        // The spinner can switch to the next student before the question view is replaced.
        // Requiring a child other than `before` keeps the score from going into the previous
        // student's view.
        waitFor(name + "'s answer", () -> spinner.getSelectedItem() != null && name.equals(((UserInfo) spinner.getSelectedItem()).getName())
                && question.getChildCount() == 1 && question.getChildAt(0) != before);
        ((EditText) question.getChildAt(0).findViewById(R.id.etScore)).setText(score);
        click(mark, R.id.btnMarkSave);
        // Returns the current view so the next call can tell when it has been replaced.
        return question.getChildAt(0);
    }
}
