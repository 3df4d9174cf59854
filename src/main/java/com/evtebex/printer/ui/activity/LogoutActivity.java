/*
 * The screen only gates the sign-out behind a checkbox. The sign-out steps themselves live in the
 * static logout, so other screens can run the same steps with just a Context and without opening
 * this one.
 */
package com.evtebex.printer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityLogoutBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.utils.PreferencesUtils;

/**
 * Cancel account: tells what it means; after the user agrees, the account is signed out of this
 * phone.
 */
public class LogoutActivity extends BaseActivity {

    private ActivityLogoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogoutBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.appBar.titleTextView.setText(getString(R.string.cancel_account));
        binding.appBar.leftMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RBQAppManager.share().killActivity(LogoutActivity.this);
            }
        });
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the agreement box ticked, a toast asks for agreement and nothing else
                // happens.
                if (!binding.checkBox.isChecked()) {
                    show(R.string.agree_logout);
                    return;
                }
                // logout runs before finish, so the stored flag and the user are already cleared
                // when this screen closes.
                logout(LogoutActivity.this);
                finish();
            }
        });
    }

    /**
     * Forgets the logged-in user (the counterpart of what LoginActivity stores) and tells the file
     * lists to refresh.
     */
    public static void logout(Context context) {
        // Clearing the login flag, the user info and the CId together leaves no part of the old
        // session behind; the CId goes back to -1.
        PreferencesUtils.putBoolean(context, LoginActivity.isLoginKey, false);
        RBQAppManager.share().setUserInfo(null);
        RBQAppManager.share().setCId(-1);
        // The broadcast carries only the action name, with no extras, so receivers must reload
        // from the now empty user state.
        context.sendBroadcast(new Intent("setClassificationList"));
    }
}
