/*
 * Token helpers: a local non-blank check, and a service round trip that stores the new token in
 * ServiceClient.session so every later post sends it.
 */
package de.obtavia.barmer.data;

import de.obtavia.barmer.base.ResultCallback;
import de.obtavia.barmer.common.BarmerApp;
import de.obtavia.barmer.model.EAPIModel;
import de.obtavia.barmer.network.ServiceClient;
import de.obtavia.barmer.network.ServiceRequest;

import org.json.JSONObject;

/**
 * The token that the service requests send.
 */
public class UserSession {
    /**
     * Local check only and no request is sent, so a non-blank token that the service would reject
     * still passes.
     */
    public static boolean isTokenValid(String token) {
        return !BarmerApp.isNullOrBlank(token);
    }

    /**
     * Gets a new token from the service and keeps it for the following requests. The callback
     * gets the token, or null when the call fails.
     */
    public static void refreshToken(ResultCallback<String> callback) {
        // The refresh call itself carries the current session token, if there is one, as its
        // bearer header.
        ServiceClient.post(EAPIModel.SERVICE_URL + "RefreshToken", new JSONObject(),
                new ServiceRequest(new ServiceClient.Options()) {
                    @Override
                    public void onError(String error, String errorDescription) {
                        // On failure the stored session token is left as it was.
                        callback.onResult(null);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // A missing token field gives null and clears the session token, so later
                        // posts go without Authorization; it is stored before the callback so that
                        // requests the callback starts use it.
                        ServiceClient.session.token = response.optString("token", null);
                        callback.onResult(ServiceClient.session.token);
                    }
                });
    }
}
