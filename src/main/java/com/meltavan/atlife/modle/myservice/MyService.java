/*
 * Holds one service entry: an image resource id, a name, a job text and an integer score. All four
 * are set once in the constructor and read through getters, and toString lists every field.
 */
package com.meltavan.atlife.modle.myservice;

public class MyService {
    private int imageId;
    private String name;
    private String job;
    /**
     * Plain int with no range check.
     */
    private int score;

    public MyService(int imageId, String name, String job, int score) {
        this.imageId = imageId;
        this.name = name;
        this.job = job;
        this.score = score;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "MyService{" +
                "imageId=" + imageId +
                ", name='" + name + '\'' +
                ", job='" + job + '\'' +
                ", score=" + score +
                '}';
    }
}
