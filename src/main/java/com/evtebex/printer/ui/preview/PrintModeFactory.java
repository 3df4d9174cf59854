/*
 * Builds preview bitmaps that show how an image will look once reduced to black and white for
 * printing, and wraps them as selectable print modes. bitmap2PrintModes runs imageSimulation twice
 * on the same source with different flags, giving one text-oriented and one photo-oriented result.
 * imageSimulation converts pixels to gray, optionally dithers, thresholds to binary and optionally
 * passes the result through a compress/uncompress round trip.
 */
package com.evtebex.printer.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtebex.printer.R;
import com.evtebex.printer.model.PrintMode;
import com.mx.norvaNo.Compress;
import com.mx.norvaNo.MultiRowDataFactory;
import com.mx.norvaNo.OpencvUtils.OpenCVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 打印模式工厂
 * </pre>
 */
public class PrintModeFactory {

    /**
     * The text mode is added first, so it sits at index 0 and is the one
     * PrintModes.checkedFirstPrintMode selects; its flags enable background clearing and
     * compression simulation, while the image mode enables only dithering.
     */
    public static List<PrintMode> bitmap2PrintModes(Context context, Bitmap source, int defaultThreshold) {
        List<PrintMode> printModes = new ArrayList<>();
        Bitmap bitmapText = imageSimulation(source, defaultThreshold, true, false, true);
        Bitmap bitmapImage = imageSimulation(source, defaultThreshold, false, true, false);
        PrintMode text = new PrintMode(bitmapText, context.getResources().getString(R.string.textMode), true, false, true, true);
        PrintMode image = new PrintMode(bitmapImage, context.getResources().getString(R.string.imageMode), false, true, false, false);
        printModes.add(text);
        printModes.add(image);
        return printModes;
    }

    /**
     * 生成打印效果模拟图
     */
    public static Bitmap imageSimulation(Bitmap bitmap, int defaultThreshold, boolean isLightClear, boolean isDithering, boolean isSimulationCompress) {
        //新的位图对象
        int[] newData;
        // Width and height are taken from the bitmap passed in, before any background clearing
        // replaces it.
        int width = bitmap.getWidth(); //生成图片的宽度
        int height = bitmap.getHeight(); //生成图片的高度
        if (isLightClear) {
            bitmap = OpenCVUtils.lightClearBackground(bitmap);
        }
        // This buffer is reused: it first holds the original ARGB pixels and is later overwritten
        // by the binary result of grayToBinary.
        int[] itemData = new int[width * height]; //无压缩的生成图像数据
        bitmap.getPixels(itemData, 0, width, 0, 0, width, height);
        //底色颜色像素值
        int[] handleData = new int[width * height];
        //将图像灰度化
        MultiRowDataFactory.bitmapToGray(itemData, handleData, width, height);
        // Dithering works in place on the gray buffer, so the threshold step that follows sees the
        // dithered values.
        if (isDithering) {
            MultiRowDataFactory.formatGrayToDithering(handleData, width, height);
        }

        //转二值图像
        MultiRowDataFactory.grayToBinary(handleData, itemData, width, height, defaultThreshold);

        // The compressed path writes into a fresh array, leaving itemData as the uncompressed
        // binary image.
        if (isSimulationCompress) {
            int[] binary = new int[width * height];
            Compress.simulationCompressWithUncompress(itemData, binary, width, height);
            //生成新位图对象
            newData = binary;
        } else {
            newData = itemData;
        }

        Bitmap newBitmap = Bitmap.createBitmap(newData, width, height, Bitmap.Config.ARGB_8888);
        return newBitmap;
    }

}
