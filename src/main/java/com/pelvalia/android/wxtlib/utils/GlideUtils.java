/*
 * Loads images into ImageViews with Glide, each request started from AppConfig's context. The
 * variants differ only in the RequestOptions they apply: none, an error drawable, an error
 * drawable with a fixed size, or an error drawable with a placeholder.
 */
package com.pelvalia.android.wxtlib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * 加载图图片工具类
 */
public class GlideUtils {

    public static void loadImageView(String url, ImageView imageView) {
        Glide.with(AppConfig.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * res is a drawable resource id, loaded without extra options.
     */
    public static void loadImageViewRes(int res, ImageView imageView){
        Glide.with(AppConfig.getContext())
                .load(res)
                .into(imageView);
    }

    public static void loadImageViewErr(String url, ImageView imageView, int res) {
        // Crops to fill the view; the res drawable is shown if the load fails.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .error(res);
        Glide.with(AppConfig.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImageViewErrWithSize(String url, int width, int height, ImageView imageView, int res) {
        // override decodes at width by height pixels instead of the view's measured size, then
        // crops to fill.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .override(width, height)
                .error(res);
        Glide.with(AppConfig.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImageViewErrAndHolder(String url, ImageView imageView, int res, int resHolder) {
        // resHolder shows while loading, and res replaces it if loading fails.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(resHolder)
                .error(res);
        Glide.with(AppConfig.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
}
