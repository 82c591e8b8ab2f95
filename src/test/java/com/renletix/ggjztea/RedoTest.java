/*
 * Drives a teacher through the redo-marking screens and checks both what the screens show and what
 * the stub server stores. Each test reaches its screen from the home activity through taps, or
 * starts the marking activity with an intent it builds itself. It then waits on list adapters and
 * on the latest dialog. The static helpers read the student list into names, build expected lists,
 * and fetch a student's redo record with number 1 from the server's "redoSheets", so tests can
 * assert saved scores and status. In the first test the student list activity stays in use after
 * the marking screens finish, so its later tab checks run on that same instance.
 */
package com.renletix.ggjztea;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.model.RedoPaper;
import com.renletix.ggjztea.model.RedoUser;
import com.renletix.ggjztea.ui.paper.RedoMarkActivity;
import com.renletix.ggjztea.ui.paper.RedoMarkDetailActivity;
import com.renletix.ggjztea.ui.paper.RedoMarkListActivity;
import com.renletix.ggjztea.ui.paper.RedoStuListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A teacher marks a seeded redo (redo.json) from MainActivity. */
public class RedoTest extends AppTestCase {

    @Test
    public void marksARedoFromMain() throws Exception {
        MainActivity main = teacher();
        // llRedoMark opens the student list of redos; the finished tab is the one loaded first.
        click(main, R.id.llRedoMark);
        RedoStuListActivity students = next(main, RedoStuListActivity.class);
        // The expected lists are compared with equals, so they must match the adapter's order
        // exactly, not just the same set of names.
        waitFor("the finished tab", () -> names(students).equals(list("李思涵", "郑博文", "褚天宇")));
        click(students, R.id.tvUnFinish);
        waitFor("the unfinished tab", () -> names(students).equals(list("赵一鸣", "孙浩然", "周子轩", "陈诗琪")));
        // 周子轩 (105): his redo papers under month headings, the newest (paper 1, awaiting marking) first
        ListView studentList = listView(students);
        // The position is looked up from the current adapter, so the tap follows the student (id
        // 105) even if the unfinished tab's order changes.
        studentList.performItemClick(null, names(students).indexOf("周子轩"), 0);
        RedoMarkListActivity papers = next(students, RedoMarkListActivity.class);
        ListView paperList = listView(papers);
        // Eight rows are three month headings plus five papers: headings at 0, 3 and 6 leave rows
        // 1–2, 4–5 and 7 as papers, so June and April hold two papers each and March holds one.
        waitFor("his redo papers", () -> paperList.getAdapter().getCount() == 8);
        assertEquals("2025年06月", paperList.getAdapter().getItem(0));
        assertEquals("2025年04月", paperList.getAdapter().getItem(3));
        assertEquals("2025年03月", paperList.getAdapter().getItem(6));
        // getView with a null convertView builds a fresh row from the adapter's current data; row
        // 1 is the newest paper, and imgMark shows that it still awaits marking.
        View row = paperList.getAdapter().getView(1, null, paperList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgMark).getVisibility());
        // his one redone item, blank 3(1): scored 4 and saved, the last item asks to finish
        paperList.performItemClick(null, 1, 1);
        RedoMarkActivity mark = next(papers, RedoMarkActivity.class);
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        // The item's view must be laid out and visible before its score field exists to be filled
        // in.
        waitFor("the item", () -> question.getChildCount() == 1 && question.getChildAt(0).getVisibility() == View.VISIBLE);
        ((EditText) question.getChildAt(0).findViewById(R.id.etScore)).setText("4");
        click(mark, R.id.btnMarkSave);
        // Saving the last item asks whether marking is complete; the score is already stored
        // before this dialog is answered, as the next assertion shows.
        waitFor("the finish question", () -> ShadowDialog.getLatestDialog() != null
                && "是否批改完成?".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.title)).getText().toString()));
        // answers[0] is the student's only redone item.
        assertEquals(4.0, redo(1, 105).getJSONArray("answers").getJSONObject(0).getDoubleValue("score"), 0);
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor("the redo finished", mark::isFinishing);
        // Confirming sets the redo's status to 2, the same value the one-click test expects.
        assertEquals(2, redo(1, 105).getIntValue("status"));
        // the list's row turns marked; tapping it now opens the review with the saved score
        shadowOf(papers).receiveResult(mark.getIntent(), shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        row = paperList.getAdapter().getView(1, null, paperList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llScore).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imgMark).getVisibility());
        // The same row, now marked, opens the detail activity instead of the marking one.
        paperList.performItemClick(null, 1, 1);
        RedoMarkDetailActivity detail = next(papers, RedoMarkDetailActivity.class);
        LinearLayout reviewed = (LinearLayout) detail.findViewById(R.id.question);
        waitFor("the review", () -> reviewed.getChildCount() == 1 && reviewed.getChildAt(0).getVisibility() == View.VISIBLE);
        // Full marks and the score are both 4.0, matching the 4 typed into the item above.
        assertEquals("满分：4.0分  得分：4.0", ((TextView) reviewed.getChildAt(0).findViewById(R.id.tvScoreDetail)).getText().toString());
        // 周子轩 has nothing left to mark: he moved to the finished tab
        click(students, R.id.tvUnFinish);
        waitFor("the unfinished tab without him", () -> names(students).equals(list("赵一鸣", "孙浩然", "陈诗琪")));
        click(students, R.id.tvFinish);
        waitFor("the finished tab with him", () -> names(students).equals(list("李思涵", "周子轩", "郑博文", "褚天宇")));
    }

    @Test
    public void objectiveOnlyRedoOffersOneClickMarking() throws Exception {
        // Called for its login; the returned activity is not used.
        teacher();
        // 孙浩然 (103) redid choice 1(2) ("BC", right) and true/false 2 ("F", wrong): no subjective item
        RedoPaper paper = new RedoPaper();
        paper.setPaperId(1);
        paper.setUserId(103);
        paper.setNumber(1);
        paper.setUserName("孙浩然");
        paper.setPaperName("七年级数学第三单元测验");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RedoMarkActivity.class);
        intent.putExtra("bundle", paper);
        intent.putExtra(RedoMarkActivity.BUNDLE_POSITION, 1);
        RedoMarkActivity mark = start(RedoMarkActivity.class, intent);
        // With no subjective item among the redone ones, the screen asks at once whether to mark
        // everything in one click.
        waitFor("the one-click question", () -> ShadowDialog.getLatestDialog() != null
                && "无主观题，是否一键批阅？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.title)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor("the redo finished", mark::isFinishing);
        JSONObject redo = redo(1, 103);
        assertEquals(2, redo.getIntValue("status"));
        // The right choice answer gets its full 3 points; the wrong true/false answer gets 0 of
        // its totalScore of 2.
        assertEquals(3.0, redo.getJSONArray("answers").getJSONObject(0).getDoubleValue("score"), 0);
        assertEquals(0.0, redo.getJSONArray("answers").getJSONObject(1).getDoubleValue("score"), 0);
        assertEquals(2.0, redo.getJSONArray("answers").getJSONObject(1).getDoubleValue("totalScore"), 0);
    }

    @Test
    public void studentListFiltersByClassAndName() throws Exception {
        MainActivity main = teacher();
        click(main, R.id.llRedoMark);
        RedoStuListActivity students = next(main, RedoStuListActivity.class);
        LinearLayout groups = (LinearLayout) students.findViewById(R.id.hsv_container);
        // Waits for both class tabs and the three finished names before switching tabs, so the
        // later counts come from loaded data.
        waitFor("the class tabs", () -> groups.getChildCount() == 2 && names(students).size() == 3);
        click(students, R.id.tvUnFinish);
        waitFor("the unfinished tab", () -> names(students).size() == 4);
        // 七年级2班: only 陈诗琪 waits; tapping the selected class again drops the filter
        groups.getChildAt(1).performClick();
        waitFor("class 2", () -> names(students).equals(list("陈诗琪")));
        groups.getChildAt(1).performClick();
        waitFor("all classes", () -> names(students).size() == 4);
        assertFalse(groups.getChildAt(1).isSelected());
        ((EditText) students.findViewById(R.id.etKey)).setText(" 孙 ");
        click(students, R.id.imgSearch);
        waitFor("the name search", () -> names(students).equals(list("孙浩然")));
    }


    /**
     * The pull-to-refresh widget wraps the real ListView; adapters and item clicks are reached
     * through getRefreshableView.
     */
    static ListView listView(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
    }

    /**
     * Every adapter item is cast to RedoUser, so this only reads lists whose items are RedoUser,
     * such as the student list.
     */
    static List<String> names(RedoStuListActivity students) {
        List<String> names = new ArrayList<>();
        ListView list = listView(students);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((RedoUser) list.getAdapter().getItem(i)).getUserName());
        }
        return names;
    }

    static List<String> list(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /**
     * Returns the first matching record or null; getIntValue yields 0 for a missing field, so a
     * record without "number" never matches.
     */
    static JSONObject redo(int paperId, int stuId) {
        for (Object o : StubServer.list("redoSheets")) {
            JSONObject redo = (JSONObject) o;
            if (redo.getIntValue("paperId") == paperId && redo.getIntValue("stuId") == stuId && redo.getIntValue("number") == 1) {
                return redo;
            }
        }
        return null;
    }
}
