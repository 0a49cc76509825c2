package caltaza.im.atfield.support.api.bean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * One post, as the JSON API returns it.
 */
public class AtPost {

    private PostEntity post;

    public PostEntity getPost() {
        return this.post;
    }

    /**
     * The sources of the images in the post's content, in order.
     */
    public ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>();
        for (Element image : Jsoup.parse(post.content).select("img[src]")) {
            images.add(image.attr("src"));
        }
        return images;
    }

    public static class PostEntity {

        private int id;
        private String url;
        private String title;
        private String content;
        private AuthorEntity author;
        private List<CommentsEntity> comments;

        public int getId() {
            return this.id;
        }
        public String getUrl() {
            return this.url;
        }
        public String getTitle() {
            return this.title;
        }
        public AuthorEntity getAuthor() {
            return this.author;
        }
        public List<CommentsEntity> getComments() {
            return this.comments;
        }

        public static class AuthorEntity {

            private String nickname;
            private String description;
            private String url;

            public String getNickname() {
                return this.nickname;
            }
            public String getDescription() {
                return this.description;
            }
            public String getUrl() {
                return this.url;
            }
        }

        public static class CommentsEntity {

            private String name;
            private String url;
            private String content;

            public String getName() {
                return this.name;
            }
            public String getUrl() {
                return this.url;
            }
            public String getContent() {
                return this.content;
            }
        }
    }
}
