/*
 * Gson target for the game/types reply; TabAdapter reads each CBean's name and selected flag to
 * colour its row.
 */
package com.melvitia.gamebox.domain;

import java.util.List;

/** Game categories; selected is local UI state. */
public class GameTypeResult {
    private List<CBean> c;

    public List<CBean> getC() { return c; }

    public static class CBean {
        private String id;
        private String name;
        private boolean selected;

        public String getId() { return id; }
        public String getName() { return name; }
        public boolean isSelected() { return selected; }
        /**
         * Only this setter changes selected after parsing; a reply without that key leaves it
         * false.
         */
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
