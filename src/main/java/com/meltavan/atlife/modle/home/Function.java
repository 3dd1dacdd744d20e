/*
 * Holds one home-screen function entry: an image resource id, a display name and a Class object,
 * all fixed at construction.
 */
package com.meltavan.atlife.modle.home;

// 主页面功能类
public class Function {
    private int imageId;
    private String name;
    /**
     * Raw Class stored as passed, and getClzss returns that same reference.
     */
    private Class clzss;

    public Function(int imageId, String name, Class clzss) {
        this.imageId = imageId;
        this.name = name;
        this.clzss = clzss;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public Class getClzss() {
        return clzss;
    }

    @Override
    public String toString() {
        return "Function{" +
                "imageId=" + imageId +
                ", name='" + name + '\'' +
                '}';
    }
}
