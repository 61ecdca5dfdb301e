/*
 * Gson target for game/news: a list of a game's news items, each with a title and the URL to open
 * it.
 */
package com.melvitia.gamebox.domain;

import java.util.List;

public class MessageNewsResult {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() { return lists; }

    public static class ListsBean {
        private String post_title;
        private String openurl;

        public String getPost_title() { return post_title; }
        public String getOpenurl() { return openurl; }
    }
}
