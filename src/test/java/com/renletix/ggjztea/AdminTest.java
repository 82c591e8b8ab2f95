/*
 * Robolectric tests that drive the admin screens end to end against seed data, using the inherited
 * login, click, next, waitFor and waitForToast. Each test logs in as the admin and walks from the
 * home screen through one ranking path. It then compares rows read back from the list adapters
 * with the counts and rates the seed produces. The static helpers at the end read texts without
 * relying on what is laid out on screen. column renders each row afresh through its adapter, and
 * texts searches a view tree depth-first.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.ui.admin.AdminMainActivity;
import com.renletix.ggjztea.ui.admin.GradeListActivity;
import com.renletix.ggjztea.ui.admin.MonthActivity;
import com.renletix.ggjztea.ui.admin.NodeActivity;
import com.renletix.ggjztea.ui.admin.OrderCountActivity;
import com.renletix.ggjztea.ui.admin.SubjectRankListActivity;
import com.renletix.ggjztea.ui.admin.TeaPaperListActivity;
import com.renletix.ggjztea.ui.admin.TeaRankListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin's rankings (seed: school.json papers and sheets, admin.json's other teachers' papers, errors.json's
 * test questions; the seed's today is June 2025, its newest paper).
 */
public class AdminTest extends AppTestCase {

    /**
     * Month path: the month grid, then the subjects ranked by papers, then the top subject's
     * teachers, then the top teacher's papers.
     */
    @Test
    public void monthSubjectsTeacherRankingAndPapers() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.llMonth);
        MonthActivity month = next(home, MonthActivity.class);
        // The grid's sixth slot carries the seed's current year, and the seventh slot already
        // shows the year before.
        waitFor("the month grid", () -> "2025年".equals(text(month, R.id.tvMonth6)));
        assertEquals("2024年", text(month, R.id.tvMonth7));
        click(month, R.id.rlMonth6);

        // June's papers by subject, most first
        SubjectRankListActivity subjects = next(month, SubjectRankListActivity.class);
        ListView subjectList = list(subjects);
        waitFor("the subjects", () -> subjectList.getAdapter().getCount() == 3);
        // Subjects are ordered by paper count: 8, then two subjects with 1.
        assertEquals(Arrays.asList("数学", "语文", "英语"), column(subjectList, R.id.tvName));
        assertEquals(Arrays.asList("本月发布卷子：8", "本月发布卷子：1", "本月发布卷子：1"), column(subjectList, R.id.tvCount));
        clickRow(subjectList, 0);

        // the math teachers ranked by their June papers, with their students' finish and mark rates
        TeaRankListActivity teachers = next(subjects, TeaRankListActivity.class);
        ListView teacherList = list(teachers);
        // Three teachers whose counts of 5 + 2 + 1 add up to the 8 papers their subject showed on
        // the previous screen.
        waitFor("the teachers", () -> teacherList.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("王老师", "赵老师", "钱老师"), column(teacherList, R.id.tvName));
        assertEquals(Arrays.asList("本月发布卷子：5", "本月发布卷子：2", "本月发布卷子：1"), column(teacherList, R.id.tvCount));
        // Rates are shown as whole percentages; only the first teacher's mark rate is checked.
        assertEquals(Arrays.asList("36%", "0%", "0%"), column(teacherList, R.id.tvFinishRate));
        assertEquals("59%", column(teacherList, R.id.tvMarkRate).get(0));
        // The grade filter is shown when the ranking is reached through a subject.
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.spGrade).getVisibility());
        clickRow(teacherList, 0);

        // 王老师's June papers, newest first
        TeaPaperListActivity papers = next(teachers, TeaPaperListActivity.class);
        ListView paperList = list(papers);
        // Five papers, matching the count of 5 that the first teacher showed in the ranking.
        waitFor("the papers", () -> paperList.getAdapter().getCount() == 5);
        assertEquals("七年级数学第三单元测验", column(paperList, R.id.tvName).get(0));
        assertEquals("78%", column(paperList, R.id.tvFinishRate).get(0));
        assertEquals("50%", column(paperList, R.id.tvMarkRate).get(0));
    }

    @Test
    public void teacherModeOpensTheMonthsGradesThenTheGradesTeachers() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.llMonth);
        MonthActivity month = next(home, MonthActivity.class);
        waitFor("the month grid", () -> "2025年".equals(text(month, R.id.tvMonth6)));
        click(month, R.id.tvTea);
        // the click listeners take one click per looper turn
        shadowOf(Looper.getMainLooper()).idle();
        click(month, R.id.rlMonth6);

        // In teacher mode the month leads to grades instead of subjects.
        GradeListActivity grades = next(month, GradeListActivity.class);
        ListView gradeList = (ListView) grades.findViewById(R.id.listView);
        waitFor("the grades", () -> gradeList.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("七年级", "八年级"), column(gradeList, R.id.tvName));
        // The grade counts of 8 and 2 total 10 papers, the same total as the subject counts of 8 +
        // 1 + 1 in the month test.
        assertEquals(Arrays.asList("本月发布卷子：8", "本月发布卷子：2"), column(gradeList, R.id.tvCount));
        clickRow(gradeList, 1);

        // a grade's ranking offers the subjects, 全部 chosen
        TeaRankListActivity teachers = next(grades, TeaRankListActivity.class);
        ListView teacherList = list(teachers);
        // The teachers of the second grade only.
        waitFor("the teachers", () -> teacherList.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("赵老师", "孙老师"), column(teacherList, R.id.tvName));
        Spinner subjects = (Spinner) teachers.findViewById(R.id.spSubject);
        assertEquals(View.VISIBLE, subjects.getVisibility());
        // The subject filter appears when the ranking is reached through a grade, which is the
        // reverse of the month path.
        assertEquals(10, subjects.getCount());

        // choosing 英语 ranks that subject's teachers alone (setSelection(int) would tell the listener twice
        // under Robolectric: its shadow at once, then the layout)
        subjects.setSelection(3, false);
        waitFor("the English teachers", () -> teacherList.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("孙老师"), column(teacherList, R.id.tvName));
    }

    @Test
    public void monthWithoutPapersShowsNoData() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.llMonth);
        MonthActivity month = next(home, MonthActivity.class);
        // The eighth slot falls in the previous year.
        waitFor("the month grid", () -> "2024年".equals(text(month, R.id.tvMonth8)));
        click(month, R.id.rlMonth8);
        SubjectRankListActivity subjects = next(month, SubjectRankListActivity.class);
        waitForToast("暂无数据");
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, subjects.findViewById(R.id.listView).getVisibility());
    }

    /**
     * Knowledge-point tree for one grade and subject, then the same counts per teacher on the next
     * screen.
     */
    @Test
    public void nodeTreeOfAGradeAndSubjectThenItsOrderCount() throws Exception {
        AdminMainActivity home = login("admin", "123456", AdminMainActivity.class);
        click(home, R.id.llNode);
        NodeActivity node = next(home, NodeActivity.class);
        Spinner grades = (Spinner) node.findViewById(R.id.spGrade);
        Spinner subjects = (Spinner) node.findViewById(R.id.spSubject);
        // Both spinners have to be filled before the check of the first-entry choice below means
        // anything.
        waitFor("the grade and subject lists", () -> grades.getCount() == 4 && subjects.getCount() == 10);

        // 全部 is no choice: the summary asks for one
        click(node, R.id.titlebar_action);
        // With both spinners on their first entry, the action only toasts and starts no activity.
        assertEquals("请选择年级和学科", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(node).getNextStartedActivity());

        // Indexes 1 and 2 pick a concrete grade and subject, which leads the screen to fill the
        // tree.
        grades.setSelection(1, false);
        subjects.setSelection(2, false);
        waitFor("the tree", () -> texts(node.findViewById(R.id.fragmentTreeFolder), R.id.nodeName).size() == 3);
        View tree = node.findViewById(R.id.fragmentTreeFolder);
        assertEquals(Arrays.asList("有理数", "整式的加减", "一元一次方程"), texts(tree, R.id.nodeName));
        // uses in papers, then questions by type: 选择, 填空, 判断, 其他
        assertEquals(Arrays.asList("17", "3", "0"), texts(tree, R.id.tvAll));
        // tvAll counts uses in papers, so it is not the sum of the type columns: the first node
        // has 17 uses but 2 + 2 + 1 + 1 = 6 questions.
        assertEquals(Arrays.asList("2", "1", "0"), texts(tree, R.id.tvXz));
        assertEquals(Arrays.asList("2", "1", "0"), texts(tree, R.id.tvTk));
        assertEquals(Arrays.asList("1", "0", "0"), texts(tree, R.id.tvPd));
        assertEquals(Arrays.asList("1", "0", "1"), texts(tree, R.id.tvQt));

        // the same counts by the teachers who wrote the questions
        click(node, R.id.titlebar_action);
        OrderCountActivity count = next(node, OrderCountActivity.class);
        ListView countList = list(count);
        waitFor("the teachers' counts", () -> countList.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("王老师", "赵老师", "钱老师"), column(countList, R.id.tvName));
        // The per-teacher columns total the same as the tree: all 8 + 10 + 2 = 17 + 3 + 0 = 20,
        // and the four type columns total 3, 3, 1 and 2 in both.
        assertEquals(Arrays.asList("8", "10", "2"), column(countList, R.id.tvAll));
        assertEquals(Arrays.asList("2", "1", "0"), column(countList, R.id.tvXz));
        assertEquals(Arrays.asList("1", "1", "1"), column(countList, R.id.tvTk));
        assertEquals(Arrays.asList("1", "0", "0"), column(countList, R.id.tvPd));
        assertEquals(Arrays.asList("1", "1", "0"), column(countList, R.id.tvQt));
    }

    /**
     * Reads a TextView's current text; a view of another kind fails the cast.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the ListView inside the screen's pull-to-refresh list */
    static ListView list(Activity activity) {
        // The pull-to-refresh widget wraps the ListView whose adapter and item clicks the tests
        // use.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    /** the texts of the views with the id under the view, in layout order */
    static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // A matching view is collected before its children, giving depth-first layout order; views
        // with the id that are not TextViews are skipped.
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** the texts of the views with the id in the list's rows, as its adapter draws them */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with no recycled view, so rows off screen are read too and the
            // list needs no layout pass.
            texts.addAll(texts(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    static void clickRow(ListView list, int position) {
        // Passes a freshly built row rather than an on-screen child, so the row need not be
        // visible; the item id comes from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }
}
