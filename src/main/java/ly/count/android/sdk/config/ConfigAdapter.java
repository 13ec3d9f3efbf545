package ly.count.android.sdk.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.CountlyStore;
import ly.count.android.sdk.CrashFilterCallback;
import ly.count.android.sdk.DeviceId;
import ly.count.android.sdk.RemoteConfig;
import ly.count.android.sdk.StarRatingCallback;

/**
 * Process-wide holder that turns Builder settings into a CountlyConfig and starts Countly with it.
 * It also keeps the extra metric pairs and their enable flag for later reads.
 */
public class ConfigAdapter {
    /**
     * Volatile is required for the double-checked locking in getInstance(), so other threads never
     * see a partly built instance.
     */
    static volatile ConfigAdapter singleton = null;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static ConfigAdapter getInstance() {
        if (singleton == null) {
            synchronized (ConfigAdapter.class) {
                if (singleton == null) {
                    singleton = new ConfigAdapter();
                }
            }
        }
        return singleton;
    }

    private boolean extraEnable;
    private Pair<String, String>[] extras;

    /**
     * Called by Builder.build() on every build. Each call overwrites the extras and flag on the
     * shared instance and runs init again. Only the settings set below plus manual sessions
     * and consent reach CountlyConfig. The remaining Builder fields are not read here.
     */
    private void setBuilder(Builder builder) {
        // Stored before init runs, so they are already in place while init executes.
        extras = builder.extras;
        extraEnable = builder.extrasEnable;
        CountlyConfig config = new CountlyConfig(builder.context, builder.appKey, builder.serverUrl)
                .setIdMode(builder.idMode)
                .setLoggingEnabled(builder.loggingEnabled)
                .setViewTracking(builder.enableViewTracking)
                .setAutoTrackingUseShortName(builder.autoTrackingUseShortName)
                .setAutomaticViewSegmentation(builder.automaticViewSegmentation)
                .setAutoTrackingExceptions(builder.autoTrackingExceptions);
        // The delay is passed only when set (Countly keeps its own default otherwise), and
        // location is switched off only when asked.
        if (builder.sessionUpdateTimerDelay != null) {
            config.setUpdateSessionTimerDelay(builder.sessionUpdateTimerDelay);
        }
        if (builder.disableLocation) {
            config.setDisableLocation();
        }
        config.setDeviceId(builder.deviceID);
        if (builder.enableUnhandledCrashReporting) {
            config.enableCrashReporting();
        }
        config.setRemoteConfigAutomaticDownload(builder.enableRemoteConfigAutomaticDownload, builder.remoteConfigCallback);
        config.setRequiresConsent(builder.shouldRequireConsent);
        config.setHttpPostForced(builder.httpPostForced);
        config.setLocation(builder.locationCountyCode, builder.locationCity, builder.locationLocation, builder.locationIpAddress);
        config.setParameterTamperingProtectionSalt(builder.tamperingProtectionSalt);
        config.enablePublicKeyPinning(builder.publicKeyPinningCertificates);
        config.enableCertificatePinning(builder.certificatePinningCertificates);

        // Manual session control is only switched on here, never off. A false builder flag leaves
        // the config default.
        if (builder.manualSessionControlEnabled) {
            config.enableManualSessionControl();
        }
        // without explicit feature names, consent is given to a fixed default set
        if(builder.enabledFeatureNames!=null){
            // A non-null but empty array (setConsentEnabled() with no arguments) goes through as
            // is. It gives consent to no feature rather than falling back to the default set.
            config.setConsentEnabled(builder.enabledFeatureNames);
        }else {
            config.setConsentEnabled(new String[]{"sessions", "location", "events", "users", "views"});
        }
        // Runs on each build(), so building twice calls init twice on the same shared Countly
        // instance.
        Countly.sharedInstance().init(config);
    }

    /**
     * Null until setExtraMetrics is called. Returns the array that was passed in, not a copy made
     * here.
     */
    public Pair<String, String>[] getExtraMetrics() {
        return extras;
    }

    /**
     * True after setExtraMetrics unless setExtraEnable(false) was called later. The last of the
     * two calls wins.
     */
    public boolean getExtraEnable() {
        return extraEnable;
    }

    /**
     * Collects settings only. Nothing is validated or applied until build(), apart from the
     * null-element check in setAutoTrackingExceptions.
     */
    public static class Builder {
        private Context context;
        private String appKey;
        private String serverUrl;

        private CrashFilterCallback crashFilterCallback;
        private CountlyStore countlyStore = null;
        private boolean checkForNativeCrashDumps = true;
        private String deviceID = null;
        /**
         * Default device ID mode when setIdMode is never called.
         */
        private DeviceId.Type idMode = DeviceId.Type.OPEN_UDID;
        private int starRatingSessionLimit = 5;
        private StarRatingCallback starRatingCallback = null;
        private String starRatingTextTitle = null;
        private String starRatingTextMessage = null;
        private String starRatingTextDismiss = null;
        private boolean loggingEnabled = false;
        private boolean enableUnhandledCrashReporting = false;
        private boolean enableViewTracking = false;
        private boolean autoTrackingUseShortName = false;
        private Class[] autoTrackingExceptions = null;
        private Map<String, Object> automaticViewSegmentation = null;
        private Map<String, String> customNetworkRequestHeaders = null;
        private boolean pushIntentAddMetadata = false;
        private boolean enableRemoteConfigAutomaticDownload = false;
        private RemoteConfig.RemoteConfigCallback remoteConfigCallback = null;
        private boolean shouldRequireConsent = false;
        private String[] enabledFeatureNames = null;
        private boolean httpPostForced = false;
        private boolean temporaryDeviceIdEnabled = false;
        private String tamperingProtectionSalt = null;
        /**
         * Boxed so that null can mean "never set". The setter stores the given int.
         */
        private Integer eventQueueSizeThreshold = null;
        private boolean trackOrientationChange = false;
        private boolean manualSessionControlEnabled = false;
        private boolean recordAllThreadsWithCrash = false;
        private boolean disableUpdateSessionRequests = false;
        protected boolean shouldIgnoreAppCrawlers = false;
        private String[] appCrawlerNames = null;
        private String[] publicKeyPinningCertificates = null;
        private String[] certificatePinningCertificates = null;
        /**
         * Boxed so that null means "never set", distinct from an explicit false.
         */
        private Boolean enableAttribution = null;
        private Map<String, Object> customCrashSegment = null;
        /**
         * Null means "never set". It is passed to CountlyConfig as is.
         */
        private Integer sessionUpdateTimerDelay = null;
        private boolean recordAppStartTime = false;
        /**
         * The fields from here on are package-private rather than private. The location fields are
         * written together by setLocation.
         */
        boolean disableLocation = false;
        String locationCountyCode = null;
        String locationCity = null;
        String locationLocation = null;
        String locationIpAddress = null;
        Pair<String, String>[] extras;
        private boolean extrasEnable = false;

        /**
         * constructor of the builder
         *
         * @param context Application context
         * @param appKey  for your application
         * @param serverUrl  for your application
         */
        public Builder(Context context, String appKey,String serverUrl) {
            this.context = context;
            this.appKey = appKey;
            this.serverUrl = serverUrl;
        }

        /**
         * Method used to provide a custom ID for a device.
         *
         * @param deviceID a custom ID used to identify the device
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setDeviceId(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        /**
         * Sets the way device ID is generated.
         *
         * @param idMode identifying mode
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setIdMode(DeviceId.Type idMode) {
            this.idMode = idMode;
            return this;
        }

        /**
         * Collecting logs makes it easier to figure out why something might not work and logging them is not advised in release apps.
         * Add logging to the SDK. Log info is very useful, but should be disabled on release version.
         *
         * @param enableLogging true to enable logging
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setLoggingEnabled(boolean enableLogging) {
            this.loggingEnabled = enableLogging;
            return this;
        }

        /**
         * Enables unhandled crash reporting.
         *
         * @return returns the same Builder, for easy function chaining
         */
        public Builder enableCrashReporting() {
            this.enableUnhandledCrashReporting = true;
            return this;
        }

        /**
         * Enable automatic view tracking with Activity.
         *
         * @param enable true to enable automatic view tracking
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setViewTracking(boolean enable) {
            this.enableViewTracking = enable;
            return this;
        }

        /**
         * Enables or disables short name view tracking. If set to true then instead of recording the full name (packageName, className) we will record the shortName of the view (className).
         *
         * @param enable if <b>true</b> the tracking of view names would be done with their short names.
         */
        public Builder setAutoTrackingUseShortName(boolean enable) {
            this.autoTrackingUseShortName = enable;
            return this;
        }

        /**
         * Set per which activity visible segments should be sent in view track automatically
         *
         * @param segmentation activities view segmentation
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setAutomaticViewSegmentation(Map<String, Object> segmentation) {
            this.automaticViewSegmentation = segmentation;
            return this;
        }

        @SafeVarargs
        public final Builder setExtraMetrics(Pair<String, String>... extra) {
            extrasEnable = true;
            extras = extra;
            return this;
        }

        /**
         * Can turn off extras that setExtraMetrics enabled, as long as it is called after it.
         */
        public Builder setExtraEnable(boolean extraEnable) {
            extrasEnable = extraEnable;
            return this;
        }

        /**
         * Enable or disable remote config automatic download. This allows remote config values be applied when init is done.
         *
         * @param enable                enable or disable remote config automatic download
         * @param callback              callback to call when automatic download is finished
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setRemoteConfigAutomaticDownload(boolean enable, RemoteConfig.RemoteConfigCallback callback) {
            this.enableRemoteConfigAutomaticDownload = enable;
            this.remoteConfigCallback = callback;
            return this;
        }

        /**
         * Enable or disable the consent control flow.
         *
         * @param shouldRequireConsent <b>true</b> for enabling the consent control flow, <b>false</b> to give all consents without requiring specific consent calls for features
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setRequiresConsent(boolean shouldRequireConsent) {
            this.shouldRequireConsent = shouldRequireConsent;
            return this;
        }

        /**
         * Enable the consent for the specified feature names.
         *
         * @param enabledFeatureNames the names of features for which the consent should be given
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setConsentEnabled(String... enabledFeatureNames) {
            // Overrides the default consent set applied in setBuilder. Passing no names gives an
            // empty array, which means no consents.
            this.enabledFeatureNames = enabledFeatureNames;
            return this;
        }

        /**
         * @param isForced <b>true</b> to force HTTP POST for the requests
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setHttpPostForced(boolean isForced) {
            this.httpPostForced = isForced;
            return this;
        }

        /**
         * Enable temporary device ID mode.
         *
         * @return returns the same Builder, for easy function chaining
         */
        public Builder enableTemporaryDeviceIdMode() {
            this.temporaryDeviceIdEnabled = true;
            return this;
        }

        /**
         * Set the callback used to filter crashes
         *
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setCrashFilterCallback(CrashFilterCallback crashFilterCallback) {
            this.crashFilterCallback = crashFilterCallback;
            return this;
        }

        /**
         * Set the location data for the user.
         *
         * @param countryCode ISO Country code for the user's country
         * @param city user's city
         * @param gpsCoordinates user's GPS coordinates
         * @param ipAddress user's IP address
         * @return returns the same Builder, for easy function chaining
         */
        public synchronized Builder setLocation(String countryCode, String city, String gpsCoordinates, String ipAddress) {
            // All four values are replaced together. Any argument left null overwrites an earlier
            // value with null.
            locationCountyCode = countryCode;
            locationCity = city;
            locationLocation = gpsCoordinates;
            locationIpAddress = ipAddress;
            return this;
        }

        /**
         * Set the salt for request tampering protection
         *
         * @param salt
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setParameterTamperingProtectionSalt(String salt) {
            this.tamperingProtectionSalt = salt;
            return this;
        }

        /**
         * Enable or disable tracking orientation changes
         *
         * @param trackOrientationChange
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setTrackOrientationChanges(boolean trackOrientationChange) {
            this.trackOrientationChange = trackOrientationChange;
            return this;
        }

        /**
         * Set which activities need to be tracked. Use null for none
         *
         * @param exceptions an array of activities that do NOT need to be tracked
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setAutoTrackingExceptions(Class[] exceptions) {
            // A null array is allowed and means no exceptions. A null element throws, and the
            // field keeps its previous value.
            if (exceptions != null) {
                for (int a = 0; a < exceptions.length; a++) {
                    if (exceptions[a] == null) {
                        throw new IllegalArgumentException("setAutoTrackingExceptions() does not accept 'null' activities");
                    }
                }
            }

            this.autoTrackingExceptions = exceptions;
            return this;
        }

        /**
         * Add custom headers to network requests
         *
         * @param customHeaderValues The header values to add
         * @return returns the same Builder, for easy function chaining
         */
        public Builder addCustomNetworkRequestHeaders(Map<String, String> customHeaderValues) {
            customNetworkRequestHeaders = customHeaderValues;
            return this;
        }

        /**
         * Add additional information from notifications received, if they have such information attached
         *
         * @param pushIntentAddMetadata
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setPushIntentAddMetadata(boolean pushIntentAddMetadata) {
            this.pushIntentAddMetadata = pushIntentAddMetadata;
            return this;
        }

        /**
         * Record all threads when recording crashes
         *
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setRecordAllThreadsWithCrash() {
            this.recordAllThreadsWithCrash = true;
            return this;
        }

        /**
         * Set if attribution is enabled or not
         *
         * @param enableAttribution <b>true</b> for enabling and <b>false</b> for disabling
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setEnableAttribution(boolean enableAttribution) {
            this.enableAttribution = enableAttribution;
            return this;
        }

        /**
         * Add public key pinning
         *
         * @param certificates pinned certificates for public key pinning
         * @return returns the same Builder, for easy function chaining
         */
        public Builder enablePublicKeyPinning(String[] certificates) {
            this.publicKeyPinningCertificates = certificates;
            return this;
        }

        /**
         * Enable certificate pinning
         *
         * @param certificates pinned certificates for certificate pinning
         * @return returns the same Builder, for easy function chaining
         */
        public Builder enableCertificatePinning(String[] certificates) {
            this.certificatePinningCertificates = certificates;
            return this;
        }

        /**
         * Enable or disable blocking crawlers/bots from tracking
         *
         * @param enable if <b>true</b> crawlers/bots should be blocked from tracking
         */
        public Builder setShouldIgnoreAppCrawlers(boolean enable) {
            this.shouldIgnoreAppCrawlers = enable;
            return this;
        }

        /**
         * Set custom app crawlers name pieces used for identifying crawlers/bots
         *
         * @param appCrawlerNames custom bot name pieces
         */
        public Builder setAppCrawlerNames(String[] appCrawlerNames) {
            this.appCrawlerNames = appCrawlerNames;
            return this;
        }

        /**
         * Set the number of events to queue before sending them to the server.
         *
         * @param eventsSize the number of events to queue before sending them to the server.
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setEventQueueSizeToSend(int eventsSize) {
            this.eventQueueSizeThreshold = eventsSize;
            return this;
        }

        /**
         * Enable manual session control, meaning that changing state of your application
         * will NOT initiate requests to the server.
         *
         * @return returns the same Builder, for easy function chaining
         */
        public Builder enableManualSessionControl() {
            this.manualSessionControlEnabled = true;
            return this;
        }

        /**
         * Set custom segmentation key,values pairs
         *
         * @param segments key,values pairs which will be sent with crash event
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setCustomCrashSegment(Map<String, Object> segments) {
            this.customCrashSegment = segments;
            return this;
        }

        /**
         * Enable or Disable checking for native crash dumps
         *
         * @param check type Boolean. <b>True</b> or <b>False</b>.
         * @return returns the same Builder, for easy function chaining
         */
        protected Builder checkForNativeCrashDumps(boolean check) {
            this.checkForNativeCrashDumps = check;
            return this;
        }

        /**
         * Sets interval for sending session duration updates
         *
         * @param delay interval for sending session duration updates
         * @return returns the same Builder, for easy function chaining
         */
        public Builder setUpdateSessionTimerDelay(int delay) {
            this.sessionUpdateTimerDelay = delay;
            return this;
        }

        /**
         * Sets the store used by the SDK
         *
         * @param store type CountlyStore
         * @return returns the same Builder, for easy function chaining
         */
        protected Builder setCountlyStore(CountlyStore store) {
            this.countlyStore = store;
            return this;
        }

        /**
         * Disables or enables request for session duration and view duration
         *
         * @param enable type Boolean. <b>True</b> or <b>False</b>.
         * @return returns the same Builder, for easy function chaining
         */
        protected Builder setDisableUpdateSessionRequests(boolean enable) {
            this.disableUpdateSessionRequests = enable;
            return this;
        }

        /**
         * Record app start remotely
         * @param sendAppStart
         * @return returns the same Builder, for easy function chaining
         */
        public synchronized Builder setRecordAppStartTime(boolean sendAppStart) {
            this.recordAppStartTime = sendAppStart;
            return this;
        }

        /**
         * Disabled or enables location data to be sent
         *
         * @param disableLocation <b>true</b> to disable location data
         * @return returns the same Builder, for easy function chaining
         */
        public synchronized Builder setDisableLocation(boolean disableLocation) {
            this.disableLocation = disableLocation;
            return this;
        }

        /**
         * Returns the shared ConfigAdapter singleton, not a new object. A later build() changes
         * the instance that earlier callers already hold.
         */
        public ConfigAdapter build(){
            // TextUtils.isEmpty treats both null and "" as empty. A whitespace-only key still
            // passes.
            if(TextUtils.isEmpty(appKey)){
                throw new IllegalArgumentException("AppKey can not be empty");
            }

            if(TextUtils.isEmpty(serverUrl)){
                throw new IllegalArgumentException("ServerUrl can not be empty");
            }

            // setBuilder runs after both checks, so a rejected build never reaches Countly init.
            ConfigAdapter config = ConfigAdapter.getInstance();
            config.setBuilder(this);

            return config;

        }

    }


}
