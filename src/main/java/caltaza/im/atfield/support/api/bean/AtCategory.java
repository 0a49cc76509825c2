package caltaza.im.atfield.support.api.bean;

import java.util.List;

/**
 * A page of a category's (or the whole site's) posts, as the JSON API lists them.
 */
public class AtCategory {

    private int pages;
    private List<PostsEntity> posts;

    public int getPages() {
        return this.pages;
    }
    public List<PostsEntity> getPosts() {
        return this.posts;
    }

    public static class PostsEntity {

        private int id;
        private String title;
        private String thumbnail;

        public int getId() {
            return this.id;
        }
        public String getTitle() {
            return this.title;
        }
        public String getCover() {
            return this.thumbnail;
        }
    }
}
