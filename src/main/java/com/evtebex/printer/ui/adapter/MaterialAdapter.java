/*
 * Shows material thumbnails loaded with Glide and reports row taps through OnSelectListener. Items
 * marked as downloaded go through convertGreyImg, which draws them as a faint grey copy, while the
 * other items load unchanged. The adapter keeps its own list: the constructor and setList both
 * copy the given items into it. Because of this, later changes to the caller's list only appear
 * after setList is called.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemMaterialListBinding;
import com.evtebex.printer.ui.bean.MaterialList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {

    /**
     * This list is owned by the adapter. The constructor and setList refill it with clear plus
     * addAll, so the caller's list is never stored here.
     */
    private List<MaterialList> mList = new ArrayList<>();
    private final Context      context;

    /**
     * Replaces all items with a copy of list and redraws the whole grid. An empty list leaves the
     * grid empty.
     */
    public void setList(List<MaterialList> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public interface OnSelectListener {
        void onClick(MaterialList bean);
    }


    public MaterialAdapter(Context context, List<MaterialList> mList) {
        this.context = context;
        this.mList.clear();
        this.mList.addAll(mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在这里进行视图创建和参数设置，最后将ViewHolder返回
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material_list, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 图片灰度化（半透明灰色）
     * @param bmpOriginal 传入的图片
     * @return 去色后的图片
     */
    public static Bitmap convertGreyImg(Bitmap bmpOriginal) {
        // The whole image is read into one int array in ARGB order, row by row, and written back
        // after processing. The pixel at row i, column j is at index width * i + j.
        int    width       = bmpOriginal.getWidth();
        int    height      = bmpOriginal.getHeight();
        int    size        = width * height;
        int[]  pixels      = new int[size];
        // This sets the same alpha byte on every processed pixel. The source alpha is dropped, so
        // processed pixels end up partly transparent whatever they were before.
        int    alpha       = 0x38 << 24;
        int    grey;
        int    red;
        int    green;
        int    blue;
        // These are luminance weights that add up to 1.0, so the grey value stays in the range 0
        // to 255. For example, pure red 0xFFFF0000 gives 255 * 0.3 = 76.5, which the int cast cuts
        // to 76.
        double redScale    = 0.3;
        double greenScale  = 0.59;
        double blueScale   = 0.11;
        int    pixel_color = 0;
        bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
        // 循环处理每个像素点

        for (int i = 0;i < height;i++) {
            for (int j = 0;j < width;j++) {
                pixel_color = pixels[width * i + j];

                // Only pixels equal to 0, which means fully transparent black, are left as they
                // are. Every other pixel, including other transparent ones, gets the fixed alpha.
                if (pixel_color == 0) {
                    continue;
                }
                // 获取R分量 
                red = (pixel_color & 0x00ff0000) >> 16;
                // 获取G分量 
                green = (pixel_color & 0x0000ff00) >> 8;
                // 获取B分量 
                blue = pixel_color & 0x000000ff;
                grey = (int) ((float) red * redScale + (float) green * greenScale
                        + (float) blue * blueScale);

                // Copies the grey value into the red, green and blue bytes under the fixed alpha.
                // Using the red example above, the result is the alpha byte followed by 76 in each
                // colour channel.
                grey = alpha | grey << 16 | grey << 8 | grey;
                pixels[width * i + j] = grey;
            }
        }
        //新建图片
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        //设置图片数据
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MaterialList item = mList.get(position);

        if (item.isDownload()) {
            //使用灰色背景图
            Glide.with(context).load(item.getImage_address())
                    .transform(new BitmapTransformation() {
                                   @Override
                                   protected Bitmap transform(@NonNull BitmapPool pool,
                                                              @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                                       // Glide applies this transform after decoding. The size
                                       // arguments and the bitmap pool are not used, so the output
                                       // size equals the decoded bitmap's size.
                                       return convertGreyImg(toTransform);
                                   }

                                   @Override
                                   public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                                   }
                               }
                    )
                    .into(holder.binding.iv);
        } else {
            Glide.with(context).load(item.getImage_address()).into(
                    holder.binding.iv);
        }

        // The item is captured at bind time, so a tap reports the MaterialList shown in that row.
        holder.binding.getRoot()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onClick(item);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemMaterialListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemMaterialListBinding.bind(view);
        }
    }


    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
