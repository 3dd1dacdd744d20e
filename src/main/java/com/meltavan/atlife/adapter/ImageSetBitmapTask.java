/*
 * Loads one image into an ImageView off the main thread. It reads a local copy if one exists and
 * otherwise downloads the image from an OSS bucket. setDir must be called before execute, since it
 * fixes the object key dir/pic and the local file under FileUtil.getNoticPath(dir); the first
 * argument to execute names the bucket. Back on the main thread, the bitmap is shown and written
 * to the local file only if the view's tag still equals pic. This way, a view recycled for another
 * image while loading never gets this one.
 */
package com.meltavan.atlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.meltavan.atlife.util.FileUtil;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ImageSetBitmapTask extends AsyncTask<String, Void, Bitmap> {

    private OSS oss;

    private File file;
    private String dir;
    private String pic;
    private ImageView headImage;

    public ImageSetBitmapTask(Context context, ImageView headImage){
        this.headImage = headImage;
        String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
        OSSCredentialProvider credentialProvider
                = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", //用户的AccessKeyId
                "YOUR_ACCESS_KEY_SECRET");  //用户的AccessKeySecret
        oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider);
    }

    public void setDir(String dir, String pic){
        // For dir notice-2 and pic a.jpg, this gives the local file a.jpg under the notice path
        // and the object key notice-2/a.jpg.
        String filePath = FileUtil.getNoticPath(dir)+"/"+pic;
        file = new File(filePath);
        this.dir = dir;
        this.pic = pic;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            InputStream inputStream;
            if(file.exists()){
                inputStream = new FileInputStream(file);
                Log.d("ImageSetBitmapTask", "read from file");
            }else {
                // params[0] is the bucket name, and the key joins dir and pic with a slash.
                GetObjectRequest get = new GetObjectRequest(params[0], dir+"/"+pic);
                GetObjectResult getResult = oss.getObject(get);
                inputStream = getResult.getObjectContent();
                Log.d("ImageSetBitmapTask", "read from aliyun");
            }
            // Any failure yields null, including a stream that does not decode, and onPostExecute
            // then leaves the view untouched. The stream is closed either way.
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        cancel(true);
        if(bitmap!=null) {
            // equals is called on the view's tag, so the tag must be set before the task finishes.
            if(headImage.getTag().equals(pic)) {
                headImage.setImageBitmap(bitmap);
                //写到本地文件
                FileUtil.saveBitmap(bitmap, file);
            }
        }
    }
}
