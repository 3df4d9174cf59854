/*
 * Loads the current user's nickname into the edit field. On save, it writes the edited name into
 * the same UserInfo object, hands that object back to RBQAppManager and closes the screen.
 */
package com.evtebex.printer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityNickBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.bean.UserInfo;

/**
 * Sets the nickname of the logged-in user; it is kept with the user on this phone.
 */
public class NickActivity extends BaseActivity {

    private ActivityNickBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNickBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(getString(R.string.set_nick));
        binding.appBar.tvRight.setText(getString(R.string.save));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(NickActivity.this);
            }
        });
        // A logged-in user is required here: getUserInfo is read once, and getNickname is called
        // on it without a null check. The save handler changes this same object.
        UserInfo userInfo = RBQAppManager.share().getUserInfo();
        binding.etNick.setText(userInfo.getNickname());
        binding.appBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around the name are trimmed. A name that is empty or only spaces is not
                // saved, and the screen stays open with no message.
                String nick = binding.etNick.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    return;
                }
                userInfo.setNickname(nick);
                RBQAppManager.share().setUserInfo(userInfo);
                finish();
            }
        });
    }
}
