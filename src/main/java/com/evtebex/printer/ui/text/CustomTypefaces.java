/*
 * Keeps the list of fonts offered for text editing as one shared instance. Building that instance
 * runs loadTypeface, which adds a system sans-serif default, six fonts bundled in the app assets
 * and then every .ttf file found in the external cache font folder. Each entry's pos is set to the
 * list size just before it is added, so pos matches its index. Lookups scan the list by key, and
 * the first match wins when keys repeat.
 */
package com.evtebex.printer.ui.text;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.evtebex.printer.R;
import com.evtebex.printer.manager.RBQAppManager;
import com.mx.norvaNo.DataStore.DataStorageImpl;

import java.io.File;

/**
 * <pre>
 *     desc   : 自定义字体管理器
 * </pre>
 */
public class CustomTypefaces extends DataStorageImpl<CustomTypeface> {

    /**
     * Created when the class is first used, so the application object behind RBQAppManager.share()
     * must already be available at that point.
     */
    private final static CustomTypefaces CUSTOM_TYPEFACES = new CustomTypefaces();

    public static CustomTypefaces Instance() {
        return CUSTOM_TYPEFACES;
    }

    /**
     * Guards loadTypeface so that calling it again does not append a second copy of every font.
     */
    private boolean isLoad = false;

    public boolean isLoad() {
        return isLoad;
    }

    public CustomTypefaces() {
        loadTypeface();
    }

    public void loadTypeface() {
        if (isLoad) return;
        isLoad = true;

        //默认字体
        Typeface typefaceDefault = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        CustomTypeface customTypeface = new CustomTypeface("defaultTypeface");
        customTypeface.setTitle(RBQAppManager.share().getString(R.string.default_font));
        customTypeface.setTypeface(typefaceDefault);
        // The default font is always first, at index 0, which is the fallback used by
        // getCustomTypeface.
        customTypeface.setPos(0);
        data.add(customTypeface);

        //calibri.ttf
        Typeface typeface = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/calibri.ttf");
        CustomTypeface customTypeface01 = new CustomTypeface("calibri");
        customTypeface01.setTitle("Calibri");
        customTypeface01.setTypeface(typeface);
        customTypeface01.setPos(data.size());
        data.add(customTypeface01);

        Typeface typeface02 = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/GenJyuuGothic_Medium.ttf");
        CustomTypeface customTypeface02 = new CustomTypeface("GenJyuuGothic_Medium");
        customTypeface02.setTitle("GenJyuuGothic_Medium");
        customTypeface02.setTypeface(typeface02);
        customTypeface02.setPos(data.size());
        data.add(customTypeface02);

        Typeface typeface03 = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/Helvetica.ttc");
        CustomTypeface customTypeface03 = new CustomTypeface("Helvetica");
        customTypeface03.setTitle("Helvetica");
        customTypeface03.setTypeface(typeface03);
        customTypeface03.setPos(data.size());
        data.add(customTypeface03);

        Typeface typeface04 = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/alibabapuhuiti.otf");
        CustomTypeface customTypeface04 = new CustomTypeface("alibabapuhuiti");
        customTypeface04.setTitle("阿里巴巴普惠体");
        customTypeface04.setTypeface(typeface04);
        customTypeface04.setPos(data.size());
        data.add(customTypeface04);

        Typeface typeface05 = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/zihun5hao_wuwairunheiti.ttf");
        CustomTypeface customTypeface05 = new CustomTypeface("zihun5hao_wuwairunheiti");
        customTypeface05.setTitle("字魂5号-无外润黑体");
        customTypeface05.setTypeface(typeface05);
        customTypeface05.setPos(data.size());
        data.add(customTypeface05);

        Typeface typeface06 = Typeface.createFromAsset(RBQAppManager.share().getAssets(), "font/zihun58hao_chuangzhonghei.ttf");
        CustomTypeface customTypeface06 = new CustomTypeface("zihun58hao_chuangzhonghei");
        customTypeface06.setTitle("字魂58号-创中黑");
        customTypeface06.setTypeface(typeface06);
        customTypeface06.setPos(data.size());
        data.add(customTypeface06);

        // User-supplied fonts are appended after the built-in ones; if external storage is
        // unavailable the path points to no readable folder and the scan adds nothing.
        getAllDataFileName(RBQAppManager.share().getExternalCacheDir() + "/font/");

    }

    /**
     * An empty or unknown key gives the CustomTypeface.DEFAULT_TYPEFACE constant rather than a
     * list entry.
     */
    public CustomTypeface customTypefaceByKey(String key) {
        if (TextUtils.isEmpty(key)) return CustomTypeface.DEFAULT_TYPEFACE;
        for (CustomTypeface item : data) {
            if (item.getKey().equals(key)) {
                return item;
            }
        }
        return CustomTypeface.DEFAULT_TYPEFACE;
    }

    /**
     * Unlike customTypefaceByKey, an unknown or null key falls back to the first list entry, the
     * sans-serif-medium default added by loadTypeface.
     */
    public CustomTypeface getCustomTypeface(String key) {
        for (int i = 0; i < data.size(); i++) {
            CustomTypeface customTypeface = data.get(i);
            if (customTypeface.getKey().equals(key)) {
                return customTypeface;
            }
        }
        return data.get(0);
    }

    /**
     * 加载目录下所有 ttf 字体文件
     *
     * @param path 字体目录
     */
    public void getAllDataFileName(String path) {
        File file = new File(path);
        File[] fileArray = file.listFiles();
        if (fileArray == null) {
            return;
        }

        // Only plain files ending in ".ttf" or ".TTF" are loaded; other cases such as ".Ttf", and
        // other formats, are skipped.
        for (File value : fileArray) {
            if (value.isFile()) {
                String fileName = value.getName();
                if (fileName.endsWith(".ttf")
                        || fileName.endsWith(".TTF")) {
                    // The key drops the last extension, so "My.Font.ttf" becomes "My.Font"; a file
                    // whose key matches a built-in one is still added, but lookups return the
                    // earlier built-in entry.
                    String key = fileName.substring(0, fileName.lastIndexOf("."));
                    Typeface typeface = Typeface.createFromFile(value.getAbsolutePath());

                    CustomTypeface customTypeface = new CustomTypeface(key);
                    customTypeface.setTitle(key);
                    customTypeface.setTypeface(typeface);
                    customTypeface.setPos(data.size());
                    customTypeface.setCustom(true);
                    customTypeface.setPath(value.getAbsolutePath());
                    data.add(customTypeface);
                }
            }
        }

    }

}
