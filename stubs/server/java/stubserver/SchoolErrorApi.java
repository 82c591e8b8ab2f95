/*
 * Stub API server (see StubServer): the school error questions. From errors.json: the grades, the
 * knowledge-node tree (per grade and subject), the test questions under its nodes and the students'
 * wrong answers (errorRecords); the students are school.json's. Every count is computed from the
 * wrong answers: a node counts those under it and its children. The teacher's subject limits what
 * is counted (no subject: all).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class SchoolErrorApi {
    static void register() {
        StubServer.route("/SchoolErrorQuestion/GetGrade", req -> {
            JSONArray grades = new JSONArray();
            for (Object o : StubServer.list("errorGrades")) {
                JSONObject grade = new JSONObject(true);
                grade.putAll((JSONObject) o);
                grade.put("isDefault", grade.getString("gradeCode").equals(req.user.getString("gradeCode")));
                grades.add(grade);
            }
            return grades;
        });
        StubServer.route("/SchoolErrorQuestion/GetSchoolErrorQuestionNode", req -> {
            String stuId = req.get("stuId", null);
            String subject = req.user.getString("subjectCode");
            JSONArray roots = new JSONArray();
            for (Object o : StubServer.list("knowledgeNodes")) {
                JSONObject root = (JSONObject) o;
                if (root.getString("gradeCode").equals(req.get("gradeCode"))
                        && (subject == null || subject.isEmpty() || subject.equals(root.getString("subjectCode")))) {
                    roots.add(countTree(root, stuId));
                }
            }
            return roots;
        });
        StubServer.route("/SchoolErrorQuestion/GetStudentErrorCount", req -> {
            String name = req.get("UserName", "");
            List<JSONObject> records = records(req.user);
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : StubServer.list("students")) {
                JSONObject student = (JSONObject) o;
                if (!student.getString("name").contains(name)) {
                    continue;
                }
                int count = 0;
                for (JSONObject record : records) {
                    if (record.getIntValue("stuId") == student.getIntValue("id")) {
                        count++;
                    }
                }
                JSONObject row = new JSONObject(true);
                row.putAll(student);
                row.put("errorCount", count);
                rows.add(row);
            }
            // 错题多的学生在前
            rows.sort((a, b) -> b.getIntValue("errorCount") != a.getIntValue("errorCount")
                    ? b.getIntValue("errorCount") - a.getIntValue("errorCount") : a.getIntValue("id") - b.getIntValue("id"));
            return StubServer.page(req, rows);
        });
        // the questions under the node (and its children) that were answered wrongly (by the student, when given)
        StubServer.route("/SchoolErrorQuestion/getErrorQuestionList", req -> {
            Set<Integer> nodeIds = under(node(req.getInt("NodeId", 0)).getString("path"));
            String stuId = req.get("stuId", null);
            Set<Integer> questionIds = new TreeSet<>();
            for (Object o : StubServer.list("errorRecords")) {
                JSONObject record = (JSONObject) o;
                if (nodeIds.contains(record.getIntValue("nodeId"))
                        && (stuId == null || stuId.equals(record.getString("stuId")))) {
                    questionIds.add(record.getIntValue("questionId"));
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : StubServer.list("testQuestions")) {
                JSONObject question = (JSONObject) o;
                if (questionIds.contains(question.getIntValue("id"))) {
                    rows.add(question);
                }
            }
            return StubServer.page(req, rows);
        });
        // the students who answered the question wrongly
        StubServer.route("/SchoolErrorQuestion/getErrorStudentList", req -> {
            int questionId = StubServer.find("testQuestions", "id", req.getInt("TestQuestionId", 0)).getIntValue("id");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : StubServer.list("students")) {
                JSONObject student = (JSONObject) o;
                for (Object r : StubServer.list("errorRecords")) {
                    JSONObject record = (JSONObject) r;
                    if (record.getIntValue("questionId") == questionId && record.getIntValue("stuId") == student.getIntValue("id")) {
                        rows.add(student);
                        break;
                    }
                }
            }
            return StubServer.page(req, rows);
        });
        // the student's wrong answers to the question, as Answer
        StubServer.route("/SchoolErrorQuestion/getErrorAnswerList", req -> {
            JSONObject question = StubServer.find("testQuestions", "id", req.getInt("TestQuestionId", 0));
            JSONArray answers = new JSONArray();
            for (Object o : StubServer.list("errorRecords")) {
                JSONObject record = (JSONObject) o;
                if (record.getIntValue("questionId") == question.getIntValue("id")
                        && record.getString("stuId").equals(req.get("userId"))) {
                    JSONObject answer = new JSONObject(true);
                    answer.put("questionItemId", question.getIntValue("id"));
                    answer.put("type", question.getIntValue("questionType"));
                    answer.put("result", record.getString("result"));
                    answer.put("resultFileList", record.getJSONArray("resultFileList"));
                    answers.add(answer);
                }
            }
            return answers;
        });
        // all questions under the node path (the app sends it without its trailing ",")
        StubServer.route("/KnowledgeNode/QuestionItem", req -> {
            Set<Integer> nodeIds = under(req.get("NodePath", "") + ",");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : StubServer.list("testQuestions")) {
                JSONObject question = (JSONObject) o;
                if (nodeIds.contains(question.getIntValue("nodeId"))) {
                    rows.add(question);
                }
            }
            return StubServer.page(req, rows);
        });
        // the teachers by the number of questions they wrote under the node path
        StubServer.route("/adminrank/NodeTeacherRank", req -> {
            Set<Integer> nodeIds = under(req.get("nodePath", ""));
            Map<Integer, JSONObject> teachers = new LinkedHashMap<>();
            for (Object o : StubServer.list("testQuestions")) {
                JSONObject question = (JSONObject) o;
                if (!nodeIds.contains(question.getIntValue("nodeId"))) {
                    continue;
                }
                JSONObject teacher = teachers.get(question.getInteger("userId"));
                if (teacher == null) {
                    teacher = new JSONObject(true);
                    teacher.put("id", question.getIntValue("userId"));
                    teacher.put("name", question.getString("userName"));
                    teacher.put("subjectName", node(question.getIntValue("nodeId")).getString("subjectName"));
                    teacher.put("allCount", 0);
                    teachers.put(question.getInteger("userId"), teacher);
                }
                teacher.put("allCount", teacher.getIntValue("allCount") + 1);
            }
            List<JSONObject> rows = new ArrayList<>(teachers.values());
            rows.sort((a, b) -> b.getIntValue("allCount") - a.getIntValue("allCount"));
            return StubServer.page(req, rows);
        });
    }

    /** the node as KnowledgeNode, its allCount the wrong answers under it (of the student, when given) */
    private static JSONObject countTree(JSONObject node, String stuId) {
        Set<Integer> nodeIds = under(node.getString("path"));
        int count = 0;
        for (Object o : StubServer.list("errorRecords")) {
            JSONObject record = (JSONObject) o;
            if (nodeIds.contains(record.getIntValue("nodeId")) && (stuId == null || stuId.equals(record.getString("stuId")))) {
                count++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("id", node.getIntValue("id"));
        out.put("text", node.getString("text"));
        out.put("path", node.getString("path"));
        out.put("allCount", count);
        JSONArray children = new JSONArray();
        for (Object child : node.getJSONArray("children")) {
            children.add(countTree((JSONObject) child, stuId));
        }
        out.put("children", children);
        return out;
    }

    /** the wrong answers in the user's subject (all, for a user without one) */
    private static List<JSONObject> records(JSONObject user) {
        String subject = user.getString("subjectCode");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : StubServer.list("errorRecords")) {
            JSONObject record = (JSONObject) o;
            if (subject == null || subject.isEmpty() || subject.equals(node(record.getIntValue("nodeId")).getString("subjectCode"))) {
                out.add(record);
            }
        }
        return out;
    }

    /** every node of the tree, flat; each a copy with its root's grade and subject and its parentId */
    static List<JSONObject> nodes() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : StubServer.list("knowledgeNodes")) {
            flatten((JSONObject) o, (JSONObject) o, 0, out);
        }
        return out;
    }

    private static void flatten(JSONObject node, JSONObject root, int parentId, List<JSONObject> out) {
        JSONObject row = new JSONObject(true);
        row.putAll(node);
        for (String key : new String[]{"gradeCode", "gradeName", "subjectCode", "subjectName"}) {
            row.put(key, root.get(key));
        }
        row.put("parentId", parentId);
        out.add(row);
        for (Object child : node.getJSONArray("children")) {
            flatten((JSONObject) child, root, node.getIntValue("id"), out);
        }
    }

    static JSONObject node(int id) {
        for (JSONObject node : nodes()) {
            if (node.getIntValue("id") == id) {
                return node;
            }
        }
        throw new StubServer.Fail("数据不存在");
    }

    /** ids of the node with the path and of all nodes below it */
    static Set<Integer> under(String path) {
        Set<Integer> ids = new TreeSet<>();
        for (JSONObject node : nodes()) {
            if (!path.isEmpty() && node.getString("path").startsWith(path)) {
                ids.add(node.getIntValue("id"));
            }
        }
        return ids;
    }
}
