/*
 * Lists one brand's models by name. The constructor loads the CarModel rows whose BrandClass
 * equals the given brand id. getView fills each row's name, reusing a recycled row's
 * ModelItemHolder from its tag. A null query result gives a count of 0 and null items.
 */
package com.solvezo.weizhangchaxun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.db.CarModelDao;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public final class ModelListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the query result, which may be null.
     */
    private List<CarModel> models = new ArrayList();

    @Override
    public final int getCount() {
        int i;
        if(models != null)
            i = models.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object getItem(int i) {
        Object obj;
        if(models != null)
            obj = models.get(i);
        else
            obj = null;
        return obj;
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ModelItemHolder modelitemholder;
        if(view == null) {
            modelitemholder = new ModelItemHolder(this);
            view = inflater.inflate(R.layout.view_car_model_list_item, viewgroup, false);
            modelitemholder.nameView = (TextView)view.findViewById(R.id.model_name);
            view.setTag(modelitemholder);
        } else {
            modelitemholder = (ModelItemHolder)view.getTag();
        }
        modelitemholder.nameView.setText(models.get(i).getName());
        return view;
    }

    public ModelListAdapter(Context context, int i) {
        inflater = LayoutInflater.from(context);
        CarModelDao carmodeldao = new CarModelDao(context);
        // The id is appended into the SQL text, so id 12 gives SELECT * FROM CarModel WHERE
        // BrandClass == 12;.
        models = carmodeldao.query2((new StringBuilder("SELECT * FROM CarModel WHERE BrandClass == ")).append(i).append(";").toString());
    }
}
