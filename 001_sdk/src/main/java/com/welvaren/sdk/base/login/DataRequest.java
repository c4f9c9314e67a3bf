/*
 * Parses a login server reply into a numeric code and a content string, which callbacks read once
 * construction is done. Code stays -1 and content stays null when the reply is empty, is not JSON,
 * or has neither a code nor an error_code key.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

class DataRequest
{
  final LoginManager loginManager;
  int code = -1;
  String content = null;
  
  DataRequest(LoginManager manager, String reply)
  {
    loginManager = manager;
    if (SdkLog.isEmpty(reply))
    {
      SdkLog.log(LoginManager.TAG, "get empty data...");
      return;
    }
    // An empty JSON array stands for an empty object in the server reply
    reply = reply.replace("[]", "{}");
    JSONObject json = null;
    try
    {
      json = new JSONObject(reply);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (json == null)
    {
      SdkLog.log(LoginManager.TAG, "not json... + result");
      return;
    }
    // The code and content keys take precedence over error_code and error. If code is present but
    // neither content nor result is, content stays null.
    try
    {
      if (json.has("code"))
      {
        this.code = json.getInt("code");
        if (json.has("content")) {
          this.content = json.getString("content");
        } else if (json.has("result")) {
          this.content = json.getString("result");
        }
      }
      else if (json.has("error_code"))
      {
        this.code = json.getInt("error_code");
        this.content = json.getString("error");
      }
    }
    catch (JSONException e)
    {
      // An exception partway through keeps whatever was already set. For example, code may be set
      // while content stays null.
      e.printStackTrace();
    }
  }
}
