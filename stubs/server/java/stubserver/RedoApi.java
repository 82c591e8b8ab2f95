/*
 * Stub API server (see StubServer): marking redone papers (错题再练). Works on the seed's redo sheets
 * (redo.json, "redoSheets": a student's redo of some items of a paper, numbered per paper, with his
 * answers; status 1 awaiting marking, 2 marked), with the papers, items and students of school.json.
 * A teacher sees the redo sheets of his own papers.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class RedoApi {
    static void register() {
        // students with redo sheets: state 0 all marked (已完成), 1 some awaiting marking; group, name, paging
        StubServer.route("/redoMark/student", req -> {
            boolean unfinished = req.getInt("state", 0) == 1;
            int groupId = req.getInt("groupId", 0);
            String name = req.get("StuName", "");
            Map<Integer, Boolean> waiting = new TreeMap<>();
            for (JSONObject redo : teacherRedos(req)) {
                int stuId = redo.getIntValue("stuId");
                waiting.put(stuId, Boolean.TRUE.equals(waiting.get(stuId)) || redo.getIntValue("status") == 1);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> e : waiting.entrySet()) {
                JSONObject stu = StubServer.find("students", "id", e.getKey());
                if (e.getValue() == unfinished && (groupId == 0 || stu.getIntValue("groupId") == groupId)
                        && stu.getString("name").contains(name)) {
                    JSONObject user = new JSONObject(true);
                    user.put("userId", stu.getIntValue("id"));
                    user.put("userName", stu.getString("name"));
                    rows.add(user);
                }
            }
            return StubServer.page(req, rows);
        });
        // one student's redo sheets, newest first
        StubServer.route("/redoMark/", req -> {
            int stuId = req.getInt("stuId", 0);
            List<JSONObject> redos = new ArrayList<>();
            for (JSONObject redo : teacherRedos(req)) {
                if (redo.getIntValue("stuId") == stuId) {
                    redos.add(redo);
                }
            }
            redos.sort((a, b) -> b.getString("endTime").compareTo(a.getString("endTime")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject redo : redos) {
                JSONObject stu = StubServer.find("students", "id", stuId);
                JSONObject row = new JSONObject(true);
                row.put("paperId", redo.getIntValue("paperId"));
                row.put("paperName", MarkApi.paper(redo.getIntValue("paperId")).getString("name"));
                row.put("number", redo.getIntValue("number"));
                row.put("userId", stuId);
                row.put("userName", stu.getString("name"));
                row.put("userPhoto", stu.getString("photo"));
                row.put("endTime", redo.getString("endTime"));
                row.put("status", redo.getIntValue("status"));
                rows.add(row);
            }
            return StubServer.page(req, rows);
        });
        StubServer.route("/redoMark/mark", req -> paperAnswer(redo(req.getInt("id", 0), req.getInt("stuId", 0), req.getInt("number", 0))));
        StubServer.route("/redoMark/saveMark", req -> {
            JSONObject redo = redo(req.getInt("paperId", 0), req.getInt("StuId", 0), req.getInt("Number", 0));
            MarkApi.saveAnswer(MarkApi.paper(redo.getIntValue("paperId")), redo, req);
            return paperAnswer(redo);
        });
        // closes the redo as /mark/finishMark closes a sheet: unmarked objective items are scored by
        // their right answer, other unmarked items get 0
        StubServer.route("/redoMark/finishMark", req -> {
            JSONObject redo = redo(req.getInt("id", 0), req.getInt("stuId", 0), req.getInt("number", 0));
            JSONObject paper = MarkApi.paper(redo.getIntValue("paperId"));
            for (JSONObject answer : MarkApi.rows(redo.getJSONArray("answers"))) {
                if (!MarkApi.marked(answer)) {
                    JSONObject item = MarkApi.item(paper, answer.getIntValue("questionItemId"));
                    answer.put("score", MarkApi.objective(item) ? MarkApi.autoScore(item, answer.getString("result")) : 0);
                    answer.put("totalScore", item.getDoubleValue("score"));
                }
            }
            redo.put("status", 2);
            return paperAnswer(redo);
        });
    }

    /** the redo sheets of the logged-in teacher's papers */
    static List<JSONObject> teacherRedos(StubServer.Req req) {
        List<JSONObject> redos = new ArrayList<>();
        for (JSONObject redo : MarkApi.rows("redoSheets")) {
            if (MarkApi.paper(redo.getIntValue("paperId")).getIntValue("teacherId") == req.userId()) {
                redos.add(redo);
            }
        }
        return redos;
    }

    static JSONObject redo(int paperId, int stuId, int number) {
        for (JSONObject redo : MarkApi.rows("redoSheets")) {
            if (redo.getIntValue("paperId") == paperId && redo.getIntValue("stuId") == stuId
                    && redo.getIntValue("number") == number) {
                return redo;
            }
        }
        throw new StubServer.Fail("数据不存在");
    }

    /**
     * The redo as the app's PaperAnswer reads it: the paper's questions cut down to the redone items;
     * current = the first unmarked item, or the first item when all are marked.
     */
    static JSONObject paperAnswer(JSONObject redo) {
        JSONObject paper = MarkApi.paper(redo.getIntValue("paperId"));
        JSONArray answers = redo.getJSONArray("answers");
        JSONArray questions = new JSONArray();
        boolean subjective = false;
        int currentCount = 0;
        int currentItemCount = 0;
        int firstCount = 0;
        int firstItemCount = 0;
        for (JSONObject q : MarkApi.rows(paper.getJSONArray("questions"))) {
            JSONArray items = new JSONArray();
            for (JSONObject item : MarkApi.rows(q.getJSONArray("itemList"))) {
                JSONObject answer = null;
                for (JSONObject a : MarkApi.rows(answers)) {
                    if (a.getIntValue("questionItemId") == item.getIntValue("id")) {
                        answer = a;
                    }
                }
                if (answer == null) {
                    continue;
                }
                JSONObject questionItem = new JSONObject(true);
                questionItem.putAll(item);
                questionItem.put("paperName", paper.getString("name"));
                items.add(questionItem);
                subjective |= !MarkApi.objective(item);
                if (firstCount == 0) {
                    firstCount = q.getIntValue("number");
                    firstItemCount = item.getIntValue("number");
                }
                if (currentCount == 0 && !MarkApi.marked(answer)) {
                    currentCount = q.getIntValue("number");
                    currentItemCount = item.getIntValue("number");
                }
            }
            if (!items.isEmpty()) {
                JSONObject question = new JSONObject(true);
                question.put("number", q.getIntValue("number"));
                question.put("itemCount", items.size());
                question.put("itemList", items);
                questions.add(question);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("questionList", questions);
        result.put("answerList", answers);
        result.put("questionCount", questions.size());
        result.put("currentCount", currentCount == 0 ? firstCount : currentCount);
        result.put("currentItemCount", currentCount == 0 ? firstItemCount : currentItemCount);
        result.put("status", redo.getIntValue("status"));
        result.put("isAutoMark", !subjective);
        return result;
    }
}
