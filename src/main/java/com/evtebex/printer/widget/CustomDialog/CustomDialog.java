/*
 * Dialog helpers plus a builder that assembles the dialog from an inflated layout binding. Static
 * methods read the screen size in pixels and convert between dp and px. MyBuilder collects title,
 * message, custom view, button texts and listeners, theme, and size ratios. The dialog width is
 * fixed when the builder is constructed or by setScaleWidth. create() chooses the title bar and
 * backgrounds, and measures the title and close bars. It then wraps the message, or the custom
 * view, in a ScrollView whose height keeps the whole dialog within scaleHeight of the screen
 * height. Finally it wires the buttons, adds the root to a new CustomDialog and returns it.
 */
package com.evtebex.printer.widget.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Dimension;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.CustomdialogBinding;

/**
 * 自定义对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, boolean cancelable,
                        OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * theme is a style resource id passed straight to Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * 获取屏幕宽度
     */
    public static int screenWidth(Context context) {
        // Returns 0 when no window service is available. Otherwise it returns the default
        // display's width in pixels.
        WindowManager systemService = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = 0;
        DisplayMetrics dm = new DisplayMetrics();

        if (systemService != null) {
            systemService.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    /**
     * 获取屏幕高度
     */
    public static int screenHeight(Context context) {
        // Same lookup as screenWidth, but returns the pixel height, or 0 without a window service.
        WindowManager systemService = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int height = 0;
        DisplayMetrics dm = new DisplayMetrics();
        if (systemService != null) {
            systemService.getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
        }
        return height;
    }

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
        // density 2.0 gives 30.5, which becomes 30.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 46 px at density 3.0 gives about 15.83, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Collects settings through chained setters and builds the dialog in create(). The layout
     * binding is inflated once, in the constructor.
     */
    public static class MyBuilder {
        private final Context mContext;
        private final CustomdialogBinding binding;
        /**
         * Assigned in create(). The click listeners read this field, so they act on the dialog
         * built by the latest create() call.
         */
        CustomDialog dialog;
        private String title;
        private String msg;
        private String positiveButtonText;
        private String negativeButtonText;
        private View customView;
        /**
         * Null means create() uses R.style.dialog.
         */
        private Integer style;
        /**
         * Null leaves the title bar's background as inflated.
         */
        private Integer titleBg;
        /**
         * Stays 0 unless a button was set and there is message or custom content to size.
         */
        private int bottomHeight = 0;
        private DialogInterface.OnClickListener positiveButtonListener;
        private DialogInterface.OnClickListener negativeButtonListener;
        boolean cancelable = false;
        boolean showTopCloseLayout = false;
        private int width;
        /**
         * Set by any of the four button setters. It picks the no-title background and decides
         * whether the bottom bar height counts against the content height.
         */
        boolean isButton = false;
        /**
         * Fraction of the screen height that title, content, buttons and close bar may fill
         * together.
         */
        private float scaleHeight = 0.6f;
        private float scaleWidth = 0.85f;


        public MyBuilder(Activity activity) {
            this.mContext = activity;
            binding = CustomdialogBinding.inflate(LayoutInflater.from(activity));
            //设置Dialog宽度为屏幕宽高中较小值的0.75,当横屏的时候，宽度会保持不变。
            int screenWidth = CustomDialog.screenWidth(activity);
            int screenHeight = CustomDialog.screenHeight(activity);
            int wid = Math.min(screenWidth, screenHeight);
            // Uses the smaller side so rotation does not change the width: 1080x1920 gives 1080 *
            // 0.75 = 810 px.
            this.width = (int) (wid * 0.75);
        }

        public MyBuilder(Activity activity, float wid) {
            this.mContext = activity;
            binding = CustomdialogBinding.inflate(LayoutInflater.from(activity));
            int screenWidth = CustomDialog.screenWidth(activity);
            int screenHeight = CustomDialog.screenHeight(activity);
            //设置Dialog宽度为屏幕宽高中较小值的wid倍,当横屏的时候，宽度会保持不变。
            int wid2 = Math.min(screenWidth, screenHeight);
            // wid is the fraction: 0.9 on a 1080x1920 screen gives 972 px.
            this.width = (int) (wid * wid2);
        }

        public MyBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MyBuilder setTitle(Integer title) {
            this.title = (String) mContext.getText(title);
            return this;
        }

        public MyBuilder setMSG(String msg) {
            this.msg = msg;
            return this;
        }

        public MyBuilder setShowTopCloseLayout(boolean isShow) {
            this.showTopCloseLayout = isShow;
            return this;
        }

        public MyBuilder setMSG(Integer msg) {
            this.msg = (String) mContext.getText(msg);
            return this;
        }

        public MyBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public MyBuilder setTitleBg(int bg) {
            this.titleBg = bg;
            return this;
        }

        public MyBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MyBuilder setScaleHeight(float scaleHeight) {
            this.scaleHeight = scaleHeight;
            return this;
        }

        public MyBuilder setScaleWidth(float scaleWidth) {
            this.scaleWidth = scaleWidth;
            // Replaces the constructor's width with a width based on the screen width only. In
            // landscape 1920 * 0.85 gives 1632, unlike the constructor's smaller-side rule.
            this.width = (int) (CustomDialog.screenWidth(mContext) * scaleWidth);
            return this;
        }


        public MyBuilder setPositiveButtonText(String positiveButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonListener = listener;
            isButton = true;
            return this;
        }

        public MyBuilder setPositiveButtonText(int positiveButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) mContext.getText(positiveButtonText);
            this.positiveButtonListener = listener;
            isButton = true;
            return this;
        }

        public MyBuilder setNegativeButtonText(String negativeButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonListener = listener;
            isButton = true;
            return this;
        }

        public MyBuilder setNegativeButtonText(int negativeButtonText,
                                               DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) mContext.getText(negativeButtonText);
            this.negativeButtonListener = listener;
            isButton = true;
            return this;
        }

        public MyBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public CustomDialog create() {
            // The theme is resolved here, so setStyle must be called before create() to take
            // effect.
            if (style == null) {
                // 默认样式
                dialog = new CustomDialog(mContext, R.style.dialog);
            } else {
                dialog = new CustomDialog(mContext, style);
            }
            int titleLayoutHeight = 0;
            int topCloseLayoutHeight = 0;

            // 设置标题，并且根据是否有标题来自适应显示标题区域
            if (!TextUtils.isEmpty(title)) {
                binding.title.setText(title);
                if (titleBg != null) {
                    binding.titleLayout.setBackgroundResource(titleBg);
                }
                // 如果有设置标题，测量出区域的高度
                binding.titleLayout.measure(0, 0);
                titleLayoutHeight = binding.titleLayout.getMeasuredHeight();
            } else {
                // 没有标题，隐藏标题布局
                binding.titleLayout.setVisibility(View.GONE);
                // Without a title, the container background depends on the buttons and close bar;
                // with a title it keeps its inflated background.
                if (isButton) {
                    // 没有标题，有按钮
                    binding.containerLayout.setBackgroundResource(R.drawable.dialog_notitle_hasbutton_msg_bg);
                } else {
                    // 没有标题，没有按钮，根据是否显示关闭区域设置背景
                    if (showTopCloseLayout) {
                        binding.containerLayout.setBackgroundResource(R.drawable.dialog_notitle_has_closelayout_bg);
                    } else {
                        binding.containerLayout.setBackgroundResource(R.drawable.dialog_notitle_nobutton_msg_bg);
                    }
                }
            }

            // The close bar's height is measured only when it is shown, so a hidden bar subtracts
            // nothing from the content budget.
            if (showTopCloseLayout) {
                binding.topCloseLayout.setVisibility(View.VISIBLE);
                binding.topCloseLayout.measure(0, 0);
                topCloseLayoutHeight = binding.topCloseLayout.getMeasuredHeight();
            } else {
                binding.topCloseLayout.setVisibility(View.GONE);
            }
            // 关闭
            binding.closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 设置消息主体
            int maxHeight;
            // A single ScrollView serves both the message and the custom view. The custom-view
            // branch empties it, so a custom view replaces a message when both are set.
            ScrollView sView = new ScrollView(mContext);
            if (!(msg == null || "".equals(msg))) {
                TextView textMessage = new TextView(mContext);
                // 设置提示消息布局间距
                int fontPadding = CustomDialog.dip2px(mContext, 15f);
                int padding = CustomDialog.dip2px(mContext, 8f);
                int lineSpace = CustomDialog.dip2px(mContext, 5f);
                textMessage.setPadding(padding, fontPadding, padding, fontPadding);
                textMessage.setTextSize(Dimension.SP, 18f);
                // 设置行距
                textMessage.setLineSpacing(lineSpace, 1);
                // 设置颜色
                textMessage.setTextColor(Color.parseColor("#292421"));
                textMessage.setText(msg);

                // 测量真实高度
                textMessage.measure(0, 0);
                // Natural text height at UNSPECIFIED width. It is the starting content height
                // before the screen cap.
                maxHeight = textMessage.getMeasuredHeight();

                if (isButton) {
                    // 如果有按钮布局，那么测量布局高度
                    binding.bottomLayout.measure(0, 0);
                    bottomHeight = binding.bottomLayout.getMeasuredHeight();
                }

                // The cap compares the full stack with scaleHeight of the screen. With a 1920 px
                // screen and 0.6, h1 is 1152. Title 150 px, bottom 150 px and no close bar give h3
                // = 852. A 1000 px message gives 1300 > 1152, so it is cut to 852 and scrolls. A
                // 500 px message keeps 500.
                int screenHeight = CustomDialog.screenHeight(mContext);
                float h1 = (screenHeight * scaleHeight);

                // 如果内容总高度超过屏幕高度的限定比例，那么重新设置内容区域的高度
                int h2 = (int) h1;
                // 内容区域高度＝最大高度-标题区域高度-按钮区域高度-关闭区域高度
                int h3 = h2 - (titleLayoutHeight + bottomHeight + topCloseLayoutHeight);
                if (h1 < maxHeight + titleLayoutHeight + bottomHeight + topCloseLayoutHeight) {
                    maxHeight = h3;
                }

                // fillViewport stretches a shorter child to the ScrollView's height.
                sView.setFillViewport(true);
                // 设置内容高度并填入到dialog中
                sView.addView(textMessage, new ViewGroup.LayoutParams(width, maxHeight));
                sView.measure(0, 0);
                int realHeight = sView.getMeasuredHeight();

                // 重要，先移除所有控件，再重新添加
                binding.containerLayout.removeAllViews();
                binding.containerLayout.addView(sView, new ViewGroup.LayoutParams(width, realHeight));
            }


            // 如果正文有设置自定义视图，放入滚动区域并限制高度
            if (customView != null) {
                // 测量真实高度
                customView.measure(0, 0);
                maxHeight = customView.getMeasuredHeight();

                if (isButton) {
                    // 如果有按钮布局，那么测量布局高度
                    binding.bottomLayout.measure(0, 0);
                    bottomHeight = binding.bottomLayout.getMeasuredHeight();
                }

                // Same cap as the message branch, applied to the custom view's natural height.
                int screenHeight = CustomDialog.screenHeight(mContext);
                float h1 = (screenHeight * scaleHeight);
                int h2 = (int) h1;
                // 内容区域高度＝最大高度-标题区域高度-按钮区域高度-关闭区域高度
                int h3 = h2 - (titleLayoutHeight + bottomHeight + topCloseLayoutHeight);
                if (h1 < maxHeight + titleLayoutHeight + bottomHeight + topCloseLayoutHeight) {
                    maxHeight = h3;
                }

                // Drops the message TextView, if any, so the custom view is the ScrollView's
                // single child.
                sView.removeAllViews();
                sView.setFillViewport(true);
                // 设置内容高度并填入到dialog中
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, maxHeight);
                sView.addView(customView, layoutParams);
                sView.measure(0, 0);
                int realHeight = sView.getMeasuredHeight();

                // 重要，先移除所有控件，再重新添加
                binding.containerLayout.removeAllViews();
                binding.containerLayout.addView(sView, new ViewGroup.LayoutParams(width, realHeight));
            }

            // 根据动态的宽度大小来设置弹出框的窗口大小
            dialog.addContentView(binding.getRoot(), new ViewGroup.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT));

            // 设置按钮，并且根据是否有按钮来自适应按钮布局的显示
            // 首先，如果 确定 和 取消 按钮都有
            if (!(TextUtils.isEmpty(positiveButtonText)) && !(negativeButtonText == null || "".equals(negativeButtonText))) {
                // 设置确定按钮
                binding.positiveButton.setText(positiveButtonText);
                // 如果有监听事件，使用监听事件
                if (positiveButtonListener != null) {
                    // A supplied listener gets the dialog and BUTTON_POSITIVE and does not dismiss
                    // the dialog by itself.
                    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                } else {
                    // The default positive action dismisses, and only while the dialog is showing.
                    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                // 设置取消按钮
                binding.negativeButton.setText(negativeButtonText);
                // The negative button follows the same rule: a supplied listener replaces
                // dismissal, otherwise a tap dismisses.
                if (negativeButtonListener != null) {
                    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            // 其次，如果只有 确定 按钮，那么该按钮显示整个底部
            if (!(TextUtils.isEmpty(positiveButtonText)) && (negativeButtonText == null || "".equals(negativeButtonText))) {
                // 设置确定按钮自适应
                binding.positiveButton.setText(positiveButtonText);
                // 修改背景显示
                binding.positiveButton.setBackgroundResource(R.drawable.dialog_single_button_state);
                // Positive-only layout: the single-button background is set and the negative
                // button is hidden below.
                if (positiveButtonListener != null) {
                    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // BUTTON_POSITIVE is inherited from DialogInterface through Dialog, so
                            // it is the same constant as in the two-button branch.
                            positiveButtonListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                    });
                } else {
                    binding.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
                binding.negativeButton.setVisibility(View.GONE);
            }

            // 最后，如果只有 取消 按钮，那么该按钮也是显示整个底部
            if ((TextUtils.isEmpty(positiveButtonText))) {
                // Runs whenever the positive text is null or "", including when both texts are
                // absent; then the negative text is set to that empty value.
                binding.negativeButton.setText(negativeButtonText);
                // 修改背景显示
                binding.negativeButton.setBackgroundResource(R.drawable.dialog_single_button_state);
                if (negativeButtonListener != null) {
                    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    binding.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                binding.positiveButton.setVisibility(View.GONE);
            }

            // Checks null rather than empty, so the bottom bar is hidden only when both texts are
            // null.
            if (positiveButtonText == null && negativeButtonText == null) {
                // 如果 确定 和 取消 按钮都不存在，那么隐藏整个布局
                binding.bottomLayout.setVisibility(View.GONE);
            }

            // cancelable defaults to false, so back presses do not close the dialog unless the
            // caller enables it.
            dialog.setCancelable(cancelable);
            return dialog;
        }

    }
}
