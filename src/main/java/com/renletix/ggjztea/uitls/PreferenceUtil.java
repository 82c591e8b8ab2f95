/*
 * Typed getters and setters for stored user settings, each passing a fixed key to
 * PreferenceManager. String values go through getValueByKey and save, and int values through
 * getInt and save. Each key is paired with a single value type here.
 */
package com.renletix.ggjztea.uitls;

/**
 * The key strings are what gets stored, so changing one leaves values saved under the old key
 * unread by these accessors.
 */
public class PreferenceUtil {
    /**
     * 需要保存的字符键名
     */
    private static final String USER_NAME = "username";//用户名
    private static final String USER_PASSWORD = "password";//用户密码

    /**
     * 需要保存的int值的键名
     */
    private static final String USER_ID = "userId";//用户ID
    private static final String USER_LOGIN_COUNT = "loginCount";//登录次数
    private static final String NEW_PEN ="new_pen" ;
    private static final String USER_SUBJECT_CODE="userSubjectCode";//用户任教学科Code
    private static final String USER_SUBJECT_NAME= "userSubjectName";//用户任教学科名称


    public static String getUserName() {
        return PreferenceManager.getValueByKey(USER_NAME);
    }


    public static void setUserName(String username) {
        PreferenceManager.save(USER_NAME, username);
    }

    public static String getPassword() {
        return PreferenceManager.getValueByKey(USER_PASSWORD);
    }

    public static void setPassword(String password) {
        PreferenceManager.save(USER_PASSWORD, password);
    }

    public static int getUserId() {
        return PreferenceManager.getInt(USER_ID);
    }


    public static void setUserId(int userId) {
        PreferenceManager.save(USER_ID, userId);
    }

    public static int getLoginCount() {
        return PreferenceManager.getInt(USER_LOGIN_COUNT);
    }

    /**
     * Stores the given count as it is, so any increment has to be done by the caller.
     */
    public static void setLoginCount(int loginCount) {
        PreferenceManager.save(USER_LOGIN_COUNT, loginCount);
    }

    public static int getNewPen(){
        return PreferenceManager.getInt(NEW_PEN);
    }

    public static void setNewPen(int newPen){
        PreferenceManager.save(NEW_PEN,newPen);
    }

    public static String getUserSubjectCode() {
        return PreferenceManager.getValueByKey(USER_SUBJECT_CODE);
    }


    public static void setUserSubjectCode(String subjectCode) {
        PreferenceManager.save(USER_SUBJECT_CODE, subjectCode);
    }

    public static String getUserSubjectName() {
        return PreferenceManager.getValueByKey(USER_SUBJECT_NAME);
    }


    public static void setUserSubjectName(String subjectName) {
        PreferenceManager.save(USER_SUBJECT_NAME, subjectName);
    }
}
