/*
 * Lists the app stores the application can be distributed through, each with a name, an enabled
 * flag and a minimum SDK level. Store links are not set at construction; buildStoreUrls fills them
 * from the package name. Enum constants are shared instances, so once set, the URLs stay for the
 * whole process.
 */
package org.garrilio.roamingcallcontrol.core.store;

import android.content.Context;
import android.os.Build;

public enum StoreType {
    GOOGLE("google", true, 9), AMAZON("amazon", true, 10), SAMSUNG("samsung", true, 10);

    private String storeName;
    private Boolean enabled;
    /**
     * Null until buildStoreUrls has run for this constant.
     */
    private String marketUrl;
    private String webUrl;
    private Integer minSdkVersion;

    StoreType(String storeName, Boolean enabled, Integer minSdkVersion) {
        this.storeName = storeName;
        this.enabled = enabled;
        this.minSdkVersion = minSdkVersion;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    private void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    private void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Boolean isSupportedOnDevice() {
        // Supported only when the store is enabled and SDK_INT reaches the minimum; for example,
        // AMAZON on a device reporting 9 is not supported.
        return enabled && (Build.VERSION.SDK_INT >= minSdkVersion);
    }

    /**
     * Each branch matches one constant, so only the receiver's URLs are written; the setters are
     * private, so this is the only way to set them.
     */
    public void buildStoreUrls(Context context) {
        if (this.equals(StoreType.GOOGLE)) {
            this.setMarketUrl("market://details?id=" + context.getPackageName());
            this.setWebUrl("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
        if (this.equals(StoreType.AMAZON)) {
            this.setMarketUrl("amzn://apps/android?p=" + context.getPackageName());
            this.setWebUrl("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName());
        }
        if (this.equals(StoreType.SAMSUNG)) {
            this.setMarketUrl("samsungapps://ProductDetail/" + context.getPackageName());
            this.setWebUrl("http://www.samsungapps.com/appquery/appDetail.as?appId=" + context.getPackageName());
        }
    }

}
