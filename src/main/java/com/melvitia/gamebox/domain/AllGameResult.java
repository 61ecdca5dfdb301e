/*
 * Gson fills these fields by name from the server's JSON, so field names must match its keys; the
 * game/new, game/all and game/rank replies all parse into this type.
 */
package com.melvitia.gamebox.domain;

import java.util.List;

public class AllGameResult {
    private List<ListsBean> lists;
    private int now_page;
    private int total_page;

    public List<ListsBean> getLists() { return lists; }
    public int getNow_page() { return now_page; }
    public int getTotal_page() { return total_page; }

    /**
     * Also used alone for game/search results, and extended by SyGameResult.ListsBean.
     */
    public static class ListsBean {
        private String id;
        private String gamename;
        private String typeword;
        private String pic1;

        public String getId() { return id; }
        public String getGamename() { return gamename; }
        public String getTypeword() { return typeword; }
        public String getPic1() { return pic1; }
    }
}
