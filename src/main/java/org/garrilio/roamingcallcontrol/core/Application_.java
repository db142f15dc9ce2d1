/*
 * Concrete application entry point that records itself and wires the storage-path, loader and
 * writer singletons into the base class fields. Only after that does it run the base onCreate,
 * which reads through those fields.
 */
package org.garrilio.roamingcallcontrol.core;

import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;
import org.garrilio.roamingcallcontrol.service.storage.ResourceStorage;

public final class Application_ extends BaseApplication {
    private static BaseApplication sharedInstance;

    @Override
    public void onCreate() {
        sharedInstance = this;
        this.initServices();
        super.onCreate();
    }

    private void initServices() {
        this.storagePaths = AppStorage.getInstance(this);
        this.jsonLoader = ResourceStorage.getInstance(this);
        this.jsonWriter = PreferenceStorage.getInstance(this);
    }
}
