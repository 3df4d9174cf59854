/*
 * Keeps the app's selectable interface languages and decides which one to apply.
 * getSelectLanguage(Context) resolves a language from the saved preference key, then from the
 * system locale, then falls back to Simplified Chinese. switchAndSelectLanguage saves that choice
 * and pushes its locale into the context's Resources configuration. The selected flag on each
 * entry is separate state, set only through selectLanguage(Language) and read by
 * getSelectLanguage(). reLoadName refreshes the display titles from string resources, so the
 * titles follow whatever locale the resources currently use.
 */
package com.evtebex.printer.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.LanguageUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.DataStore.DataStorageImpl;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.Locale;

public class Languages extends DataStorageImpl<Language> {
    private static Languages mThis;

    public final static Locale Locale_Chinese = new Locale("zh", "CN");//中文
    public final static Locale Locale_English = new Locale("en", "");//英文
    public final static Locale Locale_Russia = new Locale("ru", "");//俄罗斯
    public final static Locale Locale_German = new Locale("de", "");//德语
    public final static Locale Locale_Vietnamese = new Locale("vi", "");//越南
    public final static Locale Locale_Spanish = new Locale("es", "");//西班牙语
    public final static Locale Locale_Portuguese = new Locale("pt", "");//葡萄牙语
    public final static Locale Locale_Farsi = new Locale("fa", "");//波斯语；法尔西语
    /**
     * The list order zh, zhTw, en, ko, jp is also the order in which getLanguageBySystem and
     * getLanguageByKey search.
     */
    Language zh = new Language(chineseKey, "中文", Locale.SIMPLIFIED_CHINESE, true, LanguageConfig.CHINESE);
    Language zhTw = new Language(chineseTWKey, "中文（繁體）", Locale.TAIWAN, false, LanguageConfig.TRADITIONAL_CHINESE);
    Language en = new Language(englishKey, "英文", Locale.ENGLISH, false, LanguageConfig.ENGLISH);
    Language ko = new Language(koreaKey, "韩语", Locale.KOREA, false, LanguageConfig.KOREA);
    Language jp = new Language(japaneseKey, "日语", Locale.JAPANESE, false, LanguageConfig.JAPAN);
    /**
     * Preference name under which the chosen language's key string is saved.
     */
    private final static String languageKey = "language";
    private final static String chineseKey = "chinese";
    private final static String chineseTWKey = "chineseTw";
    private final static String englishKey = "english";
    private final static String koreaKey = "korea";
    private final static String japaneseKey = "japanese";

    private Languages() {
        add(zh);
        add(zhTw);
        add(en);
        add(ko);
        add(jp);
    }

    public static Languages share() {
        if (mThis == null) {
            mThis = new Languages();
        }
        return mThis;
    }
    public void reLoadName(Context context){
        zh.setTitle(context.getResources().getString(R.string.chinese));
        zhTw.setTitle(context.getResources().getString(R.string.chinese2));
        en.setTitle(context.getResources().getString(R.string.english));
        ko.setTitle(context.getResources().getString(R.string.korea));
        jp.setTitle(context.getResources().getString(R.string.japanese));
    }

    public void selectLanguage(Language language) {
        // Flags the entry equal to the argument and clears all the others; an argument not in the
        // list leaves nothing selected.
        for (Language e : data) {
            e.setSelect(e.equals(language));
        }
    }

    public Language getSelectLanguage() {
        for (Language e : data) {
            if (e.isSelect()) {
                return e;
            }
        }

        // Returns null when no entry is flagged.
        return null;
    }

    /**
     * 选中一种到preferences里面
     */
    private void selectLanguage(Context context, final Language lang) {
        String key = lang.getKey();
        // An entry without a key cannot be stored, so nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final String oldKey = PreferencesUtils.getString(context, languageKey, "");
        // Skips the write when the saved key already matches, avoiding a redundant preference
        // update.
        if (TextUtils.isEmpty(oldKey) || !oldKey.equals(key)) {
            // 选择的语言与原来不一样，才写入偏好设置
            PreferencesUtils.putString(context, languageKey, key);
        }
    }

    /**
     * 初始化选择当前语言
     */
    public Language getSelectLanguage(Context context) {
        // Both lookups run on every call, although the system result is used only when no saved
        // key matches.
        Language localCacheLanguage = getLanguageByKey(context);
        Language systemLanguage = getLanguageBySystem(context);

        Language selectLanguage;
        // This path writes only the preference; it does not change the selected flags read by
        // getSelectLanguage().
        if (localCacheLanguage != null) {
            selectLanguage = localCacheLanguage;
            selectLanguage(context, localCacheLanguage);
        } else if (systemLanguage != null) {
            selectLanguage = systemLanguage;
            selectLanguage(context, systemLanguage);
        } else {
            // The default is returned but not saved, so the next call repeats the system check.
            selectLanguage = getDefaultLanguage();
        }

        return selectLanguage;
    }

    /**
     * 默认中文
     */
    private Language getDefaultLanguage() {
        return zh;
    }

    /**
     * 系统语言设置
     */
    private Language getLanguageBySystem(Context context) {

        Locale language = context.getResources().getConfiguration().locale;
        String _language = language.getLanguage();
        RBQLog.i("_language:" + _language);
        // Chinese is split by country: TW gives Traditional Chinese, and any other country gives
        // Simplified Chinese.
        if (_language.equals("zh")) {
            String country = LanguageUtil.getCountry(context);
            if (country.equals("TW")) {
                return zhTw;
            } else {
                return zh;
            }
        } else {
            for (Language l : data) {
                // Substring match on language codes, in list order; e.g. a system locale of ko
                // matches the ko entry, while fr matches nothing and the method returns null.
                if (language.getLanguage().toLowerCase().contains(l.getLocale().getLanguage().toLowerCase())) {//跟随系统需要更多的世界(如果项目有多个国家的话)
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * 本地存储读取
     */
    private Language getLanguageByKey(Context context) {
        String key = PreferencesUtils.getString(context, languageKey, "");
        if (!TextUtils.isEmpty(key)) {
            for (Language l : data) {
                // A saved key that matches no entry yields null, so the caller falls back to the
                // system language.
                if (l.getKey().equals(key)) {
                    return l;
                }
            }
        }
        return null;
    }


    /**
     * 语言显示
     */
    public void displayCurrentLanguage(Context context) {


        Language browse = getSelectLanguage(context);

        // Resolving and applying in one step also saves the resolved key again.
        switchAndSelectLanguage(context, browse);
    }


    /**
     * 具体实现设置
     */
    public void switchAndSelectLanguage(Context context, Language lang) {
        Resources resources = context.getResources();
        // 获取设置对象
        Configuration config = resources.getConfiguration();
        // 获取屏幕参数：主要是分辨率，像素等。
        DisplayMetrics dm = resources.getDisplayMetrics();
        selectLanguage(context, lang);
        // 修改配置中的语言
        config.setLocale(lang.getLocale());
        // Applies the new locale to this Resources instance; views already inflated keep their
        // text until they are reloaded.
        resources.updateConfiguration(config, dm);
    }

}
