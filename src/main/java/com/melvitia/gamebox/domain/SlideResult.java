/*
 * Gson target for one banner slide: its image URL and game id.
 */
package com.melvitia.gamebox.domain;

public class SlideResult {
    private String slide_pic;
    private String gid;

    public String getSlide_pic() { return slide_pic; }
    public String getGid() { return gid; }
}
