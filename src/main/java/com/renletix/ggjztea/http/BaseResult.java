/*
 * Generic wrapper for a server reply: the success flag, the message text and the payload typed as
 * T, with a getter and setter for each field.
 */
package com.renletix.ggjztea.http;

/**
 * 接口返回的统一结构：succed 是否成功，m 提示信息，d 数据
 */
public class BaseResult<T> {
    private boolean succed;
    private String m;
    private T d;

    public boolean isSucced() {
        return succed;
    }

    public void setSucced(boolean succed) {
        this.succed = succed;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public T getD() {
        return d;
    }

    public void setD(T d) {
        this.d = d;
    }
}
