/*
 * Lets a buyer rate one product of an order, write a text review and attach photos, then submits
 * the review. initViews reads orderId and prodId from the launching intent and sets up a
 * three-column photo grid. Each time the gallery returns a selection, selectPic trims uploadList
 * to the photos still selected and starts a compress-and-upload for each photo not yet tracked.
 * The server path of each finished upload is stored on its UploadBean, and commit reads those
 * paths when the submit button is tapped. On success commit opens CommentSuccessActivity, closes
 * this screen and posts OrderRefreshEvent.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.http.UploadBean;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.util.FileUtil;
import jp.caldazo.mall.view.order.adapter.EvaluationImgAdapter;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 评论
 */

public class CommentActivity extends BaseMvpActivity implements EvaluationImgAdapter.OnPicListener {
    /**
     * These view fields are filled by CommentActivity_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    @BindView(R.id.et_comment)
    EditText mEditText;
    @BindView(R.id.rv_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    private EvaluationImgAdapter mAdapter;
    /**
     * Both come from intent extras of the same names and are sent unchanged by commit, prodId
     * under the key proId; either is null if its extra is absent.
     */
    private String orderId;
    private String prodId;
    /**
     * Holds one entry per selected photo that has entered the upload path. Each entry keeps the
     * MediaBean, the file (first the original, then the compressed one) and, once the server
     * answers with code "0" and a path, that path.
     */
    protected ArrayList<UploadBean> uploadList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "评价";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("orderId");
        prodId = getIntent().getStringExtra("prodId");
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mAdapter = new EvaluationImgAdapter(this);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // The rating starts at 5, so a bar the user never touches submits 5.0 as commentRate.
        mRatingBar.setRating(5);
    }

    /**
     * Opens the gallery in multi-select mode with the current selection pre-checked, saving
     * pictures under the jp folder of the SD path. For example, with A already tracked and a new
     * selection [A,B], only B is compressed and uploaded.
     */
    @Override
    public void selectPic(List<MediaBean> data) {
        RxGalleryFinalApi.setImgSaveRxSDCard(FileUtil.getSDPath() + File.separator + "jp");
        RxGalleryFinalApi.getInstance(this)
                .selected(data)
                .setType(801, RxGalleryFinalApi.TYPE_SELECT_MULTI)
                .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // A null result list still reaches setData but skips all upload
                        // bookkeeping.
                        if(mAdapter!=null&&imageMultipleResultEvent!=null){
                            List<MediaBean> list=imageMultipleResultEvent.getResult();
                            mAdapter.setData(list);
                            if (list != null) {
                                // Pruning runs before the loop, so uploadListContains only sees
                                // entries for photos that are still selected.
                                removeUploadBean(list);
                                for (final MediaBean mediaBean : list) {
                                    if (!uploadListContains(mediaBean)) {
                                        // Each new photo shows the progress indicator; it is
                                        // hidden again in that upload's loadSuccess, or when the
                                        // compression stream errors.
                                        showProgress();
                                        final UploadBean uploadBean = new UploadBean();
                                        uploadBean.setObj(mediaBean);
                                        uploadBean.setFile(new File(mediaBean.getOriginalPath()));
                                        // The bean is added before compression finishes, so
                                        // reselecting the same photo while it uploads does not
                                        // start a second upload.
                                        uploadList.add(uploadBean);
                                        // compress on the io thread, then upload the compressed file
                                        Disposable disposable = Flowable.just(uploadBean.getFile())
                                                .observeOn(Schedulers.io())
                                                .map(new Function<File, File>() {
                                                    @Override
                                                    public File apply(@NonNull File file) throws Exception {
                                                        // Luban's get() compresses synchronously and returns
                                                        // a new file, which replaces the original on the
                                                        // bean.
                                                        File compressedFile = Luban.with(mContext)
                                                                .load(file)
                                                                .get();
                                                        uploadBean.setFile(compressedFile);
                                                        // The upload is started inside the map step and is
                                                        // not chained into this stream, so the stream
                                                        // completes without waiting for it. The path is
                                                        // stored only when the code is "0" and the data
                                                        // holds a path key.
                                                        RetrofitClient.uploadFile("file/upload.do", "PRODUCT_COMMENT", compressedFile, new BaseObserver() {
                                                            @Override
                                                            public void loadSuccess(String code, String msg, String dataStr) {
                                                                hideProgress();
                                                                if (code.equals("0")) {
                                                                    JSONObject jsonObject = JSONObject.parseObject(dataStr);
                                                                    if (jsonObject.containsKey("path")) {
                                                                        uploadBean.setFilePath(jsonObject.getString("path"));
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        return compressedFile;
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread())
                                                // a picture that cannot be compressed is not uploaded
                                                .subscribe(file -> { }, throwable -> hideProgress());
                                        // The subscription is handed to RxBus's default instance
                                        // rather than kept in this class.
                                        RxBus.getDefault().add(disposable);
                                    }
                                }
                            }

                        }
                    }
                }).open();
    }
    /**
     * Removes the first entry whose MediaBean equals the given one and returns at once, so the
     * for-each never continues over the changed list; an unknown photo leaves the list as it is.
     */
    @Override
    public void removeUploadBean(MediaBean mediaBean){
        if(uploadList!=null){
            for (UploadBean uploadBean : uploadList) {
                if(uploadBean.getObj().equals(mediaBean)){
                    uploadList.remove(uploadBean);
                    return;
                }
            }
        }
    }
    /**
     * Keeps only the entries whose picture is still selected. For example, uploaded [A,B,C] with
     * selected [A,C] leaves [A,C], so C is not uploaded again.
     */
    public void removeUploadBean(List<MediaBean> list){
        List<UploadBean> uploadBeans=new ArrayList<>();
        for (UploadBean uploadBean : uploadList) {
            // Membership uses MediaBean.equals through List.contains, the same test that
            // uploadListContains applies.
            if (list.contains(uploadBean.getObj())) {
                uploadBeans.add(uploadBean);
            }
        }
        uploadList.clear();
        uploadList.addAll(uploadBeans);
    }
    /**
     * Matches by MediaBean.equals and returns right after any removal, so the loop never advances
     * over the modified list.
     */
    public boolean uploadListContains(MediaBean mediaBean) {
        for (UploadBean uploadBean : uploadList) {
            if (uploadBean.getObj().equals(mediaBean)) {
                // a failed upload is dropped so that it gets uploaded again
                if(uploadBean.getStatus()==3){
                    uploadList.remove(uploadBean);
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Needs non-empty text and does not require a photo. Paths are read at the moment of the tap,
     * in uploadList order; a photo whose upload is pending or failed has none and is left out.
     */
    @OnClick(R.id.tv_commit)
    void commit() {
        String content=mEditText.getText().toString();
        if(TextUtils.isEmpty(content)){
            CustomToast.showToast("请输入评价内容");
            return;
        }
        List<String> paths=new ArrayList<>();
        for (int i = 0; i < uploadList.size(); i++) {
            if (uploadList.get(i).getFilePath() != null) {
                paths.add(uploadList.get(i).getFilePath());
            }
        }
        // commentPics is added only when at least one path exists.
        JSONObject params=new JSONObject();
        params.put("orderId",orderId);
        params.put("proId",prodId);
        params.put("commentContent",content);
        if(paths.size()>0){
            params.put("commentPics", paths.toArray());
        }
        // getRating returns a float, for example 4.0 for four stars.
        params.put("commentRate",mRatingBar.getRating());
        showProgress();
        RetrofitClient.getDataFromService("order/submitProductComment.do", params)
                .compose(this.<String>bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        hideProgress();
                        // Progress is hidden for every code. Only code "0" moves on: the success
                        // screen receives orderId, this screen finishes, and
                        // CommentProductFragment reloads its first page on the event. Any other
                        // code leaves the form filled for another try.
                        if (code.equals("0")) {
                            Intent intent=new Intent(mContext,CommentSuccessActivity.class);
                            intent.putExtra("orderId",orderId);
                            startActivity(intent);
                            finish();
                            CustomToast.showToast("评价成功");
                            EventBus.getDefault().post(new OrderRefreshEvent());
                        }else{
                            CustomToast.showToast("评价失败");
                        }
                    }
                });
    }

    @Override
    public void loadComplete() {

    }
}
