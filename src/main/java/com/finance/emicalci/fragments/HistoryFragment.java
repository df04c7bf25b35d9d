/*
 * Loads every saved calculation from HistoryDatabase into a list that the adapter shows, and keeps
 * the two in step. Each delete goes to the database first, then to the in-memory list, and then
 * the adapter is told to redraw. A new database object and list are built each time the view is
 * created, so showing the fragment rereads the history.
 */
package com.finance.emicalci.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.finance.emicalci.R;
import com.finance.emicalci.adapter.HistoryAdapter;
import com.finance.emicalci.model.HistoryModel;
import com.finance.emicalci.sqlite.HistoryDatabase;

import java.util.ArrayList;

/**
 * Lists the saved calculations. A long press on a row deletes it, and Clear All deletes them all.
 */
public class HistoryFragment extends Fragment implements AdapterView.OnItemLongClickListener, View.OnClickListener {

    private HistoryDatabase dbHistory;
    private ArrayList<HistoryModel> list;
    private HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        dbHistory = new HistoryDatabase(getActivity());
        // Copied into its own ArrayList, so remove and clear work here whatever list type
        // getAllHistory returns.
        list = new ArrayList<HistoryModel>(dbHistory.getAllHistory());
        adapter = new HistoryAdapter(getActivity(), list);
        ListView lvHistory = view.findViewById(R.id.lvHistory);
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemLongClickListener(this);
        view.findViewById(R.id.btnClearAll).setOnClickListener(this);
        return view;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The database row is found by the id the adapter reports for this row. The in-memory row
        // is found by position, so both must point at the same record.
        dbHistory.deleteHistory(String.valueOf(id));
        list.remove(position);
        adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onClick(View view) {
        dbHistory.deleteAllHistory();
        list.clear();
        adapter.notifyDataSetChanged();
    }
}
