/*
 * Holds one quick-entry item: a title, a subtitle and an option text, all set by the constructor
 * and only read afterwards.
 */
package com.meltavan.atlife.modle.home;

/**
 * 主页面入口类
 */
public class Enter1 {

    private String title;
    private String subTitle;
    private String option;

    public Enter1(String title, String subTitle, String option) {
        this.title = title;
        this.subTitle = subTitle;
        this.option = option;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getOption() {
        return option;
    }

    /**
     * Prints all three fields, and null values appear as the text null.
     */
    @Override
    public String toString() {
        return "Enter1{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", option='" + option + '\'' +
                '}';
    }
}
