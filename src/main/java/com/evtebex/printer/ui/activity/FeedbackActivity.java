/*
 * Collects a feedback message with optional contact details and pictures. The Commit button
 * fetches an upload token, uploads the pictures to Qiniu storage one at a time, then posts the
 * text, contacts and the joined upload keys to the feedback endpoint. mList always ends with one
 * empty LocalMedia as the add slot, so every count here subtracts one for it. OkHttp callbacks
 * reach views only through runOnUiThread.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.ActivityFeedbackBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.Languages;
import com.evtebex.printer.ui.adapter.FeedbackGridAdapter;
import com.evtebex.printer.ui.picture.PictureUtils;
import com.evtebex.printer.utils.KeyUtil;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mx.norvaNo.Utils.RBQLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Feedback: text, e-mail, phone and up to Constant.MAX_IMAGE_COUNT_FEEDBACK pictures. The last entry
 * of the picture list is the add slot that FeedbackGridAdapter draws.
 */
public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;
    private final List<LocalMedia> mList = new ArrayList<>();
    private FeedbackGridAdapter adapter;
    private UploadManager uploadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(getString(R.string.feedback));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(FeedbackActivity.this);
            }
        });

        // The add slot goes in first; pictures are later inserted before it.
        mList.add(new LocalMedia());
        adapter = new FeedbackGridAdapter(mList, this);
        adapter.setOnAddPicClick(new FeedbackGridAdapter.OnAddPicClick() {
            @Override
            public void onClick() {
                addPictures();
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        showTvAdd();

        binding.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is required; blank or whitespace-only input stops here, while
                // e-mail and phone may be empty.
                if (TextUtils.isEmpty(binding.etFeedback.getText().toString().trim())) {
                    show(R.string.feedback_hint);
                    return;
                }
                //获取七牛云token
                OkHttpUtil.builder(FeedbackActivity.this)
                        .url(Constant.url + "public/getQiniuToken")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(true)
                        .async(new OkHttpUtil.ICallBack() {
                            @Override
                            public void onSuccessful(Call call, String data, String msg) {
                                // data is the token; an empty key list starts the upload chain at
                                // the first picture.
                                runOnUiThread(() -> upload(data, new ArrayList<>()));
                            }

                            @Override
                            public void onFailure(Call call, String errorMsg) {
                                RBQLog.i("errorMsg:" + errorMsg);
                                runOnUiThread(() -> show(R.string.failedContent));
                            }
                        });
            }
        });
    }

    /**
     * Uploads the chosen pictures one after the other (the add slot, last in mList, is none), then
     * sends the feedback with their keys.
     */
    private void upload(String token, List<String> keys) {
        // keys.size() is both the number uploaded and the index of the next picture: with two
        // pictures (mList size 3) it uploads index 0, then 1, then commits "k1,k2"; with none it
        // commits an empty string at once.
        if (keys.size() == mList.size() - 1) {
            commit(TextUtils.join(",", keys));
            return;
        }
        // Created once and reused for every file and every later commit.
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        File file = new File(mList.get(keys.size()).getRealPath());
        // The storage key is the file name prefixed with KeyUtil.getUUIDKey("").
        uploadManager.put(file, KeyUtil.getUUIDKey("") + file.getName(), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload shows the error and ends the chain without committing; the next
                // Commit tap fetches a new token and starts again from the first picture.
                if (!info.isOK()) {
                    show(R.string.failedContent);
                    return;
                }
                // The key the storage reports is kept, then the next picture goes up.
                keys.add(key);
                upload(token, keys);
            }
        }, null);
    }

    private void commit(String imgUrl) {
        OkHttpUtil.builder(this)
                .url(Constant.url + "Feedback/addFeedback")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("content", binding.etFeedback.getText().toString())
                .addParam("email", binding.etEmail.getText().toString())
                .addParam("phone", binding.etPhone.getText().toString())
                .addParam("img_url", imgUrl)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        runOnUiThread(() -> {
                            show(R.string.save_success);
                            // The screen closes only on success; on failure the input stays for
                            // another try.
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        runOnUiThread(() -> show(R.string.failedContent));
                    }
                });
    }

    private void addPictures() {
        // Pictures already chosen are mList.size() - 1; with a limit of 3 and two chosen, left is
        // 1.
        int left = Constant.MAX_IMAGE_COUNT_FEEDBACK - (mList.size() - 1);
        if (left <= 0) {
            show(R.string.addedPicturesMoreThanLimit);
            return;
        }
        // The picker is capped at left, so the total cannot pass the limit.
        PictureUtils.pictureSelector(this, Languages.share().getSelectLanguage(this).getLanguageId(), left,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Inserted before the last index, which keeps the add slot last.
                        mList.addAll(mList.size() - 1, result);
                        adapter.notifyDataSetChanged();
                        showTvAdd();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The "add pictures" hint shows while no picture is chosen (only the add slot is left).
     */
    public void showTvAdd() {
        // A size of 1 means only the add slot is present.
        binding.tvAdd.setVisibility(mList.size() == 1 ? View.VISIBLE : View.GONE);
    }
}
