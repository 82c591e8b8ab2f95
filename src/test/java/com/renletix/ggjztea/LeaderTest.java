/*
 * Drives the leader's screens through the real activities against the seeded stub server. Each
 * test logs in as the leader, clicks or launches an entry, and follows the started activity with
 * next. It then polls the main looper until the list adapters filled from network answers reach
 * the expected row count, before asserting on row texts. The column, list, text, texts and
 * clickRow helpers come from AdminTest. The private open helper only captures the started intent
 * and never builds the target screen.
 */
package com.renletix.ggjztea;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.admin.OrderCountActivity;
import com.renletix.ggjztea.ui.admin.TeaPaperListActivity;
import com.renletix.ggjztea.ui.leader.LeaderGradeListActivity;
import com.renletix.ggjztea.ui.leader.LeaderMainActivity;
import com.renletix.ggjztea.ui.leader.LeaderMonthActivity;
import com.renletix.ggjztea.ui.leader.LeaderNodeActivity;
import com.renletix.ggjztea.ui.leader.LeaderTeaRankListActivity;
import com.renletix.ggjztea.ui.paper.MarkListActivity;
import com.renletix.ggjztea.ui.paper.PaperListActivity;
import com.renletix.ggjztea.ui.paper.RedoStuListActivity;
import com.renletix.ggjztea.ui.schoolerror.SchoolErrorActivity;
import com.renletix.ggjztea.ui.user.UserModifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.renletix.ggjztea.AdminTest.clickRow;
import static com.renletix.ggjztea.AdminTest.column;
import static com.renletix.ggjztea.AdminTest.list;
import static com.renletix.ggjztea.AdminTest.text;
import static com.renletix.ggjztea.AdminTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The leader's home and rankings: the leader (users.json) leads 七年级 only, so he sees that grade's papers alone
 * (the seed's today is June 2025; in June 八年级 has papers too, which the admin sees).
 */
public class LeaderTest extends AppTestCase {

    @Test
    public void monthGradesAndTeacherRankingOfTheLeadersGradeOnly() throws Exception {
        // login asserts that the started activity is LeaderMainActivity, so a wrong role routing
        // fails here already.
        LeaderMainActivity home = login("leader", "123456", LeaderMainActivity.class);
        click(home, R.id.llMonth);
        LeaderMonthActivity month = next(home, LeaderMonthActivity.class);
        // The grid fills from a network answer; the sixth cell showing the year is taken as the
        // sign it has arrived.
        waitFor("the month grid", () -> "2025年".equals(text(month, R.id.tvMonth6)));
        // no subject ranking for the leader: a month opens his grades
        assertEquals(View.GONE, month.findViewById(R.id.llTeaOrSub).getVisibility());
        // June is the seed's current month, the only one with papers of his grade.
        click(month, R.id.rlMonth6);

        LeaderGradeListActivity grades = next(month, LeaderGradeListActivity.class);
        ListView gradeList = (ListView) grades.findViewById(R.id.listView);
        // Waiting for exactly one row: had a second grade come back, this would time out after ten
        // seconds rather than reach the column assertions.
        waitFor("the grades", () -> gradeList.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("七年级"), column(gradeList, R.id.tvName));
        assertEquals(Arrays.asList("本月发布卷子：8"), column(gradeList, R.id.tvCount));
        clickRow(gradeList, 0);

        // 七年级's teachers: 孙老师 (八年级 only) is not among them, 赵老师 counts his 七年级 paper alone
        LeaderTeaRankListActivity teachers = next(grades, LeaderTeaRankListActivity.class);
        ListView teacherList = list(teachers);
        waitFor("the teachers", () -> teacherList.getAdapter().getCount() == 4);
        // Names and the three column lists line up row by row, for example 王老师 with 5 papers and
        // 36%.
        assertEquals(Arrays.asList("王老师", "李组长", "赵老师", "钱老师"), column(teacherList, R.id.tvName));
        assertEquals(Arrays.asList("本月发布卷子：5", "本月发布卷子：1", "本月发布卷子：1", "本月发布卷子：1"), column(teacherList, R.id.tvCount));
        assertEquals(Arrays.asList("36%", "50%", "0%", "0%"), column(teacherList, R.id.tvFinishRate));
        // Row 1 is 李组长, whose single paper is checked next.
        clickRow(teacherList, 1);

        TeaPaperListActivity papers = next(teachers, TeaPaperListActivity.class);
        ListView paperList = list(papers);
        // One row, matching the 本月发布卷子：1 count of his ranking row.
        waitFor("the papers", () -> paperList.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("七年级语文第一单元字词检测"), column(paperList, R.id.tvName));
        assertEquals(Arrays.asList("50%"), column(paperList, R.id.tvFinishRate));
        assertEquals(Arrays.asList("100%"), column(paperList, R.id.tvMarkRate));
    }

    @Test
    public void anotherGradesRankingIsEmptyForTheLeader() throws Exception {
        LeaderMainActivity home = login("leader", "123456", LeaderMainActivity.class);
        // Starts the ranking straight with the other grade's arguments (6, "G8", "八年级"), since the
        // leader's own grade list never offers that grade.
        LeaderTeaRankListActivity.actionStartGrade(home, 6, "G8", "八年级");
        LeaderTeaRankListActivity teachers = next(home, LeaderTeaRankListActivity.class);
        // The server answers with no rows for a grade he does not lead, so the screen toasts and
        // shows its empty view instead of a list.
        waitForToast("暂无数据");
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void nodeTreeOfTheLeadersGradeInHisOwnSubject() throws Exception {
        LeaderMainActivity home = login("leader", "123456", LeaderMainActivity.class);
        click(home, R.id.llNode);
        LeaderNodeActivity node = next(home, LeaderNodeActivity.class);
        // the grade list is his leaderList, its first grade shown at once; the subject is his profile's (语文)
        View tree = node.findViewById(R.id.fragmentTreeFolder);
        // The tree loads asynchronously; two node names mean the first grade's tree has been
        // drawn.
        waitFor("the tree", () -> texts(tree, R.id.nodeName).size() == 2);
        assertEquals(Arrays.asList("现代文阅读", "古诗文"), texts(tree, R.id.nodeName));
        assertEquals(View.GONE, node.findViewById(R.id.spSubject).getVisibility());

        // The title bar action opens the per-teacher question counts for the shown tree.
        click(node, R.id.titlebar_action);
        OrderCountActivity count = next(node, OrderCountActivity.class);
        ListView countList = list(count);
        // Only one teacher, the leader himself, has counted questions in this grade and subject.
        waitFor("the teachers' counts", () -> countList.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("李组长"), column(countList, R.id.tvName));
        assertEquals(Arrays.asList("3"), column(countList, R.id.tvAll));
        assertEquals(Arrays.asList("1"), column(countList, R.id.tvTk));
        assertEquals(Arrays.asList("1"), column(countList, R.id.tvQt));
    }

    @Test
    public void homeEntriesOpenTheSharedScreens() throws Exception {
        LeaderMainActivity home = login("leader", "123456", LeaderMainActivity.class);
        // open never builds the target activity, so MarkListActivity and the others run none of
        // their network loads here.
        assertEquals(MarkListActivity.class.getName(), open(home, R.id.llMark).getComponent().getClassName());
        assertEquals(RedoStuListActivity.class.getName(), open(home, R.id.llRedoMark).getComponent().getClassName());
        assertEquals(SchoolErrorActivity.class.getName(), open(home, R.id.llSchoolError).getComponent().getClassName());
        assertEquals(LeaderGradeListActivity.class.getName(), open(home, R.id.llTeaRank).getComponent().getClassName());
        // ranks and types are parallel arrays: entry ranks[i] must start PaperListActivity
        // carrying types[i] as EXTRA_RANK_TYPE.
        int[] ranks = {R.id.llScore, R.id.llScoreRank, R.id.llErrorRank};
        int[] types = {PaperListActivity.SCORE_TYPE, PaperListActivity.SCORE_RANK_TYPE, PaperListActivity.ERROR_RANK_TYPE};
        for (int i = 0; i < ranks.length; i++) {
            Intent intent = open(home, ranks[i]);
            assertEquals(PaperListActivity.class.getName(), intent.getComponent().getClassName());
            // The -1 default makes a missing extra fail the comparison instead of matching.
            assertEquals(types[i], intent.getIntExtra(PaperListActivity.EXTRA_RANK_TYPE, -1));
        }
        // the profile loaded from /user/Index (its loading dialog gone) goes along to the edit screen
        waitFor("the profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        Intent profile = open(home, R.id.userinfo);
        assertEquals(UserModifyActivity.class.getName(), profile.getComponent().getClassName());
        // The UserInfo passed under "bundle" must be the seeded leader's, so a profile sent before
        // loading finished would fail here.
        assertEquals("李组长", ((UserInfo) profile.getSerializableExtra("bundle")).getName());
    }

    /** clicks the entry and returns the intent it started (the entries take one click per looper turn) */
    private static Intent open(LeaderMainActivity home, int id) throws Exception {
        // Draining the looper before each click lets the previous entry's click settle, so
        // consecutive calls from the loop above each get their own start.
        shadowOf(Looper.getMainLooper()).idle();
        click(home, id);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own click.
        waitFor("the entry's screen", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }
}
