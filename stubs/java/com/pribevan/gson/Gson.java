// Stand-in for the repackaged Gson (com.pribevan.gson): delegates to Google Gson.
package com.pribevan.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.pribevan.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * JSON to and from beans. A field's JSON key is its name, or the value of its
 * {@link SerializedName} when it carries one.
 */
public class Gson {

    private final com.google.gson.Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    SerializedName name = f.getAnnotation(SerializedName.class);
                    return name != null ? name.value() : f.getName();
                }
            }).create();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
