/*
 * Carries one nullable name string through a getter and setter.
 */
package com.evratix.thinksnsplus.data.beans;

public class VerifiedBean {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
