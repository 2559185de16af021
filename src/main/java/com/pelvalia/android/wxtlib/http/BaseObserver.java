package com.pelvalia.android.wxtlib.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reads the server envelope {"code","message","data"} and hands loadSuccess the code, the message
 * and the JSON text of data ("0" = success). A failed request or an unreadable answer also ends in
 * loadSuccess, with code "-1", so every caller can close its progress there.
 * <p>
 * Callers subclass this anonymously and use their own fields and methods by plain name inside, so
 * it declares nothing beyond the Observer methods and loadSuccess.
 */
public abstract class BaseObserver implements Observer<String> {

    public abstract void loadSuccess(String code, String message, String data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String s) {
        String code = "-1";
        String message = "数据解析失败";
        String data = null;
        try {
            JSONObject envelope = JSON.parseObject(s, Feature.OrderedField);
            if (envelope != null && envelope.getString("code") != null) {
                code = envelope.getString("code");
                message = envelope.getString("message");
                data = JSON.toJSONString(envelope.get("data"));
            }
        } catch (Exception e) {
            // not an envelope: reported as code "-1"
        }
        loadSuccess(code, message, data);
    }

    @Override
    public void onError(Throwable e) {
        loadSuccess("-1", "网络连接失败，请检查网络", null);
    }

    @Override
    public void onComplete() {
    }
}
