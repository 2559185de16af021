/*
 * Stands in for the picture picker screen of the RxGalleryFinal library (its source is not in this
 * project and no registry reachable here serves it). Own code: a see-through screen that opens the
 * system picker for pictures, copies each newly picked one into the app's cache (so it has a
 * readable file path), adds it to the pre-selection up to the maximum, and posts the whole
 * selection as an ImageMultipleResultEvent on the main thread.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends Activity {
    public static final String EXTRA_SELECTED = "cn.finalteam.rxgalleryfinal.Selected";
    public static final String EXTRA_MAX_SIZE = "cn.finalteam.rxgalleryfinal.MaxSize";
    private static final String TAG = "MediaActivity";
    private static final int REQUEST_PICK = 1;

    private ArrayList<MediaBean> mSelected;
    private int mMaxSize;
    private Disposable mCopying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }
        mMaxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        if (savedInstanceState != null) {
            return; // the picker is already open
        }
        int room = mMaxSize - mSelected.size();
        if (room <= 0) {
            deliver(mSelected);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, room > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        mCopying = Observable.fromCallable(() -> addPicked(uris))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, e -> {
                    Log.e(TAG, "pick failed", e);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        if (mCopying != null) {
            mCopying.dispose();
        }
        super.onDestroy();
    }

    private void deliver(List<MediaBean> selection) {
        RxBus.getDefault().post(new ImageMultipleResultEvent(selection));
        finish();
    }

    /** The pre-selection plus the picked pictures it lacks, at most mMaxSize in all. */
    private List<MediaBean> addPicked(List<Uri> uris) {
        List<MediaBean> selection = new ArrayList<>(mSelected);
        for (Uri uri : uris) {
            if (selection.size() >= mMaxSize) {
                break;
            }
            if (uri == null) {
                continue;
            }
            MediaBean bean = new MediaBean();
            bean.setId(idOf(uri));
            if (selection.contains(bean)) {
                continue;
            }
            bean.setMimeType(getContentResolver().getType(uri));
            try {
                bean.setOriginalPath(fileOf(uri, bean).getAbsolutePath());
            } catch (IOException e) {
                Log.e(TAG, "cannot read " + uri, e);
                continue;
            }
            selection.add(bean);
        }
        return selection;
    }

    /** The same picture gives the same id on every pick (a 64-bit FNV-1a hash of its Uri). */
    private static long idOf(Uri uri) {
        long hash = 0xcbf29ce484222325L;
        String s = uri.toString();
        for (int i = 0; i < s.length(); i++) {
            hash ^= s.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash & Long.MAX_VALUE;
    }

    private File fileOf(Uri uri, MediaBean bean) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(getCacheDir(), "rxgalleryfinal");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String ext = bean.getMimeType() == null ? null
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(bean.getMimeType());
        File file = new File(dir, bean.getId() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
