/*
 * Checks the score ranking and the error ranking of the newest paper, reached through
 * `PaperListTest`'s list helpers. `openErrors` and `openMark` take a paper list through the error
 * ranking to the note screen for one question. Notes typed there are followed through the activity
 * result back to the ranking row, then through the stub server into a later visit. The empty-note
 * case checks that nothing is sent and that the server's item stays without a `mark` key.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renletix.ggjztea.model.ErrorInfo;
import com.renletix.ggjztea.ui.paper.PaperListActivity;
import com.renletix.ggjztea.ui.paper.ScoreDetaileActivity;
import com.renletix.ggjztea.ui.rank.ErrorDetailRankActivity;
import com.renletix.ggjztea.ui.rank.ErrorMarkActivity;
import com.renletix.ggjztea.ui.rank.ErrorRankActivity;
import com.renletix.ggjztea.ui.rank.ScoreRankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.renletix.ggjztea.PaperListTest.clickRow;
import static com.renletix.ggjztea.PaperListTest.listView;
import static com.renletix.ggjztea.PaperListTest.openList;
import static com.renletix.ggjztea.PaperListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RankTest extends AppTestCase {

    @Test
    public void scoreRankingInScoreOrder() throws Exception {
        PaperListActivity papers = openList(R.id.llScoreRank);
        clickRow(listView(papers), 1);
        ScoreRankActivity rank = next(papers, ScoreRankActivity.class);
        ListView list = listView(rank);
        // The first page holds 13 students. Equal totals share a rank, so two students at 24 are
        // both rank 1.
        waitFor("the ranking", () -> list.getCount() == 13);
        // marked sheets by total (with the rank in class), then those awaiting marking, then those who did not answer
        assertEquals(Arrays.asList("周子轩 24分(排名:1)", "褚天宇 24分(排名:1)", "孙浩然 21分(排名:2)", "冯俊杰 21分(排名:2)",
                "赵一鸣 16分(排名:4)", "郑博文 16分(排名:4)", "蒋明轩 16分(排名:2)", "钱小雨 未批阅", "李思涵 未批阅",
                "吴雨桐 未批阅", "王可欣 未批阅", "陈诗琪 未批阅", "卫梓萱 未批阅"), ScoreTest.rows(list));
        // Selecting the last row and idling the looper triggers the next page, which brings the
        // count from 13 to 18.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("page two", () -> list.getCount() == 18);
        assertEquals(Arrays.asList("沈欣怡 未批阅", "韩子墨 未答题", "杨雅琪 未答题", "朱宇航 未答题", "秦梦瑶 未答题"),
                ScoreTest.rows(list).subList(13, 18));

        // a class's tab
        LinearLayout tabs = (LinearLayout) rank.findViewById(R.id.hsv_container);
        // Tab index 1 filters to a single class, and its ranks restart within that class.
        tabs.getChildAt(1).performClick();
        waitFor("class 2", () -> list.getCount() == 9);
        assertEquals(Arrays.asList("褚天宇 24分(排名:1)", "蒋明轩 16分(排名:2)"), ScoreTest.rows(list).subList(0, 2));

        // a marked student's scores
        clickRow(list, 0);
        ScoreDetaileActivity detail = next(rank, ScoreDetaileActivity.class);
        assertEquals("褚天宇 - 七年级数学第三单元测验", text(detail, R.id.titlebar_title));
    }

    @Test
    public void errorCountsAndMarkNote() throws Exception {
        PaperListActivity papers = openList(R.id.llErrorRank);
        ErrorRankActivity rank = openErrors(papers);
        ListView list = (ListView) rank.findViewById(R.id.listView);
        // most errors first: wrong (below full score) of the marked answers
        assertEquals(Arrays.asList("题号：4 人数：5 / 14", "题号：1(1) 人数：3 / 7", "题号：3(2) 人数：3 / 7",
                "题号：1(2) 人数：2 / 7", "题号：2 人数：2 / 7", "题号：3(1) 人数：2 / 7"), rows(list));
        View choice = list.getAdapter().getView(1, null, list);
        // Of 7 choice answers, 4 chose A (57%) and 3 chose D (43%).
        assertEquals("A(57%) , D(43%) ", ((TextView) choice.findViewById(R.id.tvName)).getText().toString());
        assertEquals("答案：A", ((TextView) choice.findViewById(R.id.tvRight)).getText().toString());

        // a choice question: who chose what
        clickRow(list, 1);
        ErrorDetailRankActivity chosen = next(rank, ErrorDetailRankActivity.class);
        ListView details = (ListView) chosen.findViewById(R.id.listView);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < details.getCount(); i++) {
            View row = details.getAdapter().getView(i, null, details);
            lines.add(((TextView) row.findViewById(R.id.tvResult)).getText() + " " + ((TextView) row.findViewById(R.id.tvRate)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvName)).getText());
        }
        assertEquals(Arrays.asList("选项：A 比例：57% 孙浩然,周子轩,冯俊杰,褚天宇", "选项：D 比例：43% 赵一鸣,郑博文,蒋明轩"), lines);

        // the mark note of question 4 comes back to its row
        ErrorMarkActivity mark = openMark(rank, list, 0);
        assertEquals("4", text(mark, R.id.tvNumber));
        assertEquals("5 / 14", text(mark, R.id.tvCount));
        ((EditText) mark.findViewById(R.id.etMarkResult)).setText("解题过程要写完整");
        click(mark, R.id.btnSave);
        // Saving finishes the note screen only after the server accepts the note.
        waitFor("the note saved", mark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mark).getResultCode());
        // The ranking receives the result by hand, and it copies the note into the `ErrorInfo` of
        // the matching row.
        shadowOf(rank).receiveResult(mark.getIntent(), shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("解题过程要写完整", ((ErrorInfo) list.getAdapter().getItem(0)).getMark());

        // and from the server to a later visit
        shadowOf(Looper.getMainLooper()).idle();
        ErrorRankActivity again = openErrors(papers);
        ListView againList = (ListView) again.findViewById(R.id.listView);
        // The second visit reloads from the server, so the note shows up there as well.
        assertEquals("解题过程要写完整", text(openMark(again, againList, 0), R.id.etMarkResult));
    }

    @Test
    public void emptyMarkIsRefusedAndNotSent() throws Exception {
        ErrorRankActivity rank = openErrors(openList(R.id.llErrorRank));
        ErrorMarkActivity mark = openMark(rank, (ListView) rank.findViewById(R.id.listView), 0);
        click(mark, R.id.btnSave);
        // An empty note is refused with a toast before any request is made.
        assertEquals("请输入批注或上传批阅附件", ShadowToast.getTextOfLatestToast());
        // The pause and the looper idle give any stray save time to run, so the screen still being
        // open means nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mark.isFinishing());
        // question 4 of the paper keeps no note
        JSONObject item = StubServer.find("papers", "id", 1).getJSONArray("questions").getJSONObject(3)
                .getJSONArray("itemList").getJSONObject(0);
        assertEquals(141, item.getIntValue("id"));
        assertFalse(item.containsKey("mark"));
    }

    /** the error ranking of the newest paper (七年级数学第三单元测验) */
    static ErrorRankActivity openErrors(PaperListActivity papers) throws Exception {
        // Position 1 skips the month heading to reach the newest paper.
        clickRow(listView(papers), 1);
        ErrorRankActivity rank = next(papers, ErrorRankActivity.class);
        waitFor("the errors", () -> ((ListView) rank.findViewById(R.id.listView)).getCount() > 0);
        return rank;
    }

    /** the row's 批注 button */
    static ErrorMarkActivity openMark(ErrorRankActivity rank, ListView list, int position) throws Exception {
        // The note button belongs to a row built by the adapter, so opening it does not depend on
        // the row being visible.
        list.getAdapter().getView(position, null, list).findViewById(R.id.llShowFile).performClick();
        return next(rank, ErrorMarkActivity.class);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is read as number plus count, with one space between them, which is the
            // form the assertions expect.
            rows.add(((TextView) row.findViewById(R.id.tvNumber)).getText() + " " + ((TextView) row.findViewById(R.id.tvCount)).getText());
        }
        return rows;
    }
}
