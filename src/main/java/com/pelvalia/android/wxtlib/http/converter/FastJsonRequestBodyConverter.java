/*
 * Serializes an outgoing Retrofit request value to JSON with fastjson and wraps the bytes in a
 * UTF-8 JSON request body. The constructor stores an optional serialize config and feature list,
 * and convert picks the toJSONBytes overload that matches them.
 */
package com.pelvalia.android.wxtlib.http.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 自定义ReqBodyConverter
 */
final class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Content type attached to every body this converter builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    /**
     * Called with no features, the varargs array is empty rather than null, so convert still takes
     * a feature branch.
     */
    FastJsonRequestBodyConverter(SerializeConfig serializeConfig, SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        // Branches so that a null config or null feature array is never passed on to fastjson.
        if(serializeConfig != null){
            if(serializerFeatures != null){
                content = JSON.toJSONBytes(value, serializeConfig, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if(serializerFeatures != null){
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
