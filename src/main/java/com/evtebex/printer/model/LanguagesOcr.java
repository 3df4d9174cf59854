/*
 * Holds the languages offered for text recognition and remembers the user's choice.
 * initLanguageSelectState takes the saved key, else a system-locale match, else Chinese, and flags
 * that entry as selected without saving it. switchLanguageOcr saves the key and flags the entry.
 * The flagged entry is read back through getSelectLanguage, and switchSelectedLanguage saves
 * whatever is currently flagged.
 */
package com.evtebex.printer.model;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.printer.R;
import com.evtebex.printer.utils.PreferencesUtils;
import com.mx.norvaNo.DataStore.DataStorageImpl;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.Locale;

public class LanguagesOcr extends DataStorageImpl<LanguageOcr> {
    private static LanguagesOcr mThis;

    LanguageOcr zh = new LanguageOcr("中文", Locale.SIMPLIFIED_CHINESE, false,"CHN_ENG");
    LanguageOcr en = new LanguageOcr("英文", Locale.ENGLISH, false,"ENG");
    LanguageOcr ko = new LanguageOcr("韩语", Locale.KOREA, false,"KOR");
    LanguageOcr jp = new LanguageOcr("日语", Locale.JAPANESE, false,"JAP");
    /**
     * Preference name for the saved recognition language, separate from the interface language
     * preference used by Languages.
     */
    private String languageOcrKey = "languageOcrKey";

    private LanguagesOcr() {
        add(zh);
        add(en);
        add(jp);
    }

    public static LanguagesOcr share() {
        if (mThis == null) {
            mThis = new LanguagesOcr();
        }
        return mThis;
    }
    public void reLoadName(Context context){
        zh.setTitle(context.getResources().getString(R.string.chinese));
        en.setTitle(context.getResources().getString(R.string.english));
        ko.setTitle(context.getResources().getString(R.string.korea));
        jp.setTitle(context.getResources().getString(R.string.japanese));
    }

    public void selectLanguage(LanguageOcr language) {
        // Flags the entry equal to the argument and clears all the others.
        for (LanguageOcr e : data) {
            e.setSelect(e.equals(language));
        }
    }

    public LanguageOcr getSelectLanguage() {
        for (LanguageOcr e : data) {
            if (e.isSelect()) {
                return e;
            }
        }

        return null;
    }


    /**
     * Writes every time, even when the saved key already equals this one.
     */
    private void saveLanguageOcrKey(Context context,LanguageOcr lang){
        PreferencesUtils.putString(context, languageOcrKey,lang.getKey());

    }
    private LanguageOcr getLanguageByKey(Context context) {
        String key = PreferencesUtils.getString(context, languageOcrKey, "");
        // An empty or unmatched saved key returns null, so the caller falls back to the system
        // locale.
        if (!TextUtils.isEmpty(key)) {
            for (LanguageOcr l : data) {
                RBQLog.i("getLanguageByKey:"+l.getKey() );
                if (l.getKey().equals(key)) {
                    RBQLog.i("getLanguageByKey:"+l.getKey() +",key="+key);

                    return l;
                }
            }
        }
        return null;
    }
    private LanguageOcr getLanguageBySystem(Context context) {

        Locale language = context.getResources().getConfiguration().locale;
        RBQLog.i("_language:" + language.getLanguage());

        for (LanguageOcr l : data) {
            // Substring match on language codes, in list order; e.g. a system locale of ja matches
            // jp through Locale.JAPANESE, while fr finds nothing and returns null.
            if (language.getLanguage().toLowerCase().contains(l.getLocale().getLanguage().toLowerCase())) {//跟随系统需要更多的世界(如果项目有多个国家的话)
                return l;
            }
        }

        return null;
    }
    /**
     * 初始化选择当前语言
     */
    public LanguageOcr initLanguageSelectState(Context context) {
        LanguageOcr localCacheLanguage = getLanguageByKey(context);
        LanguageOcr systemLanguage = getLanguageBySystem(context);

        LanguageOcr selectLanguage;
        if (localCacheLanguage != null) {
            selectLanguage = localCacheLanguage;
            selectLanguage(localCacheLanguage);
        } else if (systemLanguage != null) {
            selectLanguage = systemLanguage;
            selectLanguage(systemLanguage);
        } else {
            // Unlike Languages, the fallback is both returned and flagged as selected, though it
            // is still not saved.
            selectLanguage=zh;
            selectLanguage(zh);
        }
        return selectLanguage;
    }


    public void  switchLanguageOcr(Context context,LanguageOcr language){
        saveLanguageOcrKey(context,language);
        selectLanguage(language);
    }
    public  void switchSelectedLanguage(Context context){
        LanguageOcr selectLanguage=getSelectLanguage();
        // Does nothing when no entry is flagged; otherwise saves the flagged entry's key again.
        if(selectLanguage!=null)
            switchLanguageOcr(context,selectLanguage);
    }


}
