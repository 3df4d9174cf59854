/*
 * Shows a 12-slot grid of action buttons under a sticker canvas and turns each tap into an
 * operation on the StickerGroupView passed in at construction. The stored type picks which button
 * set is built: text, picture, crop or code. setType rebuilds the grid only after onCreateView has
 * run, which the createView flag tracks. Each tap handler reads the canvas's current sticker at
 * tap time, then copies, deletes, locks, reorders or adds stickers. New images come from a picture
 * selector, from a picker activity whose comma-separated result is parsed here, or from a camera
 * activity that is started without waiting for a result. After each lock toggle, the new lock
 * state is pushed into the adapter of the active grid.
 */
package com.evtebex.printer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.FragmentOptBinding;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.ui.activity.CameraActivity;
import com.evtebex.printer.ui.activity.PrintTextActivity;
import com.evtebex.printer.ui.adapter.GridViewAdaper;
import com.evtebex.printer.ui.adapter.GridViewTakeCropAdaper;
import com.evtebex.printer.ui.bean.OptItem;
import com.evtebex.printer.ui.picture.PictureUtils;
import com.evtebex.printer.ui.picture.TakePickerActivity;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.FileUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.UCrop;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.ImageSticker;
import com.evtebex.printer.widget.StickerView.OriginalImageSticker;
import com.evtebex.printer.widget.StickerView.QRCodeSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OptFragment extends BaseFragment{

    private final String TAG = "OptFragment";
    private FragmentOptBinding binding;
    /**
     * Selects the button set and also decides which sticker class new images become. 0 builds the
     * text grid, 1 the picture grid, 2 the crop grid and 3 the code grid; any other value builds
     * no grid.
     */
    private int type; //0:文本 1:图片 2:裁剪 3:条形码/二维码
    /**
     * Set in onCreateView and cleared in onDestroyView. setType checks it so it never touches the
     * binding while no view exists.
     */
    private boolean createView; //是否已创建view
    /**
     * Shared canvas that every button acts on. It is supplied by the caller, and this fragment
     * only calls into it.
     */
    private StickerGroupView stickerView;
    /**
     * Only the adapter built for the current type is used by setLock. The crop grid keeps its
     * adapter in a local variable, so no field holds it.
     */
    private GridViewAdaper textOptAdapter;
    private GridViewAdaper pictureOptAdapter;
    private GridViewAdaper codeOptAdapter;
    /**
     * Passed unchanged to CameraActivity as the "activityType" extra. This class never reads it
     * otherwise.
     */
    private final int whichActivity;

    public OptFragment(int type, StickerGroupView stickerView,int whichActivity) {
        this.type = type;
        this.stickerView = stickerView;
        this.whichActivity = whichActivity;
    }

    /**
     * Always stores the new type, because onCreateView builds the grid from the stored value. The
     * grid is rebuilt at once only while a view exists. For example, setType(2) before the view is
     * created just records 2, and the crop grid appears on creation.
     */
    public void setType(int type){
        this.type = type;
        if(!createView){
            return;
        }
        if(type == 0){
            initViewTxt();
        }else if(type == 1){
            initViewPic();
        }else if(type == 2){
            initViewCrop();
        }else if(type == 3) {
            initViewCode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        createView = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned root itself.
        binding = FragmentOptBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // Set before the grid is built, so a setType call from inside the build sees a live view.
        createView = true;
        if(type == 0){
            initViewTxt();
        }else if(type == 1){
            initViewPic();
        }else if(type == 2){
            initViewCrop();
        }else if(type == 3) {
            initViewCode();
        }
        return root;
    }


    /**
     * Builds the picture grid. Every tap position maps to the same index in drawable_ids and
     * names. Reordering either array therefore also requires changing the switch below. The last
     * four slots use transparent drawables and empty names, so they fill the 12 cells without
     * doing anything.
     */
    private void initViewPic(){
        int[] drawable_ids = new int[]{R.mipmap.ic_edit_picture, R.mipmap.ic_opt_new_pic,
                R.mipmap.ic_opt_lock, R.mipmap.ic_opt_delete, R.mipmap.ic_opt_up, R.mipmap.ic_opt_down,
                R.mipmap.ic_opt_new, R.mipmap.ic_opt_camera, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans, R.drawable.drawable_trans};
        String[] names = new String[12];
        names[0] = getResources().getString(R.string.edit_picture);
        names[1] = getResources().getString(R.string.opt_new_pic);
        names[2] = getResources().getString(R.string.opt_suoding);
        names[3] = getResources().getString(R.string.opt_delete);
        names[4] = getResources().getString(R.string.opt_up);
        names[5] = getResources().getString(R.string.opt_down);
        names[6] = getResources().getString(R.string.opt_new);
        names[7] = getResources().getString(R.string.open_camera);
        names[8] = "";
        names[9] = "";
        names[10] = "";
        names[11] = "";
        //0:编辑图片 1:新增图片  2:锁定  3:删除  4:上移  5:下移  6:新增文字 7:相机
        List<OptItem> list = new ArrayList<>();
        for(int i = 0; i < drawable_ids.length; i++){
            OptItem optItem = new OptItem(names[i], drawable_ids[i]);
            list.add(optItem);
        }
        pictureOptAdapter = new GridViewAdaper(requireActivity(), list);
        binding.gridView.setAdapter(pictureOptAdapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read on each tap rather than cached, so the handler acts on whatever sticker is
                // selected at that moment, and may receive null.
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                switch (position){
                    case 0://编辑图片
                        // Only an ImageSticker has a path to re-crop. Any other selection,
                        // including none, shows a prompt instead.
                        if(currentSticker instanceof ImageSticker){
                            String imagePath = ((ImageSticker) currentSticker).getImagePath();
                            File croppedFile = new File(imagePath);
                            // If the backing file has been deleted, the tap silently does nothing.
                            if(croppedFile.exists()){
                                Uri croppedUri = Uri.fromFile(croppedFile);
                                startCrop(croppedUri, imagePath);
                            }
                        }else{
                            Toast.makeText(requireActivity(), R.string.pleaseSelectEditPicture, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1: //新增图片
                        createImageSticker();
                        break;
                    case 2://锁定解锁
                        lock();
                        break;
                    case 3: //删除
                        removeCurrentSticker();
                        break;
                    case 4: //上移
                        moveTop(currentSticker);
                        break;
                    case 5: //下移
                        moveBottom(currentSticker);
                        break;
                    case 6: //新增文字
                        createTextSticker();
                        break;
                    case 7: //打开相机
                        launchCamera();
                        break;
                }
            }
        });
    }

    /**
     * Builds the text grid in the same way as the picture grid. The order here differs: copy is
     * first and there is no camera slot, and slots 7 to 11 are transparent padding.
     */
    private void initViewTxt(){
        int[] drawable_ids = new int[]{R.mipmap.ic_opt_copy,
                R.mipmap.ic_opt_delete, R.mipmap.ic_opt_lock, R.mipmap.ic_opt_new,
                R.mipmap.ic_opt_new_pic, R.mipmap.ic_opt_up, R.mipmap.ic_opt_down, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans, R.drawable.drawable_trans, R.drawable.drawable_trans};
        String[] names = new String[12];
        names[0] = getResources().getString(R.string.opt_copy);
        names[1] = getResources().getString(R.string.opt_delete);
        names[2] = getResources().getString(R.string.opt_suoding);
        names[3] = getResources().getString(R.string.opt_new);
        names[4] = getResources().getString(R.string.opt_new_pic);
        names[5] = getResources().getString(R.string.opt_up);
        names[6] = getResources().getString(R.string.opt_down);
        names[7] = "";
        names[8] = "";
        names[9] = "";
        names[10] = "";
        names[11] = "";

        List<OptItem> list = new ArrayList<>();
        //0:复制  1:删除  2:锁定  3:新增文本  4:新增图片  5:上移  6:下移
        for(int i = 0; i < drawable_ids.length; i++){
            OptItem optItem = new OptItem(names[i], drawable_ids[i]);
            list.add(optItem);
        }
        textOptAdapter = new GridViewAdaper(requireActivity(), list);
        binding.gridView.setAdapter(textOptAdapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                switch (position) {
                    case 0: //复制当前的文本
                        // A new key is taken even when the selection is not text and no copy is
                        // made.
                        String key = stickerView.getNewKey();
                        if(currentSticker instanceof TextSticker){
                            TextSticker currentTextSticker = (TextSticker)currentSticker;
                            TextSticker textSticker = new TextSticker(requireActivity(), key,"");
                            // The new sticker is added to the canvas before copy() fills its
                            // content from the source.
                            stickerView.addSticker(textSticker);
                            textSticker.copy(currentTextSticker);
                            RBQLog.i("optFragment", stickerView.getHeight() + "," + stickerView.getWidth());
                            // Re-applies the source's custom typeface together with the bold and
                            // italic flags that copy() just brought over, so the duplicate renders
                            // in the same font style.
                            setStyle(textSticker, currentTextSticker.getCustomTypeface());
                        }
                        break;
                    case 1: //删除
                        removeCurrentSticker();
                        break;
                    case 2://锁定
                        lock();
                        break;
                    case 3: //新增文本
                        createTextSticker();
                        break;
                    case 4: //新增图片
                        createImageSticker();
                        break;
                    case 5: //上移
                        moveTop(currentSticker);
                        break;
                    case 6: //下移
                        moveBottom(currentSticker);
                        break;
                }
            }
        });
    }

    /**
     * Builds the code grid. Copy here handles text, QR and bar-code stickers. Slots 6 and 7 hand
     * control to the host activity's QR or bar-code attribute page.
     */
    private void initViewCode(){
        int[] drawable_ids = new int[]{R.mipmap.ic_opt_copy, R.mipmap.ic_opt_delete,
                R.mipmap.ic_opt_lock, R.mipmap.ic_opt_new, R.mipmap.ic_opt_up,
                R.mipmap.ic_opt_down, R.mipmap.ic_other_qr, R.mipmap.ic_other_bar,
                R.drawable.drawable_trans, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans};
        String[] names = new String[12];
        names[0] = getResources().getString(R.string.opt_copy);
        names[1] = getResources().getString(R.string.opt_delete);
        names[2] = getResources().getString(R.string.opt_suoding);
        names[3] = getResources().getString(R.string.opt_new);
        names[4] = getResources().getString(R.string.opt_up);
        names[5] = getResources().getString(R.string.opt_down);
        names[6] = getResources().getString(R.string.qr_code);
        names[7] = getResources().getString(R.string.bar_code);
        names[8] = "";
        names[9] = "";
        names[10] = "";
        names[11] = "";

        List<OptItem> list = new ArrayList<>();
        for(int i = 0; i < drawable_ids.length; i++){
            OptItem optItem = new OptItem(names[i], drawable_ids[i]);
            list.add(optItem);
        }
        codeOptAdapter = new GridViewAdaper(requireActivity(), list);
        binding.gridView.setAdapter(codeOptAdapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                switch (position) {
                    case 0: //复制当前的item
                        String key = stickerView.getNewKey();
                        if(currentSticker instanceof TextSticker){
                            TextSticker currentTextSticker = (TextSticker)currentSticker;
                            TextSticker textSticker = new TextSticker(requireActivity(), key,"");
                            stickerView.addSticker(textSticker);
                            textSticker.copy(currentTextSticker);
                            setStyle(textSticker, currentTextSticker.getCustomTypeface());
                        }else if(currentSticker instanceof QRCodeSticker){
                            QRCodeSticker qrCodeSticker = (QRCodeSticker)currentSticker;
                            // The copy's image is regenerated from the source's text and format at
                            // a 184dp square, rather than reusing the source's drawable. It is
                            // then cached to a new file so the copy has its own path.
                            Bitmap bitmap = CodeUtils.createQRCode(qrCodeSticker.getText(), qrCodeSticker.getBarcodeFormat(), DensityUtils.dip2px(requireActivity(), 184), null);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            String path = StoreUtils.saveImageToCache(getLifecycleActivity(), bitmap);
                            QRCodeSticker qrSticker = new QRCodeSticker(key, drawable, path, qrCodeSticker.getText(), qrCodeSticker.getBarcodeFormat(), qrCodeSticker.getWidth());
                            stickerView.addSticker(qrSticker);
                            // Added first and then copy() transfers the remaining state from the
                            // source; the same order as the text copy above.
                            qrSticker.copy(qrCodeSticker, requireActivity());
                        }else if(currentSticker instanceof BarCodeSticker){
                            BarCodeSticker barCodeSticker = (BarCodeSticker)currentSticker;
                            // Bar codes are regenerated at 200dp by 50dp before the source's saved
                            // height and width are passed to the new sticker.
                            Bitmap bitmap = CodeUtils.createBarCode(barCodeSticker.getText(), barCodeSticker.getBarcodeFormat(), DensityUtils.dip2px(requireActivity(), 200), DensityUtils.dip2px(requireActivity(), 50), null, false);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            String path = StoreUtils.saveImageToCache(requireActivity(), bitmap);
                            BarCodeSticker barSticker = new BarCodeSticker(key, drawable, path, barCodeSticker.getText(), barCodeSticker.getTextSize(),
                                    barCodeSticker.getTextPosition(), barCodeSticker.getBarEntryModel(),
                                    barCodeSticker.getChangeValue(), barCodeSticker.getAlign(), barCodeSticker.getBarcodeFormat(),
                                    barCodeSticker.getHeight(), barCodeSticker.getWidth(),requireActivity());
                            stickerView.addSticker(barSticker);
                            barSticker.copy(barCodeSticker);
                        }
                        break;
                    case 1: //删除
                        removeCurrentSticker();
                        break;
                    case 2://锁定
                        lock();
                        break;
                    case 3: //新增文本
                        createTextSticker();
                        break;
                    case 4: //上移
                        moveTop(currentSticker);
                        break;
                    case 5: //下移
                        moveBottom(currentSticker);
                        break;
                    // The cast requires the host to be a PrintTextActivity; any other host throws
                    // ClassCastException on this tap.
                    case 6: //切换到二维码
                        ((PrintTextActivity) requireActivity()).jumpToAttr(0);
                        break;
                    case 7: //切换到条形码
                        ((PrintTextActivity) requireActivity()).jumpToAttr(1);
                        break;
                }
            }
        });
    }

    /**
     * Builds the crop grid with four live slots: edit, add picture, take picture and add text. It
     * has no lock, delete or reorder buttons, and its adapter is the GridViewTakeCropAdaper class.
     */
    private void initViewCrop(){
        int[] drawable_ids = new int[]{R.mipmap.ic_edit_picture, R.mipmap.ic_opt_new_pic,
                R.mipmap.ic_opt_camera, R.mipmap.ic_opt_new, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans,
                R.drawable.drawable_trans, R.drawable.drawable_trans};
        String[] names = new String[12];
        names[0] = getResources().getString(R.string.edit_picture);
        names[1] = getResources().getString(R.string.opt_new_pic);
        names[2] = getResources().getString(R.string.open_camera);
        names[3] = getResources().getString(R.string.opt_new);
        names[4] = "";
        names[5] = "";
        names[6] = "";
        names[7] = "";
        names[8] = "";
        names[9] = "";
        names[10] = "";
        names[11] = "";
        List<OptItem> list = new ArrayList<>();
        for(int i = 0; i < drawable_ids.length; i++){
            OptItem optItem = new OptItem(names[i], drawable_ids[i]);
            list.add(optItem);
        }
        GridViewTakeCropAdaper adaper = new GridViewTakeCropAdaper(requireActivity(), list);
        binding.gridView.setAdapter(adaper);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                switch (position) {
                    case 0://编辑图片
                        // In crop mode only OriginalImageSticker can be edited; an ImageSticker
                        // selected here gets the prompt instead.
                        if(currentSticker instanceof OriginalImageSticker){
                            String imagePath = ((OriginalImageSticker) currentSticker).getImagePath();
                            File croppedFile = new File(imagePath);
                            if(croppedFile.exists()){
                                Uri croppedUri = Uri.fromFile(croppedFile);
                                startCrop(croppedUri, imagePath);
                            }
                        }else{
                            Toast.makeText(requireActivity(), R.string.pleaseSelectEditPicture, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 1: //新增图片
                        createImageSticker();
                        break;
                    case 2: //拍照
                        // The input string is ignored by createIntent; the result arrives through
                        // takePickerLauncher's callback.
                        takePickerLauncher.launch("");
                        break;
                    case 3: //新增文本
                        createTextSticker();
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds the sticker's typeface from the given font plus the sticker's own bold and italic
     * flags. For example, bold true and italic false gives Typeface.create(font, BOLD). Underline
     * is read and written back unchanged alongside the new font. The canvas is invalidated last so
     * the restyled text is redrawn.
     */
    public void setStyle(TextSticker textSticker, CustomTypeface customTypeface){
        boolean italic = textSticker.isItalic();
        boolean bold = textSticker.isBold();
        boolean underline = textSticker.isUnderline();
        textSticker.setUnderline(underline);
        textSticker.setCustomTypeface(customTypeface);
        Typeface typeface = customTypeface.getTypeface();
        if((!bold) && (!italic)){//正常
            textSticker.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        }else if(bold && (!italic)){//加粗
            textSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        }else if(!bold && italic){//斜体
            textSticker.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        }else{ //加粗斜体
            textSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        }
        stickerView.invalidate();
    }

    public void createTextSticker(){
        String key = stickerView.getNewKey();
        TextSticker textSticker = new TextSticker(requireActivity(), key, "");
        // Uses the font chosen most recently, stored under "lastFontKey". With no stored value,
        // the empty name is passed to the typeface lookup.
        String fontName = PreferencesUtils.getString(requireActivity(), "lastFontKey", "");
        CustomTypeface typefaceByName = CustomTypefaces.Instance().getCustomTypeface(fontName);
        textSticker.setCustomTypeface(typefaceByName);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        // Text stickers created here get control handle type 1. Copies instead take their state
        // from the source.
        textSticker.setControlHandleType(1);
        stickerView.addSticker(textSticker);
    }

    public void moveTop(BaseSticker currentSticker){
        stickerView.moveTop(currentSticker);
    }

    public void moveBottom(BaseSticker currentSticker){
        stickerView.moveBottom(currentSticker);
    }

    public void removeCurrentSticker(){
        stickerView.removeCurrentSticker();
    }

    /**
     * Passes two output file paths, scan type 2 and the host identifier to CameraActivity. It uses
     * startActivity, so this fragment receives no result from the camera.
     */
    public void launchCamera(){
        Intent intent = new Intent(getLifecycleActivity(), CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtils.getSaveFile(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra("outputFilePathIdBack", FileUtils.getSaveFileIDBack(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
        intent.putExtra("scanType", 2);
        intent.putExtra("activityType", whichActivity);
        startActivity(intent);
    }

    public void invalidate(){
        stickerView.invalidate();
    }

    /**
     * Flips the current sticker's lock flag and forwards the new value to the active grid's
     * adapter. With no selected sticker, nothing changes.
     */
    public void lock() {
        BaseSticker currentSticker = stickerView.getCurrentSticker();
        if(currentSticker != null){
            currentSticker.setLock(!currentSticker.isLock());
            setLock(currentSticker.isLock());
        }
    }

    /**
     * Type 2 has no branch, so the crop grid's adapter is never updated. Calling this for a type
     * whose grid was never built would dereference a null adapter field.
     */
    public void setLock(boolean isLock){
        if(type == 0){
            textOptAdapter.setLock(isLock);
        }else if(type == 1){
            pictureOptAdapter.setLock(isLock);
        }else if(type == 3){
            codeOptAdapter.setLock(isLock);
        }
    }

    /**
     * The crop output gets a fresh name made of a generated string plus ".png". The target URI
     * points into the app cache directory, and a separate image path is built from
     * StoreUtils.cacheImageFile. The crop is started with the host activity, and this fragment
     * does not handle its result.
     */
    public void startCrop(Uri croppedUri, String path) {
        String name = StoreUtils.return26LetterAndNumber() + ".png";
        advancedConfig(//of()指定原始图片和目标图片
                UCrop.of(croppedUri, Uri.fromFile(new File(requireActivity().getCacheDir(), name)))
                        .withImageName(name)//指定目标图片名称
                        .withImagePath(StoreUtils.cacheImageFile(requireActivity()) + name)//指定目标图片路径
        ).start(requireActivity());//开始裁剪
    }


    /**
     * 裁剪设置：PNG格式，最高质量，自由裁剪框
     */
    private UCrop advancedConfig(UCrop uCrop) {
        // Output is PNG at quality 100. Free-style cropping lets the crop frame be dragged to any
        // shape.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//压缩格式
        options.setCompressionQuality(100);//压缩质量
        options.setFreeStyleCropEnabled(true);//为true裁剪框可以随意拖动;false：不能被拖动，大小可以改变
        return uCrop.withOptions(options);
    }

    /**
     * Caps the canvas at 40 ImageSticker instances. The selector is allowed only the remaining
     * count: with 35 present, up to 5 can be picked, and with 40 or more a toast shows the limit
     * instead.
     */
    public void createImageSticker(){
        List<BaseSticker> stickers = stickerView.getStickers();
        int imageSticker = 0;
        // Only instances of ImageSticker are counted; other sticker kinds do not use up the limit.
        for(int i = 0; i < stickers.size(); i++){
            BaseSticker baseSticker = stickers.get(i);
            if(baseSticker instanceof ImageSticker){
                imageSticker++;
            }
        }
        if(imageSticker < 40){
            RBQLog.i("所选语言值为:" + Languages.share().getSelectLanguage(requireActivity()).getLanguageId());
            PictureUtils.pictureSelector(requireActivity(), Languages.share().getSelectLanguage(requireActivity()).getLanguageId(), 40 -imageSticker, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia media = result.get(i);
                        RBQLog.i("ç" + media.isCompressed());
                        RBQLog.i("压缩:" + media.getCompressPath());
                        RBQLog.i("原图:" + media.getPath());
                        RBQLog.i("绝对路径:" + media.getRealPath());
                        RBQLog.i("是否裁剪:" + media.isCut());
                        RBQLog.i("裁剪:" + media.getCutPath());
                        RBQLog.i("是否开启原图:" + media.isOriginal());
                        RBQLog.i("原图路径:" + media.getOriginalPath());
                        RBQLog.i("宽高: " + media.getWidth() + "; 高度:" + media.getHeight());
                        RBQLog.i("Size: " + media.getSize());
                        // Base size in pixels, read from a dimension resource for each item.
                        int size = (int)(getResources().getDimension(R.dimen.imageReferenceSize));
                        // The check runs for every picked item inside the loop, after earlier
                        // items of the same batch have been added. So the row multiplier applies
                        // only while the canvas reports no image stickers. For example, with 3
                        // rows an empty canvas gives 3 times the reference size.
                        if(stickerView.getImageStickersCount() == 0){
                            size = size * stickerView.getRow();
                        }
                        BitmapDrawable drawable = PictureUtils.getDrawableByLocalMedia(requireActivity(), media);
                        String key = stickerView.getNewKey();
                        // Each picked image is copied into the cache, and the sticker keeps that
                        // cached path rather than the selector's path.
                        String path = StoreUtils.saveDrawableToCache(requireActivity(), drawable);
                        // Text and picture modes create ImageSticker with its path recorded for
                        // later re-cropping. Crop mode creates OriginalImageSticker. In code mode
                        // no sticker is added, although the image is still cached.
                        if(type == 1 || type == 0){
                            ImageSticker imageSticker = new ImageSticker(key, drawable, path, size);
                            imageSticker.setImagePath(path);
                            stickerView.addSticker(imageSticker);
                        }else if(type == 2){
                            OriginalImageSticker imageSticker = new OriginalImageSticker(key, drawable, path);
                            stickerView.addSticker(imageSticker);
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }else{
            Toast.makeText(requireActivity(), String.format(getResources().getString(R.string.addedPicturesMoreThanLimit), 40), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the grid from the current binding; it is only usable between onCreateView and
     * onDestroyView.
     */
    public AdapterView getGridView(){
        return binding.gridView;
    }


    /**
     * Registered as a field initializer, so registration happens during construction; the Activity
     * Result API requires registration before the fragment is started.
     */
    ActivityResultLauncher<String> takePickerLauncher = registerForActivityResult(new ActivityResultContract<String, String>() {
        @Override
        public Intent createIntent(Context context, String input) {
            // The picker activity is opened with no extras, since the input string is never used.
            Intent intent = new Intent();
            intent.setClass(context, TakePickerActivity.class);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            // Only RESULT_OK with a non-null intent yields a value. Cancellation, any other code
            // or a missing intent all give null, which the callback ignores.
            if (resultCode == Activity.RESULT_OK) {
                RBQLog.i("确认拍照图片");
                if(intent == null){
                    return null;
                }
                // The extra may hold several paths joined by commas; the callback splits them.
                String imagePath = intent.getStringExtra("imagePath");
                return imagePath;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                RBQLog.i("取消拍照");
            }
            return null;
        }
    }, new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String result) {
            RBQLog.i("返回拍照结果 result:" + result);
            if(result == null){
                return;
            }
            // Splitting on commas handles a multi-image result. For example, "a.png,,b.png" yields
            // three parts, and the empty middle one is skipped below.
            String[] split = result.split(",");
            RBQLog.i("返回拍照结果 result2:" + result + "," + split.length);
            for (int i = 0; i < split.length; i++) {
                RBQLog.i("返回拍照结果:" + split[i]);
                if (!TextUtils.isEmpty(split[i])) {
                    Drawable readDraw = StoreUtils.getDrawableFromPath(requireActivity(), split[i]);
                    String key = stickerView.getNewKey();
                    // Unlike createImageSticker, the size here is never multiplied by the row
                    // count.
                    int imgSize = (int) getResources().getDimension(R.dimen.imageReferenceSize);
                    // The mode is read when the result arrives, not when the picker was launched.
                    // Types other than 1 and 2 add nothing. Here ImageSticker receives the path
                    // only through its constructor, without the setImagePath call used by the
                    // selector.
                    if(type == 1){
                        stickerView.addSticker(new ImageSticker(key, readDraw, split[i], imgSize));
                    }else if(type == 2){
                        stickerView.addSticker(new OriginalImageSticker(key, readDraw, split[i]));
                    }
                }
            }
        }
    });
}
