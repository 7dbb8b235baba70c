package com.britebex.app.login.pin.request;

/**
 * JSON body of the forgot-PIN call. isGeneratedByUser asks the server to issue a new PIN; false
 * asks for the current one.
 */
public class ForgotPinRequest
{
    private String userId;
    private String password;
    private boolean isGeneratedByUser;

    public ForgotPinRequest(String userId, String password, boolean isGeneratedByUser)
    {
        this.userId = userId;
        this.password = password;
        this.isGeneratedByUser = isGeneratedByUser;
    }
}
