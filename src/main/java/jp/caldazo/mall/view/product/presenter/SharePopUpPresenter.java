/*
 * Callback pair: onFinish delivers a finished Bitmap, and onError delivers a failure.
 */
package jp.caldazo.mall.view.product.presenter;

import android.graphics.Bitmap;

public interface SharePopUpPresenter {

    void onError(Exception e);

    void onFinish(Bitmap bitmap);
}
