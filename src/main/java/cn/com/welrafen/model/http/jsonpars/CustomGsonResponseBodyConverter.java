/*
 * Converts a response body into the target type with Gson. When the result's data field came out
 * as an untyped JSON object or list, that field is replaced with its raw JSON text. The result is
 * first treated as an HttpResult, keyed "data". If that cast or any later step throws, it is
 * treated as a FileUploadResult, keyed "result". Otherwise the parsed object is returned as is,
 * and the body is closed in every case.
 */
package cn.com.welrafen.model.http.jsonpars;

import cn.com.welrafen.model.http.response.FileUploadResult;
import cn.com.welrafen.model.http.response.HttpResult;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 获取后台传过来的data json数据
 *
 */
final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Used only to create the JsonReader; the adapter does the mapping.
     */
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T t = null;
        String jsonData = value.string();
        MediaType contentType = value.contentType();
        // Falls back to UTF-8 when there is no content type or it names no charset. The same
        // charset encodes and decodes the text, so it round-trips.
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        // 将Json数据转换成字节流
        InputStream inputStream = new ByteArrayInputStream(jsonData.getBytes(charset));
        // 获得字节流的Reader
        Reader reader = new InputStreamReader(inputStream, charset);
        //将得到的Json字节流解析成JsonReader
        JsonReader jsonReader = gson.newJsonReader(reader);
        //将JsonReader设置为 宽容状态
        jsonReader.setLenient(true);
        try {
            // 将JsonReader转换成泛型对象
            t = adapter.read(jsonReader);
            // LinkedTreeMap is Gson's form for a JSON object read into an untyped field. For
            // {"code":0,"data":{"id":1}}, data becomes the string {"id":1}, since getString
            // returns nested JSON as its text. An empty list or a list of plain values is left
            // untouched.
            try {
                HttpResult httpResult = (HttpResult) t;
                Object o = httpResult.getData();//JSONObject
                if (o instanceof List) {//JSONArray
                    List list = (List) o;
                    if (list.size() > 0) {
                        Object obj = list.get(0);
                        if (obj instanceof LinkedTreeMap) {//这里是JSONArray
                            JSONObject jsonObject = new JSONObject(jsonData);
                            httpResult.setData(jsonObject.getString("data"));
                            return (T) httpResult;
                        }
                    }
                } else if (o instanceof LinkedTreeMap) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    httpResult.setData(jsonObject.getString("data"));
                    return (T) httpResult;
                }
            } catch (Exception e3) {
                // Reached when t is not an HttpResult or any step above throws. A null t also
                // lands here and ends up returned as null.
                try {
                    FileUploadResult f = (FileUploadResult) t;
                    Object o = f.getResult();//JSONObject
                    if (o instanceof List) {//JSONArray
                        List list = (List) f.getResult();
                        if (list.size() > 0) {
                            Object obj = list.get(0);
                            if (obj instanceof LinkedTreeMap) {//这里是JSONArray
                                JSONObject jsonObject = new JSONObject(jsonData);
                                f.setResult(jsonObject.getString("result"));
                                return (T) f;
                            }
                        }
                    } else if (o instanceof LinkedTreeMap) {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        f.setResult(jsonObject.getString("result"));
                        return (T) f;
                    }
                } catch (Exception e2) {

                }
            }
        } finally {
            value.close();
        }

        return t;
    }
}
