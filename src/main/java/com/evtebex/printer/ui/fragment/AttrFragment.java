/*
 * Edits the attributes of whichever sticker is selected on a shared StickerGroupView, showing one
 * of three panels (QR code, barcode or text) chosen by the constructor's type or by a later
 * setType call. Each panel's listeners are wired once per view. They read
 * stickerView.getCurrentSticker() at click time, write changes straight into that sticker and
 * redraw the canvas. Typed content flows from a bottom-sheet field into a panel TextView, whose
 * watcher regenerates the code bitmap on a worker thread and then updates the selected sticker or
 * adds a new one on the UI thread. Scanning asks for the camera permission through
 * EasyPermissions, opens a capture activity and feeds the result into the same path, while the
 * update*Attr methods copy a sticker's values back into the controls.
 */
package com.evtebex.printer.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.DialogEdittextLayoutBinding;
import com.evtebex.printer.databinding.FontPopBinding;
import com.evtebex.printer.databinding.FragmentAttrBinding;
import com.evtebex.printer.databinding.LayoutInputDialogBinding;
import com.evtebex.printer.databinding.TypePopBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.manager.StoreUtils;
import com.evtebex.printer.model.BarcodeFormatItem;
import com.evtebex.printer.model.BarcodeFormats;
import com.evtebex.printer.model.MXTextAlignment;
import com.evtebex.printer.model.QrcodeFormats;
import com.evtebex.printer.ui.activity.CustomCaptureActivity;
import com.evtebex.printer.ui.adapter.FontAdapter;
import com.evtebex.printer.ui.adapter.FontSizeAdapter;
import com.evtebex.printer.ui.adapter.FormatAdapter;
import com.evtebex.printer.ui.text.CustomTypeface;
import com.evtebex.printer.ui.text.CustomTypefaces;
import com.evtebex.printer.utils.DensityUtils;
import com.evtebex.printer.utils.KeyboardUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.zxing.CodeUtils;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.FontSizeFilter;
import com.evtebex.printer.widget.StickerView.BarCodeSticker;
import com.evtebex.printer.widget.StickerView.BaseSticker;
import com.evtebex.printer.widget.StickerView.QRCodeSticker;
import com.evtebex.printer.widget.StickerView.StickerGroupView;
import com.evtebex.printer.widget.StickerView.TextSticker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.BarcodeFormat;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class AttrFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    private final String TAG = "AttrFragment";
    /**
     * View binding for the three panels; assigned in onCreateView and read by every listener and
     * update method, so those only work while createView is true.
     */
    private FragmentAttrBinding binding;
    /**
     * Binding of the most recently opened input bottom sheet, null until showInputDialog first
     * runs. The content watchers check its llInput.isShown() to tell typing in the sheet apart
     * from programmatic setText calls.
     */
    private LayoutInputDialogBinding layoutInputDialogBinding;

    /**
     * True from onCreateView until onDestroyView; setType and the update*Attr methods return early
     * while it is false because binding is not usable then.
     */
    private boolean createView;
    private int type;//0:二维码，1：条形码，2：文本
    /**
     * Shared editing canvas; nearly every action here targets its getCurrentSticker() at the
     * moment the action runs, not a sticker captured earlier; only the popup methods receive a
     * sticker directly.
     */
    private StickerGroupView stickerView;

    /**
     * Stores the panel type and canvas only; no view is touched until onCreateView, which applies
     * the stored type through initView.
     */
    public AttrFragment(int type, StickerGroupView stickerView) {
        this.type = type;
        this.stickerView = stickerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RBQLog.i(TAG, "onCreateView");
        // Inflated without attaching, because the fragment framework attaches the returned root
        // itself.
        binding = FragmentAttrBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Must be set before initView runs, since setType returns without touching any view while
        // createView is false.
        createView = true;
        initView();
        return view;
    }

    @Override
    public void onDetach() {
        RBQLog.i(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        RBQLog.i(TAG, "onDestroyView");
        super.onDestroyView();
        // Clearing the three init flags makes the next onCreateView, which inflates a fresh
        // binding, wire all listeners again; without this the new views would have no click
        // handlers or watchers.
        createView = false;
        initBarAttr = false;
        initTxtAttr = false;
        initQRAttr = false;
    }

    public void setType(int type) {
        // setType touches views, which Android allows only on the main thread; the log records
        // which thread made the call.
        RBQLog.i(TAG, "currentThread:" + Thread.currentThread().getName());
        this.type = type;
        // Before the view exists only the type is recorded; onCreateView later replays it through
        // initView.
        if (!createView) return;
        // Exactly one panel is made visible. Each branch wires its listeners on first use and then
        // fills the controls from the selected sticker only if it has the matching class, so a
        // mismatched selection leaves the previous values on screen.
        if (type == 0) {
            binding.llQrAttr.getRoot().setVisibility(View.VISIBLE);
            binding.llBarAttr.getRoot().setVisibility(View.GONE);
            binding.llTxtAttr.getRoot().setVisibility(View.GONE);
            initQRAttr();
            if (stickerView.getCurrentSticker() instanceof QRCodeSticker) {
                updateQrAttr((QRCodeSticker) stickerView.getCurrentSticker());
            }
        } else if (type == 1) {
            binding.llBarAttr.getRoot().setVisibility(View.VISIBLE);
            binding.llQrAttr.getRoot().setVisibility(View.GONE);
            binding.llTxtAttr.getRoot().setVisibility(View.GONE);
            initBarAttr();
            if (stickerView.getCurrentSticker() instanceof BarCodeSticker) {
                // new Handler() binds to the calling thread's Looper, so a delay of 0 queues
                // updateBarAttr behind the message being handled instead of running it inline; the
                // current sticker is read again when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateBarAttr((BarCodeSticker) stickerView.getCurrentSticker());
                    }
                },0);

            }
        } else if (type == 2) {
            binding.llBarAttr.getRoot().setVisibility(View.GONE);
            binding.llQrAttr.getRoot().setVisibility(View.GONE);
            binding.llTxtAttr.getRoot().setVisibility(View.VISIBLE);
            initTxtAttr();
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                updateTxtAttr((TextSticker) stickerView.getCurrentSticker());
            }
        }
    }

    private void initView() {
        // Applies the type given to the constructor, or a later setType value, now that binding
        // exists.
        setType(type);
    }

    /////////////////////////////////二维码////////////////////////////////////////
    private boolean initQRAttr;

    private void initQRAttr() {
        // The guard makes wiring run once per view. setType can be called many times, and adding
        // the TextWatcher twice would regenerate the code twice for each edit.
        if (initQRAttr) return;
        initQRAttr = true;
        binding.llQrAttr.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning goes through the permission check, which opens the capture activity
                // once CAMERA is held; the scanned text comes back in onActivityResult.
                checkLocalPermission();
            }
        });
        binding.llQrAttr.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof QRCodeSticker) {
                    // The format picker opens only when the selection really is a QR sticker;
                    // otherwise the tap does nothing.
                    showTypeDialog((QRCodeSticker) baseSticker);
                }
            }
        });
        binding.llQrAttr.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects plain text input with no filters in the bottom sheet.
                showInputDialog(binding.llQrAttr.tvContent, false);
            }
        });
        binding.llQrAttr.tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RBQLog.i(TAG, "llQrAttr的afterTextChanged:" + editable.toString());
                // Forwards only while the input sheet is showing, so programmatic setText from
                // updateQrAttr or onActivityResult does not regenerate here; onActivityResult
                // calls updateQrContent itself for that reason.
                if (layoutInputDialogBinding != null && layoutInputDialogBinding.llInput != null && layoutInputDialogBinding.llInput.isShown()) {
                    updateQrContent(editable.toString());
                }
            }
        });
    }

    /**
     * Falls back to QR_CODE and the text "code" when no QR sticker is selected. Empty content puts
     * the sticker's text back into tvContent instead of encoding nothing. Non-empty content is
     * re-encoded in the sticker's current format; for example, "hello" on a QR_CODE sticker
     * regenerates its image asynchronously.
     */
    private void updateQrContent(String content) {
        String text = "code";
        BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof QRCodeSticker) {
            QRCodeSticker qrCodeSticker = (QRCodeSticker) baseSticker;
            barcodeFormat = qrCodeSticker.getBarcodeFormat();
            text = qrCodeSticker.getText();
        }
        if (TextUtils.isEmpty(content)) {
            // This setText re-enters the tvContent watcher; if the sheet is showing, the watcher
            // calls back here with the restored, non-empty text, which then regenerates the image.
            binding.llQrAttr.tvContent.setText(text);
        } else {
            createQRCode(content, barcodeFormat);
        }
    }

    /////////////////////////////////条形码////////////////////////////////////////
    private boolean initBarAttr;

    /**
     * Wires the barcode panel once per view; each listener re-reads the current sticker and
     * ignores the tap when it is not a BarCodeSticker.
     */
    private void initBarAttr() {
        RBQLog.i(TAG + ":" + initBarAttr);
        if (initBarAttr) return;
        initBarAttr = true;
        binding.llBarAttr.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocalPermission();
            }
        });

        binding.llBarAttr.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog(binding.llBarAttr.tvContent, false);
            }
        });
        binding.llBarAttr.tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same gate as the QR watcher: only edits typed in the visible input sheet rebuild
                // the barcode.
                if (layoutInputDialogBinding != null && layoutInputDialogBinding.llInput != null && layoutInputDialogBinding.llInput.isShown()) {
                    updateBarContent(editable.toString());
                }
            }
        });
        binding.llBarAttr.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    showTypeDialog((BarCodeSticker) baseSticker);
                }
            }
        });
        binding.llBarAttr.tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    // The barcode label's font size is picked from a list popup rather than typed.
                    showSizeDialogMM((BarCodeSticker) baseSticker);
                }
            }
        });
        binding.llBarAttr.rbNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three label-position buttons share updateBarPosition, which maps the clicked
                // id to a TextPosition.
                updateBarPosition(R.id.rbNone);
            }
        });
        binding.llBarAttr.rbUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarPosition(R.id.rbUp);
            }
        });
        binding.llBarAttr.rbDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarPosition(R.id.rbDown);
            }
        });
        binding.llBarAttr.rbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four alignment buttons share updateBarAlign, where rbBetween maps to
                // MX_AlignFull.
                updateBarAlign(R.id.rbLeft);
            }
        });
        binding.llBarAttr.rbCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarAlign(R.id.rbCenter);
            }
        });
        binding.llBarAttr.rbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarAlign(R.id.rbRight);
            }
        });
        binding.llBarAttr.rbBetween.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateBarAlign(R.id.rbBetween);
            }
        });
        binding.llBarAttr.rbWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual entry hides the step-value row and sets the sticker's change value to 0,
                // so a later switch to the stepped model starts from whatever tvValue shows, not
                // from the sticker.
                binding.llBarAttr.rbWrite.setChecked(true);
                binding.llBarAttr.llValue.setVisibility(View.GONE);
                binding.llBarAttr.viewLineValue.setVisibility(View.GONE);
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    ((BarCodeSticker) baseSticker).setBarEntryModel(BarCodeSticker.EntryModel.ManualEntry);
                    ((BarCodeSticker) baseSticker).setChangeValue(0);
                }
            }
        });
        binding.llBarAttr.rbDegree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to GradualChange shows the value row and copies the number in tvValue
                // to the sticker. For example, after updateBarAttr showed a manual sticker,
                // tvValue holds "1" and the sticker receives 1.
                binding.llBarAttr.rbDegree.setChecked(true);
                binding.llBarAttr.llValue.setVisibility(View.VISIBLE);
                binding.llBarAttr.viewLineValue.setVisibility(View.VISIBLE);
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    ((BarCodeSticker) baseSticker).setBarEntryModel(BarCodeSticker.EntryModel.GradualChange);
                    ((BarCodeSticker) baseSticker).setChangeValue(Integer.parseInt(binding.llBarAttr.tvValue.getText().toString()));
                }
            }
        });
        binding.llBarAttr.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps tvValue up by one and pushes the result to the sticker, for example "5"
                // becomes "6". It also puts the sticker into GradualChange whichever entry radio
                // is checked; tvValue must hold an integer, because Integer.parseInt throws
                // otherwise.
                int value = Integer.parseInt(binding.llBarAttr.tvValue.getText().toString());
                binding.llBarAttr.tvValue.setText((value + 1) + "");
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    ((BarCodeSticker) baseSticker).setBarEntryModel(BarCodeSticker.EntryModel.GradualChange);
                    ((BarCodeSticker) baseSticker).setChangeValue(value + 1);
                }
            }
        });
        binding.llBarAttr.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of btnAdd: "5" becomes "4", and negative values are reached the same way,
                // for example "0" becomes "-1".
                int value = Integer.parseInt(binding.llBarAttr.tvValue.getText().toString());
                binding.llBarAttr.tvValue.setText((value - 1) + "");
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    ((BarCodeSticker) baseSticker).setBarEntryModel(BarCodeSticker.EntryModel.GradualChange);
                    ((BarCodeSticker) baseSticker).setChangeValue(value - 1);
                }
            }
        });
        binding.llBarAttr.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lets the step value be typed directly instead of stepped.
                showVariableDialog(binding.llBarAttr.tvValue.getText().toString());
            }
        });
    }

    /**
     * Same shape as updateQrContent but for barcodes. When a barcode sticker is selected, every
     * layout attribute is carried over so only the content changes. Otherwise CODE_128, label
     * below, manual entry, step 0, size 15 and left alignment go to the newly added sticker.
     */
    private void updateBarContent(String content) {
        String text = "1234567890";
        BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
        BarCodeSticker.TextPosition pos = BarCodeSticker.TextPosition.ShowInBarCodeDown;
        BarCodeSticker.EntryModel entryModel = BarCodeSticker.EntryModel.ManualEntry;
        int changeValue = 0;
        float fontSize = 15;
        MXTextAlignment.MXTextAlign align = MXTextAlignment.MXTextAlign.MX_AlignLeft;
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof BarCodeSticker) {
            BarCodeSticker barCodeSticker = (BarCodeSticker) baseSticker;
            barcodeFormat = barCodeSticker.getBarcodeFormat();
            fontSize = barCodeSticker.getTextSize();
            pos = barCodeSticker.getTextPosition();
            entryModel = barCodeSticker.getBarEntryModel();
            changeValue = barCodeSticker.getChangeValue();
            align = barCodeSticker.getAlign();
            text = barCodeSticker.getText();
        }
        if (TextUtils.isEmpty(content)) {
            // Restores the last encoded text when the field is cleared; the resulting setText
            // reaches the tvContent watcher again.
            binding.llBarAttr.tvContent.setText(text);
        } else {
            createBarCode(content, barcodeFormat, fontSize, pos, entryModel, changeValue, align);
        }
    }


    /**
     * Ids other than the three label buttons are ignored, and nothing changes when the selection
     * is not a barcode.
     */
    private void updateBarPosition(int id) {
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof BarCodeSticker) {
            BarCodeSticker barCodeSticker = ((BarCodeSticker) baseSticker);
            switch (id) {
                case R.id.rbNone:
                    barCodeSticker.setTextPosition(BarCodeSticker.TextPosition.NoLabel);
                    break;
                case R.id.rbUp:
                    barCodeSticker.setTextPosition(BarCodeSticker.TextPosition.LabelInBarCodeUp);
                    break;
                case R.id.rbDown:
                    barCodeSticker.setTextPosition(BarCodeSticker.TextPosition.ShowInBarCodeDown);
                    break;
            }
        }
    }

    /**
     * Left, center, right and full alignment map one to one onto the four radio ids; any other id
     * or a non-barcode selection leaves the sticker untouched.
     */
    private void updateBarAlign(int id) {
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof BarCodeSticker) {
            BarCodeSticker barCodeSticker = ((BarCodeSticker) baseSticker);
            switch (id) {
                case R.id.rbLeft:
                    barCodeSticker.setAlign(MXTextAlignment.MXTextAlign.MX_AlignLeft);
                    break;
                case R.id.rbCenter:
                    barCodeSticker.setAlign(MXTextAlignment.MXTextAlign.MX_AlignCenter);
                    break;
                case R.id.rbRight:
                    barCodeSticker.setAlign(MXTextAlignment.MXTextAlign.MX_AlignRight);
                    break;
                case R.id.rbBetween:
                    barCodeSticker.setAlign(MXTextAlignment.MXTextAlign.MX_AlignFull);
                    break;
            }
        }
    }


    /////////////////////////////////文本/////////////////////////////////////

    private boolean initTxtAttr;

    /**
     * Wires the text panel once per view. Size can be set by typing into etSize through the input
     * sheet, by the add and minus steps, or through the size popup, and each path ends by setting
     * the sticker's text size and redrawing.
     */
    private void initTxtAttr() {
        if (initTxtAttr) return;
        initTxtAttr = true;
        binding.llTxtAttr.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    // The typeface's stored position preselects the matching row in the font list.
                    int pos = textSticker.getCustomTypeface().getPos();
                    showFontDialog(pos, textSticker);
                }
            }
        });
        binding.llTxtAttr.etSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Accepts 15 to 300 inclusive. Out-of-range values show a hint and write the
                    // sticker's current size back into etSize, which runs this watcher again with
                    // that value; for example, typing 500 over a 24 sticker resets the field to 24
                    // and reapplies 24. Empty or non-numeric text throws NumberFormatException and
                    // only shows the hint.
                    int value = Integer.parseInt(editable.toString());
                    if (value < 15 || value > 300) {
                        Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                        BaseSticker baseSticker = stickerView.getCurrentSticker();
                        if (baseSticker instanceof TextSticker) {
                            TextSticker textSticker = ((TextSticker) baseSticker);
                            int size = (int) textSticker.getTextSize();
                            binding.llTxtAttr.etSize.setText(size + "");
                        }
                    } else {
                        BaseSticker baseSticker = stickerView.getCurrentSticker();
                        if (baseSticker instanceof TextSticker) {
                            TextSticker textSticker = ((TextSticker) baseSticker);
                            textSticker.setTextSize(value);
                            stickerView.invalidate();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.llTxtAttr.llSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true switches the input sheet to numeric input with FontSizeFilter; its edits
                // are copied into etSize, whose watcher above validates them.
                showInputDialog(binding.llTxtAttr.etSize, true);
            }
        });
        binding.llTxtAttr.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Rounds up to the next multiple of 5 strictly above the current size, for
                    // example 17 becomes 20 and 20 becomes 25. Sizes 15 to 299 are stepped, 300 is
                    // left as is without a hint, and any other number or non-numeric text shows
                    // the hint.
                    int textSize = Integer.parseInt(binding.llTxtAttr.etSize.getText().toString());
                    if (textSize >= 15 && textSize < 300) {
                        // Ends within five iterations, because one of any five consecutive
                        // integers is divisible by 5.
                        for(int i= textSize+1; ;i++) {
                            if(i % 5 == 0) {
                                textSize = i;
                                break;
                            }
                        }
                        BaseSticker baseSticker = stickerView.getCurrentSticker();
                        if (baseSticker instanceof TextSticker) {
                            TextSticker textSticker = ((TextSticker) baseSticker);
                            textSticker.setTextSize(textSize);
                            binding.llTxtAttr.etSize.setText(textSize + "");
                            // setText runs the etSize watcher, which applies the same value again;
                            // clearing focus then takes the cursor out of the field.
                            binding.llTxtAttr.etSize.clearFocus();
                            stickerView.invalidate();
                        }
                    }else if(textSize != 300){
                        Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                }

            }
        });
        binding.llTxtAttr.imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Rounds down to the previous multiple of 5 strictly below the current size,
                    // for example 17 becomes 15 and 25 becomes 20. Sizes 16 to 300 are stepped, 15
                    // is left as is without a hint, and other values show the hint.
                    int textSize = Integer.parseInt(binding.llTxtAttr.etSize.getText().toString());
                    if (textSize > 15 && textSize <= 300) {
                        // Ends within five steps, and because the size is above 15 the result is
                        // at least 15.
                        for(int i= textSize-1; ;i--) {
                            if(i % 5 == 0) {
                                textSize = i;
                                break;
                            }
                        }
                        BaseSticker baseSticker = stickerView.getCurrentSticker();
                        if (baseSticker instanceof TextSticker) {
                            TextSticker textSticker = ((TextSticker) baseSticker);
                            textSticker.setTextSize(textSize);
                            binding.llTxtAttr.etSize.setText(textSize + "");
                            binding.llTxtAttr.etSize.clearFocus();
                            stickerView.invalidate();
                        }
                    }else if(textSize != 15){
                        Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.font_size_hint, Toast.LENGTH_SHORT).show();
                }

            }
        });
        binding.llTxtAttr.ivCenterAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    // The center, left (ALIGN_NORMAL) and right (ALIGN_OPPOSITE) buttons each set
                    // the alignment and paint their own icon blue and the other two black,
                    // matching what updateTxtAttr shows for the same value.
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    stickerView.invalidate();
                    binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_blue);
                    binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_black);
                    binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_black);
                }
            }
        });
        binding.llTxtAttr.ivLeftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                    stickerView.invalidate();
                    binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_black);
                    binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_blue);
                    binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_black);
                }
            }
        });
        binding.llTxtAttr.ivRightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    stickerView.invalidate();
                    binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_black);
                    binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_black);
                    binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_blue);
                }
            }
        });
        binding.llTxtAttr.ivUnderLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    // Toggles the flag, then setStyle rebuilds the typeface from all three flags
                    // so they stay consistent; the icon turns blue when the new state is on.
                    boolean underLine = textSticker.isUnderline();
                    textSticker.setUnderline(!underLine);
                    if (!underLine) {
                        binding.llTxtAttr.ivUnderLine.setImageResource(R.mipmap.ic_txt_u_blue);
                    } else {
                        binding.llTxtAttr.ivUnderLine.setImageResource(R.mipmap.ic_txt_u_black);

                    }
                    setStyle(textSticker, textSticker.getCustomTypeface());
                }
            }
        });
        binding.llTxtAttr.ivBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    boolean bold = textSticker.isBold();
                    // Bold toggles the same way; setStyle maps the new bold and italic pair onto a
                    // Typeface style.
                    textSticker.setBold(!bold);
                    if (!bold) {
                        binding.llTxtAttr.ivBold.setImageResource(R.mipmap.ic_txt_b_blue);
                    } else {
                        binding.llTxtAttr.ivBold.setImageResource(R.mipmap.ic_txt_b_black);
                    }
                    setStyle(textSticker, textSticker.getCustomTypeface());
                }
            }
        });
        binding.llTxtAttr.ivItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) baseSticker);
                    boolean italic = textSticker.isItalic();
                    // Italic toggle; for example, with bold already on, turning italic on gives
                    // BOLD_ITALIC in setStyle.
                    textSticker.setItalic(!italic);
                    if (!italic) {
                        binding.llTxtAttr.ivItalic.setImageResource(R.mipmap.ic_txt_i_blue);
                    } else {
                        binding.llTxtAttr.ivItalic.setImageResource(R.mipmap.ic_txt_i_black);
                    }
                    setStyle(textSticker, textSticker.getCustomTypeface());
                }
            }
        });
    }


    /**
     * Shows a 240 by 220 dp font list at the bottom right of the window, 80 dp up. Choosing a font
     * applies it with the sticker's current style flags, shows its title, stores its key under
     * "lastFontKey" in preferences and closes the popup. The manage row opens the
     * "/rbq/FontActivity" route and also closes it.
     */
    public void showFontDialog(int pos, TextSticker textSticker) {
        FontPopBinding popViewBinding = FontPopBinding.inflate(LayoutInflater.from(requireActivity()));
        PopupWindow fl_layer = new PopupWindow(popViewBinding.getRoot(), DensityUtils.dip2px(requireActivity(), 240), DensityUtils.dip2px(requireActivity(), 220));
        fl_layer.setOutsideTouchable(true);

        popViewBinding.recyclerViewFont.setLayoutManager(new LinearLayoutManager(requireActivity()));
        final FontAdapter fontAdapter = new FontAdapter(CustomTypefaces.Instance().get(), requireActivity(), pos);
        popViewBinding.recyclerViewFont.setAdapter(fontAdapter);
        popViewBinding.tvFontManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/rbq/FontActivity")
                        .navigation();
                fl_layer.dismiss();
            }
        });
        fontAdapter.setOnSelectListener(new FontAdapter.OnSelectListener() {
            @Override
            public void onClick(int pos) {
                CustomTypeface typeface = CustomTypefaces.Instance().get(pos);
                setStyle(textSticker, typeface);
                binding.llTxtAttr.tvFont.setText(typeface.getTitle());
                PreferencesUtils.putString(requireActivity(), "lastFontKey", typeface.getKey());
                fl_layer.dismiss();
            }
        });

        fl_layer.showAtLocation(binding.llTxtAttr.tvFont, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtils.dip2px(requireActivity(), 80));
        // On any dismissal, including an outside touch, the edited sticker is made current again
        // on the canvas.
        fl_layer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stickerView.setCurrentSticker(textSticker);
            }
        });
    }

    /**
     * Barcode format picker, highlighted on the sticker's current format. Picking an entry
     * regenerates the bitmap in the new format and copies text, size, label position, entry model,
     * step value and alignment from whichever barcode is selected then, so only the format
     * changes. The selection listener does not dismiss the popup.
     */
    public void showTypeDialog(BarCodeSticker barCodeSticker) {
        final TypePopBinding barBinding = TypePopBinding.inflate(LayoutInflater.from(requireActivity()));
        final PopupWindow pw = new PopupWindow(barBinding.getRoot(), DensityUtils.dip2px(requireActivity(), 220), DensityUtils.dip2px(requireActivity(), 220));
        pw.setOutsideTouchable(true);
        // Lays the transparent overlay over the editor; tapping the overlay removes it.
        backgroundAlpha(0.5f);
        barBinding.recyclerViewFont.setLayoutManager(new LinearLayoutManager(requireActivity()));
        FormatAdapter adapter = new FormatAdapter(BarcodeFormats.share().get(), requireActivity(), barCodeSticker.getBarcodeFormat());
        barBinding.recyclerViewFont.setAdapter(adapter);
        adapter.setOnSelectListener(new FormatAdapter.OnSelectListener() {
            @Override
            public void onClick(BarcodeFormatItem item) {
                String text = "0123456789";
                BarCodeSticker.TextPosition pos = BarCodeSticker.TextPosition.ShowInBarCodeDown;
                BarCodeSticker.EntryModel entryModel = BarCodeSticker.EntryModel.ManualEntry;
                int changeValue = 0;
                float fontSize = 15;
                MXTextAlignment.MXTextAlign align = MXTextAlignment.MXTextAlign.MX_AlignLeft;

                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    BarCodeSticker barCodeSticker = (BarCodeSticker) baseSticker;
                    text = barCodeSticker.getText();
                    fontSize = barCodeSticker.getTextSize();
                    pos = barCodeSticker.getTextPosition();
                    entryModel = barCodeSticker.getBarEntryModel();
                    changeValue = barCodeSticker.getChangeValue();
                    align = barCodeSticker.getAlign();
                }

                // item.getValue() is the ZXing format for the chosen row, and item.getName() is
                // the label shown in tvType.
                createBarCode(text, item.getValue(), fontSize, pos, entryModel, changeValue, align);
                binding.llBarAttr.tvType.setText(item.getName());
            }
        });
        pw.showAtLocation(binding.llBarAttr.tvType, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtils.dip2px(requireActivity(), 80));
    }

    /**
     * QR variant: a list of QR formats in a popup whose height wraps its content. The text comes
     * from the sticker passed in when the popup opened, while createQRCode applies the result to
     * whichever sticker is current when the image is ready.
     */
    public void showTypeDialog(QRCodeSticker qrCodeSticker) {
        final TypePopBinding barBinding = TypePopBinding.inflate(LayoutInflater.from(requireActivity()));
        final PopupWindow pw = new PopupWindow(barBinding.getRoot(), DensityUtils.dip2px(requireActivity(), 220), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        backgroundAlpha(0.5f);
        barBinding.recyclerViewFont.setLayoutManager(new LinearLayoutManager(requireActivity()));
        FormatAdapter adapter = new FormatAdapter(QrcodeFormats.share().get(), requireActivity(), qrCodeSticker.getBarcodeFormat());
        barBinding.recyclerViewFont.setAdapter(adapter);
        adapter.setOnSelectListener(new FormatAdapter.OnSelectListener() {
            @Override
            public void onClick(BarcodeFormatItem item) {
                String text = qrCodeSticker.getText();
                BarcodeFormat format = item.getValue();
                createQRCode(text, format);
                binding.llQrAttr.tvType.setText(item.getName());
            }
        });
        pw.showAtLocation(binding.llQrAttr.tvType, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtils.dip2px(requireActivity(), 80));
    }


    /**
     * Prompts for the barcode step value in a custom dialog prefilled with tvValue's text.
     */
    private void showVariableDialog(String value) {
        DialogEdittextLayoutBinding dialogMessageLayoutBinding = DialogEdittextLayoutBinding.inflate(LayoutInflater.from(requireActivity()));

        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(requireActivity());
        dialogMessageLayoutBinding.tvTitle.setText(getString(R.string.enter_an_argument));
        // At most five characters, which is enough for "-200".
        dialogMessageLayoutBinding.etFile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        dialogMessageLayoutBinding.etFile.setText(value);
        CustomDialog dialog = builder.setCustomView(dialogMessageLayoutBinding.getRoot()).
                create();
        dialogMessageLayoutBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogMessageLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result;
                try {
                    result = Integer.parseInt(dialogMessageLayoutBinding.etFile.getText().toString());
                } catch (NumberFormatException e) {
                    //非数字输入按无效参数处理
                    result = Integer.MIN_VALUE;
                }
                // The valid range is -200 to 200 inclusive; non-numeric input becomes
                // Integer.MIN_VALUE, so it fails this check too. A valid value updates tvValue and
                // puts the sticker into GradualChange, and the dialog closes in both cases.
                if (result > 200 || result < -200) {
                    Toast.makeText(requireActivity(), getString(R.string.invalid_argument), Toast.LENGTH_SHORT).show();
                } else {
                    binding.llBarAttr.tvValue.setText(result + "");
                    BaseSticker baseSticker = stickerView.getCurrentSticker();
                    if (baseSticker instanceof BarCodeSticker) {
                        ((BarCodeSticker) baseSticker).setBarEntryModel(BarCodeSticker.EntryModel.GradualChange);
                        ((BarCodeSticker) baseSticker).setChangeValue(result);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the sticker's Typeface from the given font family and its bold and italic flags,
     * storing the CustomTypeface first so later toggles reuse it; underline is written back
     * unchanged. Example: bold true, italic false gives Typeface.create(family, BOLD), and both
     * true gives BOLD_ITALIC.
     */
    private void setStyle(TextSticker textSticker, CustomTypeface typeface) {
        boolean italic = textSticker.isItalic();
        boolean bold = textSticker.isBold();
        boolean underline = textSticker.isUnderline();
        textSticker.setUnderline(underline);
        textSticker.setCustomTypeface(typeface);
        Typeface textTypeface = typeface.getTypeface();
        if (!bold && !italic) {
            textSticker.setTypeface(Typeface.create(textTypeface, Typeface.NORMAL));
        } else if (bold && !italic) {
            textSticker.setTypeface(Typeface.create(textTypeface, Typeface.BOLD));
        } else if (!bold) {
            textSticker.setTypeface(Typeface.create(textTypeface, Typeface.ITALIC));
        } else {
            textSticker.setTypeface(Typeface.create(textTypeface, Typeface.BOLD_ITALIC));
        }
        stickerView.invalidate();
    }


    /**
     * 在页面上覆盖一层透明视图，点击后移除
     */
    public void backgroundAlpha(float bgAlpha) {
        View contentView = new View(requireActivity());
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // Climbs a fixed chain of ancestors from the text panel's root to a ConstraintLayout, and
        // the overlay fills that whole layout. Each cast requires the hosting views to nest
        // exactly this way; otherwise a ClassCastException is thrown.
        final ConstraintLayout parent = (ConstraintLayout) ((ViewPager2) ((RecyclerView) ((FrameLayout) ((FrameLayout) ((NestedScrollView) ((LinearLayout) binding.llTxtAttr.getRoot().getParent()).getParent()).getParent()).getParent()).getParent()).getParent()).getParent().getParent().getParent();
        parent.addView(contentView);
        // The layout params are read after addView because addView supplies default
        // ConstraintLayout.LayoutParams; they are then widened to MATCH_PARENT in both directions.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(layoutParams);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(contentView);
            }
        });
    }


    /**
     * Opens a bottom sheet whose field mirrors tvContent. It starts with tvContent's text, and
     * each non-empty edit is copied back into tvContent, whose own watcher then applies the change
     * to the sticker. It returns early if a sheet is already showing, so repeated taps do not
     * stack sheets.
     */
    public void showInputDialog(TextView tvContent, boolean isNum) {
        RBQLog.i("showInputDialog", layoutInputDialogBinding + ",");
        if (layoutInputDialogBinding != null && layoutInputDialogBinding.llInput != null && layoutInputDialogBinding.llInput.isShown())
            return;
        // A new binding replaces the field each time, so the content watchers always test the
        // sheet that is currently open.
        layoutInputDialogBinding = LayoutInputDialogBinding.inflate(LayoutInflater.from(requireActivity()));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.myDialog);
        bottomSheetDialog.setContentView(layoutInputDialogBinding.getRoot());

        layoutInputDialogBinding.etContent.setFocusable(true);
        layoutInputDialogBinding.etContent.setFocusableInTouchMode(true);
        layoutInputDialogBinding.etContent.requestFocus();
        layoutInputDialogBinding.etContent.setText(tvContent.getText().toString());
        // Puts the caret after the last character; this runs 50 ms later rather than immediately.
        layoutInputDialogBinding.etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutInputDialogBinding.etContent.setSelection(layoutInputDialogBinding.etContent.getText().length());
            }
        }, 50);
        RBQLog.i("showInputDialog2", tvContent.getText().toString().length() + ",");
        KeyboardUtils.showSoftInput(requireActivity(), layoutInputDialogBinding.etContent);
        // Numeric mode, used for font size, adds FontSizeFilter; text mode sets an empty filter
        // array, so no filter applies.
        if (isNum) {
            layoutInputDialogBinding.etContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            layoutInputDialogBinding.etContent.setFilters(new InputFilter[]{new FontSizeFilter()});
        } else {
            layoutInputDialogBinding.etContent.setInputType(InputType.TYPE_CLASS_TEXT);
            layoutInputDialogBinding.etContent.setFilters(new InputFilter[]{});
        }
        layoutInputDialogBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                RBQLog.i(TAG, "输入框afterTextChanged:" + editable.toString());
                // Empty edits are not copied, so clearing the field leaves tvContent at its last
                // non-empty value and QR or barcode content is never set empty from here.
                if (TextUtils.isEmpty(editable.toString())) return;
                tvContent.setText(editable.toString());
            }
        });

        layoutInputDialogBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses the sheet and hides the keyboard; edits were already
                // applied as they were typed.
                bottomSheetDialog.dismiss();
                KeyboardUtils.hide(requireActivity());
            }
        });

        bottomSheetDialog.show();
    }


    /**
     * Size list popup for a text sticker, preselected at its current size. scrollToPosition(size -
     * 15) treats row 0 as size 15, so for example 40 scrolls to row 25. A pick updates etSize,
     * which also runs the etSize watcher, sets the size directly and redraws; on dismissal this
     * sticker is made current again.
     */
    public void showSizeDialog(TextSticker textSticker) {
        final FontPopBinding viewBinding = FontPopBinding.inflate(LayoutInflater.from(requireActivity()));
        final PopupWindow fl_layer = new PopupWindow(viewBinding.getRoot(), DensityUtils.dip2px(requireActivity(), 220), DensityUtils.dip2px(requireActivity(), 220));
        fl_layer.setOutsideTouchable(true);
        backgroundAlpha(0.5f);
        viewBinding.recyclerViewFont.setLayoutManager(new LinearLayoutManager(requireActivity()));
        int size = (int) textSticker.getTextSize();
        FontSizeAdapter fontAdapter = new FontSizeAdapter(requireActivity(), size);
        viewBinding.recyclerViewFont.setAdapter(fontAdapter);
        viewBinding.recyclerViewFont.scrollToPosition(size - 15);
        fontAdapter.setOnSelectListener(new FontSizeAdapter.OnSelectListener() {
            @Override
            public void onClick(int size) {
                binding.llTxtAttr.etSize.setText(size + "");
                textSticker.setTextSize(size);
                stickerView.invalidate();
            }
        });
        fl_layer.showAtLocation(binding.llTxtAttr.etSize, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtils.dip2px(requireActivity(), 80));
        fl_layer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stickerView.setCurrentSticker(textSticker);
            }
        });
    }

    /**
     * Barcode counterpart of showSizeDialog, with the same list and scroll offset. A pick only
     * updates the label with an "sp" suffix and the sticker's text size; it does not call
     * stickerView.invalidate() itself or change the selection on dismissal.
     */
    public void showSizeDialogMM(BarCodeSticker barCodeSticker) {
        final FontPopBinding viewBinding = FontPopBinding.inflate(LayoutInflater.from(requireActivity()));
        final PopupWindow fl_layer = new PopupWindow(viewBinding.getRoot(), DensityUtils.dip2px(requireActivity(), 220), DensityUtils.dip2px(requireActivity(), 220));
        fl_layer.setOutsideTouchable(true);
        backgroundAlpha(0.5f);
        viewBinding.recyclerViewFont.setLayoutManager(new LinearLayoutManager(requireActivity()));
        int size = (int) barCodeSticker.getTextSize();
        FontSizeAdapter fontAdapter = new FontSizeAdapter(requireActivity(), size);
        viewBinding.recyclerViewFont.setAdapter(fontAdapter);
        viewBinding.recyclerViewFont.scrollToPosition(size - 15);
        fontAdapter.setOnSelectListener(new FontSizeAdapter.OnSelectListener() {
            @Override
            public void onClick(int size) {
                binding.llBarAttr.tvSize.setText(size + "sp");
                barCodeSticker.setTextSize(size);
            }
        });
        fl_layer.showAtLocation(binding.llBarAttr.tvSize, Gravity.BOTTOM | Gravity.RIGHT, 0, DensityUtils.dip2px(requireActivity(), 80));
        fl_layer.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /////////////////////////////////核心算法//////////////////////////////////////////

    private static final int REQUEST_CODE = 1001;

    /**
     * Encodes text as a 184 dp square bitmap on a new thread, then switches to the UI thread to
     * store it. The choice between update and add is made there, from the sticker current at that
     * moment. A selected QR sticker gets the new drawable, text, cached image path and format;
     * otherwise a new QRCodeSticker is added under a fresh key at the qrReferenceSize dimension.
     */
    private void createQRCode(String text, BarcodeFormat format) {
        new Thread(() -> {
            Bitmap mBitmap = CodeUtils.createQRCode(text, format, DensityUtils.dip2px(requireActivity(), 184), null);
            Drawable mDrawable = new BitmapDrawable(RBQAppManager.share().getResources(), mBitmap);
            requireActivity().runOnUiThread(() -> {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof QRCodeSticker) {
                    QRCodeSticker qrCodeSticker = ((QRCodeSticker) baseSticker);
                    // The bitmap is written to the cache, and that file path is kept on the
                    // sticker next to the drawable.
                    String path = StoreUtils.saveImageToCache(requireActivity(), mBitmap);
                    qrCodeSticker.setDrawable(mDrawable);
                    qrCodeSticker.setText(text);
                    qrCodeSticker.setImagePath(path);
                    qrCodeSticker.setBarcodeFormat(format);
                    stickerView.invalidate();
                } else {
                    String path = StoreUtils.saveImageToCache(requireActivity(), mBitmap);
                    String key = stickerView.getNewKey();
                    stickerView.addSticker(new QRCodeSticker(key, mDrawable, path, text, format, (int) getResources().getDimension(R.dimen.qrReferenceSize)));
                }
            });
        }).start();

    }

    /**
     * Same two-stage flow for barcodes, with a 200 by 50 dp bitmap. Updating an existing barcode
     * sticker overwrites every attribute passed in, so callers must pass the values they want to
     * keep. A new BarCodeSticker receives half of barReferenceSize and 200 dp in pixels among its
     * constructor arguments.
     */
    public void createBarCode(String text, BarcodeFormat format, float fontSize, BarCodeSticker.TextPosition position, BarCodeSticker.EntryModel entryModel, int value, MXTextAlignment.MXTextAlign align) {
        new Thread(() -> {
            Bitmap bitmap = CodeUtils.createBarCode(text, format, DensityUtils.dip2px(requireActivity(), 200), DensityUtils.dip2px(requireActivity(), 50), null, false);
            Drawable mDrawable = new BitmapDrawable(RBQAppManager.share().getResources(), bitmap);
            requireActivity().runOnUiThread(() -> {
                BaseSticker baseSticker = stickerView.getCurrentSticker();
                if (baseSticker instanceof BarCodeSticker) {
                    BarCodeSticker barCodeSticker = ((BarCodeSticker) baseSticker);
                    String path = StoreUtils.saveImageToCache(requireActivity(), bitmap);
                    barCodeSticker.setDrawable(mDrawable);
                    barCodeSticker.setText(text);
                    barCodeSticker.setTextSize(fontSize);
                    barCodeSticker.setImagePath(path);
                    barCodeSticker.setTextPosition(position);
                    barCodeSticker.setBarEntryModel(entryModel);
                    barCodeSticker.setChangeValue(value);
                    barCodeSticker.setAlign(align);
                    barCodeSticker.setBarcodeFormat(format);
                    stickerView.invalidate();
                } else {
                    String key = stickerView.getNewKey();
                    String path = StoreUtils.saveImageToCache(requireActivity(), bitmap);
                    stickerView.addSticker(new BarCodeSticker(key, mDrawable, path, text, fontSize, position, entryModel, value, align, format, (int) getResources().getDimension(R.dimen.barReferenceSize) / 2, DensityUtils.dip2px(requireActivity(), 200), requireActivity()));
                }
            });
        }).start();

    }

    /////////////////////////////////扫描////////////////////////////////////////////

    @AfterPermissionGranted(102)
    private void checkLocalPermission() {
        // Only CAMERA is needed. With it, the capture activity starts for REQUEST_CODE; without
        // it, EasyPermissions asks using the rationale strings, and after a grant the
        // @AfterPermissionGranted(102) annotation runs this method again.
        String[] perms = {Manifest.permission.CAMERA};
        //如果有咱们需要的权限
        if (EasyPermissions.hasPermissions(requireActivity(), perms)) {
            Intent intent = new Intent(getLifecycleActivity(), CustomCaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else
            //没有我们需要的权限
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 102, perms)
                            .setRationale(R.string.rc_all_permissions)
                            .setPositiveButtonText(R.string.rc_all_permissions_ok)
                            .setNegativeButtonText(R.string.rc_all_permissions_cancel)
                            .build()
            );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions routes the result to onPermissionsGranted,
        // onPermissionsDenied and the annotated method; without it none of them would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //接收回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //请求成功
        for (int i = 0; i < perms.size(); i++) {
            // Only logs each granted permission.
            RBQLog.i("requestCode:" + requestCode + "授权: " + perms.get(i));
        }
        // The only request, code 102, is handled by the annotated method above, which opens
        // CustomCaptureActivity.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //请求失败
        for (int i = 0; i < perms.size(); i++) {
            RBQLog.i("requestCode:" + requestCode + ",拒绝: " + perms.get(i));
        }
        // When the user has chosen not to be asked again, the system prompt would not appear on a
        // new request, so a dialog pointing to the app settings is shown instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.applyPermission)
                    .setRationale(R.string.applyPermissionMessage)
                    .setPositiveButton(R.string.dialog_ok)
                    .setNegativeButton(R.string.dialog_cancel)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is only logged.
        if (requestCode == 16061) {
            RBQLog.i("onActivityResult: ");
        }
        // Scanner results arrive under REQUEST_CODE with the text in the "SCAN_RESULT" extra. The
        // text is written into the visible panel and then applied explicitly, because the content
        // watchers ignore changes made while the input sheet is hidden; type 2 ignores scans.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String mScanResult = bundle.getString("SCAN_RESULT");
                if (type == 0) {
                    binding.llQrAttr.tvContent.setText(mScanResult);
                    updateQrContent(mScanResult);
                } else if (type == 1) {
                    binding.llBarAttr.tvContent.setText(mScanResult);
                    updateBarContent(mScanResult);

                }
            }
        }
    }

    /////////////////////////////////更新UI////////////////////////////////////////////

    private void updateQrAttr(QRCodeSticker qrCodeSticker) {
        // Fills the QR panel. tvType shows the enum constant's name, for example QR_CODE, whereas
        // the format popup writes the item's display name.
        if (!createView) return;
        if (qrCodeSticker == null) return;
        binding.llQrAttr.tvContent.setText(qrCodeSticker.getText());
        binding.llQrAttr.tvType.setText(qrCodeSticker.getBarcodeFormat().name());
    }

    /**
     * Copies a barcode sticker's state into every control of the barcode panel. The size label
     * truncates, so for example 15.7 shows as "15sp".
     */
    public void updateBarAttr(BarCodeSticker barCodeSticker) {
        RBQLog.i(TAG + ",updateBarAttr:" + createView);
        if (!createView) return;
        if (barCodeSticker == null) return;
        binding.llBarAttr.tvContent.setText(barCodeSticker.getText());
        binding.llBarAttr.tvType.setText(barCodeSticker.getBarcodeFormat().name());
        binding.llBarAttr.tvSize.setText((int) barCodeSticker.getTextSize() + "sp");

        BarCodeSticker.TextPosition textPosition = barCodeSticker.getTextPosition();
        switch (textPosition) {
            case NoLabel:
                binding.llBarAttr.rbNone.setChecked(true);
                break;
            case LabelInBarCodeUp:
                binding.llBarAttr.rbUp.setChecked(true);
                break;
            case ShowInBarCodeDown:
                binding.llBarAttr.rbDown.setChecked(true);
                break;
        }

        // In manual mode tvValue is reset to "1", which is the step value a later tap on rbDegree
        // pushes to the sticker.
        BarCodeSticker.EntryModel entryModel = barCodeSticker.getBarEntryModel();
        if (entryModel == BarCodeSticker.EntryModel.GradualChange) {
            binding.llBarAttr.rbDegree.setChecked(true);
            binding.llBarAttr.llValue.setVisibility(View.VISIBLE);
            binding.llBarAttr.viewLineValue.setVisibility(View.VISIBLE);
            binding.llBarAttr.tvValue.setText(barCodeSticker.getChangeValue() + "");
        } else if (entryModel == BarCodeSticker.EntryModel.ManualEntry) {
            binding.llBarAttr.rbWrite.setChecked(true);
            binding.llBarAttr.llValue.setVisibility(View.GONE);
            binding.llBarAttr.viewLineValue.setVisibility(View.GONE);
            binding.llBarAttr.tvValue.setText("1");
        }


        MXTextAlignment.MXTextAlign align = barCodeSticker.getAlign();
        switch (align) {
            case MX_AlignLeft:
                binding.llBarAttr.rbLeft.setChecked(true);
                break;
            case MX_AlignCenter:
                binding.llBarAttr.rbCenter.setChecked(true);
                break;
            case MX_AlignRight:
                binding.llBarAttr.rbRight.setChecked(true);
                break;
            case MX_AlignFull:
                binding.llBarAttr.rbBetween.setChecked(true);
                break;
        }
    }

    /**
     * Copies a text sticker's style flags, alignment, size and font title into the text panel,
     * using the same blue and black icon scheme as the buttons.
     */
    public void updateTxtAttr(TextSticker textSticker) {
        if (!createView) return;
        if (textSticker == null) return;
        boolean italic = textSticker.isItalic();
        boolean bold = textSticker.isBold();
        boolean underLine = textSticker.isUnderline();
        binding.llTxtAttr.ivItalic.setImageResource(italic ? R.mipmap.ic_txt_i_blue : R.mipmap.ic_txt_i_black);
        binding.llTxtAttr.ivBold.setImageResource(bold ? R.mipmap.ic_txt_b_blue : R.mipmap.ic_txt_b_black);
        binding.llTxtAttr.ivUnderLine.setImageResource(underLine ? R.mipmap.ic_txt_u_blue : R.mipmap.ic_txt_u_black);
        Layout.Alignment alignment = textSticker.getAlignment();
        switch (alignment) {
            case ALIGN_CENTER:
                binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_blue);
                binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_black);
                binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_black);
                break;
            case ALIGN_NORMAL:
                binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_black);
                binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_blue);
                binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_black);
                break;
            case ALIGN_OPPOSITE:
                binding.llTxtAttr.ivCenterAlign.setImageResource(R.mipmap.ic_txt_align_center_black);
                binding.llTxtAttr.ivLeftAlign.setImageResource(R.mipmap.ic_txt_align_left_black);
                binding.llTxtAttr.ivRightAlign.setImageResource(R.mipmap.ic_txt_align_right_blue);
                break;
        }
        // Once initTxtAttr has added its watcher, setting etSize writes the size back to the
        // sticker; for example, a size of 24.6 shows as 24 and the sticker is then set to 24.
        binding.llTxtAttr.etSize.setText((int) textSticker.getTextSize() + "");
        binding.llTxtAttr.tvFont.setText(textSticker.getCustomTypeface().getTitle());
    }
}
