/*
 * Sends HTTP GET, POST and DELETE requests and file downloads over HttpURLConnection, using the
 * same version headers and 30-second connect and read timeouts each time. The JSON methods read
 * the body from the input stream for success codes or from the error stream otherwise, join its
 * lines, and return either a String or a JsonResponse pairing the status code with the body. Every
 * request method has a finally block that calls initSupportCallAPI whenever the final status is
 * not exactly 200, passing the URL, status, error body, request body and method name. Four methods
 * also copy the status into the shared static Constant.STATUS_CODE, where other code can read the
 * last result.
 */
package com.britebex.people.util;

import android.content.Context;
import android.util.Log;

import com.britebex.app.login.network_layer.model.request.SupportCallApiRequest;
import com.britebex.people.R;
import com.britebex.people.constant.Constant;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.response.JsonResponse;
import com.britebex.people.networks.RetrofitManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerConnection {

    private final Context context;
    /**
     * Log tag taken from the class's simple name, used by the exception logs.
     */
    private final String TAG = ServerConnection.class.getSimpleName();
    /**
     * Prepended to each caught exception's text, which is built as this prefix, the message, ":
     * Cause : " and the cause.
     */
    private final String ExceptionPrefix = "Client Error : ";
    /**
     * Read once in the constructor, so a token stored in AppPrefManager after this object is built
     * is not seen here; only a new ServerConnection picks it up.
     */
    private final String authToken;
    /**
     * Both timeouts are in milliseconds and are static and non-final, so changing one affects
     * every request opened afterwards on any instance.
     */
    static int timeoutSocket = 30000; // 30 second
    static int timeoutConnection = 30000;

    /**
     * The constructor calls AppPrefManager.getInstance() directly, so that singleton must be
     * usable before any ServerConnection is created.
     */
    public ServerConnection(Context context) {
        this.context = context;
        authToken = AppPrefManager.getInstance().getAuthToken();
    }

    /**
     * @param urlString String from which HTTP url is generated
     * @return status code and response body
     */
    public JsonResponse getHeaderRequest(String urlString) {

        URL myUrl;
        HttpURLConnection connection = null;
        // Stays 0 when the request fails before a response arrives, for example on a malformed URL
        // or an unreachable host; 0 is not 200, so the finally block still reports the failure.
        int statusCode = 0;
        // strServerResponse holds the body only for non-200 replies and is what the support report
        // carries; strResponse is the value returned to the caller.
        String strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";
        InputStream inputStream;
        String jsonStringFromResponse = null;
        try {
            Log.d(TAG, "Request URL:-" + urlString);
            myUrl = new URL(urlString);

            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");
            // When no token was stored, the Authorization header is left off entirely rather than
            // sent empty.
            if (authToken != null) {
                connection.setRequestProperty("Authorization", authToken);
            }

            // getResponseCode sends the request and blocks until the status line arrives or a
            // timeout expires; the streams below are only read after it. This method does not
            // write Constant.STATUS_CODE.
            statusCode = connection.getResponseCode();

            // Only exactly 200 uses the normal stream; any other code, including 201 or 204, is
            // read from the error stream.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();

            } else {
                inputStream = connection.getErrorStream();
            }

            // read the inputsteam
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuffer sbuffer = new StringBuffer();
            String line = "";
            // readLine drops line terminators, so a body sent over three lines as {, "a":1 and }
            // comes back as {"a":1}; the JSON stays parseable, but the line breaks between tokens
            // are lost.
            while ((line = reader.readLine()) != null) {
                sbuffer.append(line);
            }
            reader.close();
            strResponse = sbuffer.toString();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }

        } catch (Exception e) {
            // The text is logged and later passed to initSupportCallAPI; the body becomes null so
            // callers can tell an exception apart from an empty reply.
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.e(TAG, "Exception " + ExceptionMessage);
            strResponse = null;

        } finally {
            if (connection != null) {
                // The method name is read before disconnect so the support report can record it;
                // if the URL could not be parsed, connection stays null and strMethod stays empty.
                strMethod = connection.getRequestMethod();
                connection.disconnect();
            }
            Log.d("Connection", urlString + " statusCode..." + statusCode);
            // Runs after every outcome: a 404 reply, an exception with status 0 and a 204 success
            // are all reported, since only 200 is excluded.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, "", strMethod);
            }

        }

        // an empty 204 response is replaced by a "no data" message
        try {
            // Null covers a body that was not read and blank covers an empty read; with status 204
            // either case gives {"message":"No data found for current selection."}, while a 200
            // with an empty body is returned as the empty string.
            if ((strResponse == null || strResponse.trim().length() == 0) && statusCode == 204) {
                JSONObject noDataResponse = new JSONObject();
                noDataResponse.put("message", "No data found for current selection.");
                jsonStringFromResponse = noDataResponse.toString();
            } else {
                jsonStringFromResponse = strResponse;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonStringFromResponse = strResponse;
        }

        // statusCode is the value getResponseCode returned, or 0 if the request never got that
        // far.
        return new JsonResponse(statusCode, jsonStringFromResponse);
    }

    /**
     * The authToken parameter shadows the field, so this method uses only the token the caller
     * passes, and a null argument sends no Authorization header. It returns the body for any
     * status whose stream was read, or null after an exception.
     */
    public String makePostRequest(String urlString, String authToken, JSONObject parentRequestJSON) {

        URL myUrl;
        HttpURLConnection connection = null;
        int statusCode = 0;
        String strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";

        try {
            myUrl = new URL(urlString);
            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream is called, otherwise the connection
            // refuses to accept a request body.
            connection.setDoOutput(true);
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");

            if (authToken != null) {
                connection.setRequestProperty("Authorization", authToken);
            }

            // Opening the output stream starts the request, so every request header must already
            // be set above this line.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // The body is written as UTF-8, as postBodyRequest does.
            wr.write(parentRequestJSON.toString().getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();

            statusCode = connection.getResponseCode();

            // Static slot shared across the app; each request that sets it overwrites it, so
            // concurrent requests can replace each other's value.
            Constant.STATUS_CODE = statusCode;

            // Here the whole 2xx range, 200 to 299, is read from the normal stream; a 201 body is
            // therefore returned as the result but is still reported below, because it is not 200.
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                InputStream inputStream = connection.getInputStream();

                // read the inputsteam
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();
            } else {
                // maybe you want to do something with the response in case of error
                InputStream inputStream = connection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();
            }

            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }

        } catch (Exception e) {
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.d(TAG, "Exception " + ExceptionMessage);
            strResponse = null;
        } finally {
            if (connection != null) {
                strMethod = connection.getRequestMethod();
                connection.disconnect();
            }
            // The JSON that was sent is included in the report alongside the server's error body.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                String strRequest = parentRequestJSON.toString();
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, strRequest, strMethod);
            }

        }

        return strResponse;
    }

    /**
     * Sends the stored token as the Authorization header unconditionally, without the null check
     * the other GET and POST methods make, and returns the joined body or null after an exception.
     */
    public String makeGetRequestWithoutRequestBody(String urlString) {
        URL myUrl;
        HttpURLConnection connection = null;
        int statusCode = 0;
        String strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";

        try {
            myUrl = new URL(urlString);

            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");
            connection.setRequestProperty("Authorization", authToken);

            statusCode = connection.getResponseCode();
            // Shared last-status slot, overwritten here for every reply that was received.
            Constant.STATUS_CODE = statusCode;

            // Only exactly 200 is read from the normal stream; every other status, including other
            // 2xx codes, goes to the error stream.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();

                // read the inputsteam
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();
            } else {
                // maybe you want to do something with the response in case of error
                InputStream inputStream = connection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();
            }

            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }

        } catch (Exception e) {
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.d(TAG, "Exception " + ExceptionMessage);
            strResponse = null;
        } finally {
            if (connection != null) {
                strMethod = connection.getRequestMethod();
                connection.disconnect();
            }
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // The request body is passed as an empty string because a GET sends none.
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, "", strMethod);
            }
        }

        return strResponse;
    }

    /**
     * @param urlString String from which HTTP url is generated
     * @param sdcardURL file the downloaded content is written to
     * @return " " once the request has completed, null on error
     */
    public String downloadPDFRequest(String urlString, File sdcardURL) {
        // No request method is set, so HttpURLConnection uses its default GET; no Authorization or
        // Content-Type header is sent, only the Accept headers below and the two version headers.
        String ExceptionMessage = "", strMethod = "";
        URL downloadURL;
        HttpURLConnection urlConnection = null;
        int statusCode = 0;
        // SuccessMessage is the single space returned after any reply that was read without an
        // exception; errorResponse collects a non-200 body for the support report.
        String errorResponse = "", SuccessMessage = " ";
        try {
            downloadURL = new URL(urlString);
            urlConnection = (HttpURLConnection) downloadURL.openConnection();
            urlConnection.setConnectTimeout(timeoutConnection);
            urlConnection.setReadTimeout(timeoutSocket);
            urlConnection.setRequestProperty("Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
            urlConnection.setRequestProperty("Accept-Language",
                    "en-IN,en-GB;q=0.8,en-US;q=0.6,en;q=0.4");
            urlConnection.setRequestProperty("x-wp-version", "2.0");
            urlConnection.setRequestProperty("x-wp-appversion", "1.2.1");
            statusCode = urlConnection.getResponseCode();
            // Shared last-status slot, as in the other request methods.
            Constant.STATUS_CODE = statusCode;

            FileOutputStream fos;
            // The file is opened only for a 200 reply, which writes bytes into it.
            InputStream in = statusCode == HttpURLConnection.HTTP_OK ? urlConnection.getInputStream() : urlConnection.getErrorStream();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                fos = new FileOutputStream(sdcardURL);
                // Copies the body 1024 bytes at a time; read returns -1 at end of stream, which
                // ends the loop, and only len bytes are written, so a short last chunk is not
                // padded.
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = in.read(buff)) > 0) {
                    fos.write(buff, 0, len);
                }
                fos.close();
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        in));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                errorResponse = sbuffer.toString();
            }
            // Reached for 200 and for other statuses alike, so the caller gets " " even when
            // nothing was written to the file; the finally block reports any non-200 code before
            // the return completes.
            return SuccessMessage;
        } catch (Exception e) {
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            // After an exception, control leaves the catch, the finally block runs, and the method
            // returns null.
            Log.d(TAG, "Exception " + ExceptionMessage);
        } finally {
            if (urlConnection != null) {
                strMethod = urlConnection.getRequestMethod();
                urlConnection.disconnect();
            }
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // errorResponse is empty unless a non-200 body was read, so a failure with no
                // reply reports status 0 and an empty response.
                initSupportCallAPI(urlString, statusCode, errorResponse, ExceptionMessage, "", strMethod);
            }
        }
        return null;
    }

    /**
     * Builds the support payload: the inner RequestBody is created through the outer instance with
     * outer.new syntax, filled with URL, method, status, sent body and server error body, with the
     * error field set to a single space, and then attached to the outer request.
     */
    private SupportCallApiRequest getSupportApiRequestBody(
            String methodType, String failedApiUrl, int failedAPIStatusCode,
            String ExceptionMessage, String failedRequestBody,
            String serverErrorResponse) {

        SupportCallApiRequest supportCallApiRequest = new SupportCallApiRequest();
        SupportCallApiRequest.RequestBody mRequestBody = supportCallApiRequest.new RequestBody();

        mRequestBody.setUrl(failedApiUrl);
        mRequestBody.setError(" ");
        mRequestBody.setMethod(methodType);
        mRequestBody.setResponse(serverErrorResponse);
        mRequestBody.setHttpStatus(failedAPIStatusCode);
        mRequestBody.setBody(failedRequestBody);

        supportCallApiRequest.setBody(mRequestBody);
        return supportCallApiRequest;
    }


    /********
     * Method to initialize Support Call API
     **********/
    private void initSupportCallAPI(String failedApiUrl,
                                    int failedAPIStatusCode, String serverErrorResponse,
                                    String ExceptionMessage, String failedRequestBody,
                                    String methodType) {
        // A fresh RetrofitManager is built for every report; each request method calls this from
        // its finally block, so it runs once for each non-200 request.
        RetrofitManager apiManager = new RetrofitManager();
        SupportCallApiRequest request = getSupportApiRequestBody(methodType,
                failedApiUrl, failedAPIStatusCode, ExceptionMessage,
                failedRequestBody, serverErrorResponse);
        apiManager.callSupportApi(request);
    }

    /**
     * @param urlString String from which HTTP url is generated
     * @return response String, null on error
     */
    public String makeDeleteAuthRequest(String urlString) {

        URL myUrl;
        HttpURLConnection connection = null;
        int statusCode = 0;

        // strResponse is returned: the joined body for any received status, or null after an
        // exception.
        String strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";

        try {

            myUrl = new URL(urlString);
            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("DELETE");
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");
            // The stored token is sent without a null check, as in
            // makeGetRequestWithoutRequestBody.
            connection.setRequestProperty("Authorization", authToken);

            statusCode = connection.getResponseCode();

            Constant.STATUS_CODE = statusCode;

            // if response code = 200 ok
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();

                // read the inputsteam
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();

            } else {
                // maybe you want to do something with the response in case of error
                InputStream inputStream = connection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                StringBuffer sbuffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sbuffer.append(line);
                }
                reader.close();
                strResponse = sbuffer.toString();
            }

            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }
        } catch (Exception e) {
            // Only the shared slot becomes 500; the local statusCode keeps its value, so the
            // report below carries 0 when no reply arrived, or the real code if the failure came
            // after the reply.
            Constant.STATUS_CODE = 500;// 500 marks a request that failed with an exception
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.e(TAG, "Exception " + ExceptionMessage);
            strResponse = null;
        } finally {
            if (connection != null) {
                strMethod = connection.getRequestMethod();
                connection.disconnect();
            }
            Log.d("Connection", urlString + " statusCode..." + statusCode);
            // Any status other than 200 is reported, with an empty request body because a DELETE
            // here sends none.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, "", strMethod);
            }
        }

        return strResponse;
    }


    /**
     * @param urlString          String from which HTTP url is generated
     * @param jsonObjectResponse JSON request body
     * @return status code and response body
     */
    public JsonResponse postBodyRequest(String urlString, String jsonObjectResponse) throws Exception {
        // Declared to throw Exception because the catch block builds its fallback JSON with
        // JSONObject.put, which can throw the checked JSONException.
        URL myUrl;
        HttpURLConnection connection = null;
        int statusCode = 0;
        InputStream inputStream;
        BufferedWriter writer = null;
        String jsonResponse = "", strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";


        try {
            myUrl = new URL(urlString);

            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");

            if (authToken != null)
                connection.setRequestProperty("Authorization", authToken);

            // The body is written as UTF-8; closing the writer finishes the request body before
            // the status is read.
            writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
            writer.write(jsonObjectResponse);
            writer.flush();
            writer.close();

            statusCode = connection.getResponseCode();

            // if response code is 2xx
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }

            // read the inputstream
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer sbuffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sbuffer.append(line);
            }
            reader.close();

            strResponse = sbuffer.toString();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }

            // Returning inside try still runs the finally block, which reports any status other
            // than 200, including 201 or 204.
            return new JsonResponse(statusCode, strResponse);


        } catch (Exception e) {
            String message = " ";
            // Setting the local status to 500 makes the finally block report the exception with
            // 500 instead of 0.
            statusCode = 500;

            if (e != null) {
                message = e.getMessage();

                // Timeouts and failed host lookups map to the R.string.msg_conn_error text and
                // every other exception maps to R.string.msg_unexpected; the chosen text is
                // wrapped as {"message": text}.
                if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                    message = ResString.getString(R.string.msg_conn_error);
                } else {
                    message = ResString.getString(R.string.msg_unexpected);
                }

                JSONObject response = new JSONObject();
                response.put("message", message);
                jsonResponse = response.toString();
            }

            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.e(TAG, "Exception " + ExceptionMessage);
            // Callers get status 500 with a message body rather than null, so the text can be
            // shown directly.
            return new JsonResponse(500, jsonResponse);

        } finally {
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // The report is sent before disconnect; the method name comes from the connection
                // when one was opened, otherwise the empty strMethod is used.
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, jsonObjectResponse, connection != null ? connection.getRequestMethod() : strMethod);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * @param urlString String from which HTTP url is generated
     * @return status code and response body
     */
    public JsonResponse deleteHeaderRequest(String urlString) {

        URL myUrl;
        HttpURLConnection connection = null;
        int statusCode = 0;

        String strResponse = "", strServerResponse = "", strMethod = "", ExceptionMessage = "";
        InputStream inputStream;
        try {

            myUrl = new URL(urlString);

            connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("DELETE");
            connection.setConnectTimeout(timeoutConnection);
            connection.setReadTimeout(timeoutSocket);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setRequestProperty("x-wp-version", "2.0");
            connection.setRequestProperty("x-wp-appversion", "1.2.1");
            if (authToken != null) {
                connection.setRequestProperty("Authorization", authToken);
            }

            // Unlike makeDeleteAuthRequest, this status is not copied into Constant.STATUS_CODE.
            statusCode = connection.getResponseCode();

            // if response code is 2xx
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                inputStream = connection.getInputStream();

            } else {
                // maybe you want to do something with the response in case of error
                inputStream = connection.getErrorStream();
            }

            // read the inputsteam
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuffer sbuffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sbuffer.append(line);
            }
            reader.close();
            strResponse = sbuffer.toString();

            if (statusCode != HttpURLConnection.HTTP_OK) {
                strServerResponse = strResponse;
            }
        } catch (Exception e) {
            ExceptionMessage = ExceptionPrefix + e.getMessage() + ": Cause : " + e.getCause();
            Log.e(TAG, "Exception " + ExceptionMessage);
            // An exception returns the no-argument JsonResponse; the finally block still runs and
            // reports the local status, which is 0 if no reply was received.
            return new JsonResponse();

        } finally {
            if (connection != null) {
                strMethod = connection.getRequestMethod();
                connection.disconnect();

            }
            Log.d("Connection", urlString + " statusCode..." + statusCode);
            if (statusCode != HttpURLConnection.HTTP_OK) {
                initSupportCallAPI(urlString, statusCode, strServerResponse, ExceptionMessage, "", strMethod);
            }
        }


        // Reached only when no exception occurred, so strResponse here is the joined body for both
        // success and error codes.
        return new JsonResponse(statusCode, strResponse);
    }

}
