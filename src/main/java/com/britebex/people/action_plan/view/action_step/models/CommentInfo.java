package com.britebex.people.action_plan.view.action_step.models;

import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse;

import java.util.List;

/**
 * One comment of an action plan, as the comments call returns it (an array of these). Only the
 * first attachment is shown by the list.
 */
public class CommentInfo {

    private String comment;

    /**
     * Server time of the comment; the list shows it as a since-time.
     */
    private String date;

    private Employee employee;

    /**
     * Same element shape as the attachments of a plan.
     */
    private List<GetActionPlansResponse.Attachment> attachments;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public Employee getEmployee() {
        return employee;
    }

    public List<GetActionPlansResponse.Attachment> getAttachments() {
        return attachments;
    }

    /**
     * The author of the comment.
     */
    public static class Employee {
        private String name;
        private String title;
        private String imageUrl;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
