/*
 * A full-width dialog anchored to the bottom that walks through choosing a model and then, for one
 * choice, a connection mode. init builds the first step. Picking rbMx02 disconnects
 * ConnectManager, stores the BLE work mode, navigates with ARouter and dismisses. Any other choice
 * calls initModeDialog, which swaps the window's content for a second step in the same dialog.
 * That step disconnects and stores AP or Wi-Fi mode, navigates and dismisses. Each radio group
 * moves a check icon to the selected option; the first step also swaps a preview image.
 */
package com.evtebex.printer.widget.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.SelectDeviceBottomDialogBinding;
import com.evtebex.printer.databinding.SelectModeBottomDialogBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.mx.norvaNo.ConnectManager;

public class SelectDeviceDialog extends Dialog {
    /**
     * Set in init and reused by initModeDialog to replace the content of the already shown window.
     */
    private Window window = null;

    public SelectDeviceDialog(Context context) {
        super(context, R.style.dialog_bottom_full);
        init(context);
    }

    public SelectDeviceDialog(Context context, int theme) {
        super(context, R.style.dialog_bottom_full);
        init(context);
    }

    private void init(final Context context) {
        // Back presses close the dialog; taps outside it do not.
        this.setCanceledOnTouchOutside(false);// 点击外部不取消
        this.setCancelable(true);

        window = this.getWindow();
        // Placement and animation are set on the window before any content is attached.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.share_animation); // 添加动画

        //绑定布局
        SelectDeviceBottomDialogBinding binding = SelectDeviceBottomDialogBinding.inflate(LayoutInflater.from(context));

        binding.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rbMx02, including -1 when the group is cleared, takes the else
                // branch and marks rbMx06.
                if (checkedId == R.id.rbMx02) {
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_check_blue_small, null);
                    binding.rbMx02.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null);
                    binding.rbMx06.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
                    binding.iv.setImageResource(R.mipmap.ic_m2);
                } else {
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_check_blue_small, null);
                    binding.rbMx06.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null);
                    binding.rbMx02.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
                    binding.iv.setImageResource(R.mipmap.ic_m6);
                }
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, getCheckedRadioButtonId returns -1, which also leads to
                // the mode step.
                if (binding.rg.getCheckedRadioButtonId() == R.id.rbMx02) {
                    // Disconnects before the work mode is stored and the next screen opens.
                    ConnectManager.share().disconnect();
                    ParameterUtils.setWorkToBLE(context);
                    ARouter.getInstance().build("/rbq/PrinterListActivity").navigation();
                    dismiss();
                } else {
                    // The dialog stays open and its content switches to the mode step.
                    initModeDialog(context);
                }
            }
        });
        window.setContentView(binding.getRoot());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The second step. Its binding is separate from the first step's, and the first step's view is
     * dropped when this content is set.
     */
    private void initModeDialog(Context context) {
        //绑定布局
        SelectModeBottomDialogBinding binding = SelectModeBottomDialogBinding.inflate(LayoutInflater.from(context));

        binding.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // As in the first step, any id other than rbMode1 marks rbMode2.
                if (checkedId == R.id.rbMode1) {
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_check_blue_small, null);
                    binding.rbMode1.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null);
                    binding.rbMode2.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
                } else {
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_check_blue_small, null);
                    binding.rbMode2.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, drawable, null);
                    binding.rbMode1.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
                }
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disconnect runs for both modes, before the mode is stored.
                ConnectManager.share().disconnect();
                // Anything other than rbMode1, including no selection, stores Wi-Fi mode.
                if (binding.rg.getCheckedRadioButtonId() == R.id.rbMode1) {
                    ParameterUtils.setWorkToAP(context);
                    ARouter.getInstance().build("/rbq/ApActivity").navigation();
                } else {
                    ParameterUtils.setWorkToWifi(context);
                    ARouter.getInstance().build("/rbq/PrinterListActivity").navigation();
                }
                dismiss();
            }
        });
        // Replaces the first step's view in the same window; the full-width, wrap-height layout is
        // applied again for the new content.
        window.setContentView(binding.getRoot());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
