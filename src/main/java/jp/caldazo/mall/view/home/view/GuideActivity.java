/*
 * Shows a fixed set of full-screen images in a pager and, from the last page, leads into the main
 * screen. initViews installs an adapter that builds one cropped ImageView per resource on demand,
 * plus a listener that toggles the enter button as pages change. enter then records the version,
 * starts MainActivity and finishes. No presenter is used, so the MVP hooks are empty or return
 * null.
 */
package jp.caldazo.mall.view.home.view;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.Preferences;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.Constant;

/**
 * Guide pages shown once per version: leaving them stores the current version under
 * "guide_version", which LauncherActivity compares, then opens the main screen.
 */
public class GuideActivity extends BaseMvpActivity {
    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    @BindView(R.id.tv_start)
    TextView tvStart;

    /**
     * Page order follows this array, and its length also decides which page counts as last, so
     * adding an image makes the new final page the one with the enter button.
     */
    private final int[] pages = {R.mipmap.guide_page1, R.mipmap.guide_page2, R.mipmap.guide_page3};

    @Override
    public void creatOptions() {
        // The screen is made of edge-to-edge images, so the shared title bar is turned off.
        mOptions.enableCommomTitleBar = false;
        mOptions.enableExitAnimation = false;
    }

    @Override
    protected void initViews() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are not recycled: a new ImageView is created each time the pager asks for
                // a position and is removed again in destroyItem.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(pages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The enter button shows on the last page only.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the button and positions 0 and 1 hide it;
                // this runs only on page changes, so the state on first display comes from the
                // layout.
                tvStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_start)
    void enter() {
        // Stored before navigating, so the next launch already sees the current version recorded.
        Preferences.saveString(Constant.KEY_GUIDE_VERSION_CODE, DeviceUtils.getVersion(this));
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    public void loadComplete() {
    }
}
