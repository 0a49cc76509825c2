/*
 * Gson fills status from the auth response; no setter exists.
 */
package caltaza.im.atfield.support.api.bean;

public class AtAuth {

    private String status;

    public String getStatus() {
        return this.status;
    }
}
