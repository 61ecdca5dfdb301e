/*
 * Gson target for the reply to NetWork.getInvateUrl; all three figures in c arrive as strings, so
 * any arithmetic needs parsing first.
 */
package com.melvitia.gamebox.domain;

public class InvateResult {
    private CBean c;

    public CBean getC() { return c; }

    public static class CBean {
        private String number;
        private String money;
        private String bigword;

        public String getNumber() { return number; }
        public String getMoney() { return money; }
        public String getBigword() { return bigword; }
    }
}
