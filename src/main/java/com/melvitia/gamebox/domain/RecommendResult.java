/*
 * Gson target for one recommended game; the recommend, recommend/day and recommend/week replies
 * are lists of it, and GameRecommendAdapter shows its picture, name, type and size.
 */
package com.melvitia.gamebox.domain;

public class RecommendResult {
    private String id;
    private String gamename;
    private String gametype;
    private String gamesize;
    private String downloadnum;
    private String pic1;

    public String getId() { return id; }
    public String getGamename() { return gamename; }
    public String getGametype() { return gametype; }
    public String getGamesize() { return gamesize; }
    public String getDownloadnum() { return downloadnum; }
    public String getPic1() { return pic1; }
}
