/*
 * Backs a list of car series, where each row shows a series' name, level name and sname. Tapping a
 * row opens CarModelActivity with that series' id as "series_id" and its cleaned name as "name".
 * The list comes in through setSeries and is read by getCount, getItem and getView. Rows are
 * reused via a ViewHolder held in each view's tag.
 */
package com.alvezo.kunyou.carbrand.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.bean.SeriesBean;
import com.alvezo.kunyou.carbrand.ui.CarModelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系列表的Adapter类，点击条目进入车型页面
 */
public class SeriesAdapter extends BaseAdapter {
    private static final String TAG = "JokeAdapter";
    /**
     * Empty until setSeries is called, so the list shows no rows at first.
     */
    private List<SeriesBean> mSeries = new ArrayList<SeriesBean>();

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    public SeriesAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mSeries.size();
    }

    @Override
    public Object getItem(int position) {
        return mSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.car_series_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // A recycled row still carries the ViewHolder stored in its tag when it was first
            // inflated.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final SeriesBean series = mSeries.get(position);
        // Name, levelname and sname must be non-null. Literal "&nbsp;" text is removed before it
        // is shown.
        mViewHolder.name.setText("车系名称：" + series.getName().replaceAll("&nbsp;", ""));
        mViewHolder.levelname.setText("车系类型：" + series.getLevelname().replaceAll("&nbsp;", ""));
        mViewHolder.sname.setText("类型名称：" + series.getSname().replaceAll("&nbsp;", ""));

        // Copied into final locals so the click listener below keeps this row's id and name, with
        // "&nbsp;" already removed.
        final int series_id = series.getId();
        final String seriesName = series.getName().replaceAll("&nbsp;", "");

        // A new listener is set on every bind and replaces the one left from the row's earlier
        // position, so a recycled view opens the series it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, CarModelActivity.class).putExtra("series_id", series_id).putExtra("name", seriesName));
            }
        });
        return convertView;
    }

    static class ViewHolder{
        TextView  name;
        TextView levelname;
        TextView sname;

        ViewHolder(View convertView){
            name = convertView
                    .findViewById(R.id.name);
            levelname = convertView
                    .findViewById(R.id.levelname);
            sname = convertView
                    .findViewById(R.id.sname);
        }
    }

    /**
     * Keeps the passed list itself without copying it. The caller must call notifyDataSetChanged
     * afterwards for a shown list to refresh.
     */
    public void setSeries(List<SeriesBean> mSeries) {
        this.mSeries = mSeries;
    }


}
