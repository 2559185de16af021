package com.pelvalia.android.wxtlib.config;

/**
 * Per-screen options a BaseMvpActivity reads after creatOptions(): the common title bar, the exit
 * animation and the status bar. Resource fields hold resource ids; 0 keeps the default.
 */
public class AppOptions {
    public boolean enableCommomTitleBar = true;
    public boolean enableExitAnimation = true;
    public boolean enableStatusBarLightMode = false;
    public boolean showElevation = true;
    public String titleTextStr;
    public int titleLeftId;
    public int titleRightId;
    public boolean showRightImage;
    public boolean showRightText;
    public String rightTextStr;
    public int rightTextColor;
    public int titleColorId;
}
