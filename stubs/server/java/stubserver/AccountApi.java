/* Stub API server (see StubServer): log in and out, the user's profile. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AccountApi {
    static void register() {
        StubServer.open("/account/login", req -> {
            for (Object o : StubServer.list("users")) {
                JSONObject user = (JSONObject) o;
                if (user.getString("userName").equals(req.get("username"))) {
                    if (!user.getString("password").equals(req.get("password"))) {
                        break;
                    }
                    user.put("loginCount", user.getIntValue("loginCount") + 1);
                    req.sid = StubServer.newSession(user);
                    return userInfo(user);
                }
            }
            throw new StubServer.Fail("用户名或密码错误");
        });
        // the app posts logout without its cookie: it ends the session when one comes along
        StubServer.open("/account/logout", req -> {
            if (req.session != null) {
                StubServer.SESSIONS.remove(req.session);
            }
            return null;
        });
        StubServer.route("/user/Index", req -> userInfo(req.user));
    }

    /** the user as the app's UserInfo reads it: everything but the password */
    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.putAll(user);
        info.remove("password");
        return info;
    }
}
