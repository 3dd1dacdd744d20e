/*
 * Immutable entry made of a name, an image resource id and a color resource id. The constructor
 * fixes all three, they are exposed through getters only, and toString prints every field.
 */
package com.meltavan.atlife.modle.malls;

/**
 * 积分超市入口类
 */
public class Enter2 {

    /**
     * 三个字段构造后不再改变。colorId是颜色资源id
     */
    private String name;
    private int imageId;
    private int colorId;

    public Enter2(String name, int imageId, int colorId) {
        this.name = name;
        this.imageId = imageId;
        this.colorId = colorId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public int getColorId() {
        return colorId;
    }

    @Override
    public String toString() {
        return "Enter2{" +
                "name='" + name + '\'' +
                ", imageId=" + imageId +
                ", colorId=" + colorId +
                '}';
    }
}
