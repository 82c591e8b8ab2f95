/*
 * Exercises the school-wide wrong-answer screens for a teacher, a leader and an admin, reading
 * what list rows and tree rows show after each step. Each test logs in, opens the screen from its
 * home activity, and waits for rows or tree nodes. It then follows taps from students to their
 * error trees, from nodes to questions, from questions to the students who got them wrong, and on
 * to their answers. The list helpers shift positions past header views and count only data rows.
 * Tree rows are found by searching the view hierarchy for a nodeName text, so tests refer to rows
 * as a user sees them. One test clears the stub server's sessions to check how an expired login is
 * reported.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.model.SysDict;
import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.admin.NodeActivity;
import com.renletix.ggjztea.ui.admin.QuestionItemActivity;
import com.renletix.ggjztea.ui.leader.LeaderMainActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorNodeActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorQuestionDetailActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorQuestionListActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorStuListActivity;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SchoolErrorTest extends AppTestCase {

    /** 王老师 (数学) opens the school error screen from the home screen */
    private SchoolErrorActivity open() throws Exception {
        MainActivity main = login("teacher", "123456", MainActivity.class);
        click(main, R.id.llSchoolError);
        return next(main, SchoolErrorActivity.class);
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    private static int rows(Activity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        // A null adapter counts as zero so waitRows can start before the first load; header and
        // footer views are subtracted, so an adapter count of 14 with one header and one footer
        // gives 12 rows.
        return adapter == null ? 0 : adapter.getCount() - list(activity).getHeaderViewsCount() - list(activity).getFooterViewsCount();
    }

    /** the text of the view with the id in the row the list's adapter draws at the position */
    private static String text(ListView list, int position, int id) {
        // With header views present, the ListView's adapter counts them in its positions, so the
        // data position is shifted by the header count.
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitRows(final Activity activity, final int count) throws Exception {
        waitFor(count + " rows", () -> rows(activity) == count);
    }

    /** taps the row at the position as a user would */
    private static void tapRow(ListView list, int position) {
        int p = position + list.getHeaderViewsCount();
        // The row view, position and id are all the shifted position, as a real tap on that row
        // would report them.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    /** the tree row whose node name is the text, or null */
    private static View node(View root, String name) {
        // The match is the nodeName TextView itself; its parent is returned so that lookups such
        // as tvCount and imgIcon search the whole tree row.
        if (root.getId() == R.id.nodeName && name.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so with duplicate names the first row found wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = node(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String count(Activity activity, String name) {
        // Searches the whole content view; the assertion names the missing node in its message.
        View row = node(activity.findViewById(android.R.id.content), name);
        assertNotNull(name, row);
        return ((TextView) row.findViewById(R.id.tvCount)).getText().toString();
    }

    private static void waitNode(final Activity activity, final String name) throws Exception {
        waitFor("node " + name, () -> node(activity.findViewById(android.R.id.content), name) != null);
    }

    @Test
    public void studentTabListsStudentsByErrorCountAndOpensTheirErrors() throws Exception {
        SchoolErrorActivity screen = open();
        ListView list = list(screen);
        // 12 a page, most errors first; counts are the student's wrong answers in 数学
        waitRows(screen, 12);
        assertEquals("赵一鸣", text(list, 0, R.id.tvName));
        assertEquals("S101", text(list, 0, R.id.tvCode));
        assertEquals("错题数：7", text(list, 0, R.id.tvCount));
        assertEquals("钱小雨", text(list, 1, R.id.tvName));
        assertEquals("错题数：5", text(list, 1, R.id.tvCount));
        assertEquals("错题数：1", text(list, 11, R.id.tvCount));
        // pull-up: page 2 is appended
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        waitRows(screen, 24);
        assertEquals("沈欣怡", text(list, 12, R.id.tvName));
        assertEquals("错题数：1", text(list, 12, R.id.tvCount));
        assertEquals("错题数：0", text(list, 23, R.id.tvCount));

        // a student opens the tree of that student's errors
        tapRow(list, 0);
        SchoolErrorNodeActivity nodes = next(screen, SchoolErrorNodeActivity.class);
        waitNode(nodes, "有理数");
        assertEquals("(5)", count(nodes, "有理数"));
        assertEquals("(2)", count(nodes, "有理数的加减法"));
        assertEquals("(2)", count(nodes, "整式的加减"));
        assertEquals("(0)", count(nodes, "一元一次方程"));
        // The tree row itself takes the click that opens the node's questions.
        node(nodes.findViewById(R.id.flNode), "有理数的加减法").performClick();
        SchoolErrorQuestionListActivity questions = next(nodes, SchoolErrorQuestionListActivity.class);
        waitRows(questions, 1);
        // with a student, a question shows that student's wrong answers
        list(questions).getAdapter().getView(0, null, list(questions)).findViewById(R.id.tvDetail).performClick();
        SchoolErrorQuestionDetailActivity detail = next(questions, SchoolErrorQuestionDetailActivity.class);
        final ListView answers = (ListView) detail.findViewById(R.id.listView);
        waitFor("answers", () -> answers.getAdapter().getCount() == 2);
        assertEquals("5", text(answers, 0, R.id.tvAnswer));
        assertEquals("-1", text(answers, 1, R.id.tvAnswer));
    }

    @Test
    public void nodeTabShowsTheGradesTreeWithCountsAndOpensANodesQuestions() throws Exception {
        SchoolErrorActivity screen = open();
        click(screen, R.id.tvNode);
        waitNode(screen, "有理数");
        // 七年级 is the teacher's grade; a node counts the wrong answers under it and its children
        Spinner grades = (Spinner) screen.findViewById(R.id.spGrade);
        // The grade spinner starts on its first entry.
        assertEquals(0, grades.getSelectedItemPosition());
        // The figures add up as 6 + 16 = 22 and 9 + 7 = 16, consistent with a node's count
        // including its children's.
        assertEquals("(22)", count(screen, "有理数"));
        assertEquals("(6)", count(screen, "正数和负数"));
        assertEquals("(16)", count(screen, "有理数的运算"));
        assertEquals("(9)", count(screen, "有理数的加减法"));
        assertEquals("(7)", count(screen, "整式的加减"));
        assertEquals("(0)", count(screen, "一元一次方程"));
        // the tree opens fully expanded; the icon folds and unfolds a node
        View root = node(screen.findViewById(R.id.flNode), "有理数");
        View child = node(screen.findViewById(R.id.flNode), "有理数的运算");
        // isShown is false once any ancestor is hidden, so folding the root hides its child row
        // without the child's own visibility changing.
        assertEquals(true, child.isShown());
        root.findViewById(R.id.imgIcon).performClick();
        assertEquals(false, child.isShown());
        root.findViewById(R.id.imgIcon).performClick();
        assertEquals(true, child.isShown());

        // a node opens its questions answered wrongly, a question the students who got it wrong
        root.findViewById(R.id.nodeName).performClick();
        SchoolErrorQuestionListActivity questions = next(screen, SchoolErrorQuestionListActivity.class);
        waitRows(questions, 6);
        // Adapter position 2 is the third question; its detail lists the six students who answered
        // it wrongly.
        list(questions).getAdapter().getView(2, null, list(questions)).findViewById(R.id.tvDetail).performClick();
        SchoolErrorStuListActivity students = next(questions, SchoolErrorStuListActivity.class);
        waitRows(students, 6);
        assertEquals("赵一鸣", text(list(students), 0, R.id.tvName));
        assertEquals("冯俊杰", text(list(students), 5, R.id.tvName));
        tapRow(list(students), 0);
        SchoolErrorQuestionDetailActivity detail = next(students, SchoolErrorQuestionDetailActivity.class);
        final ListView answers = (ListView) detail.findViewById(R.id.listView);
        waitFor("answers", () -> answers.getAdapter().getCount() == 2);
    }

    @Test
    public void otherGradesShowTheirTreeOrTheEmptyView() throws Exception {
        SchoolErrorActivity screen = open();
        click(screen, R.id.tvNode);
        waitNode(screen, "有理数");
        Spinner grades = (Spinner) screen.findViewById(R.id.spGrade);
        // setSelection with animate false; the second grade has its own tree and the third has
        // none, which shows the empty view and hides the tree container.
        grades.setSelection(1, false);
        waitNode(screen, "全等三角形");
        assertEquals("(1)", count(screen, "全等三角形"));
        grades.setSelection(2, false);
        waitFor("empty view", () -> screen.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.flNode).getVisibility());
    }

    @Test
    public void theLeaderSeesTheErrorsOfHisSubject() throws Exception {
        LeaderMainActivity home = login("leader", "123456", LeaderMainActivity.class);
        click(home, R.id.llSchoolError);
        SchoolErrorActivity screen = next(home, SchoolErrorActivity.class);
        // The leader's list uses the same 12-row page; the tree holds the leader's subject only,
        // so no maths node exists.
        waitRows(screen, 12);
        assertEquals("孙浩然", text(list(screen), 0, R.id.tvName));
        assertEquals("错题数：1", text(list(screen), 2, R.id.tvCount));
        assertEquals("错题数：0", text(list(screen), 3, R.id.tvCount));
        click(screen, R.id.tvNode);
        waitNode(screen, "现代文阅读");
        assertEquals("(2)", count(screen, "现代文阅读"));
        assertEquals("(1)", count(screen, "古诗文"));
        assertNull(node(screen.findViewById(R.id.flNode), "有理数"));
    }

    @Test
    public void searchFiltersByNameAndAnExpiredSessionShowsTheServersMessage() throws Exception {
        SchoolErrorActivity screen = open();
        waitRows(screen, 12);
        ((EditText) screen.findViewById(R.id.etKey)).setText(" 一鸣 ");
        click(screen, R.id.imgSearch);
        waitRows(screen, 1);
        assertEquals("赵一鸣", text(list(screen), 0, R.id.tvName));

        // Clearing SESSIONS makes the server refuse the current login, so the next search shows
        // the server's message and the list keeps the one row from before.
        StubServer.SESSIONS.clear();
        ((EditText) screen.findViewById(R.id.etKey)).setText("");
        click(screen, R.id.imgSearch);
        waitForToast("登录已失效，请重新登录");
        assertEquals(1, rows(screen));
    }

    /**
     * Every item with the code is selected in turn, so with repeated codes the last wins; with no
     * match the selection is left as it was.
     */
    private static void choose(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (code.equals(((SysDict) spinner.getAdapter().getItem(i)).getCode())) {
                spinner.setSelection(i, false);
            }
        }
    }

    @Test
    public void adminsNodeOpensItsQuestionsAndTheTeachersWhoWroteThem() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.llNode);
        final NodeActivity tree = next(home, NodeActivity.class);
        final Spinner subjects = (Spinner) tree.findViewById(R.id.spSubject);
        // choose reads the spinner's adapter, so the subjects must have loaded before selecting.
        waitFor("subjects", () -> subjects.getAdapter() != null);
        choose((Spinner) tree.findViewById(R.id.spGrade), "G7");
        choose(subjects, "SX");
        waitNode(tree, "有理数");
        // llQuestionCount on the root's row opens the question items rather than the node's tree.
        node(tree.findViewById(android.R.id.content), "有理数").findViewById(R.id.llQuestionCount).performClick();
        QuestionItemActivity questions = next(tree, QuestionItemActivity.class);
        // every question under the node and its children, wrongly answered or not
        waitRows(questions, 6);
        assertEquals("选择题", text(list(questions), 0, R.id.tvQuestionType));
        assertEquals("王老师", text(list(questions), 0, R.id.tvTea));
        assertEquals("赵老师", text(list(questions), 2, R.id.tvTea));

        // The teacher tab ranks the question writers by question count: 3 for the first down to 1
        // for the third.
        click(questions, R.id.tvTeacher);
        waitRows(questions, 3);
        assertEquals("1", text(list(questions), 0, R.id.tvRank));
        assertEquals("王老师", text(list(questions), 0, R.id.tvName));
        assertEquals("数学", text(list(questions), 0, R.id.tvSubject));
        assertEquals("试题数：3", text(list(questions), 0, R.id.tvCount));
        assertEquals("赵老师", text(list(questions), 1, R.id.tvName));
        assertEquals("试题数：1", text(list(questions), 2, R.id.tvCount));
    }
}
