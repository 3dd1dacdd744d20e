package com.meltavan.atlife.modle.myservice;

/**
 * Read-only record of an image id, name, job and score, all fixed at construction.
 */
public class MyService {
    private int ImageId;
    private String name;
    private String job;
    private int score;

    public MyService(int imageId, String name, String job, int score) {
        // The field is capitalised and the parameter is not, so this assignment needs no this.
        ImageId = imageId;
        this.name = name;
        this.job = job;
        this.score = score;
    }

    public int getImageId() {
        return ImageId;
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
                "ImageId=" + ImageId +
                ", name='" + name + '\'' +
                ", job='" + job + '\'' +
                ", score=" + score +
                '}';
    }
}
