/*
 * Holds one gift entry: the constructor fixes the image resource id, name and quantity, and
 * setters add an exchange-status text and a recommend flag afterwards.
 */
package com.meltavan.atlife.gift;

public class Gift {
    private int imageId;
    private String name;
    private int num;
    /**
     * Stays null until setExchanged is called, because the constructor does not set it.
     */
    private String exchanged;
    /**
     * Defaults to false until setRecommend is called.
     */
    private boolean recommend;

    public Gift(int imageId, String name, int num) {
        this.imageId = imageId;
        this.name = name;
        this.num = num;
    }

    public void setExchanged(String exchanged) {
        this.exchanged = exchanged;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getExchanged() {
        return exchanged;
    }

    public boolean isRecommend() {
        return recommend;
    }

    /**
     * Prints only name and num, so the image id, exchange text and flag do not appear.
     */
    @Override
    public String toString() {
        return "Gift{" +
                "name='" + name + '\'' +
                ", num=" + num +
                '}';
    }
}
