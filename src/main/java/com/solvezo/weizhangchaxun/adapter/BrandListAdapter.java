package com.solvezo.weizhangchaxun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.db.CarModelDao;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.solvezo.weizhangchaxun.model.ModelCollection;
import com.solvezo.weizhangchaxun.view.stickylistheaders.StickyHeaderAdapter;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists car brands, the CarModel rows with BrandClass -1, in sorted order. The first character of
 * each sort key serves as the sticky header text, header id and section letter. The constructor
 * queries and sorts the brands, then records each new first character in list order in
 * sectionLetters. The header and section methods rely on that sort keeping each letter's brands
 * together. Row icons are looked up as drawables named brand_ plus the id, with default_brand as
 * the fallback.
 */
public final class BrandListAdapter extends BaseCarAdapter<ModelCollection<CarModel>> implements SectionIndexer, StickyHeaderAdapter {

    private LayoutInflater inflater;
    private List<CarModel> brands;
    private Context context;
    private ArrayList<String> sectionLetters;

    @Override
    public final long getHeaderId(int i) {
        // The char code is the header id, so brands sharing an initial share one header. A sort
        // key starting with B gives id 66.
        return brands.get(i).getSortKey().charAt(0);
    }

    @Override
    public final View getHeaderView(int i, View view, ViewGroup viewgroup) {
        BrandHeaderHolder brandheaderholder;
        if(view == null) {
            brandheaderholder = new BrandHeaderHolder(this);
            view = inflater.inflate(R.layout.header_brand_list, viewgroup, false);
            brandheaderholder.headerText = (TextView) view.findViewById(R.id.text);
            view.setTag(brandheaderholder);
        } else {
            brandheaderholder = (BrandHeaderHolder) view.getTag();
        }
        String s = (new StringBuilder()).append(brands.get(i).getSortKey().charAt(0)).toString();
        brandheaderholder.headerText.setText(s);
        return view;
    }

    public final List<CarModel> getBrands() {
        return brands;
    }

    @Override
    public final int getCount() {
        int i;
        if(brands != null)
            i = brands.size();
        else
            i = 0;
        return i;
    }

    @Override
    public final Object getItem(int i) {
        return brands.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    /**
     * Clamps i into the section range, then scans for the first brand whose sort key starts with
     * that letter, returning 0 if none matches. With sections [A, B], any i of 2 or more maps to
     * B. An empty sectionLetters makes get(-1) throw.
     */
    @Override
    public final int getPositionForSection(int i) {
        int j;
        if(i >= sectionLetters.size())
            i = sectionLetters.size() - 1;
        else
        if(i < 0)
            i = 0;
        char c = sectionLetters.get(i).charAt(0);
        j = 0;
        do {
            if(j >= brands.size())
                return 0;
            if(c == brands.get(j).getSortKey().charAt(0))
                return j;
            j++;
        } while(true);
    }

    /**
     * Clamps the position to the first or last brand, then returns that brand's letter index in
     * sectionLetters, or -1 if the letter is absent.
     */
    @Override
    public final int getSectionForPosition(int i) {
        if(i >= brands.size())
            i = brands.size() - 1;
        else
        if(i < 0)
            i = 0;
        String s = (new StringBuilder()).append(brands.get(i).getSortKey().charAt(0)).toString();
        return sectionLetters.indexOf(s);
    }

    @Override
    public final Object[] getSections() {
        String as[] = new String[sectionLetters.size()];
        return sectionLetters.toArray(as);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        BrandItemHolder branditemholder;
        // A row is inflated only when no recycled view is given. Otherwise the holder stored in
        // its tag is reused.
        if(view == null) {
            branditemholder = new BrandItemHolder(this);
            view = inflater.inflate(R.layout.view_car_brand_list_item, viewgroup, false);
            branditemholder.nameView = (TextView) view.findViewById(R.id.brand_name);
            branditemholder.imageView = (ImageView) view.findViewById(R.id.brand_image);
            view.setTag(branditemholder);
        } else {
            branditemholder = (BrandItemHolder) view.getTag();
        }
        branditemholder.nameView.setText(brands.get(i).getName());
        // getIdentifier returns 0 when no drawable named brand_ plus the id exists in package
        // com.selranex, which selects the default icon.
        int j = context.getResources().getIdentifier((new StringBuilder("brand_")).append(brands.get(i).getId()).toString(), "drawable", "com.selranex");
        if(j != 0)
            branditemholder.imageView.setImageDrawable(context.getResources().getDrawable(j));
        else
            branditemholder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_brand));
        return view;
    }

    public BrandListAdapter(Context context1) {
        super(context1);
        inflater = LayoutInflater.from(context1);
        sectionLetters = new ArrayList();
        brands = new ArrayList();
        context = context1;
        CarModelDao carmodeldao = new CarModelDao(context1);
        // If query2 returns null, brands stays null and getCount reports 0.
        brands = carmodeldao.query2("SELECT * FROM CarModel WHERE BrandClass == -1;");
        if(brands != null)
            Collections.sort(brands);
        if(brands != null) {
            // Letters are added in list order without duplicates, so sort keys starting A, B, B
            // give sections [A, B].
            for(int i = 0; i < brands.size(); i++) {
                String s = (new StringBuilder()).append(brands.get(i).getSortKey().charAt(0)).toString();
                if(!sectionLetters.contains(s))
                    sectionLetters.add((new StringBuilder()).append(brands.get(i).getSortKey().charAt(0)).toString());
            }

        }
    }
}
