/*
 * Static helpers for AMap coordinates. They convert between the map-layer LatLng and the
 * services-layer LatLonPoint, singly or as lists. computeOffset moves a point a set distance along
 * a compass heading on a spherical earth. toGPSPoint maps an AMap coordinate toward GPS by
 * subtracting the offset that calDev computes from calLat and calLon. calDev returns zero outside
 * the box that isOutOfChina tests.
 */
package com.peldeto.component.amap.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class AmapUtil {
    public static final int ERROR_LATLNG = -1;
    /**
     * Zoom that BaseMapFragment applies during map setup unless geoType is 1 or 2.
     */
    public static final float DEFAULT_ZOOM = 16.5f;
    public static final int DEFAULT_PADDING = 200;

    /**
     * 转为LatLonPoint
     *
     * @param latLng LatLng
     * @return LatLonPoint
     */
    public static LatLonPoint convertToLatLon(LatLng latLng) {
        // Copies latitude then longitude; a null latLng throws NullPointerException.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 转为LatLng
     *
     * @param latLonPoint LatLonPoint
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 转为LatLng list
     *
     * @param shapes LatLonPoint list
     * @return LatLng list
     */
    public static ArrayList<LatLng> convertToLatLngList(List<LatLonPoint> shapes) {
        // Keeps the input order and returns an empty list for empty input. A null list or a null
        // element throws.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 转为LatLonPoint list
     *
     * @param shapes LatLng list
     * @return LatLonPoint list
     */
    public static ArrayList<LatLonPoint> convertToLatLonList(List<LatLng> shapes) {
        // Same rules as convertToLatLngList, in the opposite direction.
        ArrayList<LatLonPoint> lineShapes = new ArrayList<>();
        for (LatLng point : shapes) {
            LatLonPoint latLngTemp = convertToLatLon(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    // earth's mean radius in kilometer
    private static final int RADIUS_OF_EARTH_IN_KILOMETER = 6371;

    /**
     * 从一个点按距离和角度偏移
     *
     * @param srcLatLng LatLng
     * @param distance  偏移量,单位是米,实际偏移距离为 distance 的√2倍
     * @param heading   new LatLng 相对于 srcLatLng的角度 北为0
     * @return 移动后的坐标
     */
    public static LatLng computeOffset(LatLng srcLatLng, double distance, double heading) {
        if (srcLatLng == null) {
            return null;
        }

        // X and Y both hold the distance in km, so the path is the diagonal of a square. For 1000
        // m, X=Y=1 and hypot is 1.414 km; dividing by 6371 gives about 0.000222 rad.
        double X = distance / 1000;
        double Y = distance / 1000;
        double distanceHypotenuse = Math.hypot(X, Y) / RADIUS_OF_EARTH_IN_KILOMETER;
        double angle = Math.toRadians(heading);
        double lat1 = Math.toRadians(srcLatLng.latitude);
        double lng1 = Math.toRadians(srcLatLng.longitude);
        double cosDistanceHypotenuse = Math.cos(distanceHypotenuse);
        double sinDistanceHypotenuse = Math.sin(distanceHypotenuse);
        double sinFromLatitude = Math.sin(lat1);
        double cosFromLatitude = Math.cos(lat1);
        // lat2 holds the sine of the new latitude, which is why asin is applied at the end. With
        // heading 0 and the 1000 m case, the point moves north by about 0.0127 degrees.
        double lat2 = cosDistanceHypotenuse * sinFromLatitude +
                sinDistanceHypotenuse * cosFromLatitude * Math.cos(angle);
        // For heading 0 or 180 the first atan2 argument is 0, so longitude does not change. lng2
        // is not normalised, so a move across ±180 can leave that range.
        double dlng = Math.atan2(
                sinDistanceHypotenuse * cosFromLatitude * Math.sin(angle),
                cosDistanceHypotenuse - sinFromLatitude * lat2);
        double lng2 = lng1 + dlng;
        return new LatLng(Math.toDegrees(Math.asin(lat2)), Math.toDegrees(lng2));
    }

    /**
     * 转为GPS坐标
     *
     * @param lat 高德纬度坐标
     * @param lon 高德经度坐标
     * @return gps坐标
     */
    public static LatLonPoint toGPSPoint(double lat, double lon) {
        // One refinement pass gives result = input − dev(input − dev(input)), so the offset is
        // taken at the estimate rather than at the input. Raising jingdu adds more passes.
        int jingdu = 1;
        LatLonPoint gps = calDev(lat, lon);
        double retLat = lat - gps.getLatitude();
        double retLon = lon - gps.getLongitude();
        for (int i = 0; i < jingdu; i++) {
            gps = calDev(retLat, retLon);
            retLat = lat - gps.getLatitude();
            retLon = lon - gps.getLongitude();
        }
        return new LatLonPoint(retLat, retLon);
    }

    private static final double EARTH_RADIUS = 6378245.0;
    // 圆周率
    private static final double PI = 3.14159265358979324;
    //离心率的平方
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;


    /**
     * Returns the latitude and longitude shift in degrees at a point. Outside the box it returns
     * (0,0), so toGPSPoint then returns its input unchanged.
     */
    private static LatLonPoint calDev(double wgLat, double wgLon) {
        if (isOutOfChina(wgLat, wgLon)) {
            return new LatLonPoint(0.0, 0.0);
        }
        double dLat, dLon;
        // Both polynomials take the point relative to longitude 105 and latitude 35.
        dLat = calLat(wgLon - 105.0, wgLat - 35.0);
        dLon = calLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 − e²·sin²(lat). The divisors are the meridian and parallel radii of curvature
        // times π/180, which turn the length offsets into degrees.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        return new LatLonPoint(dLat, dLon);
    }

    /**
     * 判断坐标是否在中国境内
     *
     * @param lat 纬度坐标
     * @param lon 经度坐标
     * @return true为否，false为是
     */
    private static boolean isOutOfChina(double lat, double lon) {
        // The edges are inclusive, so a value exactly on a limit counts as inside.
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    /**
     * 转换纬度坐标
     *
     * @param x x坐标
     * @param y y坐标
     * @return 纬度坐标
     */
    private static double calLat(double x, double y) {
        // x is the longitude offset and y the latitude offset from the (105, 35) origin. The
        // result is a length that calDev scales into degrees.
        double resultLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        resultLat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        resultLat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        resultLat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return resultLat;
    }

    /**
     * 转换经度坐标
     *
     * @param x x坐标
     * @param y y坐标
     * @return 经度坐标
     */
    private static double calLon(double x, double y) {
        // Same inputs as calLat; calDev turns the result into a longitude shift using the parallel
        // radius.
        double resultLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        resultLon += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        resultLon += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        resultLon += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return resultLon;
    }
}
