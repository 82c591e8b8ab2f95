/*
 * Stub API server (see StubServer): marking. The papers to mark, a paper's students, one student's sheet
 * item by item (save a score, finish the sheet), marking by question across students, and the paper
 * operations of the list (收卷, 一键批阅, end date, visibility). Works on the seed's papers and sheets
 * (school.json, described in README.md); the helpers below are shared with the other areas.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class MarkApi {
    static final String[] TYPE_NAMES = {"", "选择题", "填空题", "其他", "判断题"};

    static void register() {
        // papers of the logged-in teacher: state 0 marking, 1 finished; newest end date first
        StubServer.route("/mark/", req -> {
            boolean finished = req.getInt("state", 0) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : rows("papers")) {
                if (p.getIntValue("teacherId") == req.userId() && p.getBooleanValue("isFinish") == finished) {
                    rows.add(p);
                }
            }
            rows.sort((a, b) -> b.getString("endDate").compareTo(a.getString("endDate")));
            List<JSONObject> infos = new ArrayList<>();
            for (JSONObject p : rows) {
                infos.add(paperInfo(p));
            }
            return StubServer.page(req, infos);
        });
        StubServer.route("/mark/getcount", req -> {
            JSONObject paper = paper(req.getInt("paperId", 0));
            JSONObject count = new JSONObject(true);
            int answered = 0;
            List<JSONObject> students = participants(paper, req.getInt("groupId", 0));
            for (JSONObject stu : students) {
                if (sheet(paper.getIntValue("id"), stu.getIntValue("id")) != null) {
                    answered++;
                }
            }
            count.put("finishCount", answered);
            count.put("unFinishCount", students.size() - answered);
            return count;
        });
        // a paper's students: state 0 answered (status 1 and 2), 1 unanswered; group, name, paging
        StubServer.route("/mark/student", req -> {
            JSONObject paper = paper(req.getInt("paperId", 0));
            int groupId = req.getInt("groupId", 0);
            String name = req.get("StuName", "");
            boolean answered = req.getInt("state", 0) == 0;
            List<JSONObject> students = participants(paper, groupId);
            int finishCount = 0;
            for (JSONObject stu : students) {
                if (sheet(paper.getIntValue("id"), stu.getIntValue("id")) != null) {
                    finishCount++;
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject stu : students) {
                JSONObject sheet = sheet(paper.getIntValue("id"), stu.getIntValue("id"));
                if ((sheet != null) == answered && stu.getString("name").contains(name)) {
                    JSONObject user = markUser(paper, stu);
                    user.put("finishCount", finishCount);
                    user.put("unFinishCount", students.size() - finishCount);
                    rows.add(user);
                }
            }
            return StubServer.page(req, rows);
        });
        StubServer.route("/mark/mark", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            return paperAnswer(paper, answeredSheet(paper, req.getInt("stuId", 0)), req.getInt("groupId", 0));
        });
        StubServer.route("/mark/saveMark", req -> {
            JSONObject paper = paper(req.getInt("paperId", 0));
            JSONObject sheet = answeredSheet(paper, req.getInt("StuId", 0));
            saveAnswer(paper, sheet, req);
            return paperAnswer(paper, sheet, 0);
        });
        // closes the sheet: unmarked objective items are scored by their right answer, other unmarked items get 0
        StubServer.route("/mark/finishMark", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            JSONObject sheet = answeredSheet(paper, req.getInt("stuId", 0));
            finishSheet(paper, sheet, true);
            return paperAnswer(paper, sheet, 0);
        });
        // 一键批阅: scores every unmarked objective item of the answered sheets; sheets with nothing left
        // unmarked are finished, and the paper is finished once all its answered sheets are
        StubServer.route("/mark/markAll", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            List<JSONObject> sheets = sheets(paper.getIntValue("id"));
            boolean allFinished = !sheets.isEmpty();
            for (JSONObject sheet : sheets) {
                finishSheet(paper, sheet, false);
                allFinished &= sheet.getIntValue("status") == 2;
            }
            paper.put("isFinish", allFinished);
            return allFinished;
        });
        // 收卷: answering ends
        StubServer.route("/mark/finishAll", req -> {
            paper(req.getInt("id", 0)).put("canFinishAnswer", false);
            return null;
        });
        StubServer.route("/mark/EditEndDate", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            String[] parts = req.get("endDate", "").split("[- :]");
            if (parts.length != 5) {
                throw new StubServer.Fail("日期格式不正确");
            }
            paper.put("endDate", String.format("%s-%02d-%02d %02d:%02d", parts[0], Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4])));
            return null;
        });
        StubServer.route("/mark/changeVisible", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            paper.put("isHide", !paper.getBooleanValue("isHide"));
            return paper.getBooleanValue("isHide");
        });
        // a student's scores: per item and per item type (score1..4 / items1..4 = type 1..4)
        StubServer.route("/mark/ScoreDetaile", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            JSONObject sheet = answeredSheet(paper, req.getInt("stuId", 0));
            JSONObject score = new JSONObject(true);
            score.put("paperId", paper.getIntValue("id"));
            score.put("paperName", paper.getString("name"));
            double[] got = new double[5];
            double[] full = new double[5];
            List<List<JSONObject>> byType = new ArrayList<>();
            for (int t = 0; t < 5; t++) {
                byType.add(new ArrayList<>());
            }
            for (JSONObject q : rows(paper.getJSONArray("questions"))) {
                for (JSONObject item : rows(q.getJSONArray("itemList"))) {
                    int type = item.getIntValue("type");
                    JSONObject answer = answer(sheet, item.getIntValue("id"));
                    JSONObject paperItem = new JSONObject(true);
                    paperItem.put("questionNumber", q.getIntValue("number"));
                    paperItem.put("questionItemNumber", item.getIntValue("number"));
                    paperItem.put("score", fmt(answer.getDoubleValue("score")));
                    byType.get(0).add(paperItem);
                    byType.get(type).add(paperItem);
                    got[type] += answer.getDoubleValue("score");
                    full[type] += item.getDoubleValue("score");
                    got[0] += answer.getDoubleValue("score");
                    full[0] += item.getDoubleValue("score");
                }
            }
            for (int t = 1; t < 5; t++) {
                score.put("score" + t, fmt(got[t]));
                score.put("totalScore" + t, fmt(full[t]));
                score.put("items" + t, byType.get(t));
            }
            score.put("totalScore", fmt(got[0]));
            score.put("totalSumScore", fmt(full[0]));
            score.put("items", byType.get(0));
            return score;
        });
        StubServer.route("/mark/PaperQuestionType", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            List<JSONObject> types = new ArrayList<>();
            for (int t = 1; t < TYPE_NAMES.length; t++) {
                for (JSONObject item : items(paper)) {
                    if (item.getIntValue("type") == t) {
                        JSONObject type = new JSONObject(true);
                        type.put("id", t);
                        type.put("name", TYPE_NAMES[t]);
                        types.add(type);
                        break;
                    }
                }
            }
            return types;
        });
        // each item's marking figures over the answered sheets, of one type when questionType is given
        StubServer.route("/mark/question", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            int questionType = req.getInt("questionType", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject item : items(paper)) {
                if (questionType != 0 && item.getIntValue("type") != questionType) {
                    continue;
                }
                int markCount = 0;
                int unMarkCount = 0;
                int correct = 0;
                double sum = 0;
                for (JSONObject sheet : sheets(paper.getIntValue("id"))) {
                    JSONObject answer = answer(sheet, item.getIntValue("id"));
                    if (marked(answer)) {
                        markCount++;
                        sum += answer.getDoubleValue("score");
                        if (answer.getDoubleValue("score") == item.getDoubleValue("score")) {
                            correct++;
                        }
                    } else {
                        unMarkCount++;
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("questionId", item.getIntValue("questionId"));
                row.put("questionItemId", item.getIntValue("id"));
                row.put("questionNumber", item.getString("questionNumber"));
                row.put("score", fmt(item.getDoubleValue("score")));
                row.put("avgScore", markCount == 0 ? "0" : fmt(round(sum / markCount)));
                row.put("correctRate", percent(correct, markCount));
                row.put("markCount", markCount);
                row.put("unMarkCount", unMarkCount);
                rows.add(row);
            }
            return rows;
        });
        // one item of one student (the first unmarked one, or the first, when studentId is empty)
        StubServer.route("/mark/QuestionMark", req -> {
            JSONObject paper = paper(req.getInt("id", 0));
            JSONObject item = item(paper, req.getInt("questionItemId", 0));
            List<JSONObject> sheets = sheets(paper.getIntValue("id"));
            if (sheets.isEmpty()) {
                throw new StubServer.Fail("未答题");
            }
            int current = -1;
            int stuId = req.getInt("studentId", 0);
            for (int i = 0; i < sheets.size(); i++) {
                if (sheets.get(i).getIntValue("stuId") == stuId) {
                    current = i;
                }
            }
            if (current == -1) {
                current = nextUnmarked(sheets, item, -1);
                if (current == -1) {
                    current = 0;
                }
            }
            // the next unmarked student, or while none is left, the next in order (0 after the last)
            int next = nextUnmarked(sheets, item, current);
            if (next == -1) {
                next = current + 1 < sheets.size() ? current + 1 : -1;
            }
            JSONObject sheet = sheets.get(current);
            JSONObject detail = new JSONObject(true);
            JSONObject questionItem = new JSONObject(true);
            questionItem.putAll(item);
            questionItem.put("paperName", paper.getString("name"));
            detail.put("questionItem", questionItem);
            detail.put("answer", answer(sheet, item.getIntValue("id")));
            detail.put("stuId", sheet.getIntValue("stuId"));
            detail.put("nexStuId", next == -1 ? 0 : sheets.get(next).getIntValue("stuId"));
            JSONArray users = new JSONArray();
            for (JSONObject s : sheets) {
                JSONObject stu = StubServer.find("students", "id", s.getIntValue("stuId"));
                JSONObject user = new JSONObject(true);
                user.put("id", stu.getIntValue("id"));
                user.put("code", stu.getString("code"));
                user.put("name", stu.getString("name"));
                user.put("photo", stu.getString("photo"));
                user.put("leaderList", new JSONArray());
                users.add(user);
            }
            detail.put("userList", users);
            return detail;
        });
        StubServer.route("/mark/SaveQuestionMark", req -> {
            JSONObject paper = paper(req.getInt("paperId", 0));
            JSONObject sheet = answeredSheet(paper, req.getInt("StuId", 0));
            saveAnswer(paper, sheet, req);
            return paperAnswer(paper, sheet, 0);
        });
    }

    // ---- helpers (shared with the other areas' Api classes) ----

    static List<JSONObject> rows(String key) {
        return rows(StubServer.list(key));
    }

    static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : array) {
            rows.add((JSONObject) o);
        }
        return rows;
    }

    static JSONObject paper(int id) {
        return StubServer.find("papers", "id", id);
    }

    /** the paper's items in question and item order */
    static List<JSONObject> items(JSONObject paper) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject q : rows(paper.getJSONArray("questions"))) {
            items.addAll(rows(q.getJSONArray("itemList")));
        }
        return items;
    }

    static JSONObject item(JSONObject paper, int itemId) {
        for (JSONObject item : items(paper)) {
            if (item.getIntValue("id") == itemId) {
                return item;
            }
        }
        throw new StubServer.Fail("题目不存在");
    }

    /** the students of the paper's groups (of one group when groupId is not 0), in id order */
    static List<JSONObject> participants(JSONObject paper, int groupId) {
        List<JSONObject> students = new ArrayList<>();
        for (JSONObject stu : rows("students")) {
            int g = stu.getIntValue("groupId");
            if (paper.getJSONArray("groupIds").contains(g) && (groupId == 0 || groupId == g)) {
                students.add(stu);
            }
        }
        return students;
    }

    /** the student's sheet, null when he has not answered */
    static JSONObject sheet(int paperId, int stuId) {
        for (JSONObject sheet : rows("sheets")) {
            if (sheet.getIntValue("paperId") == paperId && sheet.getIntValue("stuId") == stuId) {
                return sheet;
            }
        }
        return null;
    }

    static JSONObject answeredSheet(JSONObject paper, int stuId) {
        JSONObject sheet = sheet(paper.getIntValue("id"), stuId);
        if (sheet == null) {
            throw new StubServer.Fail("该学生未答题");
        }
        return sheet;
    }

    /** the paper's answered sheets in student id order */
    static List<JSONObject> sheets(int paperId) {
        List<JSONObject> sheets = new ArrayList<>();
        for (JSONObject sheet : rows("sheets")) {
            if (sheet.getIntValue("paperId") == paperId) {
                sheets.add(sheet);
            }
        }
        sheets.sort((a, b) -> a.getIntValue("stuId") - b.getIntValue("stuId"));
        return sheets;
    }

    /** the sheet's answer to the item (added empty when missing) */
    static JSONObject answer(JSONObject sheet, int itemId) {
        for (JSONObject answer : rows(sheet.getJSONArray("answers"))) {
            if (answer.getIntValue("questionItemId") == itemId) {
                return answer;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("questionItemId", itemId);
        answer.put("result", "");
        answer.put("score", 0);
        answer.put("totalScore", 0);
        sheet.getJSONArray("answers").add(answer);
        return answer;
    }

    /** an answer is marked when its totalScore (the item's full score) is set */
    static boolean marked(JSONObject answer) {
        return answer.getDoubleValue("totalScore") != 0;
    }

    static double total(JSONObject sheet) {
        double total = 0;
        for (JSONObject answer : rows(sheet.getJSONArray("answers"))) {
            total += answer.getDoubleValue("score");
        }
        return total;
    }

    /** the score of an objective answer: the right answer gets full score; a choice item with isScore gets half when its letters are all right */
    static double autoScore(JSONObject item, String result) {
        String right = item.getString("result");
        double full = item.getDoubleValue("score");
        if (result == null || result.isEmpty()) {
            return 0;
        }
        if (result.equals(right)) {
            return full;
        }
        if (item.getIntValue("type") == 1 && item.getBooleanValue("isScore")) {
            for (char c : result.toCharArray()) {
                if (right.indexOf(c) < 0) {
                    return 0;
                }
            }
            return full / 2;
        }
        return 0;
    }

    static boolean objective(JSONObject item) {
        return item.getIntValue("type") == 1 || item.getIntValue("type") == 4;
    }

    /** "3" for 3.0, "2.5" for 2.5 */
    static String fmt(double d) {
        return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }

    static double round(double d) {
        return Math.round(d * 10) / 10.0;
    }

    static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(part * 100f / whole)) + "%";
    }

    /** the paper as the app's PaperInfo reads it, its figures computed from the sheets */
    static JSONObject paperInfo(JSONObject paper) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"id", "name", "startDate", "endDate", "isHide", "isFinish", "canFinishAnswer"}) {
            info.put(key, paper.get(key));
        }
        int all = participants(paper, 0).size();
        List<JSONObject> sheets = sheets(paper.getIntValue("id"));
        int marked = 0;
        for (JSONObject sheet : sheets) {
            if (sheet.getIntValue("status") == 2) {
                marked++;
            }
        }
        JSONArray groups = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (Object g : paper.getJSONArray("groupIds")) {
            JSONObject group = StubServer.find("groups", "groupId", g);
            JSONObject groupInfo = new JSONObject(true);
            groupInfo.put("groupId", group.getIntValue("groupId"));
            groupInfo.put("groupName", group.getString("groupName"));
            groups.add(groupInfo);
            names.append(names.length() == 0 ? "" : ",").append(group.getString("groupName"));
        }
        info.put("groupStu", names.toString());
        info.put("groupList", groups);
        info.put("finishCount", String.valueOf(sheets.size()));
        info.put("finishPercentRate", percent(sheets.size(), all));
        info.put("finishRate", percent(sheets.size(), all));
        info.put("markCount", String.valueOf(marked));
        info.put("markPercentRate", percent(marked, sheets.size()));
        info.put("markRate", percent(marked, sheets.size()));
        info.put("scoreMsg", "已答题" + sheets.size() + "/" + all + "人，已批阅" + marked + "/" + sheets.size() + "人");
        info.put("canFinishAll", canFinishAll(paper));
        return info;
    }

    /** every subjective answer is marked and some objective one is not: 一键批阅 can finish the rest */
    static boolean canFinishAll(JSONObject paper) {
        if (paper.getBooleanValue("isFinish")) {
            return false;
        }
        boolean objectiveLeft = false;
        for (JSONObject sheet : sheets(paper.getIntValue("id"))) {
            for (JSONObject item : items(paper)) {
                if (!marked(answer(sheet, item.getIntValue("id")))) {
                    if (!objective(item)) {
                        return false;
                    }
                    objectiveLeft = true;
                }
            }
        }
        return objectiveLeft;
    }

    /** a student of the paper as the app's MarkUser reads it (status 0 without a sheet) */
    static JSONObject markUser(JSONObject paper, JSONObject stu) {
        JSONObject user = new JSONObject(true);
        JSONObject sheet = sheet(paper.getIntValue("id"), stu.getIntValue("id"));
        user.put("stuId", stu.getIntValue("id"));
        user.put("stuName", stu.getString("name"));
        user.put("stuPhoto", stu.getString("photo"));
        user.put("status", sheet == null ? 0 : sheet.getIntValue("status"));
        user.put("answerEndDate", sheet == null ? "" : sheet.getString("answerEndDate"));
        user.put("totalScore", sheet == null ? "0" : fmt(total(sheet)));
        int correct = 0;
        int incorrect = 0;
        int rank = 0;
        if (sheet != null) {
            for (JSONObject item : items(paper)) {
                JSONObject answer = answer(sheet, item.getIntValue("id"));
                if (marked(answer)) {
                    if (answer.getDoubleValue("score") == item.getDoubleValue("score")) {
                        correct++;
                    } else {
                        incorrect++;
                    }
                }
            }
            // rank among the answered students of his group, by total score
            rank = 1;
            for (JSONObject other : participants(paper, stu.getIntValue("groupId"))) {
                JSONObject otherSheet = sheet(paper.getIntValue("id"), other.getIntValue("id"));
                if (otherSheet != null && total(otherSheet) > total(sheet)) {
                    rank++;
                }
            }
        }
        user.put("groupRank", rank);
        user.put("correctCount", correct);
        user.put("incorrectCount", incorrect);
        return user;
    }

    /** the sheet as the app's PaperAnswer reads it; current = its first unmarked item (0 when none) */
    static JSONObject paperAnswer(JSONObject paper, JSONObject sheet, int groupId) {
        JSONObject result = new JSONObject(true);
        JSONArray questions = new JSONArray();
        boolean subjective = false;
        int currentCount = 0;
        int currentItemCount = 0;
        for (JSONObject q : rows(paper.getJSONArray("questions"))) {
            JSONObject question = new JSONObject(true);
            question.put("number", q.getIntValue("number"));
            question.put("itemCount", q.getJSONArray("itemList").size());
            JSONArray items = new JSONArray();
            for (JSONObject item : rows(q.getJSONArray("itemList"))) {
                JSONObject questionItem = new JSONObject(true);
                questionItem.putAll(item);
                questionItem.put("paperName", paper.getString("name"));
                items.add(questionItem);
                subjective |= !objective(item);
                if (currentCount == 0 && !marked(answer(sheet, item.getIntValue("id")))) {
                    currentCount = q.getIntValue("number");
                    currentItemCount = item.getIntValue("number");
                }
            }
            question.put("itemList", items);
            questions.add(question);
        }
        result.put("questionList", questions);
        result.put("answerList", sheet.getJSONArray("answers"));
        result.put("questionCount", questions.size());
        result.put("currentCount", currentCount);
        result.put("currentItemCount", currentItemCount);
        result.put("status", sheet.getIntValue("status"));
        // the next student of the group waiting for marking, after this one (or before it)
        JSONObject next = null;
        for (JSONObject stu : participants(paper, groupId)) {
            JSONObject other = sheet(paper.getIntValue("id"), stu.getIntValue("id"));
            if (other != null && other != sheet && other.getIntValue("status") == 1
                    && (next == null || next.getIntValue("id") < sheet.getIntValue("stuId"))) {
                next = stu;
                if (stu.getIntValue("id") > sheet.getIntValue("stuId")) {
                    break;
                }
            }
        }
        result.put("nextStuId", next == null ? 0 : next.getIntValue("id"));
        result.put("nextStuName", next == null ? "" : next.getString("name"));
        result.put("isAutoMark", !subjective);
        result.put("canFinishAll", canFinishAll(paper));
        return result;
    }

    /** stores a score, comment and mark files (MarkFile, MarkFile2..5) for one item of the sheet */
    static void saveAnswer(JSONObject paper, JSONObject sheet, StubServer.Req req) {
        JSONObject item = item(paper, req.getInt("QuestionItemId", 0));
        String score = req.get("Score", "");
        if (score.isEmpty()) {
            throw new StubServer.Fail("请输入分数");
        }
        double value;
        try {
            value = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("分数格式不正确");
        }
        if (value < 0 || value > item.getDoubleValue("score")) {
            throw new StubServer.Fail("分数不能超过" + item.getDoubleValue("score"));
        }
        JSONObject answer = answer(sheet, item.getIntValue("id"));
        answer.put("type", item.getIntValue("type"));
        answer.put("score", value);
        answer.put("totalScore", item.getDoubleValue("score"));
        answer.put("mark", req.get("Mark", ""));
        answer.put("markFile", req.get("MarkFile", ""));
        for (int i = 2; i <= 5; i++) {
            answer.put("markFile" + i, req.get("MarkFile" + i, ""));
        }
    }

    /**
     * Scores the sheet's unmarked objective items by their right answers; with all, also gives its other unmarked items 0.
     * The sheet is finished when nothing is left unmarked.
     */
    static void finishSheet(JSONObject paper, JSONObject sheet, boolean all) {
        boolean left = false;
        for (JSONObject item : items(paper)) {
            JSONObject answer = answer(sheet, item.getIntValue("id"));
            if (!marked(answer)) {
                if (objective(item) || all) {
                    answer.put("score", objective(item) ? autoScore(item, answer.getString("result")) : 0);
                    answer.put("totalScore", item.getDoubleValue("score"));
                } else {
                    left = true;
                }
            }
        }
        if (!left) {
            sheet.put("status", 2);
        }
    }

    private static int nextUnmarked(List<JSONObject> sheets, JSONObject item, int current) {
        for (int k = 1; k <= sheets.size(); k++) {
            int i = (current + k) % sheets.size();
            if (i != current && !marked(answer(sheets.get(i), item.getIntValue("id")))) {
                return i;
            }
        }
        return -1;
    }
}
