/*
 * Feeds a list of car models to an AdapterView, one row per CarModelBean showing its name, year
 * and peizhi with every "&nbsp;" removed. Rows are recycled: getView inflates car_model_item only
 * when no old view is offered, and keeps the looked-up TextViews in a ViewHolder stored in the
 * view's tag.
 */
package com.alvezo.kunyou.carbrand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.bean.CarModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型列表的Adapter类
 */
public class CarModelAdapter extends BaseAdapter {
    /**
     * Empty until setCarModel is called. The given list is kept by reference.
     */
    private List<CarModelBean> mCarModel = new ArrayList<CarModelBean>();

    /**
     * Built once from the constructor's context and used for every new row.
     */
    private LayoutInflater mLayoutInflater;

    public CarModelAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCarModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mCarModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the same id points at a different model after a
        // setCarModel swap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.car_model_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            // Every view this adapter inflates gets its holder set as the tag, so the cast holds
            // for recycled views.
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        CarModelBean model = mCarModel.get(position);
        // replaceAll takes a regex, but "&nbsp;" has no special characters, so "2023&nbsp;"
        // becomes "2023"; a null name, year or peizhi would throw here.
        mViewHolder.name.setText("车型名称：" + model.getName().replaceAll("&nbsp;", ""));
        mViewHolder.year.setText("年份：" + model.getYear().replaceAll("&nbsp;", ""));
        mViewHolder.peizhi.setText("配置：" + model.getPeizhi().replaceAll("&nbsp;", ""));
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView year;
        TextView peizhi;

        ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.name);
            year = convertView.findViewById(R.id.year);
            peizhi = convertView.findViewById(R.id.peizhi);
        }
    }

    /**
     * Does not refresh the list, so call notifyDataSetChanged afterwards.
     */
    public void setCarModel(List<CarModelBean> mCarModel) {
        this.mCarModel = mCarModel;
    }
}
