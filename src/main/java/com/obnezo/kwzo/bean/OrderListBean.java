/*
 * Holds one work order: its id, creation time, content and category, plus two nested PersonBean
 * objects for whoever created it and whoever handles it. The nested class is static, so a person
 * object exists apart from any order instance.
 */
package com.obnezo.kwzo.bean;

/**
 * A work order in the work-order lists.
 */
public class OrderListBean {

    private String workOrderId;
    /**
     * Spelled createAt here, unlike createdAt in ApproveListBean and HomeNewBean.
     */
    private String createAt;
    private String content;
    private String category;
    /**
     * Creator and handler share the PersonBean type. Either is null until set, so readers should
     * check it before calling getName.
     */
    private PersonBean creator;
    private PersonBean handler;

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public PersonBean getCreator() {
        return creator;
    }

    public void setCreator(PersonBean creator) {
        this.creator = creator;
    }

    public PersonBean getHandler() {
        return handler;
    }

    public void setHandler(PersonBean handler) {
        this.handler = handler;
    }

    /** The order's creator or handler. */
    public static class PersonBean {

        /**
         * Name and role are both kept as plain strings, with no check on the role's value.
         */
        private String name;
        private String role;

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
