/*
 * Uploads log files to Alibaba Cloud OSS. initOSS builds a client whose credentials come from the
 * configured auth server URL, and reportLog puts a file into a bucket and blocks until the upload
 * ends. isUploading becomes true on the first progress callback and false on success or failure. A
 * successful upload posts a FeedBackEvent with message reportLogSuccess on the default EventBus,
 * while a failure posts nothing.
 */
package com.dalsaria.standard.live.util.collectlogcat;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalsaria.standard.live.constant.CommonConstant;
import com.dalsaria.standard.live.event.feedback.FeedBackEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传阿里云日志
 */
public class ALiYunManager {
    private static final String TAG = ALiYunManager.class.getSimpleName();
    private boolean isUploading;

    private static ALiYunManager mInstance;

    /**
     * The parameters are unused; any progress report just marks an upload as running.
     */
    private void onUploadProgress(PutObjectRequest request, long currentSize, long totalSize) {
        isUploading = true;
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent first calls share one
     * instance.
     */
    public static ALiYunManager getInstance() {
        if (mInstance == null) {
            synchronized (ALiYunManager.class) {
                if (mInstance == null) {
                    mInstance = new ALiYunManager();
                }
            }
        }
        return mInstance;
    }

    public OSS initOSS(Context context){
        String ossServiceUrl = CommonConstant.BaseConstant.ALI_YUN_URL;
        // The provider fetches credentials from the server at this URL when requests need them.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(ossServiceUrl);
        ClientConfiguration conf = new ClientConfiguration();

        String endpoint = CommonConstant.BaseConstant.END_POINT;
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public boolean isUploading() {
        return isUploading;
    }

    public OSSAsyncTask reportLog(OSS oss, String bucketKey, String objectKey, String uploadFilePath) {
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucketKey, objectKey, uploadFilePath);

        // 设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            onUploadProgress(request, currentSize, totalSize);
        });

        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                isUploading = false;
                FeedBackEvent feedBackEvent = new FeedBackEvent();
                feedBackEvent.setMessage("reportLogSuccess");
                EventBus.getDefault().post(feedBackEvent);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 客户端异常
                    clientException.printStackTrace();
                }

                // Cleared on failure too, so a failed upload does not leave isUploading stuck at
                // true.
                isUploading = false;
            }
        });
        // Blocks the calling thread until success or failure, so reportLog has to run off the main
        // thread, and the returned task is already finished.
        task.waitUntilFinished();
        return task;
    }
}
