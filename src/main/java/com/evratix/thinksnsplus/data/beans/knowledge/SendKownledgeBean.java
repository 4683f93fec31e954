package com.evratix.thinksnsplus.data.beans.knowledge;

/** An edit: only the fields set are sent. */
public class SendKownledgeBean {
    private Integer status;
    public Boolean topped;
    public Boolean category_topped;

    public void setStatus(Integer status) { this.status = status; }
}
