package com.dalravik.houshuxia.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters of eq_info: the frequency and gain lists of a custom curve are stored as
 * JSON text ("[31,62,125]", "[1.5,-2.0]"). Null stays null in both directions.
 */
public class Converters {
    private static final Gson GSON = new Gson();
    private static final Type INT_LIST = new TypeToken<List<Integer>>() {
    }.getType();
    private static final Type FLOAT_LIST = new TypeToken<List<Float>>() {
    }.getType();

    @TypeConverter
    public static String listIntToStr(List<Integer> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static String listFloatToStr(List<Float> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<Integer> strToListInt(String value) {
        return value == null ? null : GSON.fromJson(value, INT_LIST);
    }

    @TypeConverter
    public static List<Float> strToListFloat(String value) {
        return value == null ? null : GSON.fromJson(value, FLOAT_LIST);
    }
}
