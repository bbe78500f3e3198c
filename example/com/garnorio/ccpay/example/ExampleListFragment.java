/*
 * A list page that builds three text rows from its "kind" argument and shows them through
 * RowAdapter, one TextView per row. Pages must be made with newInstance so that loadData finds the
 * argument, and loadData wraps its work in the base class's loading calls.
 */
package com.garnorio.ccpay.example;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.ui.base.BaseCustomListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page whose loadData fills a few rows.
 */
public class ExampleListFragment extends BaseCustomListFragment {

    /**
     * Keeps kind in the arguments bundle rather than in a field, so the value is still there when
     * the fragment is recreated.
     */
    static ExampleListFragment newInstance(String kind) {
        ExampleListFragment fragment = new ExampleListFragment();
        Bundle args = new Bundle();
        args.putString("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData(Context context) {
        showLoading();
        List<String> rows = new ArrayList<String>();
        // For a kind of "X" the rows are "X 1", "X 2" and "X 3".
        for (int i = 1; i <= 3; i++) {
            rows.add(getArguments().getString("kind") + " " + i);
        }
        addAll(rows);
        notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new RowAdapter(dataList);
    }

    @Override
    protected void releaseCustomList() {
    }

    /** One TextView a row. */
    static class RowAdapter extends BaseListAdapter {

        RowAdapter(List dataList) {
            super(dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled view when the list passes one, and otherwise creates a new
            // TextView.
            TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            row.setText((String) getItem(position));
            row.setPadding(24, 24, 24, 24);
            return row;
        }
    }
}
