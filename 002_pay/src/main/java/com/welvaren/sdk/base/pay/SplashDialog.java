/*
 * Shows a full-screen, non-cancelable splash dialog for a set time. showDelayed must be called
 * first. It creates the layout that buildContent later fills, posts ShowSplashTask after 5 ms and
 * posts DismissSplashTask after the given time. It keeps the dismiss task so that cancelShow can
 * remove it from the handler before dismissing. The dialog object is created only when the show
 * task runs buildContent.
 */
package com.welvaren.sdk.base.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.UiHelper;

/**
 * @Description 启动页弹窗装配
 */
public class SplashDialog {
    Dialog dialog = null;
    private FrameLayout splashLayout = null;
    Context context = null;
    /**
     * The pending dismiss task, kept so cancelShow can remove it from the handler.
     */
    private Thread delayThread = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashDialog(Context context) {
        this.context = context;
    }

    final void buildContent(Context context) {
        UiHelper.init(context);
        this.dialog = DialogFactory.create(context);
        this.dialog.setCancelable(false);

        // splashLayout is created in showDelayed; buildContent only sizes and fills it.
        FrameLayout layout = this.splashLayout;
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(-1, -1);
        para.width = UiHelper.screenWidth;
        para.height = UiHelper.screenHeight;
        layout.setLayoutParams(para);
        layout.setBackgroundColor(0xff0f4675);

        // For both images PNG is tried before JPG. A missing background image stays null, while a
        // missing logo also shows a long toast naming the expected asset.
        Drawable splashImage = UiHelper.findDrawable("splash_image.png");
        if (splashImage == null) {
            splashImage = UiHelper.findDrawable("splash_image.jpg");
        }

        Drawable splashLogo = UiHelper.findDrawable("splash_logo.png");
        if (splashLogo == null) {
            splashLogo = UiHelper.findDrawable("splash_logo.jpg");
        }
        if (splashLogo == null) {
            String text = "找不到启动页图片 assets/splash_logo.png";
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }

        ImageView splashView = new ImageView(context);
        FrameLayout.LayoutParams splashViewParams = new FrameLayout.LayoutParams(-1, -1);
        splashViewParams.width = UiHelper.screenWidth;
        splashViewParams.height = UiHelper.screenHeight;
        splashView.setLayoutParams(splashViewParams);
        // The padding around the logo is a quarter of the height in landscape and a tenth of the
        // width in portrait: 1920x1080 landscape gives 270 px, and 1080x1920 portrait gives 108
        // px.
        int interval = (int) (UiHelper.screenWidth > UiHelper.screenHeight ? 0.25D * UiHelper.screenHeight : 0.1D * UiHelper.screenWidth);
        splashView.setPadding(interval, interval, interval, interval);
        splashView.setImageDrawable(splashLogo);
        // The background image fills the whole view, while the logo is drawn inside the padding.
        splashView.setBackgroundDrawable(splashImage);
        layout.addView(splashView);

        this.dialog.getWindow().setWindowAnimations(0);
        this.dialog.setContentView(layout);
    }

    /**
     * @Description 取消显示
     */
    public void cancelShow() {
        this.handler.removeCallbacks(this.delayThread);
        this.dialog.dismiss();
    }

    /**
     * Both tasks are posted to the main thread's handler, so their run() is called from its message
     * queue; they are never started as threads. The show task is due after 5 ms, the dismiss task after
     * showTimer ms.
     */
    public void showDelayed(int showTimer, DialogInterface.OnDismissListener dismissListener) {
        this.splashLayout = new FrameLayout(this.context);
        this.handler.postDelayed(new ShowSplashTask(this), 5L);

        this.delayThread = new DismissSplashTask(this, dismissListener);
        this.handler.postDelayed(this.delayThread, showTimer);
    }
}
