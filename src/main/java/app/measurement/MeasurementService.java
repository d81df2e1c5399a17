/*
 * Service contract extending IInterface for measurement operations on events, sessions, user
 * attributes, conditional properties, default parameters, queues and uploads. Most methods take an
 * AppIdentity for the calling app. Results come back as return values, or through the
 * BundleCallback, ListenerCallback or ResultCallback object passed to performAction,
 * registerListener and fetchEvents.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void recordEventAt(long timestamp, String appId, String name, String value);

    void clearAppData(AppIdentity info);

    SessionInfo getSessionState(AppIdentity info);

    /**
     * Keyed by an explicit appId string, unlike queryConditionalProperties, which takes an
     * AppIdentity.
     */
    List getConditionalUserProperties(String appId, String origin, String name);

    void startSession(AppIdentity info);

    void endSession(AppIdentity info);

    void performAction(AppIdentity info, Bundle bundle, BundleCallback listener);

    String getAppInstanceIdString(AppIdentity info);

    void registerListener(AppIdentity info, ListenerCallback listener);

    void flushQueue(AppIdentity info);

    void fetchEvents(AppIdentity info, PriorityLevel level, ResultCallback listener);

    void storeEventBatch(EventBatch batch, AppIdentity info);

    /**
     * Same lookup by appId, with an extra isSystem argument. queryUserProperties is the
     * AppIdentity-based counterpart.
     */
    List getUserProperties(String appId, String origin, String name, boolean isSystem);

    List queryEvents(Bundle bundle, AppIdentity info);

    void setDefaultParams(Bundle bundle, AppIdentity info);

    void setUserAttribute(UserAttribute attribute, AppIdentity info);

    void initialize(AppIdentity info);

    void logEvent(EventBundle bundle, AppIdentity info);

    void cancelUpload(AppIdentity info);

    List queryConditionalProperties(String origin, String name, AppIdentity info);

    List queryUserProperties(String origin, String name, boolean isSystem, AppIdentity info);

    /**
     * The only method returning raw bytes. It takes a bundle and a name but no AppIdentity.
     */
    byte[] packageEventData(EventBundle bundle, String name);

    void onAppBackground(AppIdentity info);
}
