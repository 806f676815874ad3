/*
 * Feeds a youth-banner carousel with CarouselEntity pages. Each page is inflated from
 * item_carouse, and onBindView loads the entity's image URL into it with Glide and sets its title.
 * The shared request options give every load the same default image while loading and when the
 * load fails.
 */
package com.dralenix.android.xinmeng.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;

import java.util.List;

public class CarouseAdapter extends BannerAdapter<CarouselEntity, CarouseAdapter.MyViewHolder> {

    /**
     * Built once per adapter and reused by every bind; the same mipmap serves as both the
     * placeholder and the error image.
     */
    private RequestOptions option = new RequestOptions().placeholder(R.mipmap.news_list_big_img_default).
            error(R.mipmap.news_list_big_img_default);

    public CarouseAdapter(List<CarouselEntity> datas) {
        super(datas);
    }

    @Override
    public MyViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(BannerUtils.getView(parent, R.layout.item_carouse));
    }

    @Override
    public void onBindView(MyViewHolder holder, CarouselEntity data, int position, int size) {
        // SIZE_ORIGINAL asks Glide for the source's full pixel size instead of the view's size,
        // and dontAnimate drops the fade, so a page switches straight from placeholder to image.
        Glide.with(holder.imageView).
                load(data.getImgUrl()).
                override(Target.SIZE_ORIGINAL).
                apply(option).
                dontAnimate().
                into(holder.imageView);
        holder.tvTitle.setText(data.getTitle());


    }

    /**
     * Looks up the title and image views once per inflated page, so binding does no repeated
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            imageView = view.findViewById(R.id.image_view);
        }
    }
}
