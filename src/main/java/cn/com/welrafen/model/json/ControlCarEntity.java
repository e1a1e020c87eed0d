/*
 * Car control push result: an int action type and an int result code.
 */
package cn.com.welrafen.model.json;

/**
 * 控车结果推送
 */
public class ControlCarEntity {
    private int actionType;
    private int result;

    public int getActionType() {
        return actionType;
    }

    public int getResult() {
        return result;
    }
}
