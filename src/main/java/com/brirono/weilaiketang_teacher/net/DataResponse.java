/*
 * Adds the raw items JSON to the shared code and message. It is left unparsed for callers to map
 * to their own types.
 */
package com.brirono.weilaiketang_teacher.net;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse extends BaseResponse {
    @Expose
    @SerializedName("items")
    private JsonElement items;

    public JsonElement getItems() {
        return items;
    }
}
