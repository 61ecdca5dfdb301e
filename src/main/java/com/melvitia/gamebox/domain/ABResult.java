package com.melvitia.gamebox.domain;

/** a is "1" on success, b the server's message. */
public class ABResult {
    private String a;
    private String b;

    public String getA() { return a; }
    public String getB() { return b; }
}
