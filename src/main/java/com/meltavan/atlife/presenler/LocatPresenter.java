/*
 * Wraps a single AMap location request. startLocation builds a client with high-accuracy,
 * address-resolving, one-shot options and registers this object as its listener. onLocationChanged
 * reports either the area-of-interest and POI names or the first word of the error text to the
 * LocationListener, then tears the client down. Because of that teardown, every new fix needs a
 * fresh startLocation call.
 */
package com.meltavan.atlife.presenler;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocatPresenter implements AMapLocationListener {
    private AMapLocationClient client = null;
    private Context context;
    private LocationListener listener;

    public LocatPresenter(Context context,LocationListener listener) {
        this.context=context;
        this.listener=listener;
    }

    //启动定位
    public void startLocation(){
            // Each call creates a new client. The application context keeps the client from
            // holding on to an Activity.
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);//必须设置true才有文字的详细地址
            // One-shot mode delivers a single result, which matches the teardown in
            // onLocationChanged.
            locationOption.setOnceLocation(true);
            locationOption.setWifiActiveScan(true);
            // Mock locations are refused.
            locationOption.setMockEnable(false);
            client.setLocationOption(locationOption);
            client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored, and the client is then left running rather than destroyed.
        if (aMapLocation != null) {
            // An error code of 0 is AMap's success value; any other code takes the failure path.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                String aoiName=aMapLocation.getAoiName();
                String sAddr=aMapLocation.getPoiName();
                listener.PositioningSuccess(aoiName,sAddr);
            } else {
                //定位失败时，errInfo是错误信息，取其第一段交给监听器
                String errInfo = aMapLocation.getErrorInfo();
                Log.i("location=", "errInfo:"+errInfo);
                listener.PositioningFail(errInfo.split(" ")[0]);
            }
            // The client is stopped and destroyed after each result, fix or failure.
            client.stopLocation();
            client.onDestroy();
        }
    }


    public interface LocationListener{
        void PositioningSuccess(String aoiName,String address);
        void PositioningFail(String str);
    }

}
