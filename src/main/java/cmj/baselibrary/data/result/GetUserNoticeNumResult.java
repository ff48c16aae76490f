/*
 * Carries a contact string and three int counters with plain accessors, and is Serializable so it
 * can be handed on whole. The counters read 0 when never set.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

public class GetUserNoticeNumResult implements Serializable {
    private String contactus;
    /**
     * The counters are stored exactly as given; no method here clamps negative values or combines
     * them.
     */
    private int newnotify;
    private int newaboutmycmt;
    private int newaboutmysupt;

    public String getContactus() {
        return contactus;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public int getNewnotify() {
        return newnotify;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    public int getNewaboutmycmt() {
        return newaboutmycmt;
    }

    public void setNewaboutmycmt(int newaboutmycmt) {
        this.newaboutmycmt = newaboutmycmt;
    }

    public int getNewaboutmysupt() {
        return newaboutmysupt;
    }

    public void setNewaboutmysupt(int newaboutmysupt) {
        this.newaboutmysupt = newaboutmysupt;
    }
}
