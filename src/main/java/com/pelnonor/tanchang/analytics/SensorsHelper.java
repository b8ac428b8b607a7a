/*
 * Static wrappers around the shared analytics SDK instance that track named events, with or
 * without properties, and switch the identified user. Logging in binds the uuid and then uploads
 * the profile. Logging out clears the login and resets the anonymous id, so later events are not
 * tied to the previous user.
 */
package com.pelnonor.tanchang.analytics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsHelper {
    public static void logout() {
        SensorsDataAPI.sharedInstance().logout();
        SensorsDataAPI.sharedInstance().resetAnonymousId();
    }

    public static void loginAndSetProfile(String uuid, String phoneNumber, String nickname) {
        // Login runs before setProfile so the profile is recorded against the uuid rather than the
        // anonymous identity.
        SensorsDataAPI.sharedInstance().login(uuid);
        setProfile(uuid, phoneNumber, nickname);
    }

    public static void track(String eventName) {
        SensorsDataAPI.sharedInstance().track(eventName);
    }


    public static void trackWithProperties(String eventName, JSONObject properties){
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * If building the JSON throws, the trace is printed and no profile is sent; a null argument
     * simply drops that key.
     */
    private static void setProfile(String uuid, String phoneNumber, String nickname) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("tc_phoneNumber", phoneNumber);
            properties.put("tc_uuid", uuid);
            properties.put("tc_username", nickname);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
