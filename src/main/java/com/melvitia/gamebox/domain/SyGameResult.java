package com.melvitia.gamebox.domain;

import java.util.List;

/** The home tab's hot list. */
public class SyGameResult {
    private List<ListsBean> lists;
    private int now_page;
    private int total_page;

    public List<ListsBean> getLists() { return lists; }
    public int getNow_page() { return now_page; }
    public int getTotal_page() { return total_page; }

    /** A game row plus gid; an advertised entry has only gid, no id. */
    public static class ListsBean extends AllGameResult.ListsBean {
        private String gid;

        public String getGid() { return gid; }
    }
}
