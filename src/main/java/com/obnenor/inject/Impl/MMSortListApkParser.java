/*
 * Turns a JSON response text into a list of app entries from its "apk_items" array, copying the
 * id, name, icon and download addresses, size, download count and summary of each element.
 * Failures are printed and swallowed, leaving the entries built so far, possibly none.
 */
package com.obnenor.inject.Impl;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.AppInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：解析apk列表
 */
public class MMSortListApkParser extends BaseParser<List<AppInfoVo>> {

    @Override
    public List<AppInfoVo> parseJSON(String result) {
        System.out.println("result = " + result);
        AppInfoVo apk;
        List<AppInfoVo> temp = new ArrayList<AppInfoVo>();
        try {

            // Strips a leading byte-order mark; a null result skips this check.
            if (null != result && result.startsWith("\uFEFF")) {
                result = result.substring(1);
            }
            JSONObject mjo = new JSONObject(result);

            JSONArray jsonArray = mjo.getJSONArray("apk_items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                apk = new AppInfoVo();
                // getInt throws when the value is missing or not numeric, stopping the loop with
                // earlier entries kept.
                apk.setId(jsonObject.getInt("id"));
                apk.setApkName(jsonObject.getString("apkName"));
                apk.setIcon(jsonObject.getString("iconURI"));
                apk.setDownload(jsonObject.getString("apkURI"));
                apk.setDownload_size(jsonObject.getString("apkSize"));
                apk.setDownload_count(jsonObject.getInt("downLoadCount"));
                apk.setSummary(jsonObject.getString("summary"));
                temp.add(apk);
            }
            return temp;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception.
        return temp;
    }
}
