// Stand-in for the Umeng share SDK's web-page media (com.umeng.socialize.media.UMWeb), written from the app's calls only.
package com.umeng.socialize.media;

/**
 * A link to share with its title, description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
