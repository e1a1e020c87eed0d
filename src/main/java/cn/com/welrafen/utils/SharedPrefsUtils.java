/*
 * Wraps one private SharedPreferences file named by SP_NAME, fetched from the App singleton on
 * every call. Objects are stored as Gson JSON encoded in Base64 under a string key; putObject
 * writes them and getUser or getObject reads them back. Primitive getters and setters store values
 * directly. Every write uses apply(), so later reads in this process see the change at once while
 * the disk write happens in the background.
 */
package cn.com.welrafen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.com.welrafen.App;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.utils.generic.ParameterizedTypeImpl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * SharedPreferences工具类
 */
public class SharedPrefsUtils {
    public static final String SP_NAME = "cn.com.welrafen_sp";
    public static final String CLIENT_ID_KEY = "clientID";

    /**
     * 域名
     */
    public static final String DOMAIN_KEY = "domain";


    /**
     * 获取对应用户
     *
     * @param key
     * @return UserEntity
     */
    public static UserEntity getUser(String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        String userBase64 = sp.getString(key, "");
        UserEntity userEntity;
        // A missing key reads as the empty string, so absent data yields null here.
        if (userBase64.equals("")) {
            userEntity = null;
        } else {
            try {
                // Base64.DEFAULT output from putObject contains line breaks, which decode accepts.
                // Any decode or parse error is caught and reported as null.
                byte[] base64Bytes = Base64.decode(userBase64.getBytes(), Base64.DEFAULT);
                Gson gson = new Gson();
                userEntity = gson.fromJson(new String(base64Bytes), new TypeToken<UserEntity>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                userEntity = null;
            }
        }
        return userEntity;
    }


    /**
     * 获取对应对象
     *
     * @param key
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        T entity = null;
        String entityBase64 = sp.getString(key, "");
        if (!entityBase64.equals("")) {
            try {
                byte[] base64Bytes = Base64.decode(entityBase64.getBytes(), Base64.DEFAULT);
                Gson gson = new Gson();
                // The JSON is parsed with a ParameterizedTypeImpl built from clazz and a
                // one-element array holding clazz. On any exception the entity stays null.
                ParameterizedTypeImpl typeImpl = new ParameterizedTypeImpl(clazz,
                        new Class[]{clazz});
                entity = gson.fromJson(new String(base64Bytes), typeImpl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * 异步存取sharepreference
     *
     * @param key
     * @param object
     */
    public static void putObject(String key, Object object) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        try {
            Gson gson = new Gson();
            // Gson turns a null object into the JSON text null, which getObject later reads back
            // as null.
            String json = gson.toJson(object);
            String objectBase64 = new String(Base64.encode(json.getBytes(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectBase64);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 存储String类型数据
    public static void putString(String key, String value) {
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, (value)).apply();
    }

    // 获取String类型数据
    public static String getString(String key) {
        // Missing keys give null here, 0 from getInt and getLong, and false from getBoolean, so a
        // stored default cannot be told apart from an absent key.
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    // 存储int类型数据
    public static void putInt(String key, int value) {
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, (value)).apply();
    }

    // 获取int类型数据
    public static int getInt(String key) {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    // 存储long类型数据
    public static void putLong(String key, long value) {
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, (value)).apply();
    }

    // 获取long类型数据
    public static long getLong(String key) {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getLong(key, 0L);
    }

    // 存储boolean类型数据
    public static void putBoolean(String key, boolean value) {
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, (value)).apply();
    }

    // 获取boolean类型数据
    public static boolean getBoolean(String key) {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * 清空SharedPreferences数据
     */
    public static void clearAll() {
        // Removes every key in this file, including any stored user, client id and domain entries.
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    /**
     * 清除存于SharedPreferences中的数据
     *
     * @param key 清除数据对应的key
     */
    public static void remove(String key) {
        App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }
}
