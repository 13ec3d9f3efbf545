package ums;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.net.HttpResultCallback;
import com.peldeto.component.library.net.base.BaseHttpRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Sends the UMS cache file to the server through the app's HTTP client.
 */
class NetworkUtil {

    interface UmsService {
        @Multipart
        @POST("umsLog/upload")
        Observable<BaseResponse> upload(@Part MultipartBody.Part file);
    }

    /**
     * Uploads the file as the multipart part "file" and waits for the answer; a null answer is
     * reported as empty, an error as failed.
     */
    static void uploadFile(File file, HttpResultCallback<BaseResponse> callback) {
        // The file is sent as the "file" part with content type application/json.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        try {
            BaseResponse response = BaseHttpRequest.getInstance().createApi(UmsService.class)
                    .upload(part).toBlocking().firstOrDefault(null);
            if (response == null) {
                callback.onResultEmpty();
            } else {
                callback.onResultSuccess(response);
            }
        } catch (RuntimeException e) {
            CobubLog.e(UmsConstants.LOG_TAG, e);
            callback.onResultFailed(e.getMessage());
        }
    }
}
