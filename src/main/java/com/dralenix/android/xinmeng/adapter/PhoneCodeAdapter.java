/*
 * Shows phone-code entries in a RecyclerView, one row per entry with its name and its code.
 * Callers pass the list through setDatas, which stores it and redraws every row. getItemCount
 * treats a null list as empty, so the adapter can be attached before any data arrives. A tap on a
 * row's content view is forwarded, with its position, to the listener given to
 * setOnItemClickListener.
 */
package com.dralenix.android.xinmeng.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;

import java.util.List;

public class PhoneCodeAdapter extends RecyclerView.Adapter<PhoneCodeAdapter.ViewHolder> {
    protected LayoutInflater mInflater;
    protected Activity mContext;
    /**
     * Held by reference, not copied, and may be null until setDatas is called.
     */
    protected List<PhoneCodeEntity.ListData> mDatas;
    private OnItemClickListener onClickListener;


    public PhoneCodeAdapter(Activity mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<PhoneCodeEntity.ListData> getDatas() {
        return mDatas;
    }

    /**
     * Returns this so calls can be chained; notifyDataSetChanged redraws all rows because old and
     * new lists are not compared.
     */
    public PhoneCodeAdapter setDatas(List<PhoneCodeEntity.ListData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public PhoneCodeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_phonecode, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PhoneCodeEntity.ListData itemData = mDatas.get(position);
        holder.tvCity.setText(itemData.getName());
        // The code is shown with a leading plus, so a code of 44 is displayed as "+44".
        holder.tvCode.setText("+" + itemData.getCode());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter argument is null because this is a plain RecyclerView adapter, not a
                // BaseQuickAdapter. Listeners must rely only on the view and the position.
                onClickListener.onItemClick(null, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    /**
     * Looks up the three views once when the holder is created, so binding does not search the
     * view hierarchy each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvCode = itemView.findViewById(R.id.tv_code);
            content = itemView.findViewById(R.id.content);
        }

        TextView tvCity;
        TextView tvCode;
        View content;

    }


}
