/*
 * Gson-mapped response that reads the JSON "id" into an audit id and "name" into a success
 * message, exposed only through getters.
 */
package com.britebex.people.form.response;

import com.google.gson.annotations.SerializedName;

/*
* Gson Supported Response
* */
public class FormSuccessResponse{
    @SerializedName(value = "id")
    String auditId;

    @SerializedName(value = "name")
    String successMessage;

    public String getId(){
        return auditId;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
