/*
 * Unwraps a BaseEntity envelope: code 0 yields its data, and any other code throws a
 * RuntimeException carrying the envelope's message.
 */
package com.dralenix.android.xinmeng.api;

import com.dralenix.android.xinmeng.api.entity.BaseEntity;

import io.reactivex.functions.Function;

public class ResultFilter<T> implements Function<BaseEntity<T>, T> {
    @Override
    public T apply(BaseEntity<T> baseEntity) {
        if (baseEntity.getCode() != 0) {
            throw new RuntimeException(baseEntity.getMessage());
        }
        return baseEntity.getData();
    }
}
