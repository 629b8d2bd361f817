/*
 * Holds the logged-in user's fields and two static service calls; both post JSON to endpoints
 * under SERVICE_URL through ServiceClient and answer a Callback on the main thread.
 */
package de.obtavia.barmer.model;

import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.network.ServiceRequest;
import de.obtavia.barmer.util.Callback;

import org.json.JSONObject;

/**
 * The logged-in user's session, and the service's token calls.
 */
public class EAPIModel {
    /**
     * Endpoint names are appended directly to this base, so the trailing slash has to stay.
     */
    public static final String SERVICE_URL = "https://services.healthapp.example/portal/prod/v3.5/AppsAPIService.svc/";

    /**
     * Plain public session fields; nothing in this class sets or reads them.
     */
    public String userId;
    public String userName;
    public String userRole;
    public String accessLevel;
    public boolean valid;

    /**
     * Asks the service to invalidate the current token. The callback gets the service's answer,
     * or null when the call fails.
     */
    public static void invalidateToken(Callback<String> callback) {
        // The body is empty, so the token travels only in the Authorization header taken from
        // ServiceClient.session, and this call does not clear that session token.
        ServiceClient.post(SERVICE_URL + "InvalidateToken", new JSONObject(),
                new ServiceRequest(new ServiceClient.Options()) {
                    @Override
                    public void onError(String error, String errorDescription) {
                        callback.onResult(null);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Hands back the whole response as JSON text, not a parsed value.
                        callback.onResult(response.toString());
                    }
                });
    }

    /**
     * Asks the service whether the token is valid. A non-null callback gets the answer, or null
     * when the call fails.
     */
    public static void checkToken(String token, boolean background, Callback<Boolean> callback) {
        ServiceClient.Options options = new ServiceClient.Options();
        // The background flag travels with the request in its options.
        options.background = background;
        JSONObject body = new JSONObject();
        try {
            // The token being checked goes in the body, apart from the session token that post
            // puts in the header.
            body.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceClient.post(SERVICE_URL + "CheckToken", body, new ServiceRequest(options) {
            @Override
            public void onError(String error, String errorDescription) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) {
                    // optBoolean gives false when valid is missing or not a boolean, so an answer
                    // of {} yields false; null reaches the callback only when the call fails.
                    callback.onResult(response.optBoolean("valid"));
                }
            }
        });
    }
}
