package de.obtavia.barmer.network;

import org.json.JSONObject;

/**
 * One call to the service. Exactly one of onSuccess and onError runs, on the main thread.
 */
public abstract class ServiceRequest {
    /**
     * The options this request was created with, fixed for its lifetime.
     */
    public final ServiceClient.Options options;

    public ServiceRequest(ServiceClient.Options options) {
        this.options = options;
    }

    public abstract void onError(String error, String errorDescription);

    public abstract void onSuccess(JSONObject response);
}
