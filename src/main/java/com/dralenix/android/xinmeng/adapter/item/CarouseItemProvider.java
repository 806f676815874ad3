/*
 * Binds the carousel row of the news list to a Banner that shows the item's carousel entries. Each
 * bind attaches a fresh CarouseAdapter with a centred circle indicator. It applies the gallery
 * layout when the app style calls for it, and it installs a click listener that opens either
 * WebViewActivity or NewsDetailActivity for the tapped entry.
 */
package com.dralenix.android.xinmeng.adapter.item;

import android.content.Intent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.CarouseAdapter;
import com.dralenix.android.xinmeng.api.entity.CarouselEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.utils.DisplayUtils;

public class CarouseItemProvider extends BaseItemProvider<NewsListEntity> {
    @Override
    public int getItemViewType() {
        return NewsListEntity.CAROUSE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_carousel;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsListEntity newsListEntity) {
        Banner banner = baseViewHolder.getView(R.id.banner);
        // Lifecycle binding is done only when the context is a LifecycleOwner, and once per banner:
        // a recycled banner already has its adapter and observer.
        if (context instanceof LifecycleOwner && banner.getAdapter() == null) {
            banner.addBannerLifecycleObserver((LifecycleOwner) context);
        }
        // A new adapter is made on every bind, so a recycled banner shows this item's carousel
        // list and not the previous one.
        banner.setAdapter(new CarouseAdapter(newsListEntity.getCarouselList()))
                .setIndicator(new CircleIndicator(context))
                .setIndicatorNormalColorRes(R.color.white)
                .setIndicatorSelectedColorRes(R.color.color_B11914)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER);

        // Carousel style 1 turns on the banner's gallery effect and adds a 10dp top margin and
        // 10dp bottom padding. Any other value leaves the banner as inflated.
        int carouselStyle = GlobalConfig.getAppStyle().getValue().getCarousel();
        if (carouselStyle == 1) {
            banner.setBannerGalleryEffect(10, 8);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(10), 0, 0);
            banner.setLayoutParams(layoutParams);
            banner.setPadding(0, 0, 0, DisplayUtils.dp2px(10));
        }

        // Entries whose type is "广告" open WebViewActivity with their h5 value under args_url.
        // Every other entry opens NewsDetailActivity with its id under newsId.
        banner.setOnBannerListener(new OnBannerListener<CarouselEntity>() {
            @Override
            public void OnBannerClick(CarouselEntity data, int position) {
                if (data.getType().equals("广告")) {
                    Intent i = new Intent(context, WebViewActivity.class);
                    i.putExtra("args_url", data.getH5());
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, NewsDetailActivity.class);
                    i.putExtra("newsId", data.getId());
                    context.startActivity(i);
                }
            }
        });
    }

}
