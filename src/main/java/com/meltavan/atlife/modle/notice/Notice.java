/*
 * Record of a notice's title, date and picture strings. Each is read and written through
 * underscore-named getters and setters that match the field names.
 */
package com.meltavan.atlife.modle.notice;

import java.io.Serializable;

/**
 * 公告实体类
 * 由fastjson通过setter填充；列表通过Intent传递，所以实现Serializable
 */
public class Notice implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable while the fields stay compatible,
     * instead of depending on a computed value that changes with the class.
     */
    private static final long serialVersionUID = 1L;

    private String notice_title;
    private String notice_date;
    private String notice_pic;

    /**
     * Setter-based filling needs an instance created with no arguments, hence this empty
     * constructor.
     */
    public Notice() {
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_date() {
        return notice_date;
    }

    public void setNotice_date(String notice_date) {
        this.notice_date = notice_date;
    }

    public String getNotice_pic() {
        return notice_pic;
    }

    public void setNotice_pic(String notice_pic) {
        this.notice_pic = notice_pic;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "notice_title='" + notice_title + '\'' +
                ", notice_date='" + notice_date + '\'' +
                ", notice_pic='" + notice_pic + '\'' +
                '}';
    }
}
