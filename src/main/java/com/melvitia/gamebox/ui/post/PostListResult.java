/*
 * Holds a reply listing posts: b is a message, and c is one page with its rows, the current page
 * number and the page count. Only is_good and good have setters, so a row's like state and count
 * can be changed in place once the row is held.
 */
package com.melvitia.gamebox.ui.post;

import java.util.List;

public class PostListResult {
    private String b;
    private CBean c;

    public String getB() { return b; }
    public CBean getC() { return c; }

    public static class CBean {
        private List<ListsBean> lists;
        /**
         * nowpage and totalpage together give the paging position; for example, 2 and 3 leave one
         * page to load.
         */
        private int nowpage;
        private int totalpage;

        public List<ListsBean> getLists() { return lists; }
        public int getNowpage() { return nowpage; }
        public int getTotalpage() { return totalpage; }

        public static class ListsBean {
            private String id;
            private String full_name;
            private String content;
            /**
             * "1" marks a post the user liked, which is the value PostsAdapter tints on.
             */
            private String is_good;
            /**
             * The like count, kept as text and shown as it is.
             */
            private String good;

            public String getId() { return id; }
            public String getFull_name() { return full_name; }
            public String getContent() { return content; }
            public String getIs_good() { return is_good; }
            public void setIs_good(String is_good) { this.is_good = is_good; }
            public String getGood() { return good; }
            public void setGood(String good) { this.good = good; }
        }
    }
}
