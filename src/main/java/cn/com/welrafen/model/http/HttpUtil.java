package cn.com.welrafen.model.http;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.com.welrafen.App;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * 文件转流
     *
     * @param file 文件
     * @return 请求体
     */
    public static MultipartBody filesToRequestBody(File file) {
        String mimeType_file = getMimeType(App.getInstance(), file);
        String mimeType = "image/*";
        if (!TextUtils.isEmpty(mimeType_file)) {
            mimeType = mimeType_file;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        // The field name is fixed at 'image' whatever the file type.
        builder.addFormDataPart("image", file.getName(), requestBody);//把文件与文件名封装到里面
        return builder.build();
    }

    public static MultipartBody filesToRequestBody(Map<String, String> params, File file) {

        String mimeType_file = getMimeType(App.getInstance(), file);
        String mimeType = "image/*";
        if (!TextUtils.isEmpty(mimeType_file)) {
            mimeType = mimeType_file;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
        builder.addFormDataPart("image", file.getName(), requestBody);
        // Text fields follow the file part in the map's iteration order, which a HashMap does not
        // fix.
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        return builder.build();
    }

    /**
     * Several files become repeated 'image' parts in list order. OkHttp's build throws
     * IllegalStateException when no part was added, so an empty list fails here.
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (File file : files) {
            String mimeType_file = getMimeType(App.getInstance(), file);
            String mimeType = "image/*";
            if (!TextUtils.isEmpty(mimeType_file)) {
                mimeType = mimeType_file;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
            builder.addFormDataPart("image", file.getName(), requestBody);//参数名image，后跟文件名
        }
        return builder.build();
    }

    public static MultipartBody filesToMultipartBody(Map<String,String> params, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            String mimeType_file = getMimeType(App.getInstance(), file);
            String mimeType = "image/*";
            if (!TextUtils.isEmpty(mimeType_file)) {
                mimeType = mimeType_file;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(mimeType), file);
            builder.addFormDataPart("image", file.getName(), requestBody);//参数名image，后跟文件名
        }
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        // The builder applies the type at build time, so setting it after the parts gives the same
        // form type as setting it first.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 通过ContentResolver获取文件对应的MIME类型。
     *
     * @param context
     * @param file
     * @return MIME类型，未知时为null
     */
    public static final String getMimeType(Context context, File file) {
        // Falls back to the file extension when the resolver knows no type; null when neither does.
        Uri uri = Uri.fromFile(file);
        ContentResolver cR = context.getContentResolver();
        String mimeType = cR.getType(uri);
        if (mimeType == null) {
            // Falls back to a lookup by file extension: a path ending 'photo.jpg' yields extension
            // 'jpg' and type 'image/jpeg', while a name with no extension yields null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        return mimeType;
    }

    /**
     * Builds a form of text fields only. An empty map leaves no parts, and build then throws
     * IllegalStateException.
     */
    public static MultipartBody stringToMultipartBody(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }
        return builder.build();
    }


    public static RequestBody stringToRequestBody(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            String value = params.get(key);

            try {
                // Android's JSONObject.put with a null value removes the key, so null map values
                // are left out of the JSON. A null key throws JSONException, which is only
                // printed, and that entry is skipped.
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Every value is sent as a JSON string, so numbers and booleans arrive quoted, e.g.
        // {"page":"1"}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

    }

}
