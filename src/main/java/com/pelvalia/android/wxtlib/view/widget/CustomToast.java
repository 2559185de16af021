/*
 * Shows short toasts, either the system's plain text toast or a toast with a view built in code.
 * In that view an icon sits above white text in a padded, rounded box, and the toast is centred on
 * screen.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * Short toasts: plain text, or a centred box with an icon above the text.
 */
public class CustomToast {

    /**
     * Takes the context from AppConfig, so it can be called without an activity.
     */
    public static void showToast(String text) {
        Toast.makeText(AppConfig.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view is built here, because a plain toast's own view is not available on newer systems.
     */
    public static void showCustomImageToast(Context context, String text, int drawableRes) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 2 the padding is 40px, the corner radius
        // 16px and the gap above the text 20px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        layout.addView(image);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(textView);

        // The toast uses the application context, while its views use the caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
