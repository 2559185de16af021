/*
 * Auto-advancing image pager for the home screen, fed a list of beans and an optional click
 * callback. setSource copies the list and installs a fresh adapter that reads from that copy.
 * startScroll arms a timer that reposts itself on the view's message queue. The detach and attach
 * callbacks stop that timer while the view is off-window and restart it afterwards, and mScrolling
 * remembers that scrolling was requested.
 */
package jp.caldazo.mall.view.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.home.model.FunctionButtonBean;

/**
 * 首页轮播图：每页一张 getImageUrl 的图片，每 Constant.BANNER_TIME 秒翻到下一页，最后一页之后回到第一页。
 * 再次 setSource 会替换全部图片，再次 startScroll 只保留一个计时。
 */
public class HomeBanner extends ViewPager {

    /**
     * The adapter reads from this copy of the caller's list, and only setSource changes it.
     */
    private final List<FunctionButtonBean> mSource = new ArrayList<>();
    private OnItemClickL mOnItemClickL;
    /**
     * Set once startScroll has been called and never cleared, so every later attach restarts the
     * timer.
     */
    private boolean mScrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none there is nothing to advance to, but the task still reposts
            // itself below.
            if (mSource.size() > 1) {
                // Wraps around: with 3 images, from item 2 the next is (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % mSource.size());
            }
            // BANNER_TIME is in seconds, so it is multiplied by 1000 to give postDelayed
            // milliseconds.
            postDelayed(this, Constant.BANNER_TIME * 1000L);
        }
    };

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner setSource(List<FunctionButtonBean> source) {
        mSource.clear();
        // Filled before setAdapter, because the new adapter takes its count from this list.
        mSource.addAll(source);
        setAdapter(new BannerAdapter());
        return this;
    }

    public void startScroll() {
        mScrolling = true;
        // Removing any queued run first keeps a single timer chain, even when startScroll is
        // called repeatedly or on re-attach.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, Constant.BANNER_TIME * 1000L);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so it does not keep posting while the view is detached.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSource.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImageView(mSource.get(position).getImageUrl(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        // Reports the position captured when the page was built, which is the
                        // index into the current source list.
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
