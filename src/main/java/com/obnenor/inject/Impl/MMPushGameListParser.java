package com.obnenor.inject.Impl;

import android.util.Log;

import com.obnenor.inject.myhttp.BaseParser;
import com.obnenor.inject.vo.AppInfoVo;
import com.obnenor.inject.vo.ListVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析推送游戏列表的一页：count、next、previous、results
 */
public class MMPushGameListParser extends BaseParser<ListVo<AppInfoVo>> {

    @Override
    public ListVo<AppInfoVo> parseJSON(String result) {
        try {
            if (null != result && result.startsWith("\uFEFF")) {
                result = result.substring(1);
            }
            JSONObject mjo = new JSONObject(result);
            ListVo<AppInfoVo> page = new ListVo<AppInfoVo>();
            page.count = mjo.getInt("count");
            page.next = mjo.isNull("next") ? null : mjo.getString("next");
            page.previous = mjo.isNull("previous") ? null : mjo.getString("previous");
            page.results = new ArrayList<AppInfoVo>();
            JSONArray jsonArray = mjo.getJSONArray("results");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfoVo apk = new AppInfoVo();
                apk.title = jsonObject.getString("title");
                apk.cover = jsonObject.getString("cover");
                apk.summary = jsonObject.getString("summary");
                apk.description = jsonObject.getString("description");
                apk.whatsnew = jsonObject.getString("whatsnew");
                apk.setDownload(jsonObject.getString("download"));
                apk.setVersion_name(jsonObject.getString("version_name"));
                apk.setCategory_name(jsonObject.getString("category_name"));
                apk.setDownload_count(jsonObject.getInt("download_count"));
                apk.setReleased_datetime(jsonObject.getString("released_datetime"));
                apk.setApkSize(jsonObject.getString("apkSize"));
                page.results.add(apk);
            }
            return page;
        } catch (Exception e) {
            Log.e(TAG, "请确定json数据");
            return null;
        }
    }
}
