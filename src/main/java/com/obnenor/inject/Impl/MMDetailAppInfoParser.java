/*
 * Turns the JSON text for one app's details into an AppInfoVo, copying its scalar fields and
 * wrapping each screenshot URI string in a ScreenshotVo. parseJSON returns null when the input is
 * null or when a JSONException is thrown while reading it, so callers must check the result for
 * null before use.
 */
package com.obnenor.inject.Impl;

import android.util.Log;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ScreenshotVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析单个APK详情的json数据
 */

public class MMDetailAppInfoParser extends BaseParser<AppInfoVo> {



    @Override
    public AppInfoVo parseJSON(String result) throws JSONException {
        String imgURI=null;
        AppInfoVo detailmmvo=new AppInfoVo();
        // Null input gives a null result rather than an empty AppInfoVo.
        if (null == result) {
            detailmmvo = null;
        }
        else{
        try{
            // getString and getInt throw JSONException for a missing or mistyped key, and the
            // catch below then sets the result to null, so a partly filled object is not returned
            // on that path.
            JSONObject mJsonObject = new JSONObject(result);
            detailmmvo.setApkName(mJsonObject.getString("apkName"));
            detailmmvo.setIcon(mJsonObject.getString("iconURI"));
            detailmmvo.setId(mJsonObject.getInt("id"));
            detailmmvo.setDownload_count(mJsonObject.getInt("downLoadCount"));
            detailmmvo.setApkSize(mJsonObject.getString("apkSize"));
            detailmmvo.setApkUri(mJsonObject.getString("apkURI"));
            detailmmvo.setVersion_name(mJsonObject.getString("versionName"));
            detailmmvo.setCategory_name(mJsonObject.getString("categoryName"));
            detailmmvo.setReleased_datetime(mJsonObject.getString("releaseDate"));
            detailmmvo.setSummary(mJsonObject.getString("summary"));
            detailmmvo.setRate(mJsonObject.getInt("rate"));
            detailmmvo.setLanguage(mJsonObject.getString("language"));
            detailmmvo.setFriendshipReminder(mJsonObject.getString("friendshipReminder"));

            JSONArray jsonArray = mJsonObject.getJSONArray("screenShotImgURIS");
            // The list is set before the loop so that getScreenshots() returns it for add; an
            // empty array leaves an empty list, not null.
            detailmmvo.setScreenshots(new ArrayList<ScreenshotVo>());
            for (int i = 0; i < jsonArray.length(); i++) {
                 // Each array element becomes the preview of a new ScreenshotVo, appended in array
                 // order.
                 imgURI=(String) jsonArray.get(i);
                ScreenshotVo shotvo = new ScreenshotVo();
                shotvo.preview = imgURI;
                detailmmvo.getScreenshots().add( shotvo );
            }

        } catch (JSONException e) {
            Log.e(TAG, "请确定json数据");
            e.printStackTrace();
            detailmmvo = null;
        }

        }
        return detailmmvo;
    }

}
