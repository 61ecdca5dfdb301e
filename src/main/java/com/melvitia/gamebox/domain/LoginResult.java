/*
 * Gson target for the login reply; LoginActivity treats a equal to "1" with a non-null c as
 * success and otherwise shows b.
 */
package com.melvitia.gamebox.domain;

public class LoginResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() { return a; }
    public String getB() { return b; }
    public CBean getC() { return c; }

    public static class CBean {
        private String id;
        private String username;

        public String getId() { return id; }
        public String getUsername() { return username; }
    }
}
