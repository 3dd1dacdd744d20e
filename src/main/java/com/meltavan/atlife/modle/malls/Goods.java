/*
 * Holds one mall item: the constructor sets its type, image resource id, introduction text, name
 * and price, and there are only getters after that. toString prints all five fields.
 */
package com.meltavan.atlife.modle.malls;

public class Goods {

    private String type;
    private int imageId;
    private String introduce;
    private String name;
    /**
     * Price is a whole int, with no range or sign check anywhere in the class.
     */
    private int price;

    public Goods( String type, int imageId, String introduce, String name, int price) {
        this.type = type;
        this.imageId = imageId;
        this.introduce = introduce;
        this.name = name;
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "Goods{" +
                "type='" + type + '\'' +
                ", imageId=" + imageId +
                ", introduce='" + introduce + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                '}';
    }
}
