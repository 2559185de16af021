/*
 * Gives Retrofit a request-body converter that serializes through fastjson with the global
 * SerializeConfig and no serializer features.
 */
package com.pelvalia.android.wxtlib.http.converter;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns every @Body parameter into a fastjson JSON body. Responses are left to other factories.
 */
public class FastJsonConverterFactory extends Converter.Factory {
    private SerializeConfig serializeConfig = SerializeConfig.getGlobalInstance();
    private SerializerFeature[] serializerFeatures = new SerializerFeature[0];

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Type and annotations are ignored; a new converter is made on every call, so any body
        // this factory is asked about goes out as fastjson.
        return new FastJsonRequestBodyConverter<>(serializeConfig, serializerFeatures);
    }
}
