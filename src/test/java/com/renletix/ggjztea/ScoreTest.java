/*
 * Checks the score screens reached from the paper list: per-student totals with class rank,
 * paging, name search, the per-item score grid, the tab of students who did not answer, and
 * per-student paper statistics by class and date range. It reuses PaperListTest's helpers to open
 * the list and tap rows. It flattens each list row into one string so that a whole page can be
 * compared at once. rows() shows a row's score when tvScore has text and otherwise falls back to
 * the status line in tvDetail.
 */
package com.renletix.ggjztea;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.model.StuPaper;
import com.renletix.ggjztea.ui.paper.PaperListActivity;
import com.renletix.ggjztea.ui.paper.PaperMarkActivity;
import com.renletix.ggjztea.ui.paper.ScoreDetaileActivity;
import com.renletix.ggjztea.ui.paper.StuPaperCountActivity;
import com.renletix.ggjztea.ui.score.ScoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renletix.ggjztea.PaperListTest.clickRow;
import static com.renletix.ggjztea.PaperListTest.listView;
import static com.renletix.ggjztea.PaperListTest.openList;
import static com.renletix.ggjztea.PaperListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ScoreTest extends AppTestCase {

    /** the score screen of the newest paper (七年级数学第三单元测验: 101–114 answered, the odd ids marked) */
    static ScoreActivity openScores() throws Exception {
        PaperListActivity list = openList(R.id.llScore);
        clickRow(listView(list), 1);
        ScoreActivity score = next(list, ScoreActivity.class);
        // Waits only for a first row, so callers can read the full first page straight away.
        waitFor("the students", () -> listView(score).getCount() > 0);
        return score;
    }

    /** each row as it reads: name, then the status line or score */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // An empty score means the sheet has no total yet, so the status line is read instead.
            String score = ((TextView) row.findViewById(R.id.tvScore)).getText().toString();
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + " "
                    + (score.isEmpty() ? ((TextView) row.findViewById(R.id.tvDetail)).getText() : score));
        }
        return rows;
    }

    @Test
    public void finishedStudentsWithTotalsSearchAndDetail() throws Exception {
        ScoreActivity score = openScores();
        ListView list = listView(score);
        // twelve a page; marked sheets show their total and rank in class, the others await marking
        assertEquals(Arrays.asList("赵一鸣 16分(排名:4)", "钱小雨 未批阅", "孙浩然 21分(排名:2)", "李思涵 未批阅",
                "周子轩 24分(排名:1)", "吴雨桐 未批阅", "郑博文 16分(排名:4)", "王可欣 未批阅", "冯俊杰 21分(排名:2)",
                "陈诗琪 未批阅", "褚天宇 24分(排名:1)", "卫梓萱 未批阅"), rows(list));
        // Selecting the last row and idling the main looper triggers the next page, which adds 2
        // rows for 14.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("page two", () -> list.getCount() == 14);
        // The 16 on row 12 ranks 2 while the first page's 16s rank 4, so ranks are not taken over
        // the whole list.
        assertEquals(Arrays.asList("蒋明轩 16分(排名:2)", "沈欣怡 未批阅"), rows(list).subList(12, 14));

        ((EditText) score.findViewById(R.id.etKey)).setText("子");
        click(score, R.id.imgSearch);
        waitFor("the search", () -> list.getCount() == 1);
        assertEquals(Arrays.asList("周子轩 24分(排名:1)"), rows(list));

        clickRow(list, 0);
        ScoreDetaileActivity detail = next(score, ScoreDetaileActivity.class);
        GridView items = (GridView) detail.findViewById(R.id.gridView);
        // Each cell reads item number and score; the six scores 3+3+2+2+4+10 make the total of 24.
        waitFor("the items", () -> items.getCount() == 6);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            View cell = items.getAdapter().getView(i, null, items);
            cells.add(((TextView) cell.findViewById(R.id.tvNumber)).getText() + " " + ((TextView) cell.findViewById(R.id.tvScore)).getText());
        }
        assertEquals(Arrays.asList("1-1 3分", "1-2 3分", "2-1 2分", "3-1 2分", "3-2 4分", "4-1 10分"), cells);
        // The four per-type figures 6+6+2+10 also add up to the 24 earned out of 26.
        assertEquals("得分：24/(总：26)   [ 选择题：6  填空题：6  判断题：2  其他：10 ]", text(detail, R.id.scoreinfo));
        assertEquals("周子轩 - 七年级数学第三单元测验", text(detail, R.id.titlebar_title));
        // a cell opens that item's marking
        items.performItemClick(null, 5, 5);
        next(detail, PaperMarkActivity.class);
    }

    @Test
    public void studentWhoDidNotAnswerShowsHint() throws Exception {
        ScoreActivity score = openScores();
        ListView list = listView(score);
        click(score, R.id.tvUnFinish);
        waitFor("the unfinished tab", () -> list.getCount() == 4);
        assertEquals(Arrays.asList("韩子墨 未答题", "杨雅琪 未答题", "朱宇航 未答题", "秦梦瑶 未答题"), rows(list));
        clickRow(list, 0);
        // A student who did not answer only gets a toast; no activity is started.
        assertEquals("未答题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(score).getNextStartedActivity());
    }

    @Test
    public void studentPaperCountsByClassAndDate() throws Exception {
        PaperListActivity papers = openList(R.id.llScore);
        click(papers, R.id.titlebar_action);
        StuPaperCountActivity count = next(papers, StuPaperCountActivity.class);
        ListView list = listView(count);
        waitFor("the students", () -> list.getCount() == 10);
        // the teacher's 14 papers for class 1; 赵一鸣 answered 5, 4 of them marked; 18 of his 30 answers right
        assertEquals("赵一鸣(S101) 14 5 36% 4 1 20% 18 30 60%", row(list, 0));

        // a class's tab: its students only
        LinearLayout tabs = (LinearLayout) count.findViewById(R.id.hsv_container);
        assertEquals(2, tabs.getChildCount());
        assertEquals("七年级2班", ((TextView) tabs.getChildAt(1).findViewById(R.id.name)).getText().toString());
        tabs.getChildAt(1).performClick();
        // The second class has 9 students; its first row gives 4/14 = 29%, 1/4 = 25% and 12/24 =
        // 50%.
        waitFor("class 2", () -> list.getCount() == 9);
        assertEquals("陈诗琪(S110) 14 4 29% 3 1 25% 12 24 50%", row(list, 0));

        // papers from 2025-6-1 on
        shadowOf(Looper.getMainLooper()).idle();
        click(count, R.id.tvStartDate);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate's month is zero-based, so 5 appears as month 6 in the start-date text,
        // without zero padding.
        picker.updateDate(2025, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-6-1", text(count, R.id.tvStartDate));
        click(count, R.id.tvSearch);
        // The date filter changes the figures rather than the row count, so it waits on the first
        // row's paper count instead.
        waitFor("the date range", () -> ((StuPaper) list.getAdapter().getItem(0)).getPaperCount() == 5);
        // After the filter: 2/5 = 40%, 1/2 = 50%, 3/12 = 25%.
        assertEquals("陈诗琪(S110) 5 2 40% 1 1 50% 3 12 25%", row(list, 0));
    }

    /** a student paper row as it reads: name, then papers, finished, rate, marked, unmarked, rate, right, answered, rate */
    static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tvName, R.id.tvPaper, R.id.tvFinish, R.id.tvFinishRate, R.id.tvMark, R.id.tvUnMark,
                R.id.tvUnMarkRate, R.id.tvRight, R.id.tvAnswer, R.id.tvRightRate}) {
            // Fields join in the listed id order with single spaces and no leading space.
            text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }
}
