package com.renletix.ggjztea;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renletix.ggjztea.model.MarkUser;
import com.renletix.ggjztea.model.PaperInfo;
import com.renletix.ggjztea.model.QuestionNumber;
import com.renletix.ggjztea.ui.paper.MarkListActivity;
import com.renletix.ggjztea.ui.paper.MarkStuListActivity;
import com.renletix.ggjztea.ui.paper.PaperMarkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A teacher marks a seeded sheet student by student (paper 1 of school.json). */
public class MarkTest extends AppTestCase {
    static final String PAPER = "七年级数学第三单元测验";

    @Test
    public void marksASheetFromMain() throws Exception {
        MainActivity main = teacher();
        MarkStuListActivity students = openStudents(main, PAPER, "已批阅7/14人");
        // 钱小雨 (102) answered, only Q4 marked: her sheet opens at the first unmarked item, the choice 1(1)
        PaperMarkActivity mark = openRow(students, "钱小雨");
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        waitFor("the sheet", () -> question.getChildCount() == 6 && shown(question) != null);
        Spinner spinner = (Spinner) mark.findViewById(R.id.spinnerCurrent);
        assertEquals(0, spinner.getSelectedItemPosition());
        // the choice item's score comes from her answer "A" (right): saved, the sheet moves on to 1(2)
        click(mark, R.id.btnMarkSave);
        waitFor("the next item", () -> spinner.getSelectedItemPosition() == 1 && shown(question) == question.getChildAt(1));
        assertEquals(3.0, answer(1, 102, 111).getDoubleValue("score"), 0);
        assertTrue(((QuestionNumber) spinner.getAdapter().getItem(0)).isAnswered());
        // the blank item 3(1): the teacher types 3.5
        spinner.setSelection(3);
        waitFor("blank 3(1)", () -> shown(question) == question.getChildAt(3));
        ((EditText) shown(question).findViewById(R.id.etScore)).setText("3.5");
        click(mark, R.id.btnMarkSave);
        waitFor("the saved blank", () -> answer(1, 102, 131).getDoubleValue("score") == 3.5);
        // finishing scores the rest (1(2) and 2 by their right answers, 3(2) gets 0) and opens the next student
        click(mark, R.id.btnMarkFinish);
        PaperMarkActivity nextSheet = next(mark, PaperMarkActivity.class);
        assertTrue(mark.isFinishing());
        assertEquals("李思涵 - " + PAPER, ((TextView) nextSheet.findViewById(R.id.titlebar_title)).getText().toString());
        // her row shows the total 3 + 3 + 2 + 3.5 + 0 + 10, and the paper's marked count went up
        click(students, R.id.tvFinish);
        waitFor("her total", () -> "21.5分".equals(rowText(students, "钱小雨", R.id.tvScore)));
        openMarkList(main, "已批阅8/14人");
    }

    @Test
    public void aScoreTheFieldEmptiesIsRefused() throws Exception {
        PaperMarkActivity mark = openRow(openStudents(teacher(), PAPER, "已批阅7/14人"), "钱小雨");
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        waitFor("the sheet", () -> question.getChildCount() == 6 && shown(question) != null);
        ((Spinner) mark.findViewById(R.id.spinnerCurrent)).setSelection(3);
        waitFor("blank 3(1)", () -> shown(question) == question.getChildAt(3));
        // 4.3 isn't a score the 4-point blank takes: the field empties it and the empty score is posted
        EditText score = (EditText) shown(question).findViewById(R.id.etScore);
        score.setText("4.3");
        assertEquals("", score.getText().toString());
        ShadowToast.reset();
        click(mark, R.id.btnMarkSave);
        waitForToast("请输入分数");
        assertEquals(0, answer(1, 102, 131).getDoubleValue("totalScore"), 0);
        assertTrue(!mark.isFinishing() && shown(question) == question.getChildAt(3));
    }

    /** 赵一鸣's sheet is marked throughout, so the server starts it at no item: it opens on its first */
    @Test
    public void aMarkedSheetOpensOnItsFirstItem() throws Exception {
        PaperMarkActivity mark = openRow(openStudents(teacher(), PAPER, "已批阅7/14人"), "赵一鸣");
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        waitFor("the first item", () -> question.getChildCount() == 6 && shown(question) == question.getChildAt(0));
    }

    /** 钱小雨 left multiple-choice 1(1) blank: saving it stores 0, not half of its 3 points */
    @Test
    public void aBlankMultipleChoiceEarnsNothing() throws Exception {
        answer(1, 102, 111).put("result", "");
        PaperMarkActivity mark = openRow(openStudents(teacher(), PAPER, "已批阅7/14人"), "钱小雨");
        LinearLayout question = (LinearLayout) mark.findViewById(R.id.question);
        waitFor("the sheet", () -> question.getChildCount() == 6 && shown(question) == question.getChildAt(0));
        click(mark, R.id.btnMarkSave);
        waitFor("the saved score", () -> answer(1, 102, 111).getDoubleValue("totalScore") == 3);
        assertEquals(0, answer(1, 102, 111).getDoubleValue("score"), 0);
    }

    @Test
    public void unansweredStudentOpensNothing() throws Exception {
        MainActivity main = teacher();
        MarkStuListActivity students = openStudents(main, PAPER, "已批阅7/14人");
        click(students, R.id.tvUnFinish);
        waitFor("the unanswered", () -> rowText(students, "韩子墨", R.id.tvMsg) != null);
        assertEquals("未答题(4人)", ((TextView) students.findViewById(R.id.tvUnFinish)).getText().toString());
        ShadowToast.reset();
        list(students).performItemClick(null, position(students, "韩子墨"), 0);
        assertEquals("该学生未答题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(students).getNextStartedActivity());
    }

    @Test
    public void paperOperationsOfTheList() throws Exception {
        MarkListActivity papers = openMarkList(teacher(), "已批阅7/14人");
        ListView list = ((PullToRefreshListView) papers.findViewById(R.id.listView)).getRefreshableView();
        // 隐藏 hides paper 1 and the row then offers 显示
        list.getAdapter().getView(1, null, list).findViewById(R.id.llChangeVisible).performClick();
        waitForToast("操作成功");
        assertEquals("显示", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvChangeVisible)).getText().toString());
        assertTrue(StubServer.find("papers", "id", 1).getBooleanValue("isHide"));
        // 一键批阅 needs every subjective answer marked: paper 1 has blanks left, paper 3 (row 3) only objective items
        assertEquals(false, list.getAdapter().getView(1, null, list).findViewById(R.id.llMarkAll).isClickable());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("七年级数学有理数复习", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        ShadowToast.reset();
        row.findViewById(R.id.llMarkAll).performClick();
        waitForToast("操作成功");
        // the objective items are scored by their right answers (赵一鸣: "A" right, "D" and "F" wrong), all six sheets finished
        assertEquals(3, answer(3, 101, 311).getDoubleValue("score"), 0);
        assertEquals(0, answer(3, 101, 312).getDoubleValue("score"), 0);
        assertEquals(2, answer(3, 101, 321).getDoubleValue("totalScore"), 0);
        for (Object sheet : StubServer.list("sheets")) {
            if (((JSONObject) sheet).getIntValue("paperId") == 3) {
                assertEquals(2, ((JSONObject) sheet).getIntValue("status"));
            }
        }
        // the paper is finished: it moves to the 完成 tab
        click(papers, R.id.tvOLd);
        waitFor("the finished papers", () -> list.getAdapter().getCount() > 1);
        assertEquals("七年级数学有理数复习", ((PaperInfo) list.getAdapter().getItem(1)).getName());
    }


    /** MainActivity → MarkListActivity: the paper's row (with its figures) → MarkStuListActivity */
    static MarkStuListActivity openStudents(MainActivity main, String paper, String figures) throws Exception {
        MarkListActivity papers = openMarkList(main, figures);
        ListView list = ((PullToRefreshListView) papers.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PaperInfo && ((PaperInfo) item).getName().equals(paper)) {
                list.performItemClick(null, i, i);
            }
        }
        MarkStuListActivity students = next(papers, MarkStuListActivity.class);
        waitFor("the students", () -> position(students, "赵一鸣") >= 0);
        return students;
    }

    /** opens the marking list anew and checks the first paper's marking figures */
    static MarkListActivity openMarkList(MainActivity main, String figures) throws Exception {
        click(main, R.id.llMark);
        MarkListActivity papers = next(main, MarkListActivity.class);
        ListView list = ((PullToRefreshListView) papers.findViewById(R.id.listView)).getRefreshableView();
        waitFor("the papers", () -> list.getAdapter().getCount() > 1);
        assertEquals("2025年06月", list.getAdapter().getItem(0));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已答题14/18人，" + figures, ((TextView) row.findViewById(R.id.tvScoreMsg)).getText().toString());
        return papers;
    }

    static PaperMarkActivity openRow(MarkStuListActivity students, String name) throws Exception {
        list(students).performItemClick(null, position(students, name), 0);
        return next(students, PaperMarkActivity.class);
    }

    static ListView list(MarkStuListActivity students) {
        return ((PullToRefreshListView) students.findViewById(R.id.listView)).getRefreshableView();
    }

    static int position(MarkStuListActivity students, String name) {
        ListView list = list(students);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MarkUser) list.getAdapter().getItem(i)).getStuName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** the shown text of a view in the student's row, null when the row or the view isn't shown */
    static String rowText(MarkStuListActivity students, String name, int id) {
        int i = position(students, name);
        if (i < 0) {
            return null;
        }
        View view = list(students).getAdapter().getView(i, null, list(students)).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    static View shown(LinearLayout question) {
        for (int i = 0; i < question.getChildCount(); i++) {
            if (question.getChildAt(i).getVisibility() == View.VISIBLE) {
                return question.getChildAt(i);
            }
        }
        return null;
    }

    static JSONObject answer(int paperId, int stuId, int itemId) {
        for (Object s : StubServer.list("sheets")) {
            JSONObject sheet = (JSONObject) s;
            if (sheet.getIntValue("paperId") == paperId && sheet.getIntValue("stuId") == stuId) {
                for (Object a : sheet.getJSONArray("answers")) {
                    if (((JSONObject) a).getIntValue("questionItemId") == itemId) {
                        return (JSONObject) a;
                    }
                }
            }
        }
        return null;
    }
}
