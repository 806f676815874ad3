package com.dralenix.android.xinmeng.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a list of strings (cover image addresses) as one JSON array in a TEXT column.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // A NULL column stays null rather than becoming an empty list; an empty list is stored as
        // "[]".
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken keeps the List<String> element type, which the erased List class
        // alone would lose.
        return gson.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
