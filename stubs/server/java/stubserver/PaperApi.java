/*
 * Stub API server (see StubServer): papers and scores. A paper's details with its score figures, one question
 * item, the teacher's classes, the students' paper records, a paper's score ranking and error ranking, and the
 * mark note of a question item. All computed from the seed's papers and sheets (school.json) with MarkApi's helpers.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class PaperApi {
    static void register() {
        // description, files and the max/min/average of the finished sheets' totals (none while no sheet is finished)
        StubServer.route("/mark/paperDetail", req -> {
            JSONObject paper = MarkApi.paper(req.getInt("id", 0));
            JSONObject detail = new JSONObject(true);
            detail.put("paperName", paper.getString("name"));
            for (String key : new String[]{"subjectName", "description", "startDate", "endDate", "paperFile", "fileList"}) {
                detail.put(key, paper.get(key));
            }
            List<Double> totals = new ArrayList<>();
            for (JSONObject sheet : MarkApi.sheets(paper.getIntValue("id"))) {
                if (sheet.getIntValue("status") == 2) {
                    totals.add(MarkApi.total(sheet));
                }
            }
            if (!totals.isEmpty()) {
                double sum = 0;
                for (double t : totals) {
                    sum += t;
                }
                detail.put("maxScore", MarkApi.fmt(java.util.Collections.max(totals)));
                detail.put("minScore", MarkApi.fmt(java.util.Collections.min(totals)));
                detail.put("avgScore", MarkApi.fmt(MarkApi.round(sum / totals.size())));
            }
            return detail;
        });
        // one question item with its paper's name
        StubServer.route("/SubGroup/question", req -> {
            JSONObject[] found = findItem(req.getInt("id", 0));
            JSONObject item = new JSONObject(true);
            item.putAll(found[1]);
            item.put("paperName", found[0].getString("name"));
            return item;
        });
        // the classes of the teacher's papers
        StubServer.route("/redoMark/group", req -> {
            List<JSONObject> groups = new ArrayList<>();
            for (int groupId : teacherGroups(req.userId())) {
                JSONObject group = StubServer.find("groups", "groupId", groupId);
                JSONObject info = new JSONObject(true);
                info.put("groupId", groupId);
                info.put("groupName", group.getString("groupName"));
                groups.add(info);
            }
            return groups;
        });
        // each student of the teacher's classes (of one class with groupId): the teacher's papers he takes part in
        // that start on or after startDate and end on or before endDate, and his sheets of them
        StubServer.route("/rank/StuPaper", req -> {
            LocalDate from = date(req.get("startDate", ""));
            LocalDate to = date(req.get("endDate", ""));
            int groupId = req.getInt("groupId", 0);
            List<Integer> groups = teacherGroups(req.userId());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject stu : MarkApi.rows("students")) {
                int g = stu.getIntValue("groupId");
                if (!groups.contains(g) || (groupId != 0 && groupId != g)) {
                    continue;
                }
                int paperCount = 0, finishCount = 0, markCount = 0, unMarkCount = 0, answerCount = 0, correctCount = 0;
                for (JSONObject paper : MarkApi.rows("papers")) {
                    if (paper.getIntValue("teacherId") != req.userId() || !paper.getJSONArray("groupIds").contains(g)
                            || (from != null && day(paper.getString("startDate")).isBefore(from))
                            || (to != null && day(paper.getString("endDate")).isAfter(to))) {
                        continue;
                    }
                    paperCount++;
                    JSONObject sheet = MarkApi.sheet(paper.getIntValue("id"), stu.getIntValue("id"));
                    if (sheet == null) {
                        continue;
                    }
                    finishCount++;
                    if (sheet.getIntValue("status") == 2) {
                        markCount++;
                    } else {
                        unMarkCount++;
                    }
                    for (JSONObject item : MarkApi.items(paper)) {
                        JSONObject answer = MarkApi.answer(sheet, item.getIntValue("id"));
                        answerCount++;
                        if (MarkApi.marked(answer) && answer.getDoubleValue("score") == item.getDoubleValue("score")) {
                            correctCount++;
                        }
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("userName", stu.getString("name"));
                row.put("userCode", stu.getString("code"));
                row.put("photo", stu.getString("photo"));
                row.put("paperCount", paperCount);
                row.put("finishCount", finishCount);
                row.put("finishRate", MarkApi.percent(finishCount, paperCount));
                row.put("markCount", markCount);
                row.put("unMarkCount", unMarkCount);
                row.put("unMarkRate", MarkApi.percent(unMarkCount, finishCount));
                row.put("answerCount", answerCount);
                row.put("correctCount", correctCount);
                row.put("correctRate", MarkApi.percent(correctCount, answerCount));
                rows.add(row);
            }
            return StubServer.page(req, rows);
        });
        // a paper's students (of one class, names containing StuName): finished sheets by total score, highest first,
        // then those awaiting marking, then those who did not answer (these two in student order)
        StubServer.route("/rank/score", req -> {
            JSONObject paper = MarkApi.paper(req.getInt("paperId", 0));
            String name = req.get("StuName", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject stu : MarkApi.participants(paper, req.getInt("groupId", 0))) {
                if (stu.getString("name").contains(name)) {
                    rows.add(MarkApi.markUser(paper, stu));
                }
            }
            rows.sort((a, b) -> a.getIntValue("status") != b.getIntValue("status")
                    ? b.getIntValue("status") - a.getIntValue("status")
                    : a.getIntValue("status") == 2 ? Double.compare(b.getDoubleValue("totalScore"), a.getDoubleValue("totalScore")) : 0);
            return StubServer.page(req, rows);
        });
        // each item's marked answers (of one class's students): how many are wrong (below full score) and who; for a
        // choice item also who chose what. Most errors first.
        StubServer.route("/rank/error", req -> {
            JSONObject paper = MarkApi.paper(req.getInt("id", 0));
            List<JSONObject> sheets = new ArrayList<>();
            for (JSONObject stu : MarkApi.participants(paper, req.getInt("groupId", 0))) {
                JSONObject sheet = MarkApi.sheet(paper.getIntValue("id"), stu.getIntValue("id"));
                if (sheet != null) {
                    sheets.add(sheet);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject item : MarkApi.items(paper)) {
                int total = 0;
                List<String> wrong = new ArrayList<>();
                Map<String, List<String>> chosen = new TreeMap<>();
                for (JSONObject sheet : sheets) {
                    JSONObject answer = MarkApi.answer(sheet, item.getIntValue("id"));
                    if (!MarkApi.marked(answer)) {
                        continue;
                    }
                    total++;
                    String stuName = StubServer.find("students", "id", sheet.getIntValue("stuId")).getString("name");
                    if (answer.getDoubleValue("score") < item.getDoubleValue("score")) {
                        wrong.add(stuName);
                    }
                    chosen.computeIfAbsent(answer.getString("result"), k -> new ArrayList<>()).add(stuName);
                }
                JSONObject info = new JSONObject(true);
                info.put("questionItemId", item.getIntValue("id"));
                info.put("number", item.getString("questionNumber"));
                info.put("questionType", item.getIntValue("type"));
                info.put("errorCount", wrong.size());
                info.put("totalCount", total);
                info.put("errorRate", MarkApi.percent(wrong.size(), total));
                info.put("userNames", String.join(",", wrong));
                info.put("rightResult", item.getString("result"));
                info.put("mark", item.getString("mark"));
                info.put("markFile", item.getString("markFile"));
                if (item.getIntValue("type") == 1) {
                    JSONArray details = new JSONArray();
                    for (Map.Entry<String, List<String>> e : chosen.entrySet()) {
                        JSONObject detail = new JSONObject(true);
                        detail.put("result", e.getKey());
                        detail.put("rate", MarkApi.percent(e.getValue().size(), total));
                        detail.put("userNames", String.join(",", e.getValue()));
                        details.add(detail);
                    }
                    info.put("detailList", details);
                }
                rows.add(info);
            }
            rows.sort((a, b) -> b.getIntValue("errorCount") - a.getIntValue("errorCount"));
            return rows;
        });
        // the mark note (text and one file) of a question item, read back by /rank/error
        StubServer.route("/Rank/SetMark", req -> {
            JSONObject item = findItem(req.getInt("id", 0))[1];
            item.put("mark", req.get("mark", ""));
            item.put("markFile", req.get("markFile", ""));
            return null;
        });
    }

    /** the paper and the question item with the id */
    static JSONObject[] findItem(int itemId) {
        for (JSONObject paper : MarkApi.rows("papers")) {
            for (JSONObject item : MarkApi.items(paper)) {
                if (item.getIntValue("id") == itemId) {
                    return new JSONObject[]{paper, item};
                }
            }
        }
        throw new StubServer.Fail("题目不存在");
    }

    /** the group ids of the teacher's papers, ascending */
    static List<Integer> teacherGroups(int teacherId) {
        java.util.TreeSet<Integer> ids = new java.util.TreeSet<>();
        for (JSONObject paper : MarkApi.rows("papers")) {
            if (paper.getIntValue("teacherId") == teacherId) {
                ids.addAll(paper.getJSONArray("groupIds").toJavaList(Integer.class));
            }
        }
        return new ArrayList<>(ids);
    }

    /** the app's picked date ("2025-6-1"), null when not given */
    private static LocalDate date(String value) {
        if (value.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(value, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail("日期格式不正确");
        }
    }

    /** the day of a seed date ("2025-06-18 08:00") */
    private static LocalDate day(String dateTime) {
        return LocalDate.parse(dateTime.substring(0, 10));
    }
}
