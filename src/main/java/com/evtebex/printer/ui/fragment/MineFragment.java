/*
 * Builds the Mine tab and keeps it in step with the login state held by PreferencesUtils and
 * RBQAppManager. onCreateView only wires click handlers; what the header and account rows show is
 * decided in showUser. showUser runs on every onResume, so changes made on the login, nickname or
 * bind-phone screens appear when the user comes back. isLogin is the single test used both for the
 * header tap and for row visibility. Logging out goes through a confirm dialog, after which
 * showUser is called directly because showing and closing a dialog does not resume the fragment.
 */
package com.evtebex.printer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.FragmentMineBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.activity.LoginActivity;
import com.evtebex.printer.ui.activity.LogoutActivity;
import com.evtebex.printer.ui.bean.UserInfo;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;

/**
 * Mine tab: the logged-in user (or the way to log in), the phone binding, feedback, help, cancel
 * account and log out.
 */
public class MineFragment extends BaseFragment {

    private FragmentMineBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        binding.llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the nickname screen and everyone else to login; both
                // targets are ARouter routes from Constant.
                if (isLogin()) {
                    ARouter.getInstance().build(Constant.GeneralActivity.Router_NickActivity).navigation();
                } else {
                    ARouter.getInstance().build(Constant.AccountPartActivity.Router_LoginActivity).navigation();
                }
            }
        });
        binding.llBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row only navigates while no phone is stored; once a phone is bound a tap
                // does nothing.
                if (TextUtils.isEmpty(RBQAppManager.share().getUserInfo().getPhone())) {
                    ARouter.getInstance().build(Constant.AccountPartActivity.Router_BindPhoneActivity).navigation();
                }
            }
        });
        binding.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Constant.GeneralActivity.Router_FeedbackActivity).navigation();
            }
        });
        binding.tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Constant.GeneralActivity.Router_HelpActivity).navigation();
            }
        });
        binding.tvCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Constant.AccountPartActivity.Router_LogoutActivity).navigation();
            }
        });
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * Both conditions must hold: a saved login flag of true with a user id of 0 still counts as
     * logged out.
     */
    private boolean isLogin() {
        return PreferencesUtils.getBoolean(requireContext(), LoginActivity.isLoginKey, false)
                && RBQAppManager.share().getUserInfo().getId() != 0;
    }

    private void showUser() {
        boolean login = isLogin();
        // The bind-phone, cancel-account and logout rows are shown only to a logged-in user and
        // removed from layout otherwise.
        int visibility = login ? View.VISIBLE : View.GONE;
        binding.llBindPhone.setVisibility(visibility);
        binding.lineCancelAccount.setVisibility(visibility);
        binding.tvCancelAccount.setVisibility(visibility);
        binding.btnLogout.setVisibility(visibility);
        if (!login) {
            // Only tvLogin is reset for a logged-out user; tvPhone keeps whatever text it had.
            binding.tvLogin.setText(R.string.register_or_login);
            return;
        }
        UserInfo userInfo = RBQAppManager.share().getUserInfo();
        // The display name falls back from nickname to WeChat name to phone, taking the first
        // non-empty one; e.g. an empty nickname with wechat_name "abc" shows "abc".
        String name = userInfo.getNickname();
        if (TextUtils.isEmpty(name)) {
            name = userInfo.getWechat_name();
        }
        if (TextUtils.isEmpty(name)) {
            name = userInfo.getPhone();
        }
        binding.tvLogin.setText(name);
        // Without a phone the row shows the bind prompt instead of an empty number.
        if (TextUtils.isEmpty(userInfo.getPhone())) {
            binding.tvPhone.setText(R.string.bind_phone);
        } else {
            binding.tvPhone.setText(userInfo.getPhone());
        }
    }

    private void showLogoutDialog() {
        // A new dialog and binding are built on every logout tap.
        DialogMessageLayoutBinding dialogBinding = DialogMessageLayoutBinding.inflate(getLayoutInflater());
        dialogBinding.messageTextView.setText(getString(R.string.sure_to_logout));
        CustomDialog dialog = new CustomDialog.MyBuilder(requireActivity()).setCustomView(dialogBinding.getRoot()).create();
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order: dismiss, clear the session through LogoutActivity.logout, then redraw;
                // showUser after logout finds isLogin false and hides the account rows.
                dialog.dismiss();
                LogoutActivity.logout(requireContext());
                showUser();
            }
        });
        dialog.show();
    }
}
