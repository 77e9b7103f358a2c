/*
 * Builds its bottom dialog in code from NumberPicker columns, where the library draws its own
 * wheel views. The second and third columns appear only when their lists are given. Changing an
 * earlier column refills the later ones from the rows now chosen, and each keeps its position
 * while it still fits.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the picker library's option picker: a dialog at the bottom of the screen
 * with a 取消/确定 bar over two or three linked NumberPicker columns. Turning a column refills the
 * columns after it with the children of its row; 确定 hands the three positions to the listener
 * (the third is 0 with two columns) and closes the dialog.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private static final int SUBMIT_COLOR = 0xFF057DFF;

    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = barButton(context, "取消", builder.cancelColor);
        View space = new View(context);
        TextView submit = barButton(context, "确定", SUBMIT_COLOR);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker wheel1 = wheel(context);
        final NumberPicker wheel2 = options2Items != null ? wheel(context) : null;
        final NumberPicker wheel3 = options3Items != null ? wheel(context) : null;
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            if (wheel != null) {
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(wheel1, options1Items, builder.option1);
        fillAfter(wheel1, wheel2, wheel3, builder.option2, builder.option3);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillAfter(wheel1, wheel2, wheel3, wheel2 == null ? 0 : wheel2.getValue(),
                        wheel3 == null ? 0 : wheel3.getValue());
            }
        });
        if (wheel2 != null && wheel3 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel3, children(options3Items, wheel1.getValue(), newVal), wheel3.getValue());
                }
            });
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheel1.getValue(),
                            wheel2 == null ? 0 : wheel2.getValue(),
                            wheel3 == null ? 0 : wheel3.getValue(), null);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Refills the second and third columns from the rows now chosen before them, keeping each
     * position when it still fits.
     */
    private void fillAfter(NumberPicker wheel1, NumberPicker wheel2, NumberPicker wheel3, int option2, int option3) {
        if (wheel2 != null) {
            fill(wheel2, children(options2Items, wheel1.getValue()), option2);
        }
        if (wheel3 != null) {
            fill(wheel3, children(options3Items, wheel1.getValue(), wheel2.getValue()), option3);
        }
    }

    private static <E> List<E> children(List<List<E>> items, int index) {
        return index < items.size() ? items.get(index) : null;
    }

    private static <E> List<E> children(List<List<List<E>>> items, int index1, int index2) {
        List<List<E>> level = children(items, index1);
        return level != null && index2 < level.size() ? level.get(index2) : null;
    }

    /**
     * Shows the items in the column, one blank row when there are none.
     */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                names.add(String.valueOf(item));
            }
        }
        if (names.isEmpty()) {
            names.add("");
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, names.size() - 1)));
    }

    private NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(size);
        }
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                ((EditText) wheel.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        return wheel;
    }

    private TextView barButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor = SUBMIT_COLOR;
        private int titleBgColor = 0xFFF5F5F5;
        private int subCalSize = 17;
        private int contentTextSize = 18;
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
