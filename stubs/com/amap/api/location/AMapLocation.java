// Stand-in for AMap's location SDK (com.amap.api.location): one location answer. Error code 0
// means success; otherwise getErrorInfo() says why ("定位失败 <reason>").
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final int locationType;
    private final String aoiName;
    private final String poiName;

    AMapLocation(int errorCode, String errorInfo, int locationType, String aoiName, String poiName) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationType = locationType;
        this.aoiName = aoiName;
        this.poiName = poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1 = GPS (the only source this stand-in uses), 0 = no fix. */
    public int getLocationType() {
        return locationType;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }
}
