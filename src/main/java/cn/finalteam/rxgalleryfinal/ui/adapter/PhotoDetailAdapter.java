/*
 * Provides one zoomable PhotoView page for each image source, reusing inflated page views that
 * RecyclingPagerAdapter passes back in. Each bind loads the source with Glide, showing a loading
 * placeholder and an error drawable, and attaches the tap listener when one has been set.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailAdapter extends RecyclingPagerAdapter {
    private final List<String> mMediaList;
    private Context mContext;
    private PhotoViewAttacher.OnPhotoTapListener listener;

    public PhotoDetailAdapter(Context context, List<String> mediaList) {
        mContext = context;
        mMediaList = mediaList;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // A recycled view is reused as-is; only a null view is inflated.
        if (view == null) {
            view = View.inflate(container.getContext(), R.layout.gallery_media_image_preview_item, null);
        }
        PhotoView imageView = view.findViewById(R.id.iv_media_image);
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.no_image_homepage).placeholder(R.drawable.loading_img_big);
        // Loading through the application context ties the request to the application's lifecycle
        // rather than the activity's.
        Glide.with(mContext.getApplicationContext()).load(mMediaList.get(position)).apply(requestOptions).into(imageView);
        // Only pages bound after setOnTapListener get the listener, so it has to be set before the
        // pager starts binding pages.
        if (listener != null) {
            imageView.setOnPhotoTapListener(listener);
        }
        return view;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so this count follows the caller's list.
        return mMediaList.size();
    }

    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.listener = listener;
    }
}
