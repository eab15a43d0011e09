/*
 * Plain holder for one advert record: an id, an advert URL, an integer media type, and the URL and
 * name of a file. Getters and setters read and write the fields directly, with no checks.
 * media_type is 0 until set and the strings are null.
 */
package com.belteren.tswp.entity;

public class AdvDownLoadInfo {

    private String id;
    private String advert_url;
    private int media_type;
    private String advert_file_url;
    private String advert_file_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getAdvert_file_url() {
        return advert_file_url;
    }

    public void setAdvert_file_url(String advert_file_url) {
        this.advert_file_url = advert_file_url;
    }

    public String getAdvert_file_name() {
        return advert_file_name;
    }

    public void setAdvert_file_name(String advert_file_name) {
        this.advert_file_name = advert_file_name;
    }
}
