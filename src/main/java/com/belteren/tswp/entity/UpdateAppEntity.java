/*
 * Bean holding one version record from the update reply. fastjson maps the version, content and
 * url keys through the setters, and a field stays null when its key is missing.
 */
package com.belteren.tswp.entity;

/**
 * 版本信息（JsonUpdateApp 的 data 元素）。version 是整数形式的版本号文本，和 versionCode 比较；
 * url 是安装包下载地址。
 */
public class UpdateAppEntity {
    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
