/*
 * Parses a JSON switch configuration with repeat, action, interval, image, URL and several display
 * flags into a SwitchConfig. It returns null if anything fails. A leading byte-order mark is
 * stripped first, and only "isShowInapp" may be absent.
 */
package com.obnenor.inject.Impl;

import android.util.Log;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.SwitchConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfigParser extends BaseParser<SwitchConfig> {

    @Override
    public SwitchConfig parseJSON(String result) throws JSONException {
        SwitchConfig sConfig = null;
        try {

            if (null != result && result.startsWith("\uFEFF")) {
                result = result.substring(1);

            }

            sConfig = new SwitchConfig();
            System.out.println("result = " + result);
            // Any exception from here on, whatever its kind, is caught below and makes the whole
            // result null.
            JSONObject jso = new JSONObject(result);
            sConfig.isReat = jso.getBoolean("repeat");
            sConfig.action = jso.getInt("action");
            sConfig.interval = jso.getInt("interval");
            sConfig.imgUri = jso.getString("img");
            sConfig.url = jso.getString("url");
            sConfig.isOpenMenu = jso.getBoolean("isOpenMenu");
            sConfig.isOpenWelcome =jso.getBoolean("isOpenWelcome");
            sConfig.isShowAd = jso.getBoolean("isOpenShowAd");
            sConfig.isImmediate = jso.getBoolean("immediate");
            // This is the only optional key; when it is absent the flag defaults to true.
            sConfig.isShowInapp = jso.optBoolean("isShowInapp", true);

            Log.e("parser", "解析json完成");
        } catch (Exception e) {
            e.printStackTrace();
            sConfig = null;
            Log.e("parser", "解析json数据出错，插屏广告！");
        }
        return sConfig;
    }

}
