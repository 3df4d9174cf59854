/*
 * One single-thread worker runs two jobs. loadPrintModes renders each mode's simulation of the
 * current page, and sendPage turns the page into print data in the checked mode. Both copy the
 * page and threshold when called, show convertProgressLayout while running and finish on the main
 * thread, and print reads that visible layout as a busy flag. Modes live in the shared PrintModes,
 * which both the adapter and the large preview read. With isEnable, a finished transfer sends the
 * next-page request, and the reply swaps the page and reloads the modes, ready for another tap on
 * print.
 */
package com.evtebex.printer.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ActivityPrintpreviewBinding;
import com.evtebex.printer.databinding.DialogPrinterProgressBinding;
import com.evtebex.printer.databinding.PrintModeItemBinding;
import com.evtebex.printer.manager.ParameterUtils;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.model.PrintMode;
import com.evtebex.printer.ui.preview.PrintModeFactory;
import com.evtebex.printer.ui.preview.PrintModes;
import com.evtebex.printer.widget.CustomDialog.SelectDeviceDialog;
import com.mx.norvaNo.ConnectManager;
import com.mx.norvaNo.MultiRowData;
import com.mx.norvaNo.MultiRowDataFactory;
import com.mx.norvaNo.MultiRowImage;
import com.mx.norvaNo.Utils.RBQLog;
import com.mx.norvaNo.Utils.StoreHelper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print preview: shows the rows an editor rendered (extra multiRowImage), lets the user pick a print mode and a
 * threshold, turns the rows into print data and sends them to the printer. With incrementing barcodes (extra
 * isEnable) each printed page is followed by the editor's next page, asked for with the "nextPageReceiver"
 * broadcast and taken from "nextPageResultReceiver".
 */
@Route(path = "/rbq/PrintPreviewCodeActivity")
public class PrintPreviewCodeActivity extends BaseActivity {
    /**
     * The middle of the 0 to 255 range given to the seek bar; used until the user moves it.
     */
    private static final int DEFAULT_THRESHOLD = 127;

    private ActivityPrintpreviewBinding binding;
    /**
     * The page being previewed and printed; it is replaced when the next page arrives.
     */
    private MultiRowImage multiRowImage;
    private boolean isEnable;
    /**
     * The threshold passed to both conversions; it changes only when a drag on the seek bar ends.
     */
    private int threshold = DEFAULT_THRESHOLD;
    private final PrintModeAdapter printModeAdapter = new PrintModeAdapter();
    /**
     * showProgressDialog sets this and progressDialog together, and dismissProgressDialog clears
     * them together. Null means no dialog is open, and progress updates are then dropped.
     */
    private DialogPrinterProgressBinding dialogPrinterProgressBinding;
    private AlertDialog progressDialog;
    /**
     * Created and registered only when isEnable is set; it is null otherwise, which onDestroy
     * checks.
     */
    private NextPageResultReceiver nextPageResultReceiver;
    /**
     * With one thread, conversions run one at a time in the order they were asked for, so an
     * earlier job's result never lands after a later one's.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintpreviewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        multiRowImage = getIntent().getParcelableExtra("multiRowImage");
        isEnable = getIntent().getBooleanExtra("isEnable", false);

        binding.appBar.titleTextView.setText(R.string.preview_title);
        binding.appBar.tvRight.setText(R.string.print);
        binding.appBar.previewThresholdTextView.setText(R.string.preview_threshold);
        binding.appBar.printerArgumentsTextView.setText(R.string.print_parameter);
        binding.appBar.leftMenuLayout.setOnClickListener(v -> RBQAppManager.share().killActivity(PrintPreviewCodeActivity.this));
        binding.appBar.previewThresholdLayout.setOnClickListener(v -> toggle(binding.llPercent));
        binding.appBar.printerArgumentsLayout.setOnClickListener(v -> toggle(binding.llBottom));
        binding.appBar.printLayout.setOnClickListener(v -> print());

        // A max of 255 with progress set to threshold makes both the bar and the label start at
        // 127.
        binding.seekBar.setMax(255);
        binding.seekBar.setProgress(threshold);
        binding.tvPercent.setText(String.valueOf(threshold));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label follows the thumb; no conversion starts.
                binding.tvPercent.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The threshold is taken once the finger lifts, so one drag costs one reload of
                // the modes.
                threshold = seekBar.getProgress();
                loadPrintModes();
            }
        });
        binding.printerModeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.printerModeRecyclerView.setAdapter(printModeAdapter);

        // ConnectManager is shared, so this listener is removed again in onDestroy.
        ConnectManager.share().registerPrintDataProgressListeners(onPrintDataProgressListener);
        if (isEnable) {
            nextPageResultReceiver = new NextPageResultReceiver();
            // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within this app.
            registerReceiver(nextPageResultReceiver, new IntentFilter("nextPageResultReceiver"), Context.RECEIVER_NOT_EXPORTED);
        }
        // The first modes load straight away, and print refuses to run until they are ready.
        loadPrintModes();
    }

    private void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Simulates both print modes on the preview image (off the main thread) and shows the checked one. */
    private void loadPrintModes() {
        // The values are copied now, so a page swap or a new threshold during the job cannot mix
        // values from two moments.
        final MultiRowImage page = multiRowImage;
        final int pageThreshold = threshold;
        binding.convertProgressLayout.setVisibility(View.VISIBLE);
        binding.msgTextView.setText(R.string.dataProcessing);
        worker.execute(() -> {
            Bitmap preview = StoreHelper.getImageFromPath(page.getPreviewImagePath(), true);
            final List<PrintMode> modes = PrintModeFactory.bitmap2PrintModes(PrintPreviewCodeActivity.this, preview, pageThreshold);
            runOnUiThread(() -> {
                // The checked mode is kept by position across the reload: with the second mode
                // checked, index 1 is checked again among the new modes. If the checked mode is
                // not found, indexOf gives -1 and Math.max turns that into 0, the first mode.
                int checked = Math.max(0, PrintModes.share().get().indexOf(PrintModes.share().getCheckedPrintMode()));
                // The shared list is cleared and refilled inside one main-thread runnable, so the
                // adapter, which also runs on the main thread, never sees it half built.
                PrintModes.share().get().clear();
                for (PrintMode mode : modes) {
                    PrintModes.share().add(mode);
                }
                PrintModes.share().checkedPrintMode(PrintModes.share().get(checked));
                // Hiding the layout marks the modes as ready for print.
                binding.convertProgressLayout.setVisibility(View.GONE);
                printModeAdapter.notifyDataSetChanged();
                showCheckedPrintMode();
            });
        });
    }

    private void showCheckedPrintMode() {
        PrintMode mode = PrintModes.share().getCheckedPrintMode();
        binding.cropView.setImageDrawable(new BitmapDrawable(getResources(), mode.getPreviewImage()),
                getResources().getDisplayMetrics().densityDpi);
    }

    private void print() {
        // When isWorkByBLE is true and ConnectManager.isEnable is false, this tap only calls
        // enable, and the user taps again. Otherwise a connection is required, and without one a
        // toast shows and the device picker opens.
        if ((!ParameterUtils.isWorkByBLE(this) || ConnectManager.share().isEnable())) {
            if (ConnectManager.share().isConnected()) {
                PrintMode mode = PrintModes.share().getCheckedPrintMode();
                // A visible progress layout means a conversion is still running, so the modes or
                // the data may belong to an older page or threshold.
                if (mode == null || binding.convertProgressLayout.getVisibility() == View.VISIBLE) {
                    show(R.string.printDataNotReady);
                    return;
                }
                sendPage(mode);
            } else {
                show(R.string.device_no_connect);
                new SelectDeviceDialog(this).show();
            }
        } else {
            ConnectManager.share().enable();
        }
    }

    /** Turns the page's rows into print data in the checked mode (off the main thread) and sends them. */
    private void sendPage(PrintMode mode) {
        final MultiRowImage page = multiRowImage;
        final int pageThreshold = threshold;
        binding.convertProgressLayout.setVisibility(View.VISIBLE);
        binding.msgTextView.setText(R.string.dataProcessing);
        worker.execute(() -> {
            // The checked mode's background clearing, dithering and compression flags go into the
            // conversion along with the threshold.
            final MultiRowData data = MultiRowDataFactory.bitmap2MultiRowImageData(PrintPreviewCodeActivity.this, page,
                    pageThreshold, mode.isClearBackground(), mode.isDithering(), mode.isCompress(), true);
            runOnUiThread(() -> {
                binding.convertProgressLayout.setVisibility(View.GONE);
                // Sending starts on the main thread; progress then comes back through
                // onPrintDataProgressListener.
                ConnectManager.share().sendPrintData(data);
            });
        });
    }

    /** Asks the editor to step its incrementing barcodes once and render the next page. */
    private void requestNextPage() {
        Intent intent = new Intent("nextPageReceiver");
        // setPackage keeps the request within this app.
        intent.setPackage(getPackageName());
        intent.putExtra("incValue", 1);
        intent.putExtra("difference", 1);
        sendBroadcast(intent);
    }

    /**
     * Runs on the main thread when the editor answers, and makes the page it carries the current
     * page.
     */
    class NextPageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MultiRowImage nextPage = intent.getParcelableExtra("multiRowImage");
            // A reply without a page leaves the current page in place.
            if (nextPage == null) {
                return;
            }
            multiRowImage = nextPage;
            // The new page goes through the same mode reload as a threshold change; it is not
            // printed until print is tapped again.
            loadPrintModes();
        }
    }

    /**
     * Start opens the progress dialog, progress and finish update it, and finish and error close
     * it.
     */
    ConnectManager.OnPrintDataProgressListener onPrintDataProgressListener = new ConnectManager.OnPrintDataProgressListener() {
        @Override
        public void onPrintDataTransferStart(float kilobytes, int totalPackets, long startTime) {
            RBQLog.i("onPrintDataTransferStart:" + totalPackets);
            showProgressDialog();
        }

        @Override
        public void onPrintDataTransferProgress(float kilobytes, int percent, long startTime, long now) {
            // The elapsed difference is divided by 1000 and truncated, so a difference of 2500
            // shows as 2.
            updateProgressDialog(kilobytes, percent, (int) ((now - startTime) / 1000));
        }

        @Override
        public void onPrintDataTransferFinish(float kilobytes, int percent, long startTime, long now) {
            updateProgressDialog(kilobytes, percent, (int) ((now - startTime) / 1000));
            dismissProgressDialog();
            show(R.string.dataTransferComplete);
            // Only the finish callback asks for the next page, so a transfer that ends in an error
            // does not advance.
            if (isEnable) {
                requestNextPage();
            }
        }

        @Override
        public void onPrintDataTransferError(String msg) {
            dismissProgressDialog();
            show(msg);
        }
    };

    private void showProgressDialog() {
        // Any older dialog is closed first, so this method never leaves two dialogs open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dialogPrinterProgressBinding = DialogPrinterProgressBinding.inflate(LayoutInflater.from(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogPrinterProgressBinding.getRoot());
        // The dialog is not cancelable, so back and outside taps do nothing; the end button or the
        // transfer's own end closes it.
        builder.setCancelable(false);
        progressDialog = builder.create();
        dialogPrinterProgressBinding.btnEnd.setOnClickListener(v -> {
            // The end button stops sending and closes the dialog; later progress calls then find
            // no dialog and are ignored.
            ConnectManager.share().cancelSendPrintData();
            dismissProgressDialog();
        });
        progressDialog.show();
    }

    private void updateProgressDialog(float kilobytes, int percent, int seconds) {
        if (progressDialog == null || dialogPrinterProgressBinding == null) {
            return;
        }
        dialogPrinterProgressBinding.msgTextView.setText(
                String.format(getResources().getString(R.string.printer_progress), kilobytes, percent, seconds));
        dialogPrinterProgressBinding.progressBar.setProgress(percent);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Both references are cleared, so the views of a dismissed dialog are never updated.
            progressDialog = null;
            dialogPrinterProgressBinding = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared ConnectManager from calling back into this closed screen.
        ConnectManager.share().unregisterPrintDataProgressListeners(onPrintDataProgressListener);
        if (nextPageResultReceiver != null) {
            unregisterReceiver(nextPageResultReceiver);
        }
        dismissProgressDialog();
        // shutdownNow drops any queued conversions and interrupts the one running.
        worker.shutdownNow();
    }

    /** The print modes of PrintModes.share(): each shows its simulated print and is checked with a tap. */
    class PrintModeAdapter extends RecyclerView.Adapter<PrintModeAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(PrintModeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows read PrintModes.share() directly, so a reload only needs notifyDataSetChanged.
            PrintMode mode = PrintModes.share().get(position);
            holder.binding.printModeImageView.setImageBitmap(mode.getPreviewImage());
            holder.binding.printModeLabel.setText(mode.getTitle());
            holder.binding.printModeCheckBox.setVisibility(mode.isChecked() ? View.VISIBLE : View.INVISIBLE);
            holder.binding.selectView.setVisibility(mode.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // A tap checks this mode in the shared list, rebinds every row so the old check
            // disappears, and updates the large preview.
            holder.binding.container.setOnClickListener(v -> {
                PrintModes.share().checkedPrintMode(mode);
                notifyDataSetChanged();
                showCheckedPrintMode();
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, which loadPrintModes refills.
            return PrintModes.share().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final PrintModeItemBinding binding;

            ViewHolder(PrintModeItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
