/*
 * Value object for one post. Nine fields are set once through the constructor and exposed by
 * getters. A boolean b starts false and is the only field with a setter. toString lists every
 * field except b.
 */
package com.meltavan.atlife.modle.atcircle;

// 实体类
public class Post {

    private int imageId;
    private int level;
    private String name;
    private String location;
    private String content;
    private String type;
    private String time;
    private int praise;
    private int comment;
    /**
     * Not a constructor argument, so only setB changes it after creation.
     */
    private boolean b = false;

    /**
     * Arguments are stored as given with no checks; null strings are kept and appear as the text
     * null in toString.
     */
    public Post(int imageId, int level, String name, String location, String content, String type, String time, int praise, int comment) {
        this.imageId = imageId;
        this.level = level;
        this.name = name;
        this.location = location;
        this.content = content;
        this.type = type;
        this.time = time;
        this.praise = praise;
        this.comment = comment;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public int getImageId() {
        return imageId;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public int getPraise() {
        return praise;
    }

    public int getComment() {
        return comment;
    }

    /**
     * Reads the only field here that can change after construction.
     */
    public boolean isB() {
        return b;
    }

    @Override
    public String toString() {
        return "Post{" +
                "imageId=" + imageId +
                ", level=" + level +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", praise=" + praise +
                ", comment=" + comment +
                '}';
    }
}
