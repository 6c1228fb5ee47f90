/*
 * A position fix: latitude and longitude as doubles, with the precision given as text rather than
 * as a number.
 */
package com.renvenia.domain;

public class LocationInfo {

    /**
     * Double fields default to 0.0, so an object never set reads as the point 0,0. It cannot be
     * told apart from a real fix at that point.
     */
    private double latitude;
    private double longitude;
    private String precision; // 定位精度

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", precision='" + precision + '\'' +
                '}';
    }
}
