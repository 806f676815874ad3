/*
 * Keeps the ids of read items in a synchronized in-memory list mirrored from the greenDAO
 * ReadHistoryEntity table: init loads all rows asynchronously into the list, addRecord adds to the
 * list at once and writes the row in the background, and isRead answers from memory only. Until
 * init's load completes, isRead returns false for stored ids not added since.
 */
package com.dralenix.android.xinmeng.utils;

import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.dao.GreenDaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * 已读列表实现
 */
public class ReadHistoryUtils {

    private final static List<String> readIdList = Collections.synchronizedList(new ArrayList<>());

    public static void init(){
        // 1. 获取 AsyncSession 实例
        AsyncSession asyncSession = GreenDaoManager.getInstance().getSession().startAsyncSession();

        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // This listener runs when loadAll finishes; calling init twice appends each stored
                // id again.
                List<ReadHistoryEntity> readHistoryEntityList = (List<ReadHistoryEntity>) operation.getResult();
                for(int i=0;i<readHistoryEntityList.size();i++){
                    readIdList.add(readHistoryEntityList.get(i).getId());
                }
            }
        });

        // 3. 调用AsyncSession 中提供的 异步操作方法
        asyncSession.loadAll(ReadHistoryEntity.class);
    }

    public static void addRecord(ReadHistoryEntity readHistoryEntity){
        // An id already in the list is appended again; contains still finds it.
        readIdList.add(readHistoryEntity.getId());
        // 1. 获取 AsyncSession 实例
        AsyncSession asyncSession = GreenDaoManager.getInstance().getSession().startAsyncSession();
        // 2. 调用AsyncSession 中提供的 异步操作方法
        asyncSession.insertOrReplace(readHistoryEntity);
    }

    public static boolean isRead(String id){
        return readIdList.contains(id);
    }
}
