/*
 * Shows the offered version and its notes from the Parcelable bean and reports the update tap to
 * an optional OnUpdateClick listener, passing on whether the update is forced so the caller can
 * react.
 */
package jp.caldazo.mall.update;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.caldazo.mall.R;

/**
 * Offers the version in argument "data" (an UpdateDataBean). A forced update cannot be cancelled
 * and stays open after the update tap.
 */
public class UpdateDialog extends DialogFragment {

    /**
     * Called on every update tap with the bean's force flag; a forced dialog stays open, so it can
     * fire more than once.
     */
    public interface OnUpdateClick {
        void click(boolean isForce);
    }

    private OnUpdateClick mOnUpdateClick;

    public void setOnUpdateClick(OnUpdateClick onUpdateClick) {
        mOnUpdateClick = onUpdateClick;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // Requires arguments holding an UpdateDataBean under "data".
        final UpdateDataBean bean = getArguments().getParcelable("data");
        final boolean isForce = bean.isIsForce();
        // Not cancellable means the back key and touches outside do not close a forced dialog.
        setCancelable(!isForce);
        ((TextView) view.findViewById(R.id.tv_title)).setText("发现新版本 " + bean.getVersion());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getContent());
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss; with no listener set, the tap only closes a
                // dialog that is not forced.
                if (mOnUpdateClick != null) {
                    mOnUpdateClick.click(isForce);
                }
                if (!isForce) {
                    dismiss();
                }
            }
        });
        return view;
    }
}
