/*
 * Stands in for RxGalleryFinalApi of the RxGalleryFinal library (its source is not in this project
 * and no registry reachable here serves it). Own code, written from the callers: open() lets the
 * user add pictures from the device through the system picker (MediaActivity), up to the asked
 * number in all, and hands the whole selection (the pre-selected ones first) to the result
 * observer through RxBus on the main thread. A cancelled pick hands back nothing.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RxGalleryFinalApi {
    /** setType's mt for up to MULTI_MAX_SIZE pictures; any other mt allows one. */
    public static final int TYPE_SELECT_MULTI = 2;
    private static final int MULTI_MAX_SIZE = 9;

    /** The result observer of the last open(); a new open() drops it if no result came. */
    private static Disposable sPendingResult;

    private final Activity mActivity;
    private final ArrayList<MediaBean> mSelected = new ArrayList<>();
    private int mMaxSize = 1;
    private RxBusResultDisposable<ImageMultipleResultEvent> mImageMultipleResultEvent;

    private RxGalleryFinalApi(Activity activity) {
        mActivity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /**
     * The folder the library's own camera saves into. The system picker used here takes no
     * pictures, so there is nothing to save and the folder is not used.
     */
    public static void setImgSaveRxSDCard(String dir) {
    }

    public RxGalleryFinalApi selected(List<MediaBean> list) {
        mSelected.clear();
        if (list != null) {
            mSelected.addAll(list);
        }
        return this;
    }

    /** type: the media type (only pictures are offered); mt: TYPE_SELECT_MULTI or one picture. */
    public RxGalleryFinalApi setType(int type, int mt) {
        mMaxSize = mt == TYPE_SELECT_MULTI ? MULTI_MAX_SIZE : 1;
        return this;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> event) {
        mImageMultipleResultEvent = event;
        return this;
    }

    public void open() {
        if (sPendingResult != null) {
            sPendingResult.dispose();
            sPendingResult = null;
        }
        if (mImageMultipleResultEvent != null) {
            sPendingResult = RxBus.getDefault().toObservable(ImageMultipleResultEvent.class)
                    .take(1)
                    .subscribeWith(mImageMultipleResultEvent);
            RxBus.getDefault().add(sPendingResult);
        }
        Intent intent = new Intent(mActivity, MediaActivity.class);
        intent.putParcelableArrayListExtra(MediaActivity.EXTRA_SELECTED, mSelected);
        intent.putExtra(MediaActivity.EXTRA_MAX_SIZE, mMaxSize);
        mActivity.startActivity(intent);
    }
}
