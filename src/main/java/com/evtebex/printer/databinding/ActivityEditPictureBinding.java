/*
 * Binds the activity_edit_picture layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind, which finds every required child by id and hands them all to
 * the private constructor. bind either returns a binding whose fields are all non-null or throws,
 * naming the first id it could not find in its lookup order. The root must be a RelativeLayout; it
 * is exposed through getRoot and is also used as the ucropPhotobox field. An instance only holds
 * references to views in the inflated tree and keeps no other state.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.LoopScaleView;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityEditPictureBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and reached through getRoot. bind stores the very view
     * it was given, cast to RelativeLayout, so any other root type fails there with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field maps to the child whose layout id matches the field name. Snake_case ids
     * become camelCase (btn_redo becomes btnRedo, ucrop_frame becomes ucropFrame), and camelCase
     * ids are kept as they are; the mapping is only visible in bind.
     */
    @NonNull
    public final ImageView btnRedo;

    @NonNull
    public final ImageView btnUndo;

    @NonNull
    public final FrameLayout controlsWrapper;

    @NonNull
    public final FrameLayout doodleContainer;

    @NonNull
    public final ImageView imageViewLogo;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivCrop;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView ivHuanyuan;

    @NonNull
    public final ImageView ivMark;

    @NonNull
    public final ImageView ivMirror;

    @NonNull
    public final ImageView ivOk;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final LinearLayout llCrop;

    @NonNull
    public final LinearLayout llFilter;

    @NonNull
    public final LinearLayout llMark;

    /**
     * Typed as the app's own LoopScaleView. Because findChildViewById is generic, a view with id
     * lsv of any other class fails with ClassCastException at the assignment in bind, not inside
     * the lookup.
     */
    @NonNull
    public final LoopScaleView lsv;

    /**
     * The group and its five radio buttons are each looked up from the root, not from inside
     * radioGroup. Each button is therefore required on its own, and bind does not check that the
     * buttons sit in this group.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rbArrow;

    @NonNull
    public final RadioButton rbCircle;

    @NonNull
    public final RadioButton rbLine;

    @NonNull
    public final RadioButton rbPen;

    @NonNull
    public final RadioButton rbRect;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvDepth;

    @NonNull
    public final TextView tvDepthRed;

    @NonNull
    public final TextView tvMid;

    @NonNull
    public final TextView tvMidRed;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView tvReversal;

    @NonNull
    public final TextView tvSketch;

    /**
     * ucrop and ucropFilter are two distinct required UCropView lookups with different ids, so the
     * layout must contain both.
     */
    @NonNull
    public final UCropView ucrop;

    @NonNull
    public final UCropView ucropFilter;

    @NonNull
    public final FrameLayout ucropFrame;

    /**
     * Not a looked-up child: bind passes the root view itself, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final RelativeLayout ucropPhotobox;

    /**
     * Declared as plain View, so a view of any class carrying the id view satisfies bind; no
     * narrower cast happens.
     */
    @NonNull
    public final View view;

    /**
     * Private, and called only from bind after every lookup has succeeded, so every field of an
     * instance is non-null as the annotations state.
     */
    private ActivityEditPictureBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView btnRedo,
                                       @NonNull ImageView btnUndo,
                                       @NonNull FrameLayout controlsWrapper,
                                       @NonNull FrameLayout doodleContainer,
                                       @NonNull ImageView imageViewLogo,
                                       @NonNull ImageView ivCancel,
                                       @NonNull ImageView ivCrop,
                                       @NonNull ImageView ivFilter,
                                       @NonNull ImageView ivHuanyuan,
                                       @NonNull ImageView ivMark,
                                       @NonNull ImageView ivMirror,
                                       @NonNull ImageView ivOk,
                                       @NonNull ImageView ivRotate,
                                       @NonNull LinearLayout llCrop,
                                       @NonNull LinearLayout llFilter,
                                       @NonNull LinearLayout llMark,
                                       @NonNull LoopScaleView lsv,
                                       @NonNull RadioGroup radioGroup,
                                       @NonNull RadioButton rbArrow,
                                       @NonNull RadioButton rbCircle,
                                       @NonNull RadioButton rbLine,
                                       @NonNull RadioButton rbPen,
                                       @NonNull RadioButton rbRect,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull RelativeLayout rlBottom,
                                       @NonNull SeekBar seekBar,
                                       @NonNull TextView tvDepth,
                                       @NonNull TextView tvDepthRed,
                                       @NonNull TextView tvMid,
                                       @NonNull TextView tvMidRed,
                                       @NonNull TextView tvOriginal,
                                       @NonNull TextView tvReversal,
                                       @NonNull TextView tvSketch,
                                       @NonNull UCropView ucrop,
                                       @NonNull UCropView ucropFilter,
                                       @NonNull FrameLayout ucropFrame,
                                       @NonNull RelativeLayout ucropPhotobox,
                                       @NonNull View view) {
        // Assigns each parameter to the field of the same name with no checks or copying, so the
        // non-null guarantee rests entirely on bind.
        this.rootView = rootView;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.controlsWrapper = controlsWrapper;
        this.doodleContainer = doodleContainer;
        this.imageViewLogo = imageViewLogo;
        this.ivCancel = ivCancel;
        this.ivCrop = ivCrop;
        this.ivFilter = ivFilter;
        this.ivHuanyuan = ivHuanyuan;
        this.ivMark = ivMark;
        this.ivMirror = ivMirror;
        this.ivOk = ivOk;
        this.ivRotate = ivRotate;
        this.llCrop = llCrop;
        this.llFilter = llFilter;
        this.llMark = llMark;
        this.lsv = lsv;
        this.radioGroup = radioGroup;
        this.rbArrow = rbArrow;
        this.rbCircle = rbCircle;
        this.rbLine = rbLine;
        this.rbPen = rbPen;
        this.rbRect = rbRect;
        this.recyclerView = recyclerView;
        this.rlBottom = rlBottom;
        this.seekBar = seekBar;
        this.tvDepth = tvDepth;
        this.tvDepthRed = tvDepthRed;
        this.tvMid = tvMid;
        this.tvMidRed = tvMidRed;
        this.tvOriginal = tvOriginal;
        this.tvReversal = tvReversal;
        this.tvSketch = tvSketch;
        this.ucrop = ucrop;
        this.ucropFilter = ucropFilter;
        this.ucropFrame = ucropFrame;
        this.ucropPhotobox = ucropPhotobox;
        this.view = view;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
     * root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. Without a parent, the root's layout_ attributes
     * are not turned into LayoutParams, and the returned root is detached.
     */
    @NonNull
    public static ActivityEditPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_edit_picture, optionally adds the root as the last child of parent, then
     * binds it.
     */
    @NonNull
    public static ActivityEditPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. parent, when given, still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.activity_edit_picture, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // Binding happens after attaching, so if bind throws, the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Builds the binding from an already inflated tree. rootView must be that tree's
     * RelativeLayout root, since every child is searched for beneath it.
     */
    @NonNull
    public static ActivityEditPictureBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that
            // failed. For example, it is R.id.btn_undo when btn_redo was found but btn_undo was
            // not.
            id = R.id.btn_redo;
            ImageView btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                // Leaves the labelled block, skipping all later lookups and the return, and lands
                // on the error path below.
                break missingId;
            }

            id = R.id.btn_undo;
            ImageView btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.controls_wrapper;
            FrameLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (controlsWrapper == null) {
                break missingId;
            }

            id = R.id.doodle_container;
            FrameLayout doodleContainer = ViewBindings.findChildViewById(rootView, id);
            if (doodleContainer == null) {
                break missingId;
            }

            id = R.id.image_view_logo;
            ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogo == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivCrop;
            ImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
            if (ivCrop == null) {
                break missingId;
            }

            id = R.id.ivFilter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.ivHuanyuan;
            ImageView ivHuanyuan = ViewBindings.findChildViewById(rootView, id);
            if (ivHuanyuan == null) {
                break missingId;
            }

            id = R.id.ivMark;
            ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
            if (ivMark == null) {
                break missingId;
            }

            id = R.id.ivMirror;
            ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
            if (ivMirror == null) {
                break missingId;
            }

            id = R.id.ivOk;
            ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
            if (ivOk == null) {
                break missingId;
            }

            id = R.id.ivRotate;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.llCrop;
            LinearLayout llCrop = ViewBindings.findChildViewById(rootView, id);
            if (llCrop == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.llMark;
            LinearLayout llMark = ViewBindings.findChildViewById(rootView, id);
            if (llMark == null) {
                break missingId;
            }

            id = R.id.lsv;
            LoopScaleView lsv = ViewBindings.findChildViewById(rootView, id);
            if (lsv == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.rbArrow;
            RadioButton rbArrow = ViewBindings.findChildViewById(rootView, id);
            if (rbArrow == null) {
                break missingId;
            }

            id = R.id.rbCircle;
            RadioButton rbCircle = ViewBindings.findChildViewById(rootView, id);
            if (rbCircle == null) {
                break missingId;
            }

            id = R.id.rbLine;
            RadioButton rbLine = ViewBindings.findChildViewById(rootView, id);
            if (rbLine == null) {
                break missingId;
            }

            id = R.id.rbPen;
            RadioButton rbPen = ViewBindings.findChildViewById(rootView, id);
            if (rbPen == null) {
                break missingId;
            }

            id = R.id.rbRect;
            RadioButton rbRect = ViewBindings.findChildViewById(rootView, id);
            if (rbRect == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlBottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvDepth;
            TextView tvDepth = ViewBindings.findChildViewById(rootView, id);
            if (tvDepth == null) {
                break missingId;
            }

            id = R.id.tvDepthRed;
            TextView tvDepthRed = ViewBindings.findChildViewById(rootView, id);
            if (tvDepthRed == null) {
                break missingId;
            }

            id = R.id.tvMid;
            TextView tvMid = ViewBindings.findChildViewById(rootView, id);
            if (tvMid == null) {
                break missingId;
            }

            id = R.id.tvMidRed;
            TextView tvMidRed = ViewBindings.findChildViewById(rootView, id);
            if (tvMidRed == null) {
                break missingId;
            }

            id = R.id.tvOriginal;
            TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginal == null) {
                break missingId;
            }

            id = R.id.tvReversal;
            TextView tvReversal = ViewBindings.findChildViewById(rootView, id);
            if (tvReversal == null) {
                break missingId;
            }

            id = R.id.tvSketch;
            TextView tvSketch = ViewBindings.findChildViewById(rootView, id);
            if (tvSketch == null) {
                break missingId;
            }

            id = R.id.ucrop;
            UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
            if (ucrop == null) {
                break missingId;
            }

            id = R.id.ucropFilter;
            UCropView ucropFilter = ViewBindings.findChildViewById(rootView, id);
            if (ucropFilter == null) {
                break missingId;
            }

            id = R.id.ucrop_frame;
            FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
            if (ucropFrame == null) {
                break missingId;
            }

            // No lookup here. id still holds R.id.ucrop_frame but is reassigned before the next
            // check, so an error cannot name the wrong view.
            RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Arguments are positional and many share a type. Two ImageView or TextView arguments
            // swapped here would still compile but wire fields to the wrong views, so this order
            // must match the constructor's parameter list.
            return new ActivityEditPictureBinding((RelativeLayout) rootView, btnRedo, btnUndo,
                    controlsWrapper, doodleContainer, imageViewLogo, ivCancel, ivCrop, ivFilter,
                    ivHuanyuan, ivMark, ivMirror, ivOk, ivRotate, llCrop, llFilter, llMark, lsv,
                    radioGroup, rbArrow, rbCircle, rbLine, rbPen, rbRect, recyclerView, rlBottom,
                    seekBar, tvDepth, tvDepthRed, tvMid, tvMidRed, tvOriginal, tvReversal, tvSketch,
                    ucrop, ucropFilter, ucropFrame, ucropPhotobox, view);
        }
        // Reached only through a break. getResourceName turns the failed id into a name of the
        // form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown rather than returned, so callers never see a partly filled
        // binding. With btn_undo missing, the message ends in id/btn_undo.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
