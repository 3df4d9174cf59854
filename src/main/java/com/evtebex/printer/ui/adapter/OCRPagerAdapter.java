/*
 * Shows one crop page for each input bitmap, using a CropView with a FrameOverlayView on top.
 * Binding records the two views of each position in maps. getCropBitmaps then uses these maps to
 * cut every bitmap to its frame, in list order. Because of this, getCropBitmaps needs every
 * position to have been bound before it is called.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.evtebex.printer.R;
import com.evtebex.printer.databinding.LayoutOcrCropBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OCRPagerAdapter extends RecyclerView.Adapter<OCRPagerAdapter.MyViewHolder> {
    private List<Bitmap> bitmapList;
    /**
     * The same list instance is cleared and refilled by each getCropBitmaps call, so a caller that
     * keeps an earlier result sees it change.
     */
    private List<Bitmap> bitmapCropList = new ArrayList<>();
    private Context context;

    private Map<Integer, CropView> cropViewList = new HashMap<>();
    private Map<Integer, FrameOverlayView> overlayViewList = new HashMap<>();

    public OCRPagerAdapter(Context context, List<Bitmap> bitmapList) {
        this.context = context;
        this.bitmapList = bitmapList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ocr_crop, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.cropView.setBitmap(bitmapList.get(position));
        // Turning off recycling keeps each holder, and the views stored in the maps, tied to one
        // position for as long as the adapter lives.
        holder.setIsRecyclable(false);

        // Views are keyed by position; holders are not recycled, so each position keeps its own view.
        cropViewList.put(position,holder.binding.cropView);
        overlayViewList.put(position,holder.binding.overlayView);
    }

    @Override
    public int getItemCount() {
        return bitmapList.size();
    }

    /**
     * Crops position i's bitmap with the frame rectangle from position i's overlay. If a position
     * has not been bound yet, its map lookup returns null and the crop call throws a
     * NullPointerException.
     */
    public List<Bitmap> getCropBitmaps() {
        bitmapCropList.clear();
        for (int i = 0; i < bitmapList.size(); i++) {
            //截取
            Bitmap bitmap = cropViewList.get(i).crop(overlayViewList.get(i).getFrameRect());
            bitmapCropList.add(bitmap);
        }
        return bitmapCropList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private LayoutOcrCropBinding binding;

        public MyViewHolder(View view) {
            super(view);
            binding = LayoutOcrCropBinding.bind(view);
        }
    }
}
