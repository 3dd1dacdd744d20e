/*
 * Fetches notices off the UI thread. onPreExecute builds a date-range parameter map.
 * doInBackground sends that map with the first execute argument through HttpUtil.getResult, reads
 * the reply's "value" field and parses it with fastjson into Notice objects. onPostExecute hands
 * the result to the listener on the UI thread. Any failure becomes a null list rather than an
 * exception, so listeners must accept null.
 */
package com.meltavan.atlife.modle.notice;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.ArrayMap;

import com.meltavan.atlife.util.HttpUtil;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NoticeTask extends AsyncTask<String,Void,List<Notice>> {

    private NoticeListListener listener;
    private Map<String,String>param;

    public NoticeTask(NoticeListListener listener) {
        this.listener = listener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onPreExecute() {
        super.onPreExecute();
        // The map is built here rather than in the constructor so the end time is taken when the
        // task is executed. android.util.ArrayMap needs API 19, which matches the TargetApi
        // annotation.
        param=new ArrayMap<>();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endDate=simpleDateFormat.format(new Date());
        param.put("startDate","2016-10-10 00:00:00");
        param.put("endDate",endDate);
    }

    @Override
    protected List<Notice> doInBackground(String... params) {
        try{
            String json=HttpUtil.getResult(params[0],param);
            JSONObject jsonObject=new JSONObject(json);
            // A reply without a "value" key throws JSONException, and the catch below turns that
            // into a null result.
            String data=jsonObject.getString("value");
            return JSON.parseArray(data,Notice.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onPostExecute(List<Notice> list) {
        listener.setNoticeList(list);
        // Runs after the listener has received the list.
        cancel(true);
    }

    public interface NoticeListListener{
        public void setNoticeList(List<Notice>list);
    }
}
