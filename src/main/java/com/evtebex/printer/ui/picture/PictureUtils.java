/*
 * Opens the gallery picker for pictures and, in one variant, videos, and decodes chosen pictures
 * at reduced size. getWhiteStyle assembles a white title bar, bottom bar and main selection style;
 * pictureSelector and pictureSelectorWithVideo pass that style with the same long configuration
 * and differ only in media type and video limits. MeSandboxFileEngine handles the picker's
 * URI-to-file step by copying each source path into the app sandbox. getDrawableByLocalMedia and
 * getBitmapByLocalMedia read image bounds first, then use calculateInSampleSize so the decoded
 * shorter side lands near 1104 pixels.
 */
package com.evtebex.printer.ui.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.mx.norvaNo.Utils.RBQLog;

public class PictureUtils {

    /**
     * Returns a new style object on every call, so callers can change it without affecting later
     * pickers. Colors come from the app's ps_color resources except the bottom bar's fixed hex
     * background.
     */
    public static PictureSelectorStyle getWhiteStyle(Context context) {
        //设置标题栏右边箭头图标
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));
        numberTitleBarStyle.setTitleDrawableRightResource(R.mipmap.ic_orange_arrow_down);
        numberTitleBarStyle.setTitleLeftBackResource(R.mipmap.ic_back_pic);
        numberTitleBarStyle.setTitleTextColor(ContextCompat.getColor(context, R.color.ps_color_black));
        numberTitleBarStyle.setTitleCancelTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        numberTitleBarStyle.setDisplayTitleBarLine(true);
        //允许标题栏Album字体左相对
        numberTitleBarStyle.setAlbumTitleRelativeLeft(true);
        //隐藏标题栏的取消按钮
        numberTitleBarStyle.setHideCancelButton(true);


        // Bottom bar texts reuse ps_color_53575e for the selected, editor and original labels and
        // ps_color_9b for the normal preview text.
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomEditorTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        numberBottomNavBarStyle.setBottomOriginalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));


        //设置顶部状态栏样式和底部右侧确定按钮样式
        SelectMainStyle numberSelectMainStyle = new SelectMainStyle();
        //设置顶部状态栏颜色
        numberSelectMainStyle.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_white));
        //设置状态文字颜色是沉色调，因为状态栏颜色是白色，所以文字只能是黑色
        numberSelectMainStyle.setDarkStatusBarBlack(true);

        numberSelectMainStyle.setCompleteSelectRelativeTop(true);
        numberSelectMainStyle.setPreviewSelectRelativeBottom(true);

        numberSelectMainStyle.setPreviewDisplaySelectGallery(true);
        // The select and send labels use the picker library's own string resources, resolved with
        // the given context.
        numberSelectMainStyle.setPreviewSelectText(context.getString(com.luck.picture.lib.R.string.ps_select));
        numberSelectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        numberSelectMainStyle.setSelectNormalText(context.getString(com.luck.picture.lib.R.string.ps_send));
        numberSelectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));

        //设置底部右侧完成字体颜色
        numberSelectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        numberSelectMainStyle.setPreviewSelectBackground(R.drawable.ps_demo_white_preview_selector);
        //设置中间List列表checkBox背景
        numberSelectMainStyle.setSelectBackground(R.drawable.ps_checkbox_selector);
        numberSelectMainStyle.setSelectText(context.getString(com.luck.picture.lib.R.string.ps_send_num));

        numberSelectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_white));

        // The album window style is the default one from PictureSelectorStyle, changed only by
        // setAlbumAdapterItemSelectStyle(0).
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.getAlbumWindowStyle().setAlbumAdapterItemSelectStyle(0);
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        selectorStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectorStyle.setSelectMainStyle(numberSelectMainStyle);
        return selectorStyle;
    }

    /**
     * Opens an image-only gallery in multi-select mode (selection mode 2) for up to maxSelectNum
     * pictures, with video limit 0, no camera entry, no GIFs and a two-column grid. No crop or
     * compress engine is supplied; only Glide image loading and the sandbox copier are set.
     * Selected media reach listener through forResult, and languageId goes to setLanguage after
     * being logged.
     */
    public static void pictureSelector(Activity activity, int languageId, int maxSelectNum, OnResultCallbackListener<LocalMedia> listener) {

        RBQLog.i("pictureSelector languageId:" + languageId);
        // 相册
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(PictureUtils.getWhiteStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(null)//视频播放引擎
                .setCropEngine((CropFileEngine) null)//裁剪引擎
                .setCompressEngine((CompressFileEngine) null)//压缩引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())//沙盒文件处理引擎
                .setCameraInterceptListener(null)//自定义相机事件监听
                .setRecordAudioInterceptListener(null)//自定义音频录制事件监听
                .setSelectLimitTipsListener(null)//选择限制事件监听
                .setEditMediaInterceptListener(null)//编辑功能的自定义实现
                .setPermissionDescriptionListener(null)//权限描述监听
                .setPreviewInterceptListener(null)//自定义单独预览功能监听
                .setPermissionDeniedListener(null)//权限拒绝后监听事件
                .setAddBitmapWatermarkListener(null)//添加图片水印监听
                .setVideoThumbnailListener(null)//视频缩略图监听
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPageSyncAlbumCount(true)
                .setCustomLoadingListener(null)//自定义loading加载样式
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // The query filter gives the same answer for every media item, whatever its
                    // content.
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })//媒体文件过滤监听
                .setInjectLayoutResourceListener(null)
                .setSelectionMode(2)//多选
                .setLanguage(languageId)//语言
                .setQuerySortOrder("")//自定义排序
                .setOutputCameraDir("")//Camera输出目录
                .setOutputAudioDir("")//Audio输出目录
                .setQuerySandboxDir("")//Sanbox沙盒目录
                .isDisplayTimeAxis(true)//是否显示时间轴
                .isOnlyObtainSandboxDir(false)//是否只获取沙盒目录
                .isPageStrategy(true)//是否开启分页策略
                .isOriginalControl(false)//原图功能
                .isDisplayCamera(false)//是否显示拍照
                .isOpenClickSound(false)//是否开启点击音效
                .setSkipCropMimeType(new String[]{null})//过滤不裁剪的类型
                .isFastSlidingSelect(true)//是否开启滑动选择功能
                .isWithSelectVideoImage(false)//视频和图片可同时选择
                .isPreviewFullScreenMode(true)//预览全屏时是否隐藏或显示状态栏和导航栏
                .isVideoPauseResumePlay(false)//全屏预览视频是否暂停 并继续播放
                .isPreviewZoomEffect(true)//是否开启预览缩放效果
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)//是否可预览视频
                .isPreviewAudio(true)//是否可预览音频
                .setGridItemSelectAnimListener(null)//自定义勾选动画监听
                .setSelectAnimListener(null)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(0)//视频最大选择数量
                .setImageSpanCount(2)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);

    }

    /**
     * Same configuration as pictureSelector except that all media types are listed, images and
     * videos may be mixed, and setMaxVideoSelectNum is 1 instead of 0. Keep the two chains in step
     * when changing either.
     */
    public static void pictureSelectorWithVideo(Activity activity, int languageId, int maxSelectNum, OnResultCallbackListener<LocalMedia> listener) {

        RBQLog.i("pictureSelector languageId:" + languageId);
        // 相册
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofAll())
                .setSelectorUIStyle(PictureUtils.getWhiteStyle(activity))
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(null)//视频播放引擎
                .setCropEngine((CropFileEngine) null)//裁剪引擎
                .setCompressEngine((CompressFileEngine) null)//压缩引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())//沙盒文件处理引擎
                .setCameraInterceptListener(null)//自定义相机事件监听
                .setRecordAudioInterceptListener(null)//自定义音频录制事件监听
                .setSelectLimitTipsListener(null)//选择限制事件监听
                .setEditMediaInterceptListener(null)//编辑功能的自定义实现
                .setPermissionDescriptionListener(null)//权限描述监听
                .setPreviewInterceptListener(null)//自定义单独预览功能监听
                .setPermissionDeniedListener(null)//权限拒绝后监听事件
                .setAddBitmapWatermarkListener(null)//添加图片水印监听
                .setVideoThumbnailListener(null)//视频缩略图监听
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPageSyncAlbumCount(true)
                .setCustomLoadingListener(null)//自定义loading加载样式
                .setQueryFilterListener(new OnQueryFilterListener() {
                    @Override
                    public boolean onFilter(LocalMedia media) {
                        return false;
                    }
                })//媒体文件过滤监听
                .setInjectLayoutResourceListener(null)
                .setSelectionMode(2)//多选
                .setLanguage(languageId)//语言
                .setQuerySortOrder("")//自定义排序
                .setOutputCameraDir("")//Camera输出目录
                .setOutputAudioDir("")//Audio输出目录
                .setQuerySandboxDir("")//Sanbox沙盒目录
                .isDisplayTimeAxis(true)//是否显示时间轴
                .isOnlyObtainSandboxDir(false)//是否只获取沙盒目录
                .isPageStrategy(true)//是否开启分页策略
                .isOriginalControl(false)//原图功能
                .isDisplayCamera(false)//是否显示拍照
                .isOpenClickSound(false)//是否开启点击音效
                .setSkipCropMimeType(new String[]{null})//过滤不裁剪的类型
                .isFastSlidingSelect(true)//是否开启滑动选择功能
                .isWithSelectVideoImage(true)//视频和图片可同时选择
                .isPreviewFullScreenMode(true)//预览全屏时是否隐藏或显示状态栏和导航栏
                .isVideoPauseResumePlay(false)//全屏预览视频是否暂停 并继续播放
                .isPreviewZoomEffect(true)//是否开启预览缩放效果
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)//是否可预览视频
                .isPreviewAudio(true)//是否可预览音频
                .setGridItemSelectAnimListener(null)//自定义勾选动画监听
                .setSelectAnimListener(null)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(1)//视频最大选择数量
                .setImageSpanCount(2)
                .setRecyclerAnimationMode(-1)
                .isGif(false)
                .forResult(listener);

    }

    /**
     * Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and outHeight,
     * the second decodes pixels with the computed sample size. For a 3000 by 4000 photo, 3000/1104
     * is about 2.72, giving 2 and a 1500 by 2000 bitmap; BitmapFactory rounds a size down to a
     * power of two, so a computed 3 acts as 2. If the file can't be decoded, bounds come back as
     * -1, the size becomes 1, the second decode returns null and the drawable wraps null.
     */
    public static BitmapDrawable getDrawableByLocalMedia(Context context, LocalMedia localMedia) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localMedia.getRealPath(), options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        RBQLog.i("inSampleSize:" + calculateInSampleSize(outWidth, outHeight, 1104) + "; outWidth:" + outWidth + "; outHeight:" + outHeight);
        options.inSampleSize = calculateInSampleSize(outWidth, outHeight, 1104);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(localMedia.getRealPath(), options);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Same two-pass decode as getDrawableByLocalMedia without the log or drawable wrapper,
     * returning null when the path can't be decoded. It reads getRealPath, so that must be a
     * readable file path.
     */
    public static Bitmap getBitmapByLocalMedia(LocalMedia localMedia) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localMedia.getRealPath(), options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, 1104);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(localMedia.getRealPath(), options);
        return bitmap;
    }

    /**
     * Sandbox step for the picker: copies srcPath into the app sandbox with SandboxTransformUtils
     * and reports the source path as key and the copy result as value. The copy runs on the
     * calling thread despite the method name, and a null callback skips the copy entirely.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 计算缩放比
     */
    public static int calculateInSampleSize(int outWidth, int outHeight, int length) {
        // Divides the shorter side by length and truncates, giving 1 when that side already fits.
        // For 5000 by 7000 with length 1104, 5000/1104 is about 4.53, so 4; 1000 by 800 compares
        // height 800 with 1104 and gives 1. Truncation means 2200/1104, about 1.99, gives 1,
        // leaving the shorter side at 2200. A square takes the width branch.
        float si;
        if (outWidth <= outHeight) {
            if (outWidth <= length) {
                si = 1f;
            } else {
                si = outWidth / (float) (length);
            }
        } else {
            if (outHeight <= length) {
                si = 1f;
            } else {
                si = outHeight / (float) (length);
            }
        }
        return (int) (si);
    }

}
