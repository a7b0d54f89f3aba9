/*
 * Uploads a local image to an OSS bucket with short-lived credentials, then gives the caller the
 * file's URL. uploadImage asks the server for credentials, and its handler unwraps them from
 * OssAuthInfo. It then picks an endpoint and calls putObject with a key from getObjectKey.
 * putObject builds a new OSSClient for every upload and reports through OssUploadResultListener,
 * posting both outcomes through MAIN_HANDLER. No state is kept between uploads apart from that
 * handler, so calls need no order.
 */
package sales.sandbox.com.sandboxsales.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.UUID;

import sales.sandbox.com.sandboxsales.activity.Constant;
import sales.sandbox.com.sandboxsales.common.net.InstanceModel;
import sales.sandbox.com.sandboxsales.common.net.ServerUrl;
import sales.sandbox.com.sandboxsales.frame.net.HttpHandler;
import sales.sandbox.com.sandboxsales.frame.net.RequestHelper;
import sales.sandbox.com.sandboxsales.utils.StringUtil;
import sales.sandbox.com.sandboxsales.utils.UrlUtil;

/**
 * 图片上传到 OSS。
 * <p>
 * Each upload first fetches STS credentials from GET_OSS_AUTH_INFO: {"AccessKeyId",
 * "AccessKeySecret", "SecurityToken"[, "endpoint"]}, at the top level or under "Credentials".
 * The file is then put into Constant.OSS_BUCKET as BUCK_ROOT_DIR/&lt;dir or "all"&gt;/&lt;random
 * name&gt;&lt;extension&gt;, through the answer's endpoint or else the image domain (bound to the
 * bucket). The listener gets the file's image-domain URL, always on the main thread.
 */
public class OssUploadController {

    /**
     * Bound to the main looper when the class loads, so upload results reach the listener on the
     * UI thread whatever thread the OSS SDK calls back on.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void uploadImage(final Context context, final String localPath, final String cloudDir,
                                   final OssUploadResultListener listener) {
        RequestHelper.requestByMapParam(context, ServerUrl.GET_OSS_AUTH_INFO.getRestDomainUrl(), Request.Method.GET, new HashMap<String, String>(),
                false, true, new HttpHandler<OssAuthInfo>() {
                    @Override
                    public void onSuccess(OssAuthInfo ossAuthInfo) {
                        // A wrapped answer carries its keys in Credentials and a flat one carries
                        // them itself, so the outer object is used when Credentials is absent.
                        OssAuthInfo credentials = ossAuthInfo != null && ossAuthInfo.credentials != null ? ossAuthInfo.credentials : ossAuthInfo;
                        // No body, or no key id, ends the upload here and OSS is never contacted.
                        if (credentials == null || StringUtil.isNull(credentials.accessKeyId)) {
                            listener.uploadFailed();
                            return;
                        }
                        // The endpoint is taken from beside the keys first, then from the outer
                        // answer, then from the image domain. A wrapped answer whose endpoint sits
                        // only on the outer level takes the second branch.
                        String endpoint = !StringUtil.isNull(credentials.endpoint) ? credentials.endpoint
                                : !StringUtil.isNull(ossAuthInfo.endpoint) ? ossAuthInfo.endpoint
                                : InstanceModel.getImageDomain();
                        putObject(context, endpoint, credentials, localPath, getObjectKey(localPath, cloudDir), listener);
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        // The base handler's own failure handling runs first, and only then does
                        // the listener hear of the failure.
                        super.onFailure(errorCode, error);
                        listener.uploadFailed();
                    }
                }, new TypeToken<OssAuthInfo>() {
                }, null);
    }

    /**
     * e.g. saleadmin/chat/owner/3f2c….jpg, or saleadmin/all/… without a dir.
     */
    static String getObjectKey(String localPath, String cloudDir) {
        // A null or empty dir falls back to the shared "all" folder.
        String dir = StringUtil.isNull(cloudDir) ? Constant.BUCK_CONTENT_DIR_ALL : cloudDir;
        String extension = "";
        if (localPath != null) {
            int dot = localPath.lastIndexOf('.');
            // The dot counts only when it lies in the file name, after the last slash.
            // /sdcard/IMG.JPG gives .jpg, /sdcard/a.b/photo gives none, and a path with neither
            // dot nor slash compares -1 > -1 and also gives none.
            if (dot > localPath.lastIndexOf('/')) {
                extension = localPath.substring(dot).toLowerCase();
            }
        }
        // A random UUID with its dashes removed makes a 32-character name, so uploads of the same
        // file land under distinct keys.
        return Constant.BUCK_ROOT_DIR + "/" + dir + "/" + UUID.randomUUID().toString().replace("-", "") + extension;
    }

    private static void putObject(Context context, String endpoint, OssAuthInfo credentials, final String localPath,
                                  final String objectKey, final OssUploadResultListener listener) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        // The application context keeps the client from holding on to the calling screen.
        OSSClient ossClient = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSStsTokenCredentialProvider(credentials.accessKeyId, credentials.accessKeySecret, credentials.securityToken), conf);
        PutObjectRequest request = new PutObjectRequest(Constant.OSS_BUCKET, objectKey, localPath);
        ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is built from the key alone, not from the upload endpoint.
                        // localPath goes back so a caller running several uploads can tell which
                        // one finished.
                        listener.uploadSuccess(UrlUtil.spellImageUrl(objectKey), localPath);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadFailed();
                    }
                });
            }
        });
    }

    public interface OssUploadResultListener {
        void uploadSuccess(String url, String localPath);

        void uploadFailed();
    }

    /**
     * The STS answer.
     */
    static class OssAuthInfo {
        @SerializedName("AccessKeyId")
        String accessKeyId;
        @SerializedName("AccessKeySecret")
        String accessKeySecret;
        @SerializedName("SecurityToken")
        String securityToken;
        @SerializedName(value = "endpoint", alternate = {"Endpoint"})
        String endpoint;
        /**
         * The same type is nested here, so a wrapped answer parses with the same field names at
         * either level.
         */
        @SerializedName("Credentials")
        OssAuthInfo credentials;
    }
}
