/*
 * Checked exception that carries a message and two int codes. The message-only constructor sets
 * both codes to -1, so -1 means no code was given.
 */
package cn.com.welrafen.model.http;

/**
 * 自定义异常
 */

public class ApiException extends java.lang.Exception {

    private int code;
    private int enumCode;

    public ApiException(String message, int code, int enumCode) {
        super(message);
        this.code = code;
        this.enumCode = enumCode;

    }

    public ApiException(String message) {
        super(message);
        code = -1;
        enumCode = -1;
    }

    public int getCode() {
        return code;
    }

    public int getEnumCode() {
        return enumCode;
    }

}
