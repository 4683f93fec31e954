package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.annotation.Id;

/** Base of the entities stored by key alone (no code reads more of them). */
public abstract class KeyOnlyBean {
    @Id
    private Long id;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
