/*
 * Live positions of the car and the person in a relay: two latitude/longitude pairs and the car's
 * heading as a float.
 */
package cn.com.welrafen.model.entity.relay;

/**
 * 换车双方实时位置
 */
public class RealPosition {
    private double carLat;
    private double carLng;
    private float carDirection;
    private double personLat;
    private double personLng;

    public double getCarLat() {
        return carLat;
    }

    public double getCarLng() {
        return carLng;
    }

    public float getCarDirection() {
        return carDirection;
    }

    public double getPersonLat() {
        return personLat;
    }

    public double getPersonLng() {
        return personLng;
    }
}
