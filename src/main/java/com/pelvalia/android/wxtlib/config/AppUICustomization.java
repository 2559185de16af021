/*
 * Generic holder for a LoadingDialog subclass. showLoading and hideLoading do nothing while no
 * dialog is held, and showLoading ignores its context argument.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;

import com.pelvalia.android.wxtlib.view.widget.LoadingDialog;

public class AppUICustomization<T extends LoadingDialog> {

    private T mLoadingDialog;

    protected void showLoading(Context context) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
