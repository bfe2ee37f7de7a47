package com.gartenex.app.bean;

import java.io.Serializable;

/**
 * Share content from the server (getShareContent), passed to SinaShareActivity as the "shareBean"
 * extra. type: "1" text, "2" image, "3" web page.
 */
public class ShareBean implements Serializable {

    private static final long serialVersionUID = 1l;
    private String type;
    private String title;
    private String text;
    private String url;
    private String image;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
