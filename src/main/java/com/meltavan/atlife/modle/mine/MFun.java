/*
 * Pairs a display label with a Class; MineBiz builds these so that each menu label carries the
 * activity it opens. Both fields are fixed at construction.
 */
package com.meltavan.atlife.modle.mine;

public class MFun {
    private String name;
    private Class clzss;

    public MFun(String name,Class clzss) {
        this.name = name;
        this.clzss=clzss;
    }

    public String getName() {
        return name;
    }

    public Class getClzss() {
        return clzss;
    }

    @Override
    public String toString() {
        return "MFun{" +
                "name='" + name + '\'' +
                ", clzss=" + clzss +
                '}';
    }
}
