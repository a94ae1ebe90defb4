package com.obnenor.inject.vo;

import java.util.List;

public class AppInfoVo {

	public enum AppStatue {
		DOWNING
	}

	public AppStatue statue;
	public String apkUri;
	public List<ScreenshotVo> screenshots;
	public String summary;
	public String title;
	public String cover;
	public String download;
	public String description;
	public String whatsnew;
	public String version_name;
	public String category_name;
	public int download_count;
	public String released_datetime;
	private int id;
	private String icon;
	private String apkName;
	private String apkSize;
	private int rate;
	private String language;
	private String friendshipReminder;
	private String download_size;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public String getApkUri() {
		return apkUri;
	}
	public void setApkUri(String apkUri) {
		this.apkUri = apkUri;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public List<ScreenshotVo> getScreenshots() {
		return screenshots;
	}
	public void setScreenshots(List<ScreenshotVo> screenshots) {
		this.screenshots = screenshots;
	}
	public String getApkSize() {
		return apkSize;
	}
	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}
	public void setDownload_count(int download_count) {
		this.download_count = download_count;
	}
	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public void setReleased_datetime(String released_datetime) {
		this.released_datetime = released_datetime;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setFriendshipReminder(String friendshipReminder) {
		this.friendshipReminder = friendshipReminder;
	}
	public void setDownload(String download) {
		this.download = download;
	}
	public void setDownload_size(String download_size) {
		this.download_size = download_size;
	}
}
