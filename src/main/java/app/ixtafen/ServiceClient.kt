/*
 * Makes blocking HTTP calls with HttpURLConnection to fetch access tokens and run
 * identity-verification queries. Two private helpers send a request, read the whole reply as UTF-8
 * text and return null on any exception; the public methods build a JSON body or URL-encoded
 * query, pass it through a helper and parse the reply with org.json. getAppId and getAppSecret
 * read credentials from a string resource, falling back to manifest meta-data, and the verify
 * methods send their token parameter as a Bearer Authorization header.
 */
package app.ixtafen

import android.content.Context
import android.content.pm.PackageManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

object ServiceClient {
    private fun httpGet(url: String, token: String): String? {
        var client: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        var result: String?
        try {
            client = URL(url).openConnection() as HttpURLConnection
            // Only connecting is bounded, to 5 seconds; reads use the connection's default read
            // timeout.
            client.connectTimeout = 5000
            client.doInput = true
            client.doOutput = false
            client.requestMethod = "GET"
            client.setRequestProperty("Authorization", "Bearer $token")
            // On a non-200 status the error body is returned as the result; if there is none,
            // errorStream is null, the reader constructor throws and the result is null.
            inputStream = if (client.responseCode == HttpURLConnection.HTTP_OK) client.inputStream else client.errorStream
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))

            val stringBuilder = StringBuilder()
            val buffer = CharArray(1024)
            // Reads 1024-char chunks until read returns -1 at end of stream.
            var length = reader.read(buffer)
            while (length != -1) {
                stringBuilder.append(buffer, 0, length)
                length = reader.read(buffer)
            }
            result = stringBuilder.toString()
        } catch (e: Exception) {
            result = null
            e.printStackTrace()
        } finally {
            // Close failures are swallowed so they cannot replace the result.
            try {
                inputStream?.close()
                reader?.close()
            } catch (ignored: IOException) {
            }
            client?.disconnect()
        }
        return result
    }

    private fun httpPost(url: String, body: String): String? {
        var client: HttpURLConnection? = null
        var result: String? = null
        var inputStream: InputStream? = null
        var reader: BufferedReader? = null
        val postData = body.toByteArray(Charsets.UTF_8)
        try {
            client = URL(url).openConnection() as HttpURLConnection
            client.connectTimeout = 5000
            client.doInput = true
            client.doOutput = true
            client.requestMethod = "POST"
            client.setRequestProperty("Content-Type", "application/json")
            client.setRequestProperty("Content-Length", postData.size.toString())
            // Writing the body opens the connection; reading responseCode below completes the
            // exchange.
            client.outputStream.write(postData)

            // Unlike httpGet, a non-200 status leaves result null and the body unread.
            if (client.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = client.inputStream
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val stringBuilder = StringBuilder()
                val buffer = CharArray(1024)
                var length = reader.read(buffer)
                while (length != -1) {
                    stringBuilder.append(buffer, 0, length)
                    length = reader.read(buffer)
                }
                result = stringBuilder.toString()
            }
        } catch (e: Exception) {
            result = null
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                reader?.close()
            } catch (ignored: IOException) {
            }
            client?.disconnect()
        }
        return result
    }

    /**
     * Returns data.access_token from the reply: null if the POST fails, the status is not 200, the
     * text is not a JSON object or data is missing, and empty when data lacks access_token.
     */
    fun fetchTokenByAppId(appId: String): String? {
        val requestBody = JSONObject()
        requestBody.put("grant_type", "client_credentials")
        requestBody.put("app_secret", appId)
        requestBody.put("scope", "alarm")

        val response = httpPost(
            "https://dms.vendor.example/token",
            requestBody.toString()
        ) ?: return null

        return try {
            val jsonObject = JSONObject(response)
            jsonObject.optJSONObject("data")?.optString("access_token", "")
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Same reply handling as fetchTokenByAppId, posting app_id and app_secret to a different
     * endpoint.
     */
    fun fetchTokenByCredentials(appId: String, appSecret: String): String? {
        val requestBody = JSONObject()
        requestBody.put("app_id", appId)
        requestBody.put("app_secret", appSecret)
        requestBody.put("lif", "2h")

        val response = httpPost(
            "https://api.vendor.example/v2/auth",
            requestBody.toString()
        ) ?: return null

        return try {
            val jsonObject = JSONObject(response)
            jsonObject.optJSONObject("data")?.optString("access_token", "")
        } catch (ignored: Exception) {
            null
        }
    }

    fun getAppId(context: Context): String? {
        // getIdentifier returns 0 when the app defines no such string resource.
        val appIdResId = context.resources.getIdentifier(
            "sdkX_ixtafen_app_id",
            "string",
            context.packageName
        )
        var appId: String? = null
        if (appIdResId != 0) {
            val appIdValue = context.resources.getString(appIdResId)
            // A value of dummy or an empty string counts as unset and falls through to the
            // manifest.
            if ("dummy" != appIdValue && appIdValue.isNotEmpty()) {
                appId = appIdValue
            }
        }
        if (appId == null) {
            val metaData =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            // Null if the manifest has no meta-data or no such key; a meta-data value that parses
            // as a number is stored as one, and getString then also returns null.
            appId = metaData?.getString("ixtafen_app_id")
        }
        return appId
    }

    /**
     * Same lookup as getAppId, with the secret's resource name and meta-data key.
     */
    fun getAppSecret(context: Context): String? {
        val appSecretResId = context.resources.getIdentifier(
            "sdkX_ixtafen_app_secret",
            "string",
            context.packageName
        )
        var appSecret: String? = null
        if (appSecretResId != 0) {
            val appSecretValue = context.resources.getString(appSecretResId)
            if ("dummy" != appSecretValue && appSecretValue.isNotEmpty()) {
                appSecret = appSecretValue
            }
        }
        if (appSecret == null) {
            val metaData =
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            appSecret = metaData?.getString("ixtafen_app_secret")
        }
        return appSecret
    }

    fun verifyRealName(
        url: String,
        idCardNo: String,
        idCardName: String,
        token: String
    ): JSONObject? {
        // Parameters are URL-encoded as UTF-8, a space becoming +, and joined with ?, so url must
        // not already have a query.
        val requestUrl = StringBuffer(url).append("?cardNo=")
            .append(URLEncoder.encode(idCardNo, "UTF-8"))
            .append("&realName=")
            .append(URLEncoder.encode(idCardName, "UTF-8"))
            .toString()

        // A non-200 reply still yields its parsed error body, as httpGet returns the error
        // stream's text.
        val response = httpGet(requestUrl, token) ?: return null
        return try {
            JSONObject(response)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Same as verifyRealName with the parameters named id and name.
     */
    fun verifyIdName(url: String, idCardNo: String, idCardName: String, token: String): JSONObject? {
        val requestUrl = StringBuffer(url)
            .append("?id=")
            .append(URLEncoder.encode(idCardNo, "UTF-8"))
            .append("&name=")
            .append(URLEncoder.encode(idCardName, "UTF-8"))
            .toString()

        val response = httpGet(requestUrl, token) ?: return null
        return try {
            JSONObject(response)
        } catch (ignored: Exception) {
            null
        }
    }
}
