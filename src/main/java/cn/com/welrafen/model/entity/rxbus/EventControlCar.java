/*
 * Immutable event holding a car-control operation type and its int result. Both values are set
 * once in the constructor and are only read afterwards.
 */
package cn.com.welrafen.model.entity.rxbus;

/**
 * 控车
 */

public class EventControlCar {

    private int controlCarType;

    private int result;

    public EventControlCar(int controlCarType, int result) {
        this.controlCarType = controlCarType;
        this.result = result;
    }

    public int getControlCarType() {
        return controlCarType;
    }

    public int getResult() {
        return result;
    }
}
