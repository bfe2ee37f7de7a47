/*
 * Supplies ChoiceDialog's list with one row per string, each showing the text and a radio button
 * that is checked only for the dialog's selectedIndex. Rows are recycled through a holder kept as
 * the view's tag. Each bound row gets a click listener that carries its position.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartenex.app.R;

public class ChoiceAdapter extends BaseAdapter {

    private String[] items;
    private Context context;
    final ChoiceDialog dialog;

    public ChoiceAdapter(ChoiceDialog dialog, Context context, String[] items){
        this.dialog = dialog;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        String value = items[i];
        LayoutInflater inflater = LayoutInflater.from(context);
        ChoiceViewHolder holder = null;

        // A new row is inflated and its child views are cached in a holder on the tag. A recycled
        // row reuses that holder, so findViewById runs once per row view.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_choice, null);
            holder = new ChoiceViewHolder(this);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.radio_button);

            convertView.setTag(holder);
        }
        else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }

        holder.titleView.setText(value);

        // Both branches are needed, because a recycled row may still be checked from the position
        // it showed before.
        if(i == dialog.selectedIndex){
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // The listener is replaced on every bind because a recycled view now stands for position
        // i.
        convertView.setOnClickListener(new ChoiceItemClickListener(this, i));

        return convertView;
    }

}
