/*
 * Works out which product the running device is and caches the answer as one ProductInfo.
 * getProductInfo calls derivePlatformProductInfo lazily, which first looks up the
 * persist.sys.oem.model.id system property in the table from allProductInfos, then checks
 * ro.product.name for sabresd_6dq, then falls back to getISeries1Info, which reads ro.hardware and
 * other properties to build an entry on the fly. When nothing matches, an error is logged and null
 * is returned. DeviceManager reads eloPlatform from the result to choose which peripherals to
 * create.
 */
package com.brivetor.device;

import android.util.Log;

import com.brivetor.device.enums.EloPlatform;

import java.util.HashMap;

/**
 *
 * This class identifies the different Elo product versions.
 *
 *
 */
public class ProductInfo {
    private static final String TAG = "ProductInfo";

    // There are number of different variants of the post-refresh devices. This product key values are used to uniquely
    // identify each different device variant from the others.
    //
    final static String PRODUCT_KEY_PAYPOINT_1 = "PAYPOINT-1";
    /**
     * These text keys share the table with the numeric model ids; PRODUCT_KEY_PAYPOINT_1 is the
     * key the ro.product.name fallback looks up.
     */
    final static String PRODUCT_KEY_I_SERIES_1 = "I-SERIES-1";

    public String name;
    public String fullname;
    public EloPlatform eloPlatform;
    public boolean hasGsensor;
    public int screensize;

    /**
     * The full name comes first and the short name second, the reverse of the field declaration
     * order, so callers must keep that order.
     */
    ProductInfo(String fname, String pname, EloPlatform platform, boolean gsensor, int ssize) {
        this.fullname = fname;
        this.name = pname;
        this.eloPlatform = platform;
        this.hasGsensor = gsensor;
        this.screensize = ssize;
    }

    /**
     * A fresh map is built on every call, so a successful lookup in derivePlatformProductInfo
     * builds it twice. Several ids share a short name and platform and differ only in the full
     * name.
     */
    private static HashMap<String, ProductInfo> allProductInfos() {
        HashMap<String, ProductInfo> list = new HashMap<>();
        list.put("110", new ProductInfo("PAYPOINT-1.5_7.1.1_G-SENSOR_PANEL-10", "PAYPOINT-1.5", EloPlatform.PAYPOINT_REFRESH, true, 15));
        list.put("150", new ProductInfo("PAYPOINT-1.5_7.1.1_G-SENSOR_PANEL-50", "PAYPOINT-1.5", EloPlatform.PAYPOINT_REFRESH, true, 15));
        list.put("130", new ProductInfo("PAYPOINT-2.0-EVT0_7.1.1_G-SENSOR_PANEL-30", "PAYPOINT-2.0", EloPlatform.PAYPOINT_2, true, 15));
        list.put("170", new ProductInfo("PAYPOINT-2.0-EVT0_7.1.1_G-SENSOR_PANEL-70", "PAYPOINT-2.0", EloPlatform.PAYPOINT_2, true, 15));
        list.put("230", new ProductInfo("PAYPOINT-2.0_7.1.1_G-SENSOR_PANEL-30", "PAYPOINT-2.0", EloPlatform.PAYPOINT_2, true, 15));
        list.put("270", new ProductInfo("PAYPOINT-2.0_7.1.1_G-SENSOR_PANEL-70", "PAYPOINT-2.0", EloPlatform.PAYPOINT_2, true, 15));
        list.put("380", new ProductInfo("PUCK_PANEL-80", "PUCK", EloPlatform.PUCK, false, 15));
        list.put("420", new ProductInfo("I-SERIES-2.0-STD_10_7.1.1_G-SENSOR_PANEL-20", "I-SERIES-2.0-STD", EloPlatform.I_SERIES_2, true, 10));
        list.put("530", new ProductInfo("I-SERIES-2.0-STD_15_7.1.1_G-SENSOR_PANEL-30", "I-SERIES-2.0-STD", EloPlatform.I_SERIES_2, true, 15));
        list.put("640", new ProductInfo("I-SERIES-2.0-STD_22_7.1.1_G-SENSOR_PANEL-40", "I-SERIES-2.0-STD", EloPlatform.I_SERIES_2, true, 22));
        list.put("720", new ProductInfo("I-SERIES-2.0-VAL_10_7.1.1_G-SENSOR_PANEL-20", "I-SERIES-2.0-VAL", EloPlatform.I_SERIES_2, true, 10));
        list.put("860", new ProductInfo("I-SERIES-2.0-VAL_15_7.1.1_G-SENSOR_PANEL-60", "I-SERIES-2.0-VAL", EloPlatform.I_SERIES_2, true, 15));
        list.put(PRODUCT_KEY_PAYPOINT_1, new ProductInfo("PAYPOINT-1.0", "PAYPOINT-1.0", EloPlatform.PAYPOINT_1, true, 10));
        list.put(PRODUCT_KEY_I_SERIES_1, new ProductInfo("I-SERIES-1.0", "I-SERIES-1.0", EloPlatform.I_SERIES_1, true, 10));
        return list;
    }

    static private ProductInfo thisPlatformProductInfo;
    /**
     * The cache holds only a non-null result; when derivation returns null, the next call derives
     * again.
     */
    static ProductInfo getProductInfo() {
        // todo: thread-safe
        if (thisPlatformProductInfo == null) {
            thisPlatformProductInfo = derivePlatformProductInfo();
        }
        return thisPlatformProductInfo;
    }

    private static ProductInfo derivePlatformProductInfo() {
        String modelId = MiscUtils.getSysProperty("persist.sys.oem.model.id");
        // The model id wins over every other check: "530" yields I_SERIES_2 with screensize 15
        // without reading any other property.
        if (allProductInfos().containsKey(modelId)) {
            return allProductInfos().get(modelId);
        }

        String product = MiscUtils.getSysProperty("ro.product.name");
        // The name is compared ignoring case, and a match returns the table's PAYPOINT-1 entry
        // without calling getISeries1Info.
        if (product.equalsIgnoreCase("sabresd_6dq")) {
            return allProductInfos().get(PRODUCT_KEY_PAYPOINT_1);
        }
        else {
            ProductInfo iSeries1Info = getISeries1Info();
            if (iSeries1Info != null) {
                return iSeries1Info;
            }
        }

        // Logs both property values so an unmatched device can be identified from the log.
        Log.e(TAG, "Unknown platform.  Model = " + modelId + ", product = " + product);
        return null;

    }

    private static ProductInfo getISeries1Info() {
        String hwName = MiscUtils.getSysProperty("ro.hardware");
        // freescale hardware gets a PAYPOINT_1 entry whose full name differs from the table's
        // PAYPOINT-1 entry.
        if (hwName.equals("freescale")) {
            return new ProductInfo("PAYPOINT_G-SENSOR", "PAYPOINT-1.0", EloPlatform.PAYPOINT_1, true, 10);

        }
        else if (hwName.equals("qcom")) {
            // To tell a LIDS display from an AECM display, we look at the sys.product.panel property.  For the LIDS
            // screen, the property is 64, 48 or 32 depending on screen size.  For the AECM, the property is 80.

            EloPlatform platform;

            String manufacturer = MiscUtils.getSysProperty("ro.product.manufacturer");
            // A qcom device from any other manufacturer yields null, which leads to the
            // unknown-platform log.
            if (!manufacturer.equals("Elo Touch Solutions")) {
                return null;
            }

            String platformStr = "LIDS";
            String panelId = MiscUtils.getSysProperty("sys.product.panel");
            // The size stays 0 for AECM and for any panel id other than 64, 48 or 32, and a 0 size
            // is left out of the name.
            int screenSize = 0;
            if (panelId.equals("80")) {
                platformStr = "AECM";
                platform = EloPlatform.AECM;
            }
            else {
                platform = EloPlatform.I_SERIES_1;
                if (panelId.equals("64")) {
                    screenSize = 22;
                }
                else if (panelId.equals("48")) {
                    screenSize = 15;
                }
                else if (panelId.equals("32")) {
                    screenSize = 10;
                }
            }

            String gSensorId = MiscUtils.getSysProperty("sys.product.gsensor");
            // The device counts as having a G-sensor only when the property is exactly "32".
            boolean hasGSensor = gSensorId.equals("32");

            // Builds for hardware without WiFi have "6lu" in the ro.build.oemproj property.
            String noWifiHW = MiscUtils.getSysProperty("ro.build.oemproj");
            boolean hasNoWifi = noWifiHW.contains("6lu");

            // Example: panel 48, gsensor 32 and an oemproj without "6lu" give the full name
            // "LIDS_15_G-SENSOR". Panel 80 with no G-sensor gives just "AECM".
            StringBuilder productName = new StringBuilder();
            productName.append(platformStr);

            if (screenSize != 0) {
                productName.append("_").append(screenSize);
            }

            if (hasGSensor) {
                productName.append("_G-SENSOR");
            }
            if (hasNoWifi) {
                productName.append("_NO-WIFI");
            }

            // The short name is only the platform string, LIDS or AECM, with none of the suffixes.
            return new ProductInfo(productName.toString(), platformStr, platform, hasGSensor, screenSize);
        }

        // Hardware other than freescale or qcom is not recognised here.
        return null;
    }

}
