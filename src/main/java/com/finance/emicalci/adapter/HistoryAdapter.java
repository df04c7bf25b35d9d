/*
 * Shows saved loan calculations (HistoryModel) as rows in a list view, reading count, items and
 * ids straight from the list passed to the constructor. getView reuses a recycled row when the
 * list offers one and caches its five TextViews in a ViewHolder stored as the row's tag. It then
 * sets an alternating background by position and fills the row from the model at that position.
 * The list is held by reference, so its current contents and order decide what each position
 * shows.
 */
package com.finance.emicalci.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.finance.emicalci.R;
import com.finance.emicalci.model.HistoryModel;
import com.finance.emicalci.util.Global;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept as given, not copied; every adapter call reads it again, so rows follow its order.
     */
    private ArrayList<HistoryModel> list;

    public HistoryAdapter(Activity activity, ArrayList<HistoryModel> list) {

        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's history id, which deleteHistory takes.
        return list.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final HistoryModel historyModel = (HistoryModel) getItem(position);
        ViewHolder holder;
        // A null convertView means no row to reuse; inflating with the parent but attach=false
        // gives the row the parent's layout params and leaves adding it to the ListView.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.recent_lv_row, parent,false);
            holder.tvId_lv = convertView.findViewById(R.id.tvId_lv);
            holder.tvLoanAmount_lv = convertView.findViewById(R.id.tvLoanAmount_lv);
            holder.tvInterestHistory_lv = convertView.findViewById(R.id.tvInterestHistory_lv);
            holder.tvMonthsHistory_lv = convertView.findViewById(R.id.tvMonthsHistory_lv);
            holder.tvDateTime_lv = convertView.findViewById(R.id.tvDateTime_lv);

            // The tag carries the holder so a reused row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call because a reused row keeps its old color: a row shown at position 3
        // (color two) and reused at position 4 must switch to color one.
        if (position % 2 == 1) {

            convertView.setBackgroundColor(ContextCompat.getColor(activity, R.color.lv_bg_color_two));


        } else {

            convertView.setBackgroundColor(ContextCompat.getColor(activity, R.color.lv_bg_color_one));

        }
        holder.tvId_lv.setText(String.valueOf(historyModel.getId()));
        holder.tvLoanAmount_lv.setText(Global.doubleToString(historyModel.getLoan_amount()));
        // Interest and period are printed as stored, e.g. 10.5 gives "@ 10.5%", while only the
        // loan amount goes through Global.doubleToString.
        holder.tvInterestHistory_lv.setText("@ "+historyModel.getInterest()+"%");
        holder.tvMonthsHistory_lv.setText("for "+historyModel.getPeriod()+" Months");
        holder.tvDateTime_lv.setText(historyModel.getDate_time());

        return convertView;
    }

    private class ViewHolder {
        TextView tvId_lv, tvDateTime_lv, tvLoanAmount_lv, tvInterestHistory_lv, tvMonthsHistory_lv;
        public ViewHolder() {

        }
    }
}
