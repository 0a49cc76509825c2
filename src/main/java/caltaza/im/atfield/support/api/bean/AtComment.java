package caltaza.im.atfield.support.api.bean;

/**
 * The JSON API's answer to submit_comment.
 */
public class AtComment {

    private String status;

    public String getStatus() {
        return this.status;
    }
}
