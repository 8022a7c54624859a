/*
 * Holds one message record as plain values: text fields plus a single boolean, each with a getter
 * and setter and no logic, checks or conversions between them. Text, image, album and video fields
 * all live on the same object, and nothing here enforces which of them are filled.
 */
package com.school.littleflower_abids.models;

public class MessageApiModel {

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    /**
     * The count is returned as the raw string it was stored as, so callers that need a number must
     * parse it.
     */
    public String getBatch_id_count() {
        return batch_id_count;
    }

    public void setBatch_id_count(String batch_id_count) {
        this.batch_id_count = batch_id_count;
    }

    /**
     * Both batch fields share one declaration, and like every field except is_youtube_url they
     * stay null until set.
     */
    private String batch_id_count,batch_id;
    private String subject;

    private String session_user_name;

    private String date_added;

    private String id;

    private String org_img;
    private String cover_img_url;
    private String album_name;
    private String type;
    private String poster_imgorg;
    private String video_url;
    /**
     * As a primitive this is false until set, and its getter uses the get prefix rather than is.
     */
    private boolean is_youtube_url;
    private String name;
    /**
     * Dates such as this one and date_added are kept as unparsed strings, so no format is checked
     * here.
     */
    private String sent_date;
    private String message;
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSession_user_name ()
    {
        return session_user_name;
    }

    public void setSession_user_name (String session_user_name)
    {
        this.session_user_name = session_user_name;
    }

    public String getDate_added ()
    {
        return date_added;
    }

    public void setDate_added (String date_added)
    {
        this.date_added = date_added;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getOrg_img() {
        return org_img;
    }

    public void setOrg_img(String org_img) {
        this.org_img = org_img;
    }

    public String getCover_img_url() {
        return cover_img_url;
    }

    public void setCover_img_url(String cover_img_url) {
        this.cover_img_url = cover_img_url;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoster_imgorg() {
        return poster_imgorg;
    }

    public void setPoster_imgorg(String poster_imgorg) {
        this.poster_imgorg = poster_imgorg;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public boolean getIs_youtube_url() {
        return is_youtube_url;
    }

    public void setIs_youtube_url(boolean is_youtube_url) {
        this.is_youtube_url = is_youtube_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSent_date() {
        return sent_date;
    }

    public void setSent_date(String sent_date) {
        this.sent_date = sent_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
