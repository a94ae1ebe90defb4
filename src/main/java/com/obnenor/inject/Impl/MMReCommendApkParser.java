/*
 * Turns a JSON response text into a list of recommended apps, one value object per element of its
 * "recommends" array, copying the name, icon address, download address and summary. Any exception
 * is printed and swallowed, so the caller gets the entries built before the failure, possibly
 * none, rather than an error.
 */
package com.obnenor.inject.Impl;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.MMRecommendAppInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析推荐的Apk
 */
public class MMReCommendApkParser extends BaseParser<List<MMRecommendAppInfoVo>> {


    @Override
    public List<MMRecommendAppInfoVo> parseJSON(String result) {
        System.out.println("result = " + result);
        MMRecommendAppInfoVo apk;
        List<MMRecommendAppInfoVo> temp = new ArrayList<MMRecommendAppInfoVo>();
        try {

            // A leading byte-order mark is cut off before parsing.
            if (null != result && result.startsWith("\uFEFF")) {
                result = result.substring(1);
            }
            JSONObject mjo = new JSONObject(result);

            JSONArray jsonArray = mjo.getJSONArray("recommends");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                apk = new MMRecommendAppInfoVo();
                // getString throws on a missing key, which ends the loop early.
                apk.setName(jsonObject.getString("apkName"));
                apk.setIcon_url(jsonObject.getString("iconURI"));
                apk.setDownLoadPath(jsonObject.getString("apkURI"));
                apk.setSummary(jsonObject.getString("summary"));
                temp.add(apk);
            }
            return temp;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
