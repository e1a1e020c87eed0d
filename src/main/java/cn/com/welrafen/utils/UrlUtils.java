/*
 * Splits URLs by hand with String.split: '?' separates the base from the query, '&' separates
 * parameters, and '=' separates a key from its value. parseQueryParams and getVinParam both build
 * a key/value map from the query text, getVinParam doing it inline and returning only the vin
 * entry.
 */
package cn.com.welrafen.utils;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    /**
     * 获取URL中的主体部分
     * @param _url URL
     * @return 主体部分, 没有query部分时为 null
     */
    public static String getBaseUrl(String _url) {
          String _baseUrl = null;
          _url = _url.trim().toLowerCase();
          String[] _urlArrays = _url.split("[?]");
          // A URL without '?' gives null, and so does one ending in '?', because split drops
          // trailing empty strings.
          if (_url.length() <= 0
          || _urlArrays.length <= 1
          || _urlArrays[0] == null) {
              return _baseUrl;
          } else {
              _baseUrl = _urlArrays[0];
              return _baseUrl;
          }
    }

    /**
     * 获取url中的query字符串部分
     * @param _url URL
     * @return query字符串, 没有时为 null
     */
    private static String getQueryString (String _url) {
         String _queryString = null;
         // Splits on every '?', so only the text between the first and second '?' is returned.
         String[] _urlArrays = _url.split("[?]");

         if (_url.length() <= 1
         || _urlArrays.length <= 1
         || _urlArrays[1] == null) {
            return _queryString;
         } else {
            _queryString = _urlArrays[1];
            return _queryString;
         }
    }
    
    /**
     * 获取query字符串中的参数
     * @param _url URL
     * @return 返回一个Map对象, 对象中每个元素的格式为：
     *      {"key" : "value"}
     *      若query参数没有=号，例如 qrcode?acc_123，则value为空字符串，例如：
     *      "key" : ""
     */
    public static Map<String, String> parseQueryParams(String _url) {
        Map<String,String> _queryParamsMap = new HashMap<String,String>();
        String _queryString = null;
        String[] _queryStringArray = null;

        _queryString = UrlUtils.getQueryString(_url);
        if (_queryString != null) {
            _queryStringArray = _queryString.split("[&]");

            for (String _item : _queryStringArray) {
                 // A value is cut at a second '=', so k=a=b stores a for k. A repeated key keeps
                 // its last value, and a bare key such as acc_123 maps to an empty string.
                 String[] _paramItem =_item.split("[=]");

                 if(_paramItem.length > 1) {
                       _queryParamsMap.put(_paramItem[0], _paramItem[1]);
                 } else if (!"".equals(_paramItem[0])) {
                       _queryParamsMap.put(_paramItem[0], "");
                 }
            }

        }
        return _queryParamsMap;
    }
    
    /**
     * 获取 URL 中的 vin 码
     * @param _url 待检测的 URL
     * @return vin 码, 没有query部分时为空字符串
     */
    public static String getVinParam(String _url) {
        String _queryString = null;
        String _vinStr = "";
        Map<String, String> _queryStringMap = null;

        String[] _urlArrays = _url.split("[?]");
        if (_url.length() > 1 && _urlArrays.length > 1 && _urlArrays[1] != null) {
            _queryString = _urlArrays[1];
        }
        
        if (_queryString == null) {
            // The empty string is returned only when there is no query part.
            return _vinStr;
        } else {
             _queryStringMap = new HashMap<String,String>();
             String[] _queryStringArray = null;
             
             _queryStringArray = _queryString.split("[&]");
             for (String _item : _queryStringArray) {
                    String[] _paramItem =_item.split("[=]");  
                  
                    if(_paramItem.length > 1) {
                          _queryStringMap.put(_paramItem[0], _paramItem[1]);
                    } else if (_paramItem[0] != "" ) {
                          _queryStringMap.put(_paramItem[0], "");
                    }
             }
             // Returns null when a query exists but has no key spelled exactly vin, which is
             // case-sensitive; for example scan?vin=ABC&t=1 gives ABC.
             return (String)_queryStringMap.get("vin");
        }
    }
}
