/*
 * Plain data holder for one reply to a work order: when it was created, its text and its author.
 * The author's avatar link, name and role sit in the nested CommenterBean.
 */
package com.obnezo.kwzo.bean;

/**
 * A reply to a work order.
 */
public class WorkReplyBean {

    private String created;
    private String content;
    /**
     * Null until set, so readers of the author's fields must allow for a reply with no commenter.
     */
    private CommenterBean commenter;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommenterBean getCommenter() {
        return commenter;
    }

    public void setCommenter(CommenterBean commenter) {
        this.commenter = commenter;
    }

    /** The author of the reply. */
    public static class CommenterBean {

        /**
         * A link kept as text; nothing here checks its form.
         */
        private String avatarUrl;
        private String name;
        private String role;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
