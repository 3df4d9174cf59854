/*
 * Gives typed access to the bd_ocr_take_picture layout: a RelativeLayout root plus seventeen child
 * views, several of custom widget types, held in final fields. The inflate overloads inflate the
 * layout, optionally attach it to a parent and pass the root to bind; bind can also be called on a
 * root inflated elsewhere. bind finds each child by id in a fixed order and builds the binding
 * through the private constructor only after every lookup succeeds. A missing child ends binding
 * with a NullPointerException naming the first id not found, and a view of the wrong type fails
 * with ClassCastException at its lookup.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.ocr.ui.camera.CameraView;
import com.evtebex.printer.R;
import com.evtebex.printer.widget.ImageViewCount;
import com.sherlockshi.widget.CenterSelectionTabLayout;

public final class BdOcrTakePictureBinding implements ViewBinding {
    /**
     * Exposed only through getRoot as a RelativeLayout; the cast in bind enforces that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageViewCount albumButton;

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final CenterSelectionTabLayout centerSelectionTabLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDemo;

    @NonNull
    public final ImageView lightButton;

    @NonNull
    public final LinearLayout llGoScan;

    @NonNull
    public final RadioButton rbMul;

    @NonNull
    public final RadioButton rbSingle;

    @NonNull
    public final RadioGroup rgCard;

    @NonNull
    public final RadioGroup rgPhoto;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final ImageView takePhotoButton;

    /**
     * tvDriveCard, tvID and tvPassport are typed AppCompatRadioButton while rbMul and rbSingle are
     * plain RadioButton; each declared type must match the view the layout holds under that id.
     */
    @NonNull
    public final AppCompatRadioButton tvDriveCard;

    @NonNull
    public final AppCompatRadioButton tvID;

    @NonNull
    public final AppCompatRadioButton tvPassport;

    @NonNull
    public final TextView tvScan;

    /**
     * Private so instances come only from bind, after all seventeen views were found non-null.
     */
    private BdOcrTakePictureBinding(@NonNull RelativeLayout rootView, @NonNull ImageViewCount albumButton,
            @NonNull CameraView cameraView,
            @NonNull CenterSelectionTabLayout centerSelectionTabLayout, @NonNull ImageView ivClose,
            @NonNull ImageView ivDemo, @NonNull ImageView lightButton, @NonNull LinearLayout llGoScan,
            @NonNull RadioButton rbMul, @NonNull RadioButton rbSingle, @NonNull RadioGroup rgCard,
            @NonNull RadioGroup rgPhoto, @NonNull RelativeLayout rlBottom,
            @NonNull ImageView takePhotoButton, @NonNull AppCompatRadioButton tvDriveCard,
            @NonNull AppCompatRadioButton tvID, @NonNull AppCompatRadioButton tvPassport,
            @NonNull TextView tvScan) {
        this.rootView = rootView;
        this.albumButton = albumButton;
        this.cameraView = cameraView;
        this.centerSelectionTabLayout = centerSelectionTabLayout;
        this.ivClose = ivClose;
        this.ivDemo = ivDemo;
        this.lightButton = lightButton;
        this.llGoScan = llGoScan;
        this.rbMul = rbMul;
        this.rbSingle = rbSingle;
        this.rgCard = rgCard;
        this.rgPhoto = rgPhoto;
        this.rlBottom = rlBottom;
        this.takePhotoButton = takePhotoButton;
        this.tvDriveCard = tvDriveCard;
        this.tvID = tvID;
        this.tvPassport = tvPassport;
        this.tvScan = tvScan;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root rather than the parent,
        // which bind depends on; a given parent still lends its layout params.
        View root = inflater.inflate(R.layout.bd_ocr_take_picture, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException, so bind
        // never runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BdOcrTakePictureBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookups run in the order below, and the first null jumps past the return to the
        // exception, so later views are not checked; if both rbMul and tvScan are missing, rbMul
        // is the one named.
        missingId: {
            id = R.id.album_button;
            // findChildViewById is generic, so its result is cast to ImageViewCount on assignment;
            // if the layout holds another view type under this id, a ClassCastException is thrown
            // here instead of the missing-id NullPointerException. The same holds for every lookup
            // below.
            ImageViewCount albumButton = ViewBindings.findChildViewById(rootView, id);
            if (albumButton == null) {
                break missingId;
            }

            id = R.id.camera_view;
            CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.center_selection_tab_layout;
            CenterSelectionTabLayout centerSelectionTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerSelectionTabLayout == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivDemo;
            ImageView ivDemo = ViewBindings.findChildViewById(rootView, id);
            if (ivDemo == null) {
                break missingId;
            }

            id = R.id.light_button;
            ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
            if (lightButton == null) {
                break missingId;
            }

            id = R.id.llGoScan;
            LinearLayout llGoScan = ViewBindings.findChildViewById(rootView, id);
            if (llGoScan == null) {
                break missingId;
            }

            id = R.id.rbMul;
            RadioButton rbMul = ViewBindings.findChildViewById(rootView, id);
            if (rbMul == null) {
                break missingId;
            }

            id = R.id.rbSingle;
            RadioButton rbSingle = ViewBindings.findChildViewById(rootView, id);
            if (rbSingle == null) {
                break missingId;
            }

            id = R.id.rgCard;
            RadioGroup rgCard = ViewBindings.findChildViewById(rootView, id);
            if (rgCard == null) {
                break missingId;
            }

            id = R.id.rgPhoto;
            RadioGroup rgPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rgPhoto == null) {
                break missingId;
            }

            // This id also appears in the crop layout's binding; each lookup searches only within
            // the rootView passed in, so the two do not clash.
            id = R.id.rlBottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.take_photo_button;
            ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (takePhotoButton == null) {
                break missingId;
            }

            id = R.id.tvDriveCard;
            AppCompatRadioButton tvDriveCard = ViewBindings.findChildViewById(rootView, id);
            if (tvDriveCard == null) {
                break missingId;
            }

            id = R.id.tvID;
            AppCompatRadioButton tvID = ViewBindings.findChildViewById(rootView, id);
            if (tvID == null) {
                break missingId;
            }

            id = R.id.tvPassport;
            AppCompatRadioButton tvPassport = ViewBindings.findChildViewById(rootView, id);
            if (tvPassport == null) {
                break missingId;
            }

            id = R.id.tvScan;
            TextView tvScan = ViewBindings.findChildViewById(rootView, id);
            if (tvScan == null) {
                break missingId;
            }

            // Only reached once all seventeen lookups returned views; a root that is not a
            // RelativeLayout fails this cast with ClassCastException.
            return new BdOcrTakePictureBinding((RelativeLayout) rootView, albumButton, cameraView,
                    centerSelectionTabLayout, ivClose, ivDemo, lightButton, llGoScan, rbMul, rbSingle,
                    rgCard, rgPhoto, rlBottom, takePhotoButton, tvDriveCard, tvID, tvPassport, tvScan);
        }
        // getResourceName yields the full package:type/entry name, for example one ending in
        // id/camera_view, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
