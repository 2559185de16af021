package com.pelvalia.android.wxtlib.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.config.AppConfig;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.converter.FastJsonConverterFactory;
import com.pelvalia.android.wxtlib.utils.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.caldazo.mall.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * All server calls. Paths are relative to the setting server_url. A request runs on an io thread
 * and its answer arrives on the main thread; while logged in it carries the header "token". A
 * failed request is answered with a code "-1" envelope instead of an error, so it still reaches
 * BaseObserver.loadSuccess (and a bare subscribe() cannot crash).
 */
public class RetrofitClient {
    private static final int TIMEOUT_SECONDS = 15;

    private static ApiService sApiService;

    interface ApiService {
        @POST
        Observable<String> post(@Url String url, @Body Object params);

        @Multipart
        @POST
        Observable<String> upload(@Url String url, @Part("type") RequestBody type, @Part MultipartBody.Part file);
    }

    private static synchronized ApiService getApiService() {
        if (sApiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        String token = UserPreferences.getAppToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            sApiService = new Retrofit.Builder()
                    .baseUrl(AppConfig.getContext().getString(R.string.server_url))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    /**
     * POSTs params as a JSON body to server_url + url; emits the response text.
     */
    public static Observable<String> getDataFromService(String url, Object params) {
        return schedule(url, getApiService().post(url, params));
    }

    /**
     * Multipart upload with the form fields "type" and "file"; the answer goes to observer.
     */
    public static void uploadFile(String url, String type, File file, BaseObserver observer) {
        RequestBody typeBody = RequestBody.create(MediaType.parse("text/plain"), type);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        schedule(url, getApiService().upload(url, typeBody, filePart)).subscribe(observer);
    }

    private static Observable<String> schedule(String url, Observable<String> request) {
        return request
                .onErrorReturn(throwable -> {
                    Logger.e(throwable, "request failed: " + url);
                    JSONObject envelope = new JSONObject();
                    envelope.put("code", "-1");
                    envelope.put("message", "网络连接失败，请检查网络");
                    return envelope.toJSONString();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
