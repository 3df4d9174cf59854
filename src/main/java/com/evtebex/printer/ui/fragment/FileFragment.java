package com.evtebex.printer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evtebex.printer.databinding.FragmentFileBinding;

/**
 * The files tab of the home screen (cloud templates and folders); minimal for now: it shows its
 * layout and has no folder level to go back from.
 */
public class FileFragment extends BaseFragment {
    private FragmentFileBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onRefresh() {
    }

    /**
     * Steps up one folder level; false when already at the top, so the back key goes on.
     */
    public boolean goBackLevel() {
        return false;
    }

    public void setClassificationList(Object classificationList) {
    }
}
