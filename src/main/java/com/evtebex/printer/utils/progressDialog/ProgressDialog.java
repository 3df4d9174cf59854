/*
 * Shows a centered loading dialog, which a touch outside does not dismiss, with an animated image
 * and an optional message. createDialog builds the dialog and keeps it and its context in static
 * fields. onWindowFocusChanged, setTitle and setMessage then work on that stored dialog, not on
 * the receiver. So createDialog must run first, and each new dialog replaces the one stored before
 * it.
 */
package com.evtebex.printer.utils.progressDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.printer.R;

public class ProgressDialog extends Dialog {
    /**
     * Shared by all instances; overwritten by every createDialog call and by the single-argument
     * constructor.
     */
    private static Context mContext = null;
    private static ProgressDialog progressDialog = null;
    private ImageView imageView;
    private Animation operatingAnim;

    public ProgressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static ProgressDialog createDialog(Context context) {
        mContext = context;
        progressDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progressdialog);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return progressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (progressDialog == null) {
            return;
        }
        // The view and animation are only set here, so openAnim and closeAnim do nothing until the
        // window has first gained focus.
        imageView = (ImageView) progressDialog.findViewById(R.id.loadingImageView);
        operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.loading);
        // A linear interpolator keeps the animation's rate constant through each cycle instead of
        // easing at its ends.
        operatingAnim.setInterpolator(new LinearInterpolator());
        openAnim();
    }

    public void openAnim() {
        if (operatingAnim != null && imageView != null) {
            imageView.startAnimation(operatingAnim);
        }

    }

    public void closeAnim() {
        if (operatingAnim != null && imageView != null) {
            imageView.clearAnimation();
        }
    }

    /**
     * Ignores the title and returns the shared dialog so calls can still be chained.
     */
    public ProgressDialog setTitle(String strTitle) {
        return progressDialog;
    }

    /**
     * Reads the stored dialog, so it throws if createDialog has not run yet; a layout without the
     * message view is skipped silently.
     */
    public ProgressDialog setMessage(String strMessage) {

        TextView tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return progressDialog;
    }
}
