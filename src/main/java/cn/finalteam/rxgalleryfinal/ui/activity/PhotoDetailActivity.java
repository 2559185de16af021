/*
 * Shows a swipeable full-screen pager of images passed in the launching intent, with a top bar
 * that taps toggle, a "page n of total" title, and either a save action or a delete action. The
 * "photos", "position" and "can_delete" extras are read once in onCreate. The adapter is built
 * over the same list, so the title count and the pager size agree. Delete hands the current page
 * index back to the caller and finishes. Save downloads the current image through Glide on a
 * background thread and registers it with the system gallery through ImgUtils.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.ui.adapter.PhotoDetailAdapter;
import cn.finalteam.rxgalleryfinal.ui.widget.ClickableViewPager;
import cn.finalteam.rxgalleryfinal.utils.ImgUtils;
import cn.finalteam.rxgalleryfinal.utils.ThemeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailActivity extends AppCompatActivity implements ClickableViewPager.OnItemClickListener,
        ViewPager.OnPageChangeListener {
    /**
     * Image sources from the "photos" extra, each one something Glide can load; the adapter, the
     * title and savePhoto all index into this one list.
     */
    private ArrayList<String> photos;
    /**
     * Page to open first, from the "position" extra (default 0); it is also used for the first
     * title.
     */
    private int position;
    /**
     * From the "can_delete" extra (default false); it picks delete mode over save mode.
     */
    private boolean canDelete;

    private PhotoDetailAdapter mMediaPreviewAdapter;
    private ClickableViewPager mViewPager;
    private RelativeLayout mRlTopBar;
    private TextView tvTitle;
    private TextView tvSave;
    private ImageView ivDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        setTheme();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // If "photos" is absent this is null; savePhoto checks for that, but the title line at the
        // end of onCreate does not.
        photos = getIntent().getStringArrayListExtra("photos");
        position = getIntent().getIntExtra("position", 0);
        canDelete = getIntent().getBooleanExtra("can_delete", false);

        mViewPager = findViewById(R.id.view_pager);
        mRlTopBar = findViewById(R.id.rl_top_bar);
        tvTitle = findViewById(R.id.tv_title);
        tvSave = findViewById(R.id.tv_save);
        ivDelete = findViewById(R.id.iv_delete);

        // Delete and save exclude each other: in delete mode the save text is hidden. Otherwise
        // the delete icon keeps whatever visibility the layout gives it.
        if (canDelete) {
            ivDelete.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            ivDelete.setOnClickListener(view -> {
                Intent intent = new Intent();
                // The current pager item is returned, not the starting position, so after a swipe
                // the caller learns which photo was on screen; this activity deletes nothing
                // itself.
                intent.putExtra("position", mViewPager.getCurrentItem());
                this.setResult(RESULT_OK, intent);
                finish();
            });
        }

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        tvSave.setOnClickListener(view -> {
            savePhoto();
        });

        mMediaPreviewAdapter = new PhotoDetailAdapter(this, photos);
        // A tap on the zoomable photo toggles the top bar, the same toggle onItemClick applies to
        // taps the pager reports.
        mMediaPreviewAdapter.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mRlTopBar.isShown()) {
                    mRlTopBar.setVisibility(View.GONE);
                } else {
                    mRlTopBar.setVisibility(View.VISIBLE);
                }
            }

            // Taps outside the image are ignored.
            public void onOutsidePhotoTap() {

            }
        });
        mViewPager.setAdapter(mMediaPreviewAdapter);
        mViewPager.setOnItemClickListener(this);
        mViewPager.setOnPageChangeListener(this);
        // This runs after setAdapter so the pager has pages to select.
        mViewPager.setCurrentItem(position);
        // The title is set here because the first page may not trigger onPageSelected. Example:
        // position 2 in a list of 5 passes 3 and 5 to the format string.
        tvTitle.setText(getString(R.string.gallery_page_title, position + 1, photos.size()));
    }

    /**
     * save photo to gallery
     */
    private void savePhoto() {
        // There is nothing to save when the intent carried no list.
        if (photos == null)
            return;
        // The blocking Glide get() runs on the io scheduler, off the main thread. The image is
        // fetched at full size into Glide's cache, and that cached file is registered with the
        // gallery. The toast tells whether both steps succeeded.
        Flowable.just(photos.get(mViewPager.getCurrentItem()))
                .observeOn(Schedulers.io())
                .map(s -> {
                    // get() blocks until the original-size download finishes, and any exception it
                    // throws goes to the error consumer below, which shows the failure toast.
                    File file = Glide.with(PhotoDetailActivity.this).load(s).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    return ImgUtils.saveImageToGallery(PhotoDetailActivity.this, file);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> Toast.makeText(this, saved ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show(),
                        e -> Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show());
    }

    protected void setTheme() {
        // The status bar takes the theme's gallery_color_statusbar attribute, or the default
        // widget color when the theme does not define it.
        ThemeUtils.setStatusBarColor(ThemeUtils.resolveColor(this, R.attr.gallery_color_statusbar, R.color.gallery_default_ucrop_color_widget), getWindow());
    }

    @Override
    public void onItemClick(int position) {
        // Uses the same visibility toggle as the photo tap listener.
        if (mRlTopBar.isShown()) {
            mRlTopBar.setVisibility(View.GONE);
        } else {
            mRlTopBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based, so the shown index is position + 1, and the total is the size of the
        // shared list.
        tvTitle.setText(getString(R.string.gallery_page_title, position + 1, photos.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
