/*
 * Plain mutable holder for five String values, each reachable through one getter and one setter;
 * nothing is computed, checked or copied, so a value reads back exactly as it was last set.
 */
package com.school.littleflower_abids.home;

public class RecentModel {
    /**
     * All five start as null and stay null until their setter runs, so code that reads a getter
     * before the object is filled in must handle null.
     */
    private String recentMid, recentMessage, recentMtype, recentMread, recentMdate;

    public String getRecentMid() {
        return recentMid;
    }

    public void setRecentMid(String recentMid) {
        this.recentMid = recentMid;
    }

    public String getRecentMessage() {
        return recentMessage;
    }

    public void setRecentMessage(String recentMessage) {
        this.recentMessage = recentMessage;
    }

    public String getRecentMtype() {
        return recentMtype;
    }

    public void setRecentMtype(String recentMtype) {
        this.recentMtype = recentMtype;
    }

    public String getRecentMread() {
        return recentMread;
    }

    public void setRecentMread(String recentMread) {
        this.recentMread = recentMread;
    }

    public String getRecentMdate() {
        return recentMdate;
    }

    public void setRecentMdate(String recentMdate) {
        this.recentMdate = recentMdate;
    }
}
