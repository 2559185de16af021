/*
 * Builds and shows the app's dialogs and toasts through one shared instance reached by
 * getInstance. Most methods are fire-and-forget: each creates a fresh AlertDialog,
 * DatePickerDialog or Toast, shows it and keeps no reference, so the caller closes it through the
 * listeners it passes in. The confirm and input dialogs work differently. Both store their Dialog
 * in the shared confirmDialog field and set isShowing, and dismissConfirmDialog and
 * ConfirmDialogisShow read these later. Results reach callers only through DialogInterface
 * listeners and the nested callback interfaces.
 */
package jp.caldazo.mall.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.caldazo.mall.R;

@SuppressLint("WrongViewCast")
public class AlertDialogs {
    /**
     * Created when the class loads, so getInstance never returns null. Because every caller shares
     * this instance, the dialog fields and flags below are shared too.
     */
    private static AlertDialogs instance = new AlertDialogs();
    /**
     * Closed and cleared by stopProgressDialog whether or not it is currently showing.
     */
    private Dialog progressDialog = null;
    /**
     * Cleared by dismissProgress only while it is showing; if it is already hidden, the reference
     * stays set.
     */
    private Dialog progress = null;
    /**
     * Holds whichever confirm or input dialog was shown last. A new call overwrites it, so an
     * earlier dialog still on screen can no longer be reached through dismissConfirmDialog.
     */
    private Dialog confirmDialog = null;
    /**
     * Set true once the confirm or input dialog is shown, and set false as soon as either of its
     * buttons is tapped, even though the tap does not close the dialog.
     */
    private boolean isShowing = false;
    private boolean InquireisShowing = false;
    private boolean deleteisShowing = false;
    private boolean deleteisShowin2 = false;

    /**
     * Private, so the static instance is the only one.
     */
    private AlertDialogs() {
    }

    public static AlertDialogs getInstance() {
        return instance;
    }

    /**
     * Rows come from the items array, and the listener's which argument is the tapped row's index
     * in items. Back and a touch outside both cancel the dialog.
     */
    public void showListDialog(Context mContext, String title, final CharSequence[] items, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title).setCancelable(true).setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same as the array version, but rows come from the adapter. The dialog is returned so the
     * caller can dismiss it or refresh it later.
     */
    public AlertDialog showListDialog(Context mContext, String title,
                                      BaseAdapter adapter,
                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title).setCancelable(true).setAdapter(adapter, listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Each part is added only when it is non-null. A button needs both its title and its listener,
     * so a title with a null listener gives no button; with neither button, only back or an
     * outside touch closes the dialog.
     */
    public void showBaseDialog(Context mContext, String title,
                               String msg, String posbTitle,
                               DialogInterface.OnClickListener posbOnClickListener,
                               String negbTitle,
                               DialogInterface.OnClickListener negbOnClickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        if (title != null) {
            builder.setTitle(title);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (posbTitle != null
                && posbOnClickListener != null) {
            builder.setPositiveButton(posbTitle, posbOnClickListener);
        }
        if (negbTitle != null
                && negbOnClickListener != null) {
            builder.setNegativeButton(negbTitle, negbOnClickListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Like showViewDialog with a neutral button added. All three buttons follow the same rule:
     * title and listener must both be non-null.
     */
    public void showTreeBtnDialog(Context context, View view,
                                  String posbTitle,
                                  DialogInterface.OnClickListener posbOnClickListener,
                                  String neuBtnTitle,
                                  DialogInterface.OnClickListener neuOnClickListener,
                                  String negbTitle,
                                  DialogInterface.OnClickListener negbOnClickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(true);
        if (view != null) {
            builder.setView(view);
        }
        if (posbTitle != null
                && posbOnClickListener != null) {
            builder.setPositiveButton(posbTitle, posbOnClickListener);
        }
        if (neuBtnTitle != null
                && neuOnClickListener != null) {
            builder.setNeutralButton(neuBtnTitle, neuOnClickListener);
        }
        if (negbTitle != null
                && negbOnClickListener != null) {
            builder.setNegativeButton(negbTitle, negbOnClickListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a view built by the caller as the dialog body; a null view leaves only the buttons.
     * The view must not already have a parent, because the dialog attaches it.
     */
    public void showViewDialog(Context context, View view,
                               String posbTitle,
                               DialogInterface.OnClickListener posbOnClickListener,
                               String negbTitle,
                               DialogInterface.OnClickListener negbOnClickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(true);
        if (view != null) {
            builder.setView(view);
        }
        if (posbTitle != null
                && posbOnClickListener != null) {
            builder.setPositiveButton(posbTitle, posbOnClickListener);
        }
        if (negbTitle != null
                && negbOnClickListener != null) {
            builder.setNegativeButton(negbTitle, negbOnClickListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Notice with a title and a message. Its only button is labelled from R.string.confirm and
     * just dismisses the dialog.
     */
    public void showAlertDialog(Context context,
                                String t,
                                String m) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(t).setCancelable(true).setMessage(m)
                .setPositiveButton(R.string.confirm,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds a new MyDatePickerDialog on each call. The month is zero-based as in
     * DatePickerDialog, so March is passed as 2.
     */
    public void showDatePickerDialog(Context mContext, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        new MyDatePickerDialog(mContext, listener, year, month, day).show();
    }

    /**
     * Non-static inner class, so each instance refers to the outer singleton. It differs from
     * DatePickerDialog only in its onStop.
     */
    class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        // 不调用父类的 onStop
        @Override
        protected void onStop() {
        }

    }

    /**
     * Resource-id form of the title-and-message notice: t and m are string resource ids, not raw
     * text.
     */
    public void showAlertDialog(Context context,
                                int t,
                                int m) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(t).setCancelable(true).setMessage(m)
                .setPositiveButton(R.string.confirm,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Message-only notice with no title, using the same confirm button that just dismisses.
     */
    public void showAlertDialog(Context context, int m) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(true).setMessage(m)
                .setPositiveButton(R.string.confirm,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Plain-string form of the message-only notice.
     */
    public void showAlertDialog(Context context, String m) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(true).setMessage(m)
                .setPositiveButton(R.string.confirm,
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * setCancelable(false) blocks both back and the outside-touch cancel, so the single button is
     * the only way to leave, and its listener receives the click.
     */
    public void showNoCancelDialog(Context context, int m, int btnStringResId, DialogInterface.OnClickListener listener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(false).setMessage(m).setPositiveButton(btnStringResId, listener);
        builder.create().show();
    }


    /**
     * Shows a centred long toast and puts an ImageView at index 0 of the toast's default
     * LinearLayout. Unlike the overload below, it sets no image resource. It relies on
     * toast.getView() being a LinearLayout.
     */
    public void showImageToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout ll = (LinearLayout) toast.getView();
        ImageView iv = new ImageView(context);
        ll.addView(iv, 0);
        toast.show();
    }

    /**
     * Same centred layout, but imgRes is drawn above the text, because the image is inserted as
     * the first child.
     */
    public void showImageToast(Context context, int imgRes, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout ll = (LinearLayout) toast.getView();
        ImageView iv = new ImageView(context);
        iv.setImageResource(imgRes);
        ll.addView(iv, 0);
        toast.show();
    }

    /**
     * Toast默认显示时间
     */
    public static final int TOAST_TIME_SHORT = Toast.LENGTH_SHORT;
    /**
     * Toast显示较长时间
     */
    public static final int TOAST_TIME_LONG = Toast.LENGTH_LONG;
    /**
     * 提示文字类型 白色
     */
    public static final int TOAST_TYPE_INFO = Color.WHITE;
    /**
     * 提示文字类型 红色
     */
    public static final int TOAST_TYPE_ERROR = Color.RED;
    /**
     * 提示文字类型 蓝色
     */
    public static final int TOAST_TYPE_WARN = Color.BLUE;

    /**
     * Description: 显示默认样式（长时间）提示Toast </br>
     * Param: @param context </br>
     * Param: @param content Toast显示文字内容 </br>
     */
    public void showToast(Context context, String content) {
        showLongToast(context, content);
    }

    /**
     * Description: 显示默认样式（长时间）提示Toast </br>
     * Param: @param context </br>
     * Param: @param content Toast显示文字内容 </br>
     */
    public void showToast(Context context, int contentResId) {
        // Resolves the resource to a string first, so ids and plain strings take the same
        // long-toast path.
        String strContent = context.getString(contentResId);
        showLongToast(context, strContent);
    }

    public void showShortToast(Context context, int contentResId) {
        Toast.makeText(context, contentResId, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(Context context, int contentResId) {
        Toast.makeText(context, contentResId, Toast.LENGTH_LONG).show();
    }

    /**
     * Description: 创建自定义View的提示Toast </br>
     * Param: @param context </br>
     * Param: @param customView Toast显示View视图 </br>
     * Param: @param duration 显示时间 {@link #TOAST_TIME_LONG}、{@link #TOAST_TIME_SHORT} </br>
     * Param: @param gravity Toast显示的位置 {@link Gravity#BOTTOM}、{@link Gravity#CENTER}、{@link Gravity#TOP} </br>
     * Param: @param x Toast显示的x坐标 </br>
     * Param: @param y Toast显示的y坐标 </br>
     * Param: @return
     */
    private Toast createCustomToast(Context context, View customView, int duration, int gravity, int x, int y) {
        // Built with new Toast rather than makeText, so customView supplies the whole look and
        // must be set before show.
        Toast toast = new Toast(context);
        // Zero stands for no gravity: the toast keeps the platform's default placement and x and y
        // are ignored. With gravity TOP and y 100, the toast sits 100 pixels below the top edge.
        if (gravity != 0) {
            toast.setGravity(gravity, x, y);
        }
        toast.setDuration(duration);
        toast.setView(customView);
        return toast;
    }

    /**
     * Description: 自定义显示Toast时间和位置 </br>
     * Param: @param context </br>
     * Param: @param customView Toast显示View视图 </br>
     * Param: @param duration 显示时间 {@link #TOAST_TIME_LONG}、{@link #TOAST_TIME_SHORT} </br>
     * Param: @param gravity Toast显示的位置 {@link Gravity#BOTTOM}、{@link Gravity#CENTER}、{@link Gravity#TOP} </br>
     * Param: @param x Toast显示的x坐标 </br>
     * Param: @param y Toast显示的y坐标 </br>
     */
    public void showCustomToast(Context context, View customView, int duration, int gravity, int x, int y) {
        Toast toast = createCustomToast(context, customView, duration, gravity, x, y);
        toast.show();
    }

    /**
     * Description: 自定义显示Toast时间,默认显示位置{@link Gravity#BOTTOM} </br>
     * Param: @param context </br>
     * Param: @param customView Toast显示View视图 </br>
     * Param: @param duration 显示时间 {@link #TOAST_TIME_LONG}、{@link #TOAST_TIME_SHORT} </br>
     */
    public void showCustomToast(Context context, View customView, int duration) {
        // Passes gravity 0, so the platform's default placement applies and the 0, 0 offsets are
        // unused.
        showCustomToast(context, customView, duration, 0, 0, 0);
    }

    /**
     * defaultItem is the index of the pre-checked row, and -1 leaves no row checked. isCancelable
     * controls both back and outside-touch cancel. The dialog is returned because picking a row
     * does not close it.
     */
    public AlertDialog showSingleListDialog(Context mContext, String title,
                                            BaseAdapter adapter, int defaultItem,
                                            boolean isCancelable,
                                            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title).setCancelable(isCancelable);
        builder.setSingleChoiceItems(adapter, defaultItem, listener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.show();
        return dialog;
    }

    public AlertDialog showSingleListDialog(Context mContext, String title,
                                            BaseAdapter adapter, int defaultItem,
                                            DialogInterface.OnClickListener listener) {
        // Defaults to cancelable.
        return showSingleListDialog(mContext, title, adapter, defaultItem, true, listener);
    }

    /**
     * Dismisses and drops the reference even if the dialog is already hidden, so a second call
     * does nothing.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 关闭加载进度框。
     */
    public void dismissProgress() {
        // Acts only while the dialog is showing; if it was already closed, the reference stays
        // set.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * 显示退出框
     * 提供接口  左右按钮点击监听
     */
    public void showConfirmDialog(Context context, String titleline1,
                                  String titleline2, String cancelt,
                                  String confirmt,
                                  ConfirmClickListener onConfirmClickListener,
                                  ConcelClickListener onConcelClickListener) {
        // Uses a translucent, title-less theme. The window is stretched to full screen below, so
        // the inflated layout controls the whole look.
        confirmDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_quit, null);
        TextView tv_linetitle = v.findViewById(R.id.tv_line1);
        TextView tv_linemessage = v.findViewById(R.id.tv_line2);
        // The first line is parsed as HTML, so callers may pass markup; the second line is set as
        // plain text.
        tv_linetitle.setText(Html.fromHtml(titleline1));
        tv_linemessage.setText(titleline2);
        TextView btncancel = v.findViewById(R.id.tv_cancel);
        TextView btnconfirm = v.findViewById(R.id.tv_confirm);

        // A null label keeps the text from the layout. The confirm label is parsed as HTML as
        // well.
        if (cancelt != null) {
            btncancel.setText(cancelt);
        }
        if (confirmt != null) {
            btnconfirm.setText(Html.fromHtml(confirmt));
        }

        // The handlers clear isShowing and call back but do not dismiss. The callback or the
        // caller has to close the dialog, normally through dismissConfirmDialog.
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowing = false;
                if (onConcelClickListener != null) {
                    onConcelClickListener.doCancel();
                }
            }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowing = false;
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.doConfirm();
                }
            }
        });

        confirmDialog.setContentView(v);
        // Stretches the window to both screen dimensions, so the translucent background covers
        // whatever lies behind the layout.
        confirmDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmDialog.show();
        // Set after show, so ConfirmDialogisShow reports true from here until a button is tapped.
        isShowing = true;
    }

    public void showInputDialog(Context context,
                                String message,
                                String cancelt,
                                String confirmt,
                                ConfirmClickWithMessageListener onConfirmClickListener,
                                ConcelClickListener onConcelClickListener) {
        // Shares confirmDialog and isShowing with showConfirmDialog, so dismissConfirmDialog
        // closes whichever of the two was shown last.
        confirmDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_nickname, null);
        TextView tv_linetitle = v.findViewById(R.id.tv_line1);
        EditText tv_linemessage = v.findViewById(R.id.tv_line2);
        TextView btncancel = v.findViewById(R.id.tv_cancel);
        TextView btnconfirm = v.findViewById(R.id.tv_confirm);

        if (cancelt != null) {
            btncancel.setText(cancelt);
        }
        if (confirmt != null) {
            btnconfirm.setText(Html.fromHtml(confirmt));
        }
        // A null or empty message keeps the layout's default prompt. Unlike in showConfirmDialog,
        // this text is not parsed as HTML.
        if (!TextUtils.isEmpty(message)) {
            tv_linetitle.setText(message);
        }
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowing = false;
                if (onConcelClickListener != null) {
                    onConcelClickListener.doCancel();
                }
            }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowing = false;
                if (onConfirmClickListener != null) {
                    // Reads the field when the button is tapped, so the callback gets whatever has
                    // been typed, which may be an empty string.
                    onConfirmClickListener.doConfirm(tv_linemessage.getText().toString());
                }
            }
        });

        confirmDialog.setContentView(v);
        confirmDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmDialog.show();
        isShowing = true;
    }

    /**
     * 关闭确认框
     */
    public void dismissConfirmDialog() {
        // Clears the reference even if the dialog was already closed, so a second call does
        // nothing.
        if (confirmDialog != null) {
            if (confirmDialog.isShowing())
                confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * 判断对话框是否显示
     */
    public boolean ConfirmDialogisShow() {
        // Returns the flag, not the window state. After a button tap it is false, even though the
        // dialog may stay on screen until it is dismissed.
        if (confirmDialog != null) {
            return isShowing;
        }
        return false;
    }

    /**
     * @ClassName: ConfirmClickListener
     * @Description:确认事件
     */
    public interface ConfirmClickListener {
        public void doConfirm();
    }

    /**
     * @ClassName: ConfirmClickListenerretunnum
     * @Description:确认事件
     */
    public interface ConfirmClickListenerretunnum {
        public void doConfirm(String number);
    }

    /**
     * @ClassName: ConcelClickListener
     * @Description:取消事件
     */
    public interface ConcelClickListener {
        public void doCancel();
    }

    public interface ConfirmClickWithMessageListener {
        /**
         * Receives the input dialog's text exactly as typed, untrimmed.
         */
        public void doConfirm(String message);
    }
}
