/*
 * Stub API server (see StubServer): the admin's and the leader's rankings. Every figure is computed from the
 * papers (school.json "papers" and admin.json "otherPapers", of teachers who mark nothing here) and their sheets:
 * papers published (startDate) per month, subject and grade, teachers ranked by their papers and their students'
 * finish and mark rates; the knowledge-node tree and its summary count the test questions of errors.json.
 * A month number means the latest such month up to the newest paper's date (the seed's "today"), as the app's
 * titles reckon it. The admin sees every grade; anybody else only the grades of his leaderList.
 * Code "0" (the lists' first entry "全部") or none: no filter.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AdminApi {
    static void register() {
        // the twelve months, each with the year it falls in
        StubServer.route("/adminRank/month", req -> {
            JSONArray months = new JSONArray();
            for (int m = 1; m <= 12; m++) {
                JSONObject month = new JSONObject(true);
                month.put("year", yearOf(m) + "年");
                month.put("month", m);
                months.add(month);
            }
            return months;
        });
        // the subjects that published papers in the month, most papers first
        StubServer.route("/adminRank/subject", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject subject : MarkApi.rows("sysSubjects")) {
                int count = papers(req.getInt("month", 0), scope(req.user), subject.getString("code"), null, 0).size();
                if (count > 0) {
                    JSONObject row = new JSONObject(true);
                    row.put("subjectCode", subject.getString("code"));
                    row.put("subjectName", subject.getString("name"));
                    row.put("paperCount", count);
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.getIntValue("paperCount") - a.getIntValue("paperCount"));
            return StubServer.page(req, rows);
        });
        StubServer.route("/adminRank/gradePaper", req -> gradePapers(req.getInt("month", 0), MarkApi.rows("sysGrades"), scope(req.user)));
        StubServer.route("/leaderRank/gradePaper", req -> gradePapers(req.getInt("month", 0), leaderGradeList(req.user), null));
        StubServer.route("/adminRank/GetAllGradeList", req -> withAll(MarkApi.rows("sysGrades")));
        StubServer.route("/adminRank/GetSubjectList", req -> withAll(MarkApi.rows("sysSubjects")));
        StubServer.route("/adminRank/GetLeaderGradeList", req -> leaderGradeList(req.user));
        StubServer.route("/adminRank/teacher", req -> StubServer.page(req, teachers(req, scope(req.user))));
        StubServer.route("/leaderRank/teacher", req -> StubServer.page(req, teachers(req, leaderGrades(req.user))));
        // the teacher's papers of the month, newest first
        StubServer.route("/adminRank/TeaPaper", req -> {
            List<JSONObject> papers = papers(req.getInt("Month", 0), scope(req.user), req.get("SubjectCode"), null, req.getInt("UserId", 0));
            papers.sort((a, b) -> b.getString("startDate").compareTo(a.getString("startDate")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject paper : papers) {
                rows.add(MarkApi.paperInfo(paper));
            }
            return StubServer.page(req, rows);
        });
        // the grade's and subject's knowledge-node tree with its question counts
        StubServer.route("/adminRank/GetSubData", req -> {
            JSONArray roots = new JSONArray();
            for (JSONObject root : roots(req.get("grade"), req.get("subject"), scope(req.user))) {
                roots.add(countTree(root));
            }
            return roots;
        });
        // the same counts by the teachers who wrote the questions, most questions first
        StubServer.route("/adminRank/OrderCount", req -> {
            Set<Integer> nodeIds = new LinkedHashSet<>();
            for (JSONObject root : roots(req.get("gradeCode"), req.get("subjectCode"), scope(req.user))) {
                nodeIds.addAll(SchoolErrorApi.under(root.getString("path")));
            }
            Map<Integer, List<JSONObject>> byTeacher = new LinkedHashMap<>();
            for (JSONObject question : MarkApi.rows("testQuestions")) {
                if (nodeIds.contains(question.getIntValue("nodeId"))) {
                    byTeacher.computeIfAbsent(question.getIntValue("userId"), k -> new ArrayList<>()).add(question);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, List<JSONObject>> e : byTeacher.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("id", e.getKey());
                row.put("name", e.getValue().get(0).getString("userName"));
                row.putAll(counts(e.getValue()));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("allCount"))
                    .thenComparingInt(r -> -r.getIntValue("paperCount")).thenComparingInt(r -> r.getIntValue("id")));
            return StubServer.page(req, rows);
        });
    }

    /** every paper: the marking teachers' and the others' */
    static List<JSONObject> allPapers() {
        List<JSONObject> papers = MarkApi.rows("papers");
        papers.addAll(MarkApi.rows("otherPapers"));
        return papers;
    }

    /** the seed's today: the newest paper's publish date, "yyyy-MM" */
    static String today() {
        String newest = "";
        for (JSONObject paper : allPapers()) {
            if (paper.getString("startDate").compareTo(newest) > 0) {
                newest = paper.getString("startDate");
            }
        }
        return newest.substring(0, 7);
    }

    /** the year of the latest month m up to today: a month after today's is last year's */
    static int yearOf(int m) {
        String today = today();
        int year = Integer.parseInt(today.substring(0, 4));
        return m > Integer.parseInt(today.substring(5, 7)) ? year - 1 : year;
    }

    /** a code that filters: given and not "0" (全部) */
    static boolean chosen(String code) {
        return code != null && !code.isEmpty() && !code.equals("0");
    }

    /** the grades the user may see: null (all) for the admin, else his leaderList's */
    static Set<String> scope(JSONObject user) {
        return user.getIntValue("userType") == 1 ? null : leaderGrades(user);
    }

    static Set<String> leaderGrades(JSONObject user) {
        Set<String> grades = new LinkedHashSet<>();
        for (JSONObject grade : leaderGradeList(user)) {
            grades.add(grade.getString("code"));
        }
        return grades;
    }

    /** the user's leaderList as SysDict rows */
    static List<JSONObject> leaderGradeList(JSONObject user) {
        List<JSONObject> grades = new ArrayList<>();
        for (Object o : user.getJSONArray("leaderList")) {
            JSONObject grade = new JSONObject(true);
            grade.put("code", ((JSONObject) o).getString("gradeCode"));
            grade.put("name", ((JSONObject) o).getString("gradeName"));
            grades.add(grade);
        }
        return grades;
    }

    /** the dictionary with "全部" (code "0") first */
    static JSONArray withAll(List<JSONObject> dict) {
        JSONArray list = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("code", "0");
        all.put("name", "全部");
        list.add(all);
        list.addAll(dict);
        return list;
    }

    /** the papers published in the month, in the grades of the scope, of the subject, grade and teacher when given */
    static List<JSONObject> papers(int month, Set<String> scope, String subjectCode, String gradeCode, int teacherId) {
        String prefix = String.format("%d-%02d", yearOf(month), month);
        List<JSONObject> papers = new ArrayList<>();
        for (JSONObject paper : allPapers()) {
            if (paper.getString("startDate").startsWith(prefix)
                    && (scope == null || scope.contains(paper.getString("gradeCode")))
                    && (!chosen(subjectCode) || subjectCode.equals(paper.getString("subjectCode")))
                    && (!chosen(gradeCode) || gradeCode.equals(paper.getString("gradeCode")))
                    && (teacherId == 0 || teacherId == paper.getIntValue("teacherId"))) {
                papers.add(paper);
            }
        }
        return papers;
    }

    /** the grades of the list that published papers in the month, as GradePaper */
    static JSONArray gradePapers(int month, List<JSONObject> grades, Set<String> scope) {
        JSONArray rows = new JSONArray();
        for (JSONObject grade : grades) {
            int count = papers(month, scope, null, grade.getString("code"), 0).size();
            if (count > 0) {
                JSONObject row = new JSONObject(true);
                row.put("gradeCode", grade.getString("code"));
                row.put("gradeName", grade.getString("name"));
                row.put("paperCount", count);
                rows.add(row);
            }
        }
        return rows;
    }

    /** the paper's teacher: a user, or one of the others */
    static JSONObject teacher(int id) {
        for (JSONObject teacher : MarkApi.rows("users")) {
            if (teacher.getIntValue("id") == id) {
                return teacher;
            }
        }
        return StubServer.find("otherTeachers", "id", id);
    }

    /** the teachers of the month's papers (filtered) as UserPaper: most papers first, then the best finish rate */
    static List<JSONObject> teachers(StubServer.Req req, Set<String> scope) {
        Map<Integer, int[]> figures = new LinkedHashMap<>();
        for (JSONObject paper : papers(req.getInt("month", 0), scope, req.get("subjectCode"), req.get("gradeCode"), 0)) {
            // papers, students, answered, marked
            int[] f = figures.computeIfAbsent(paper.getIntValue("teacherId"), k -> new int[4]);
            List<JSONObject> sheets = MarkApi.sheets(paper.getIntValue("id"));
            f[0]++;
            f[1] += MarkApi.participants(paper, 0).size();
            f[2] += sheets.size();
            for (JSONObject sheet : sheets) {
                if (sheet.getIntValue("status") == 2) {
                    f[3]++;
                }
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : figures.entrySet()) {
            JSONObject teacher = teacher(e.getKey());
            int[] f = e.getValue();
            JSONObject row = new JSONObject(true);
            row.put("userId", e.getKey());
            row.put("userName", teacher.getString("name"));
            row.put("userPhoto", teacher.getString("photo"));
            row.put("subjectName", teacher.getString("subjectName"));
            row.put("paperCount", f[0]);
            row.put("finishRate", MarkApi.percent(f[2], f[1]));
            row.put("markRate", MarkApi.percent(f[3], f[2]));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("paperCount"))
                .thenComparingInt(r -> -Integer.parseInt(r.getString("finishRate").replace("%", "")))
                .thenComparingInt(r -> r.getIntValue("userId")));
        return rows;
    }

    /** the knowledge-node roots of the grade and subject (none outside the scope) */
    static List<JSONObject> roots(String gradeCode, String subjectCode, Set<String> scope) {
        List<JSONObject> roots = new ArrayList<>();
        for (JSONObject root : MarkApi.rows("knowledgeNodes")) {
            if ((scope == null || scope.contains(root.getString("gradeCode")))
                    && (!chosen(gradeCode) || gradeCode.equals(root.getString("gradeCode")))
                    && (!chosen(subjectCode) || subjectCode.equals(root.getString("subjectCode")))) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** the node as TreeData, counting the test questions under it */
    static JSONObject countTree(JSONObject node) {
        Set<Integer> nodeIds = SchoolErrorApi.under(node.getString("path"));
        List<JSONObject> questions = new ArrayList<>();
        for (JSONObject question : MarkApi.rows("testQuestions")) {
            if (nodeIds.contains(question.getIntValue("nodeId"))) {
                questions.add(question);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("id", node.getIntValue("id"));
        out.put("text", node.getString("text"));
        out.put("path", node.getString("path"));
        out.putAll(counts(questions));
        JSONArray children = new JSONArray();
        for (Object child : node.getJSONArray("children")) {
            children.add(countTree((JSONObject) child));
        }
        out.put("children", children);
        return out;
    }

    /** allCount: the questions; paperCount: their uses in papers; xz/tk/pd/qt: by type (1 选择, 2 填空, 4 判断, 3 其他) */
    static JSONObject counts(List<JSONObject> questions) {
        int[] byType = new int[5];
        int uses = 0;
        for (JSONObject question : questions) {
            byType[question.getIntValue("questionType")]++;
            uses += question.getIntValue("useCount");
        }
        JSONObject out = new JSONObject(true);
        out.put("allCount", questions.size());
        out.put("paperCount", uses);
        out.put("xzCount", byType[1]);
        out.put("tkCount", byType[2]);
        out.put("pdCount", byType[4]);
        out.put("qtCount", byType[3]);
        return out;
    }
}
