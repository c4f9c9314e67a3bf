package com.welvaren.sdk.base.login;

import com.welvaren.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a server reply into code and content. code stays -1 and content stays null when the reply
 * is empty, is not JSON, or has neither code key.
 */
class DataRequest
{
  final LoginManager loginManager;
  int code = -1;
  String content = null;
  
  DataRequest(LoginManager manager, String paramString)
  {
    loginManager = manager;
    if (SdkLog.isEmpty(paramString))
    {
      SdkLog.log(LoginManager.TAG, "get empty data...");
      return;
    }
    // An empty JSON array stands for an empty object in the server reply
    paramString = paramString.replace("[]", "{}");
    JSONObject localJSONObject1 = null;
    try
    {
      localJSONObject1 = new JSONObject(paramString);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if (localJSONObject1 == null)
    {
      SdkLog.log(LoginManager.TAG, "not json... + result");
      return;
    }
    try
    {
      // code takes precedence over error_code, and content over result. A failing getInt or
      // getString keeps whatever was already set.
      if (localJSONObject1.has("code"))
      {
        this.code = localJSONObject1.getInt("code");
        if (localJSONObject1.has("content")) {
          this.content = localJSONObject1.getString("content");
        } else if (localJSONObject1.has("result")) {
          this.content = localJSONObject1.getString("result");
        }
      }
      else if (localJSONObject1.has("error_code"))
      {
        this.code = localJSONObject1.getInt("error_code");
        this.content = localJSONObject1.getString("error");
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
