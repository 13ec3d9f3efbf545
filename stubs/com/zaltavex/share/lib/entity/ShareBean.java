// Stand-in for the share library com.zaltavex.share.lib (not in this tree): what to share.
package com.zaltavex.share.lib.entity;

public class ShareBean {
    public final String title;
    public final String content;
    public final String url;
    public final String imgUrl;
    public final String thumbUrl;

    public ShareBean(String title, String content, String url, String imgUrl, String thumbUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
    }
}
