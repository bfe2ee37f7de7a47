/*
 * Shows a popup that fills the screen, with up to four text options and a cancel button; a mode
 * selects which options are visible. The constructor fills the option texts in list order, wires
 * one shared click listener, makes cancel dismiss the popup, then applies the mode. The
 * setFirstOption, setSecondOption and setThirdOption methods later switch an option between two
 * states from a status string, where "0" selects the first state. Their texts and colors come from
 * GlobalApplication's context, not from the constructor's context.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;

import java.util.List;

public class OptionsPopup extends PopupWindow {

    private View contentView;
    private LinearLayout container;
    private TextView cancelButton;

    public OptionsPopup(Context context, int mode, List<String> options, View.OnClickListener listener){
        super(context);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflator.inflate(R.layout.popup_options, null);
        container = (LinearLayout) contentView.findViewById(R.id.options_container);
        firstOption = (TextView)contentView.findViewById(R.id.option_1);
        firstDivider = contentView.findViewById(R.id.divider_1);
        secondOption = (TextView)contentView.findViewById(R.id.option_2);
        secondDivider = contentView.findViewById(R.id.divider_2);
        thirdOption = (TextView)contentView.findViewById(R.id.option_3);
        thirdDivider = contentView.findViewById(R.id.divider_3);
        fourthOption = (TextView)contentView.findViewById(R.id.option_4);
        cancelButton = (TextView)contentView.findViewById(R.id.button_start);

        // Example: three options set the first three texts, and the fourth keeps its layout text.
        // With six options, indexes 4 and 5 match no case and are skipped. Case 3 falls into the
        // empty default.
        int count = options.size();
        for(int i=0;i<count;i++){
            switch (i){
                case 0:
                    firstOption.setText(options.get(0));
                    break;
                case 1:
                    secondOption.setText(options.get(1));
                    break;
                case 2:
                    thirdOption.setText(options.get(2));
                    break;
                case 3:
                    fourthOption.setText(options.get(3));
                default:break;
            }
        }

        // One listener serves the container and all four options. It receives the clicked view, so
        // it can tell them apart by id.
        container.setOnClickListener(listener);
        firstOption.setOnClickListener(listener);
        secondOption.setOnClickListener(listener);
        thirdOption.setOnClickListener(listener);
        fourthOption.setOnClickListener(listener);
        cancelButton.setOnClickListener(new OptionsPopupDismissListener(this));

        // Runs after the texts are set and changes only visibility, so hidden options keep their
        // text.
        this.applyMode(mode);

        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x59000000));
    }

    /**
     * 按模式显示或隐藏选项
     * @param mode 模式：1、2、3，其他值不改变显示
     */
    private void applyMode(int mode){

        // Mode 1 shows only the fourth option, mode 2 shows the first and third, and mode 3 shows
        // the first three. Any view that a mode does not set keeps its current visibility.
        switch (mode){

            case 1:
                firstOption.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
                secondOption.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                thirdOption.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
                fourthOption.setVisibility(View.VISIBLE);
                break;


            case 2:
                firstOption.setVisibility(View.VISIBLE);
                firstDivider.setVisibility(View.GONE);
                secondOption.setVisibility(View.GONE);
                thirdOption.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.GONE);
                fourthOption.setVisibility(View.GONE);
                break;


            case 3:
                firstOption.setVisibility(View.VISIBLE);
                secondOption.setVisibility(View.VISIBLE);
                thirdOption.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.GONE);
                fourthOption.setVisibility(View.GONE);
                break;


        }

    }

    /**
     * First option and the divider after it. The divider is hidden in modes 1 and 2.
     */
    private TextView firstOption;
    private View firstDivider;

    /**
     * orientation must be non-null because equals is called on it. "0" shows text_start_verially
     * in color_3, and any other value shows text_start_horizontally in color_7.
     */
    public void setFirstOption(String orientation){

        if (orientation.equals("0")) {
            firstOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.text_start_verially));
            firstOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_3));
        } else {
            firstOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.text_start_horizontally));
            firstOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_7));
        }
    }

    private TextView secondOption;
    private View secondDivider;

    /**
     * orientation must be non-null. "0" shows txt_pinch_out in color_3, and any other value shows
     * txt_pinch in color_7.
     */
    public void setSecondOption(String orientation){

        if (orientation.equals("0")) {
            secondOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.txt_pinch_out));
            secondOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_3));
        } else {
            secondOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.txt_pinch));
            secondOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_7));
        }
    }

    private TextView thirdOption;
    private View thirdDivider;

    public void setThirdOption(String status){

        //状态为0时可点击，否则置灰不可点击
        if (status.equals("0")) {
            thirdOption.setEnabled(true);
            thirdOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.txt_allow));
            thirdOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_3));
        } else {
            // A disabled option no longer passes clicks to the shared listener.
            thirdOption.setEnabled(false);
            thirdOption.setText(GlobalApplication.getAppContext().getResources().getString(R.string.txt_on_process));
            thirdOption.setTextColor(GlobalApplication.getAppContext().getResources().getColor(R.color.color_19));
        }
    }

    /**
     * Fourth option, the only one shown in mode 1. It has no divider field.
     */
    private TextView fourthOption;

}
