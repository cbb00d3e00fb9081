/*
 * Backs a list of city fuel-price rows. The owner hands in a list through setmQueryList, then the
 * list view calls getCount and getView, and each row is filled from one QueryYjBean with a city
 * line and four price lines. Rows are reused through a ViewHolder stored in each view's tag, so
 * the findViewById lookups run only once per inflated row.
 */
package com.alvezo.kunyou.carbrand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvezo.kunyou.carbrand.R;
import com.alvezo.kunyou.carbrand.bean.QueryYjBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 油价查询结果列表的Adapter类
 */
public class CarQueryAdapter extends BaseAdapter {
    private static final String TAG = "CarModelAdapter";
    /**
     * Starts empty, so getCount returns 0 until a list is set. setmQueryList replaces this
     * reference with the caller's list and does not copy it.
     */
    private List<QueryYjBean> mQueryList = new ArrayList<QueryYjBean>();

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    public CarQueryAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mQueryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mQueryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular city.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A null convertView means no recycled row is available. Otherwise the tag set below
        // already holds that row's ViewHolder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.car_query_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        QueryYjBean query = mQueryList.get(position);

        // Every field must be non-null because replaceAll is called on each one. Literal "&nbsp;"
        // text is removed before it is shown.
        mViewHolder.city.setText("城市 ：" + query.getCity().replaceAll("&nbsp;", ""));
        mViewHolder.tv_92h.setText("92汽油 ：" + query.getH92h().replaceAll("&nbsp;", ""));
        mViewHolder.tv_95h.setText("95汽油 ：" + query.getH95h().replaceAll("&nbsp;", ""));
        mViewHolder.tv_98h.setText("98汽油 ：" + query.getH98h().replaceAll("&nbsp;", ""));
        mViewHolder.tv_0h.setText("0号汽油 ：" + query.getH0h().replaceAll("&nbsp;", ""));

        return convertView;
    }

    static class ViewHolder{
        TextView city;
        TextView tv_92h;
        TextView tv_95h;
        TextView tv_98h;
        TextView tv_0h;
        ViewHolder(View convertView){
            tv_92h = convertView.findViewById(R.id.tv_92h);
            tv_95h = convertView.findViewById(R.id.tv_95h);
            tv_98h = convertView.findViewById(R.id.tv_98h);
            city = convertView.findViewById(R.id.city);
            tv_0h = convertView.findViewById(R.id.tv_0h);
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must do that for an already shown list to
     * redraw with the new rows.
     */
    public void setmQueryList(List<QueryYjBean> mQueryList) {
        this.mQueryList = mQueryList;
    }


}
