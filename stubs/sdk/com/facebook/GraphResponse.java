// Stand-in for the Facebook SDK's GraphResponse (service not rebuilt here): the JSON a GraphRequest
// answered with, or null when it could not be answered.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
