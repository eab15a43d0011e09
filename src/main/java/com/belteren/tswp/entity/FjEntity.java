/*
 * Attachment data: file name and full path can be read and written, while base64Str and extension
 * can only be set, since this class declares no getters for them.
 */
package com.belteren.tswp.entity;

/**
 * 附件（JsonFj 的 data 元素）：文件名和完整访问地址。base64Str、extension 用于待上传的附件。
 */
public class FjEntity {
    private String fileName;
    private String fullpath;
    private String base64Str;
    private String extension;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
