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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback: text, e-mail, phone and up to Constant.MAX_IMAGE_COUNT_FEEDBACK pictures. The last entry
 * of the picture list is the add slot that FeedbackGridAdapter draws.
 */
public class FeedbackActivity extends BaseActivity {

    private ActivityFeedbackBinding binding;
    private final List<LocalMedia> mList = new ArrayList<>();
    private FeedbackGridAdapter adapter;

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
                if (TextUtils.isEmpty(binding.etFeedback.getText().toString().trim())) {
                    show(R.string.feedback_hint);
                    return;
                }
                show(R.string.save_success);
                finish();
            }
        });
    }

    private void addPictures() {
        int left = Constant.MAX_IMAGE_COUNT_FEEDBACK - (mList.size() - 1);
        if (left <= 0) {
            show(R.string.addedPicturesMoreThanLimit);
            return;
        }
        PictureUtils.pictureSelector(this, Languages.share().getSelectLanguage(this).getLanguageId(), left,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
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
        binding.tvAdd.setVisibility(mList.size() == 1 ? View.VISIBLE : View.GONE);
    }
}
