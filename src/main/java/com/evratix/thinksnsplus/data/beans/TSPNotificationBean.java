/*
 * Entity for a notification keyed by a text id, holding its content and its created and read times
 * as plain strings, exactly as they were set.
 */
package com.evratix.thinksnsplus.data.beans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TSPNotificationBean {
    /**
     * The key is text, so no row id is generated for it, and the NOT NULL key column rejects an
     * insert with a null id.
     */
    @Id
    private String id;
    private String content;
    private String created_at;
    private String read_at;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public String getRead_at() { return read_at; }
    public void setRead_at(String read_at) { this.read_at = read_at; }
}
