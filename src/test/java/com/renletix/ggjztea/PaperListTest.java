/*
 * Drives the teacher app's paper list screens under Robolectric against the stub server and checks
 * the text, counts and screens that each step produces. `openList` starts from the teacher's home
 * screen and waits until the list has its first page. The `rows`, `listView`, `clickRow` and
 * `text` helpers read and tap rows the way a user does. `RankTest` imports these helpers and
 * builds on them. Each test follows one path from the list into detail, ranking, attachment or
 * picture screens and checks what those screens show and what they write.
 */
package com.renletix.ggjztea;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.ui.paper.PaperDetailActivity;
import com.renletix.ggjztea.ui.paper.PaperItemDetailActivity;
import com.renletix.ggjztea.ui.paper.PaperListActivity;
import com.renletix.ggjztea.ui.paper.PictureActivity;
import com.renletix.ggjztea.ui.pen.UgeeNoteActivity;
import com.renletix.ggjztea.ui.rank.ErrorRankActivity;
import com.renletix.ggjztea.ui.widget.OtherQuestionView;
import com.renletix.ggjztea.uitls.CommonUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaperListTest extends AppTestCase {

    /** the list's rows: month headings as they read, papers by name */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Reads rows through the adapter rather than the visible children, so rows scrolled off
        // screen are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The adapter mixes two kinds of item: `PaperInfo` rows and plain `String` month
            // headings. Any other item type would fail the cast with a `ClassCastException`.
            rows.add(item instanceof PaperInfo ? ((PaperInfo) item).getName() : (String) item);
        }
        return rows;
    }

    static ListView listView(android.app.Activity activity) {
        // The pull-to-refresh widget wraps the real `ListView`, and the adapter and selection live
        // on that inner view.
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }


    /** the teacher's paper list in the mode of the home screen's entry */
    static PaperListActivity openList(int entry) throws Exception {
        MainActivity main = teacher();
        click(main, entry);
        PaperListActivity list = next(main, PaperListActivity.class);
        // A non-zero count is the only sign that the first page has arrived, so every caller
        // starts from a loaded list.
        waitFor("the first page", () -> listView(list).getCount() > 0);
        return list;
    }

    /** taps the list's row as the user does */
    static void clickRow(ListView list, int position) {
        // `getChildAt` takes an index among the visible children, so the adapter position is
        // shifted by the first visible position. For example, position 1 with the first visible
        // row at 0 gives child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void papersUnderMonthsPagedAndDetails() throws Exception {
        PaperListActivity list = openList(R.id.llScore);
        ListView listView = listView(list);
        // The first page holds twelve rows: two month headings and ten papers.
        assertEquals(Arrays.asList("2025年06月", "七年级数学第三单元测验", "七年级数学一元一次方程练习", "七年级数学有理数复习",
                "七年级数学几何初步周测", "七年级数学整式加减练习", "2025年05月", "七年级数学数轴与绝对值", "七年级数学期中模拟卷",
                "七年级数学应用题专项", "七年级数学相交线与平行线", "七年级数学实数小测"), rows(listView));

        // pull up: page two continues May's heading
        listView.setSelection(listView.getCount() - 1);
        // Scrolling to the last row only queues the request for the next page, so idling the main
        // looper lets it run.
        shadowOf(Looper.getMainLooper()).idle();
        // Page two adds one paper under the existing May heading rather than a new heading, so the
        // count goes from 12 to 13.
        waitFor("page two", () -> listView.getCount() == 13);
        assertEquals("七年级数学单元复习卷", rows(listView).get(12));

        // the paper's name opens its details
        View row = listView.getAdapter().getView(1, null, listView);
        row.findViewById(R.id.tvName).performClick();
        PaperDetailActivity detail = next(list, PaperDetailActivity.class);
        TextView avg = (TextView) detail.findViewById(R.id.tvAvgScore);
        waitFor("the details", () -> !"--".equals(avg.getText().toString()));
        assertEquals("七年级数学第三单元测验", text(detail, R.id.tvPaperName));
        assertEquals("数学", text(detail, R.id.tvSubject));
        assertEquals("2025-06-18 08:00", text(detail, R.id.tvStartDate));
        assertEquals("2025-06-20 18:00", text(detail, R.id.tvEndDate));
        // the finished sheets' totals: 16 21 24 16 21 24 16
        assertEquals("19.7", avg.getText().toString());
        assertEquals("24", text(detail, R.id.tvMaxScore));
        assertEquals("16", text(detail, R.id.tvMinScore));
        click(detail, R.id.llShowDescription);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvDescription).getVisibility());
        assertEquals("范围：第三单元测验，限时45分钟。", text(detail, R.id.tvDescription));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPdfFile).getVisibility());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        click(detail, R.id.llShowFile);
        LinearLayout files = (LinearLayout) detail.findViewById(R.id.llFile);
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals(2, files.getChildCount());
        assertEquals("第三单元复习提纲.doc", ((TextView) files.getChildAt(0)).getText().toString());
        assertEquals("附加题讲解.mp3", ((TextView) files.getChildAt(1)).getText().toString());
        // a tapped attachment is downloaded and handed to a viewer
        files.getChildAt(0).performClick();
        // A one-element array lets the lambda store the intent it finds. `getNextStartedActivity`
        // removes the intent as it returns it, so it must be kept on the first non-null read.
        Intent[] view = new Intent[1];
        waitFor("the attachment opened", () -> (view[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The download lands under the app's store path at the same relative path the server uses,
        // and the viewer intent points at that local file.
        File local = new File(CommonUtils.getStorePath(), "files/unit3_outline.doc");
        assertEquals(local.getPath(), view[0].getData().getPath());
        assertEquals("第三单元复习提纲：方程、不等式。\n", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pastTabListsFinishedPapers() throws Exception {
        PaperListActivity list = openList(R.id.llScoreRank);
        click(list, R.id.tvOLd);
        waitFor("the past papers", () -> listView(list).getCount() == 5);
        assertEquals(Arrays.asList("2025年04月", "七年级数学寒假作业检查", "2025年03月", "七年级数学开学摸底卷",
                "七年级数学第一单元测验"), rows(listView(list)));
    }

    @Test
    public void failingRequestShowsItsMessage() throws Exception {
        // Logs in directly so that the session can be dropped before the list asks for anything.
        MainActivity main = login("teacher", "123456", MainActivity.class);
        // Clearing the stub server's sessions makes the list's first request fail, and its message
        // should reach a toast.
        StubServer.SESSIONS.clear();
        click(main, R.id.llScore);
        PaperListActivity list = next(main, PaperListActivity.class);
        waitForToast("登录已失效，请重新登录");
        // The failed request leaves the list empty and adds no rows.
        assertEquals(0, listView(list).getCount());
    }

    @Test
    public void questionDetailShowsTheItemAndWhoGotItWrong() throws Exception {
        PaperListActivity list = openList(R.id.llErrorRank);
        // Position 1 is the first paper, because position 0 is the month heading.
        clickRow(listView(list), 1);
        ErrorRankActivity rank = next(list, ErrorRankActivity.class);
        ListView errors = (ListView) rank.findViewById(R.id.listView);
        waitFor("the errors", () -> errors.getCount() > 0);
        // most errors first: question 4 (type 其他), wrong for 5 of its 14 marked answers
        View row = errors.getAdapter().getView(0, null, errors);
        assertEquals("题号：4", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        row.findViewById(R.id.tvNumber).performClick();
        PaperItemDetailActivity detail = next(rank, PaperItemDetailActivity.class);
        LinearLayout question = (LinearLayout) detail.findViewById(R.id.question);
        waitFor("the question", () -> question.getChildCount() == 1);
        assertTrue(question.getChildAt(0) instanceof OtherQuestionView);
        assertEquals("七年级数学第三单元测验", text(detail, R.id.titlebar_title));
        // 5 wrong out of 14 marked answers is 35.7%, shown rounded as "36%".
        assertEquals("36%", text(detail, R.id.tvErrorMsg));
        assertEquals("赵一鸣,李思涵,郑博文,陈诗琪,蒋明轩", text(detail, R.id.tvErrorStu));
    }

    /** the tablet pen screen, handed a sheet's two answer pictures, lets one be picked to draw on */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsPickedForThePenScreen() throws Exception {
        Intent intent = new Intent();
        // The extra is a single comma-separated string of relative paths, one for each answer
        // picture.
        intent.putExtra(UgeeNoteActivity.PEN_RESULT_FILE, "files/paper_1_page1.png,files/paper_1_page2.png");
        UgeeNoteActivity note = start(UgeeNoteActivity.class, intent);
        click(note, R.id.btnInsertPic);
        PictureActivity picture = next(note, PictureActivity.class);
        GridView grid = (GridView) picture.findViewById(R.id.gridView);
        // The grid shows one cell for each path in the extra.
        assertEquals(2, grid.getCount());
        // Passing a null view still selects position 1, the second picture.
        grid.performItemClick(null, 1, 1);
        click(picture, R.id.titlebar_action);
        assertTrue(picture.isFinishing());
        Intent result = shadowOf(picture).getResultIntent();
        // The result carries the full address: the resource root URL followed by the relative path
        // that was picked.
        assertEquals(AppHttpClient.getResourceRootUrl() + "files/paper_1_page2.png", result.getStringExtra("bundle"));
        // the pen screen downloads the picked picture
        shadowOf(note).receiveResult(picture.getIntent(), shadowOf(picture).getResultCode(), result);
        File local = new File(CommonUtils.getStorePath(), "files/paper_1_page2.png");
        // The pen screen downloads the picture on its own after the result, so the test waits
        // until the file appears.
        waitFor("the picked picture", local::exists);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
