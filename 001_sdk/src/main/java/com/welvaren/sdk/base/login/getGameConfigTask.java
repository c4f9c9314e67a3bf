/*
 * Downloads the game config as a blocking GET in doInBackground, where any exception becomes a
 * null result. onPostExecute then runs on the main thread: it parses the reply with DataRequest
 * and copies every top-level key of the JSON content into ConfigCache as a string.
 */
package com.welvaren.sdk.base.login;

import android.os.AsyncTask;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.tools.ConfigCache;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.util.Iterator;

/** Fetches the game config (config_version, config_global, config_mailinfo) into the ConfigCache. */
class getGameConfigTask extends AsyncTask<String, Void, String> {
    final LoginManager loginManager;

    getGameConfigTask(LoginManager manager) {
        loginManager = manager;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            return HttpUtils.execute(HttpRequest.HttpMethod.GET, ApiConfig.baseUrl + "service/game/config", "").result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        DataRequest data = new DataRequest(loginManager, result);
        // Any non-zero code or missing content ends here and leaves the cache untouched.
        if (data.code != 0 || data.content == null) {
            return;
        }
        // Keys are written one at a time, so an exception partway through leaves the keys already
        // written stored.
        try {
            JSONObject config = new JSONObject(data.content);
            ConfigCache cache = new ConfigCache(LoginManager.context);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string values into text; for example, a number 3 is stored
                // as "3". Cached keys that are absent from this reply keep their old values.
                cache.putString(key, config.getString(key));
            }
        } catch (Exception e) {
            // a bad config leaves the cache as it was
        }
    }
}
