/*
 * Holds the nonce endpoint's response as Gson parses it, each field taking the JSON key of the
 * same name. getNonce gives the value that AtAuthLoader.load takes as its nonce field.
 */
package caltaza.im.atfield.support.api.bean;

public class AtNonce {

    private String status;
    private String controller;
    private String method;
    private String nonce;

    public void setStatus(String status) {
        this.status = status;
    }
    public void setController(String controller) {
        this.controller = controller;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getStatus() {
        return this.status;
    }
    public String getController() {
        return this.controller;
    }
    public String getMethod() {
        return this.method;
    }
    public String getNonce() {
        return this.nonce;
    }

}
