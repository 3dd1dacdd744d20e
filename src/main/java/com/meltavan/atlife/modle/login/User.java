/*
 * Mutable holder for a user's code, id, name, password and loginId strings. Each field is set and
 * read through its own getter and setter with no validation.
 */
package com.meltavan.atlife.modle.login;

/**
 * 用户实体类
 */
public class User {

    /**
     * No constructor sets these fields, so all five start as null and readers must allow for unset
     * values.
     */
    private String code;
    private String id;
    private String name;
    private String password;
    private String loginId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Only password is left out; the other four fields are printed even when null.
     */
    @Override
    public String toString() {
        // 不输出密码
        return "User{" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", loginId='" + loginId + '\'' +
                '}';
    }
}
