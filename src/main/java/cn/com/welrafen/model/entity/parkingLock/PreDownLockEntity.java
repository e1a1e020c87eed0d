/*
 * Result of a pre-lowering request for a parking lock: a code and message, candidate stations with
 * location and capacity, and text tips.
 */
package cn.com.welrafen.model.entity.parkingLock;

import java.util.List;

/**
 * 预下锁结果
 */
public class PreDownLockEntity {
    private String resultCode;
    private String resultMsg;
    private List<StationsBean> stations;
    private List<LockDownTipsBean> lockDownTips;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<StationsBean> getStations() {
        return stations;
    }

    public List<LockDownTipsBean> getLockDownTips() {
        return lockDownTips;
    }

    /**
     * Mixes types: totalParking is an int, but lockTotalSize and dist are Strings, so only
     * totalParking can be used as a number without parsing.
     */
    public static class StationsBean {
        private String statId;
        private String name;
        private String address;
        private String dist;
        private int totalParking;
        private String lockTotalSize;
        /**
         * Coordinates default to 0.0 when missing, which is a real point, so a missing position
         * cannot be detected here.
         */
        private double lat;
        private double lng;

        public String getStatId() {
            return statId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDist() {
            return dist;
        }

        public int getTotalParking() {
            return totalParking;
        }

        public String getLockTotalSize() {
            return lockTotalSize;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class LockDownTipsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
