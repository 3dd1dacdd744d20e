/*
 * Holds one image's name, path and date, set once by the constructor, plus a selected flag that
 * can be toggled. Only path and the flag have accessors.
 */
package com.meltavan.imageselector;

/**
 * 图片项，保存图片名称、路径、添加时间和选中状态
 */
public class ImageItem {

    private String name;
    private String path;
    private long date;
    // 是否被选中，初始为false
    private boolean selected = false;

    public ImageItem(String name, String path, long date) {
        this.name = name;
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
