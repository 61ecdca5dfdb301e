/*
 * Gson target for the greet reply; its coupons feed MainDjqAdapter, which shows each money and
 * name string as received.
 */
package com.melvitia.gamebox.domain;

import java.util.List;

public class MainGreetResult {
    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() { return coupons; }

    public static class CouponsBean {
        private String name;
        private String money;

        public String getName() { return name; }
        public String getMoney() { return money; }
    }
}
