package com.britebex.people.action_plan.view.models.responses;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the action plan search. allCount and myCount label the All and My tabs; the plans of
 * the page are in inboxList.
 */
public class GetActionPlansResponse {

    private int allCount;
    private int myCount;
    private List<PlanList> inboxList;
    private boolean hasMoreData;

    public int getAllCount() {
        return allCount;
    }

    public int getMyCount() {
        return myCount;
    }

    public List<PlanList> getInboxList() {
        return inboxList;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /**
     * A file attached to a plan (or to a comment).
     */
    public static class Attachment implements Serializable {
        private int id;
        private String url;
        private String contentType;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * One action plan. It is also the whole body of the plan details call, and travels between the
     * list and the details screen as a Serializable extra, so every part is Serializable.
     */
    public static class PlanList implements Serializable {
        private int id;
        private String auditId;
        private String actionItem;
        private String desc;
        private String dueDate;
        private String createdDate;
        private String completedDate;
        private String lastModified;
        private int catID;
        private String categoryName;
        /**
         * Percent of completed action steps, e.g. 66.6.
         */
        private double progress;
        private int totalActionStep;
        private int completedActionStep;
        private int noteCount;
        private boolean allowClose;
        private boolean allowEdit;
        private boolean allowDelete;
        private Employee resEmp;
        private Employee createdByEmp;
        private Status status;
        private Location location;
        private List<Attachment> attachments;

        public int getId() {
            return id;
        }

        /**
         * Null for an ad-hoc plan, which belongs to no assessment.
         */
        public String getAuditId() {
            return auditId;
        }

        public String getActionItem() {
            return actionItem;
        }

        public String getDesc() {
            return desc;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCompletedDate() {
            return completedDate;
        }

        public String getLastModified() {
            return lastModified;
        }

        public int getCatID() {
            return catID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public double getProgress() {
            return progress;
        }

        public int getTotalActionStep() {
            return totalActionStep;
        }

        public int getCompletedActionStep() {
            return completedActionStep;
        }

        public int getNoteCount() {
            return noteCount;
        }

        public boolean isAllowClose() {
            return allowClose;
        }

        public boolean isAllowEdit() {
            return allowEdit;
        }

        public boolean isAllowDelete() {
            return allowDelete;
        }

        /**
         * The person responsible for the plan.
         */
        public Employee getResEmp() {
            return resEmp;
        }

        public Employee getCreatedByEmp() {
            return createdByEmp;
        }

        public Status getStatus() {
            return status;
        }

        public Location getLocation() {
            return location;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public static class Employee implements Serializable {
            private String id;
            private String name;
            private String title;
            private String imageUrl;

            public String getId() {
                return id;
            }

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

        /**
         * Action plan status (ids as in MstAppStatus); color is a "#RRGGBB" string.
         */
        public static class Status implements Serializable {
            private int id;
            private String name;
            private String color;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }
        }

        public static class Location implements Serializable {
            private String id;
            private String locationAbbr;

            public String getId() {
                return id;
            }

            public String getLocationAbbr() {
                return locationAbbr;
            }
        }
    }
}
