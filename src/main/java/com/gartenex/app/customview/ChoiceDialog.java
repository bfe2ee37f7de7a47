/*
 * Shows a titled single-choice list in a dialog that is 80% of the screen width wide.
 * ChoiceAdapter reads the package-visible selectedIndex held here, and ChoiceItemClickListener
 * writes it. The listener set through setListener is told of each pick. The layout is built in
 * onCreate, so the title, items and starting index must be given to the constructor.
 */
package com.gartenex.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenex.app.R;

public class ChoiceDialog extends Dialog {

    private Context context;
    private String[] items;
    private String title;
    /**
     * Index of the checked row, shared with the adapter and the click listener. A value outside
     * the item range leaves every row unchecked.
     */
    int selectedIndex;

    private ListView listView;
    ChoiceListener listener;

    public ChoiceDialog(Context context, String title, String[] items, int selectedIndex){
        super(context, R.style.dialog);
        this.title = title;
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    private void initListView(View contentView){
        listView = (ListView)contentView.findViewById(R.id.choice_dialog_list);
        ChoiceAdapter adapter = new ChoiceAdapter(this, context, items);
        listView.setAdapter(adapter);
    }

    public int getScreenWidth(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public void initView(){

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        setContentView(contentView);

        TextView titleView = (TextView)contentView.findViewById(R.id.dialog_title);
        titleView.setText(title);

        initListView(contentView);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = getScreenWidth(context);
        // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
        params.width = (int)(width * 0.8);
        window.setAttributes(params);
    }

    /**
     * Must be called before the user taps a row, since a tap calls this listener directly.
     */
    public void setListener(ChoiceListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
