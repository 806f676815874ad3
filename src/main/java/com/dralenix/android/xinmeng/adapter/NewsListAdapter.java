/*
 * Multi-type news feed adapter. Nine item providers are registered, and getItemType passes each
 * entity's own item type to the base class, which routes the row to the provider for that type. A
 * click records the item in read history, marks it read and refreshes only its title color. It
 * then opens a web page when the item has a link corner URL, or the news detail screen otherwise.
 * LoadMoreModule and DraggableModule add the base library's paging and drag support.
 */
package com.dralenix.android.xinmeng.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.dralenix.android.xinmeng.activity.NewsDetailActivity;
import com.dralenix.android.xinmeng.activity.WebViewActivity;
import com.dralenix.android.xinmeng.adapter.item.AdPicItemProvider;
import com.dralenix.android.xinmeng.adapter.item.CarouseItemProvider;
import com.dralenix.android.xinmeng.adapter.item.LargeImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.SmallImgRightItemProvider;
import com.dralenix.android.xinmeng.adapter.item.SmallLeftImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.TextItemProvider;
import com.dralenix.android.xinmeng.adapter.item.ThreeImgProvider;
import com.dralenix.android.xinmeng.adapter.item.TwoImgItemProvider;
import com.dralenix.android.xinmeng.adapter.item.VideoImgItemProvider;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.utils.ReadHistoryUtils;
import com.dralenix.android.xinmeng.utils.StringUtil;

import java.util.List;

public class NewsListAdapter extends BaseProviderMultiAdapter<NewsListEntity>
        implements LoadMoreModule, DraggableModule {

    /**
     * Sent as the payload of notifyItemChanged after a click, so a provider that checks for it can
     * restyle the title as read without rebinding the whole row.
     */
    public static int PAYLOAD_TITLE_COLOR = 0x01;

    public NewsListAdapter() {
        super();

        addItemProvider(new TextItemProvider());
        addItemProvider(new LargeImgItemProvider());
        addItemProvider(new SmallImgRightItemProvider());
        addItemProvider(new ThreeImgProvider());
        addItemProvider(new TwoImgItemProvider());
        addItemProvider(new VideoImgItemProvider());
        addItemProvider(new SmallLeftImgItemProvider());
        addItemProvider(new CarouseItemProvider());
        addItemProvider(new AdPicItemProvider());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Here position indexes the data list; the header count is added back below to get
                // the adapter position for notifyItemChanged.
                NewsListEntity entity = (NewsListEntity) adapter.getData().get(position);

                // Only the id, publish time, source and title are copied into the history record.
                ReadHistoryEntity readHistoryEntity = new ReadHistoryEntity();
                readHistoryEntity.setId(entity.getId());
                readHistoryEntity.setPubTime(entity.getPubtime());
                readHistoryEntity.setSource(entity.getSource());
                readHistoryEntity.setTitle(entity.getTitle());
                ReadHistoryUtils.addRecord(readHistoryEntity);

                entity.setRead(true);
                notifyItemChanged(position + getHeaderLayoutCount(), PAYLOAD_TITLE_COLOR);

                // A non-empty link corner URL takes priority. The extra keys "args_url" and
                // "newsId" are plain strings that the opened activity must read under the same
                // names.
                if (!StringUtil.isEmpty(entity.getLinkCornerUrl())) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("args_url", entity.getLinkCornerUrl());
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("newsId", entity.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }


    @Override
    protected int getItemType(@NonNull List<? extends NewsListEntity> list, int i) {
        // The entity's own type selects which registered provider binds row i.
        return list.get(i).getItemType();
    }


}
