/*
 * Shows an entry screen that opens a consent dialog in the selected language as soon as it is
 * created. The dialog text is built from HTML whose two links, marked "aaa" and "bbb", are
 * rewritten into MyURLSpan objects. Each of these opens a localized agreement or privacy page from
 * the app's assets in WebActivity. Agreeing starts crash reporting and stores AgreeAgreement,
 * while refusing exits the app through RBQAppManager. Tapping the start image stores isShowIndex,
 * routes to HomeActivity and finishes this activity.
 */
package com.evtebex.printer.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityIndexBinding;
import com.evtebex.printer.databinding.DialogSecurityAccessLayoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.Language;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.utils.PreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class IndexActivity extends BaseActivity {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ActivityIndexBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIndexBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Window window = getWindow();
        // The system-bar-background flag must be added for the status bar color set on the next
        // line to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.blue_00AAE6));
        binding.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, so it is saved even though this activity
                // finishes right after.
                PreferencesUtils.putBoolean(IndexActivity.this, "isShowIndex", true);
                ARouter.getInstance().build("/rbq/HomeActivity").navigation();
                // Finishing removes the entry screen from the back stack, so Back from
                // HomeActivity does not land here again.
                finish();
            }
        });
        showSecurityAccessDialog();
    }

    /**
     * Stands in for the URLSpan that Html.fromHtml creates. The link's href is kept only as a key,
     * so a tap routes inside the app instead of treating the href as an address.
     */
    private class MyURLSpan extends ClickableSpan {

        private final String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // The language is read at tap time, so the opened page follows the current selection.
            Language selectLanguage = Languages.share().getSelectLanguage(IndexActivity.this);
            int languageId = selectLanguage.getLanguageId();
            String language = selectLanguage.getLocale().getLanguage();
            String suffix = "";
            if (mUrl.equals("aaa")) {
                ARouter.getInstance()
                        .build("/rbq/WebActivity")
                        .withString("title", RBQAppManager.share().getString(R.string.serviceAgreement))
                        .withString("url", "file:///android_asset/web/serviceagreement_" + language + (language.equals("zh") ? languageId : suffix) + ".html")
                        .navigation();
            } else if (mUrl.equals("bbb")) {
                ARouter.getInstance()
                        .build("/rbq/WebActivity")
                        .withString("title", RBQAppManager.share().getString(R.string.privacyPolicy))
                        .withString("url", "file:///android_asset/web/privacypolicy_" + language + (language.equals("zh") ? languageId : suffix) + ".html")
                        .navigation();
            }
        }
    }

    private void showSecurityAccessDialog() {
        DialogSecurityAccessLayoutBinding dialogBinding = DialogSecurityAccessLayoutBinding.inflate(LayoutInflater.from(this));
        Language selectLanguage = Languages.share().getSelectLanguage(IndexActivity.this);
        String language = selectLanguage.getLocale().getLanguage();
        int languageId = selectLanguage.getLanguageId();
        // Languages other than en, ko and ja fall through to the two Chinese texts. Of these,
        // languageId 0 picks the first and any other id picks the second.
        if ("en".equals(language)) {
            dialogBinding.securityAccess.setText(Html.fromHtml("&#12288;&#12288;Thank you for using the Inksi mobile printing app. We attach great importance to your personal information and privacy protection. Without your prior permission, this application will not collect or disclose this information or provide it to a third party.<br>&#12288;&#12288;For more detailed agreements on the collection and use of personal information, please read the<a href='aaa'>\"Inksi Mobile APP Service Agreement\"</a>and<a href='bbb'>\"Inksi Mobile APP User Privacy Policy\"</a>，and confirm whether you agree. If you agree, please click Agree to start accepting our services."));
        } else if ("ko".equals(language)) {
            dialogBinding.securityAccess.setText(Html.fromHtml("&#12288;&#12288;inksi app를 사용해 주셔서 감사합니다, 당사는 귀하의 개인 정보 및 개인 정보 보호에 많은 관심을 기울이고 있습니다.귀하의 사전 허가 없이이 앱은 이러한 정보를 수집, 공개하거나 제3자에게 제공하지 않습니다.<br>&#12288;&#12288;개인 정보 수집 및 이용에 대한 더 자세한 약정을 읽어주세요<a href='aaa'>「 앱 서비스 프로토콜  」</a>와<a href='bbb'>「 앱 사용자 프라이버시 정책 」</a>，라며 동의 여부를 확인했다.동의하실 경우 동의를 클릭하셔서 저희 서비스를 받으십시오."));
        } else if ("ja".equals(language)) {
            dialogBinding.securityAccess.setText(Html.fromHtml("&#12288;&#12288;INKSIプリンターAPPをご利用いただきありがとうございます。<br>&#12288;&#12288;<a href='aaa'>「サービス契約」</a>および<a href='bbb'>「ユーザープライバシーポリシー」</a>をお読みになり、同意するかどうかを確認してください。 同意する場合は、「同意」をクリックしてアプリを使用してください。"));
        } else if (languageId == 0) {
            dialogBinding.securityAccess.setText(Html.fromHtml("&#12288;&#12288;感谢你使用墨矽移动打印APP，我们非常重视您的个人信息和隐私保护。未征得您事先许可的情况下，本应用不会将这些信息收集或对外披露或向第三方提供。<br>&#12288;&#12288;有关个人信息收集、使用更详细的约定，请阅读<a href='aaa'>《墨矽移动APP服务协议》</a>和<a href='bbb'>《墨矽移动APP用户隐私政策》</a>，并确认是否同意。如您同意，请点击同意开始接受我们的服务。"));
        } else {
            dialogBinding.securityAccess.setText(Html.fromHtml("&#12288;&#12288;感謝你使用墨矽移動打印APP，我們非常重視您的個人信息和隱私保護。未徵得您事先許可的情況下，本應用不會將這些信息收集或對外披露或向第三方提供。<br>&#12288;&#12288;有關個人信息收集、使用更詳細的約定，請閱讀<a href='aaa'>《墨矽移動APP服務協議》</a>和<a href='bbb'>《墨矽移動APP用戶隱私政策》</a>，並確認是否同意。如您同意，請點擊同意開始接受我們的服務。"));
        }
        // The movement method is what passes taps to clickable spans. Setting it before getText
        // also makes the TextView keep its text as a Spannable, which the instanceof check below
        // depends on.
        dialogBinding.securityAccess.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = dialogBinding.securityAccess.getText();
        // Swap the HTML links for spans that open the bundled agreement pages in-app
        if (text instanceof Spannable) {
            // Link positions are read from sp because style.clearSpans wipes every span on the
            // copy, URLSpans included. Each replacement is then placed at the original link's
            // start and end offsets.
            int end = text.length();
            Spannable sp = (Spannable) dialogBinding.securityAccess.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // After this, the only spans left in the text are the MyURLSpan links.
            dialogBinding.securityAccess.setText(style);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogBinding.getRoot());
        // Because the dialog cannot be canceled, Back and taps outside it are ignored, and only
        // the two buttons close it.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before exiting, so its window is not left attached to an
                // activity that is going away.
                dialog.dismiss();
                RBQAppManager.share().exit(IndexActivity.this);
            }
        });
        dialogBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crash reporting is started only once the user agrees, and never on the refuse
                // path.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                PreferencesUtils.putBoolean(IndexActivity.this, "AgreeAgreement", true);
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
