/*
 * Connects a settings screen's views to its activity. The constructor finds each required view in
 * the given root and stores four of them in the target's fields. It also hooks six clickable views
 * to the target's handler methods and keeps those six views in private fields. unbind undoes this:
 * it clears the target's view fields, detaches each listener, then drops the stored views and the
 * target, so it can run only once per binding.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.RoundImage;

import jp.caldazo.mall.R;

/**
 * The type parameter lets one binding serve SettingActivity or any subclass, with fields and
 * handlers reached through T.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the six view fields keeps one clickable view only so unbind can remove its listener
     * later; nothing else reads them.
     */
    private View view2131230938;

    private View view2131231261;

    private View view2131230964;

    private View view2131230971;

    private View view2131230974;

    private View view2131230973;

    /**
     * Must run on the UI thread. findRequiredView throws if any of the nine ids is absent from
     * source, so the layout must contain all of them.
     */
    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The icon is both a field and a click target, so it is looked up once, with a description
        // naming both for the error message if it is missing.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'changeIcon'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", RoundImage.class);
        view2131230938 = view;
        // Debouncing listeners forward taps to the target's method while suppressing rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeIcon();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        // The logout and layout rows are only click targets, so they are kept here but never
        // assigned to the target.
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
        view2131231261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_change_pwd, "method 'changePwd'");
        view2131230964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_gender, "method 'chooseGender'");
        view2131230971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'changeNickname'");
        view2131230974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNickname();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mobile, "method 'changeMobile'");
        view2131230973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeMobile();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because target was nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvNickname = null;
        target.tvMobile = null;
        target.tvGender = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        view2131230938.setOnClickListener(null);
        view2131230938 = null;
        view2131231261.setOnClickListener(null);
        view2131231261 = null;
        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        view2131230971.setOnClickListener(null);
        view2131230971 = null;
        view2131230974.setOnClickListener(null);
        view2131230974 = null;
        view2131230973.setOnClickListener(null);
        view2131230973 = null;

        // Clearing target last marks the binding as spent for the check above.
        this.target = null;
    }
}
