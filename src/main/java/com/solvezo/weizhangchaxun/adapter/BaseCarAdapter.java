/*
 * Generic list adapter backed by a ModelCollection. Count, items and title come from the model
 * given to setModel, item ids are positions, and refresh rebuilds the collection and notifies the
 * list. getCount, getItem and refresh dereference the model, so setModel must run first. getTitle
 * alone returns null when no model is set. getView returns null here, so subclasses supply their
 * rows.
 */
package com.solvezo.weizhangchaxun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solvezo.weizhangchaxun.model.ModelCollection;

public class BaseCarAdapter<T extends ModelCollection<?>> extends ListAdapterBase {

    protected T model;
    protected boolean loaded = false;

    public BaseCarAdapter(Context context) {
        super(context);
    }

    public final void setModel(T m) {
        model = m;
    }

    public final T getModel() {
        return model;
    }

    public final void refresh() {
        model.rebuild();
        notifyDataSetChanged();
    }

    public final String getTitle() {
        String result;
        if (model != null) {
            result = model.getTitle();
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public int getCount() {
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
