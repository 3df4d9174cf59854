/*
 * Draws a four-step progress row of circles tv1 to tv4 joined by lines line2 to line4, inflated
 * through view binding into this LinearLayout. setStep(n) for n from 1 to 4 rewrites every circle
 * and line. Circles before n show a check image with no text, circle n shows its own number on the
 * selector background, and later circles are blank and unselected. Lines up to n take the theme's
 * app_normal_color and the rest are grey. Any other step value leaves the view unchanged.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.LayoutStepViewBinding;

public class StepView extends LinearLayout{

    private LayoutStepViewBinding binding;
    
    /**
     * Only the AttributeSet constructor is declared, so creating this view in code also needs that
     * argument.
     */
    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflateLayout();
        // Before any setStep call, only tv1 is marked selected here, and the other circles keep
        // what the layout gives them.
        binding.tv1.setSelected(true);
    }

    protected void inflateLayout() {
        // Passing true attaches the inflated views as children of this layout, so the binding
        // refers to views inside it.
        binding = LayoutStepViewBinding.inflate(LayoutInflater.from(getContext()),  this, true);
    }

    public void setStep(int step){
        // Step 1 resets the whole row: only tv1 is selected and numbered, and all three lines are
        // grey.
        if (step == 1){
            binding.tv1.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv1.setText("1");
            binding.tv1.setSelected(true);
            binding.line2.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv2.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv2.setText("");
            binding.tv2.setSelected(false);
            binding.line3.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv3.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv3.setText("");
            binding.tv3.setSelected(false);
            binding.line4.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv4.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv4.setText("");
            binding.tv4.setSelected(false);

        }else if (step == 2){
            // From step 2 on, each earlier circle swaps its selector background for the check
            // image and loses its number but stays selected.
            binding.tv1.setBackgroundResource(R.mipmap.wifi_step_check);
            TypedValue typedValue = new TypedValue();
            // The theme attribute is resolved with references followed, and its resourceId is
            // looked up as a colour, so the attribute must point at a colour resource rather than
            // hold a literal value.
            getContext().getTheme().resolveAttribute(R.attr.app_normal_color,typedValue,true);
            int colorId = typedValue.resourceId;
            int color = getResources().getColor(colorId);
            binding.tv1.setText("");
            binding.tv1.setSelected(true);
            binding.line2.setBackgroundColor(color);
            binding.tv2.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv2.setText("2");
            binding.tv2.setSelected(true);
            binding.line3.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv3.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv3.setText("");
            binding.tv3.setSelected(false);
            binding.line4.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv4.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv4.setText("");
            binding.tv4.setSelected(false);
        }else if (step == 3){
            binding.tv1.setBackgroundResource(R.mipmap.wifi_step_check);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.app_normal_color,typedValue,true);
            int colorId = typedValue.resourceId;
            int color = getResources().getColor(colorId);
            binding.tv1.setText("");
            binding.tv1.setSelected(true);
            binding.line2.setBackgroundColor(color);
            binding.tv2.setBackgroundResource(R.mipmap.wifi_step_check);
            binding.tv2.setText("");
            binding.tv2.setSelected(true);
            binding.line3.setBackgroundColor(color);
            binding.tv3.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv3.setText("3");
            binding.tv3.setSelected(true);
            binding.line4.setBackgroundColor(Color.parseColor("#d8d8d8"));
            binding.tv4.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv4.setText("");
            binding.tv4.setSelected(false);
        }else if (step == 4){
            binding.tv1.setBackgroundResource(R.mipmap.wifi_step_check);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.app_normal_color,typedValue,true);
            int colorId = typedValue.resourceId;
            int color = getResources().getColor(colorId);
            binding.tv1.setText("");
            binding.tv1.setSelected(true);
            binding.line2.setBackgroundColor(color);
            binding.tv2.setBackgroundResource(R.mipmap.wifi_step_check);
            binding.tv2.setText("");
            binding.tv2.setSelected(true);
            binding.line3.setBackgroundColor(color);
            binding.tv3.setBackgroundResource(R.mipmap.wifi_step_check);
            binding.tv3.setText("");
            binding.tv3.setSelected(true);
            binding.line4.setBackgroundColor(color);
            binding.tv4.setBackgroundResource(R.drawable.wifi_circle_step_selector);
            binding.tv4.setText("4");
            binding.tv4.setSelected(true);
        }

    }

}
