/*
 * Holds a topic list reply: c has each topic's id, title and picture address.
 */
package com.melvitia.gamebox.ui.post;

import java.io.Serializable;
import java.util.List;

public class TopicResult {
    private List<CBean> c;

    public List<CBean> getC() { return c; }

    /**
     * Serializable, so a topic can be put into an Intent extra or a Bundle.
     */
    public static class CBean implements Serializable {
        private String id;
        private String title;
        private String pic;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getPic() { return pic; }
    }
}
