/* Stub API server (see StubServer): the profile's subject and grade choices, profile edit, avatar and password. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class UserApi {
    static void register() {
        StubServer.route("/user/GetSubjectAndGradeList", req -> {
            JSONObject d = new JSONObject(true);
            d.put("subjectList", StubServer.list("subjectList"));
            d.put("gradeList", StubServer.list("gradeList"));
            return d;
        });
        StubServer.route("/user/edit", req -> {
            JSONObject subject = StubServer.find("subjectList", "code", req.get("SubjectCode"));
            JSONObject grade = StubServer.find("gradeList", "code", req.get("GradeCode"));
            req.user.put("name", req.get("name", ""));
            req.user.put("subjectCode", subject.getString("code"));
            req.user.put("subjectName", subject.getString("name"));
            req.user.put("gradeCode", grade.getString("code"));
            req.user.put("gradeName", grade.getString("name"));
            return null;
        });
        StubServer.route("/user/editavatar", req -> {
            req.user.put("photo", req.get("photo", ""));
            return null;
        });
        StubServer.route("/user/changepassword", req -> {
            if (!req.user.getString("password").equals(req.get("original_password"))) {
                throw new StubServer.Fail("原密码错误");
            }
            req.user.put("password", req.get("password"));
            return null;
        });
    }
}
