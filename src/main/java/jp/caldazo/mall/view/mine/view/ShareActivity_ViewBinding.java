/*
 * Connects the share screen's views to its activity. The constructor assigns the QR image, the
 * code label and the root view to the target's fields, and it routes taps on the right title icon
 * to share. unbind clears those fields and that listener, and it can run only once.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the right icon only so unbind can detach its listener.
     */
    private View view2131230948;

    @UiThread
    public ShareActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mShareQr = Utils.findRequiredViewAsType(source, R.id.iv_share_qr, "field 'mShareQr'", ImageView.class);
        target.mTextCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'mTextCode'", TextView.class);
        // rootView is kept as a plain View with no cast, since share uses it only as the popup
        // anchor.
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'share'");
        view2131230948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a second call because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShareQr = null;
        target.mTextCode = null;
        target.rootView = null;

        // The listener is detached before the reference is dropped, so the icon no longer calls
        // back into the activity.
        view2131230948.setOnClickListener(null);
        view2131230948 = null;

        this.target = null;
    }
}
