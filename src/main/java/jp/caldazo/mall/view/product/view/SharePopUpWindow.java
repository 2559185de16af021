/*
 * Full-screen popup that shares a product web page to WeChat, either to a chat or to Moments. The
 * constructor inflates the layout and wires its buttons, sizes the popup to fill the screen, then
 * builds one SendMessageToWX.Req. With an image URL it downloads the picture on a new thread and
 * builds the request there with an 80x80 thumbnail; with an empty URL it builds the request at
 * once using the launcher icon. Both share buttons set the request's scene and send it through
 * MyApplication.iwxapi, and they do nothing while req is still null.
 */
package jp.caldazo.mall.view.product.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.MyApplication;
import jp.caldazo.mall.view.product.presenter.SharePopUpPresenter;

/**
 * Its own SharePopUpPresenter methods are empty; the download reports to a separate anonymous
 * listener.
 */
public class SharePopUpWindow extends PopupWindow implements SharePopUpPresenter {

    Context mContext;
    // Set once (by the download thread when there is a picture) and read on taps, so it is
    // assigned only when complete.
    private volatile SendMessageToWX.Req req;
    /**
     * WeChat scene values that the matching button copies into req.scene before each send.
     */
    private int friend;
    private int circleFriends;
    private String mTitle;
    private String mDesc;
    private String mImageUrl;
    private String mShareUrl;
    View contentView;

    public SharePopUpWindow(Context context, String title, String imgUrl, String desc, String shareUrl){
        mContext=context;
        mTitle=title;
        mDesc=desc;
        mImageUrl=imgUrl;
        mShareUrl=shareUrl;
        // init must run first because setPopupWindow installs the contentView it inflates.
        init();
        setPopupWindow();
        initShareInfo();
    }


    private void setPopupWindow(){
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    private void initShareInfo(){
        // A null URL also takes this branch; new URL then throws MalformedURLException, and
        // onError leaves req null.
        if (!"".equals(mImageUrl)) {
            getImage(mImageUrl, new SharePopUpPresenter() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = mShareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = mTitle;
                    msg.description = mDesc;
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    // The transaction here is plain "webpage", while the other branch appends a
                    // timestamp.
                    request.transaction = "webpage";
                    request.message = msg;
                    friend = SendMessageToWX.Req.WXSceneSession;
                    circleFriends = SendMessageToWX.Req.WXSceneTimeline;
                    req = request;

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }else{
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mShareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mDesc;
            // The launcher foreground icon, scaled to 100x100, is sent as PNG bytes.
            Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_foreground), 100, 100, true);
            msg.thumbData = Bitmap2Bytes(thumb);
            req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            friend = SendMessageToWX.Req.WXSceneSession;

            circleFriends = SendMessageToWX.Req.WXSceneTimeline;
        }

    }

    @Override
    public void onFinish(Bitmap bitmap) {

    }

    @Override
    public void onError(Exception e) {

    }

    private void init(){

        contentView = LayoutInflater.from(mContext).inflate(R.layout.view_share, null, false);
        ImageView iv_weixin=contentView.findViewById(R.id.iv_weixin);
        ImageView iv_moment=contentView.findViewById(R.id.iv_moment);
        iv_weixin.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //调用分享代码
                if (req == null) {
                    // the picture is still downloading, or it could not be had
                    return;
                }
                // Both buttons reuse one request and change only its scene, so the same message
                // goes to a chat here or to Moments below.
                req.scene = friend;
                MyApplication.iwxapi.sendReq(req);
                dismiss();
            }
        });

        iv_moment.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //调用分享代码
                if (req == null) {
                    // the picture is still downloading, or it could not be had
                    return;
                }
                req.scene = circleFriends;
                MyApplication.iwxapi.sendReq(req);
                dismiss();
            }
        });;

        View tv_cancel=contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Downloads and decodes the image at path on a new thread, and reports on that same thread
     * rather than the UI thread. It calls onFinish with the 80x80 thumbnail, or onError for a bad
     * URL, an I/O failure or data that does not decode.
     */
    public void getImage(final String path, final SharePopUpPresenter listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e);
                    }
                    return;
                }

                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // decodeStream returns null for data it cannot decode; turning that into an
                    // IOException sends it down the onError path.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + path);
                    }
                    bitmap = createBitmapThumbnail(bitmap, false);

                    if (listener != null) {
                        listener.onFinish(bitmap);
                    }

                    is.close();

                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                    e.printStackTrace();
                } finally {
                    // Disconnects after success and after failure alike.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            // Scales each side to 80 px separately, so the aspect ratio is not kept: a 400x200
            // image gets factors 0.2 and 0.4 and comes out 80x80. The source bitmap is recycled
            // only when needRecycler is true, and the caller passes false.
            public Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycler) {
                int THUMB_SIZE = 80;
                int width = bitMap.getWidth();
                int height = bitMap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidht = ((float) THUMB_SIZE / width);
                float scaleHeight = ((float) THUMB_SIZE / height);
                matrix.postScale(scaleWidht, scaleHeight);
                Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                        matrix, true);
                if (needRecycler) bitMap.recycle();
                return newBitMap;
            }
        }).start();
    }

    /**
     * Copies ins to ous in 1024-byte chunks until read returns -1; neither stream is closed here.
     */
    private static void copy(InputStream ins, OutputStream ous) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int length = ins.read(buffer);
            if (length == -1) {
                break;
            }
            ous.write(buffer, 0, length);
        }
    }

    //获得字节数组，用于发送
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //第一个参数  要压缩的图片格式   取值CompressFormat.PNG;CompressFormat.JPEG;CompressFormat.WEBP
        //第二个参数  压缩比，用0-100来表示,100表示不压缩
        //压缩后输出到输出流中
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The whole PNG is held in memory and returned as one array, which becomes the message's
        // thumbData.
        return baos.toByteArray();
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, giving "webpage" followed by the
        // count; a null type gives the count alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
