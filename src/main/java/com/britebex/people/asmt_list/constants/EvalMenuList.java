/*
 * Defines three top-level menus and seven SubMenu entries, each entry tied to one parent menu.
 * Both enums resolve numeric ids through static maps. Each SubMenu carries title and icon
 * resources, a parent menu and a mutable item count, and uses switches to choose API paths,
 * employee and evaluator records, permission flags and sign-off titles. titleMain delegates to the
 * parent's getTitle, so a sectioned list can label its headers from any entry.
 */
package com.britebex.people.asmt_list.constants;

import com.britebex.people.R;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.asmt_list.scheduled.model.AsmtEmployee;
import com.britebex.people.asmt_list.scheduled.model.EvalEmployee;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.training.BaseMenu;
import com.britebex.people.training.BaseSubMenu;
import com.britebex.people.util.ResString;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum EvalMenuList implements Serializable, BaseMenu {

    ASSESSMENTS(1),
    EVALUATIONS(2),
    REVIEW(3);

    public final static String MENU_TYPE = "MENU_TYPE";
    private static final Map map = new HashMap<>();

    static {
        for (EvalMenuList pageType : EvalMenuList.values()) {
            map.put(pageType.value, pageType);
        }
    }

    private final int value;

    EvalMenuList(int value) {
        this.value = value;
    }

    /**
     * Returns null for any number other than 1, 2 or 3.
     */
    public static EvalMenuList valueOf(int pageType) {
        return (EvalMenuList) map.get(pageType);
    }

    public int getValue() {
        return value;
    }

    public String getTitle() {
        switch (this) {
            case ASSESSMENTS:
                return ResString.getString(R.string.menu_team_assessments);
            case EVALUATIONS:
                return ResString.getString(R.string.menu_team_evals);
            case REVIEW:
                return ResString.getString(R.string.menu_team_review);
            default:
                return "";
        }
    }

    /**
     * Returns 0 for every menu.
     */
    public int getCardTopHeaderVisibility() {
        return 0;
    }

    /**
     * The menu title is passed twice, so the prefix may hold up to two %s placeholders; for
     * EVALUATIONS, a prefix of "No %s" yields "No " followed by the menu_team_evals string.
     */
    public String prepareTypeMessage(String messagePrefix) {
        String suffixMessage = "";

        switch (this) {
            case ASSESSMENTS:
                suffixMessage = ResString.getString(R.string.menu_team_assessments);
                break;
            case EVALUATIONS:
                suffixMessage = ResString.getString(R.string.menu_team_evals);
                break;
            case REVIEW:
                suffixMessage = ResString.getString(R.string.menu_team_review);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + this);
        }

        return String.format(messagePrefix, suffixMessage, suffixMessage);
    }

    /**
     * This is a parent-level check that is true only for EVALUATIONS; SubMenu.isEvaluation gives
     * the same answer for the two evaluation entries.
     */
    public boolean isEvaluation() {
        switch (this) {
            case EVALUATIONS:
                return true;
            case ASSESSMENTS:
            case REVIEW:
                return false;
        }

        return false;
    }

    @Override
    public String getMessage(String messageString) {
        return prepareTypeMessage(messageString);
    }

    public enum SubMenu implements BaseSubMenu {
        ASSESSMENT_SELF(1, R.string.submenu_self_assessment, 0, R.drawable.ic_menu_asmt_self, ASSESSMENTS),
        ASSESSMENT_TEAM(3, R.string.submenu_team, 0, R.drawable.ic_menu_asmt_team, ASSESSMENTS),
        ASSESSMENT_ADHOC(2, R.string.submenu_adhoc, 0, R.drawable.ic_menu_adhoc, ASSESSMENTS),
        EVALUATION_MY(4, R.string.submenu_my_evaluation, 0, R.drawable.ic_menu_evaluation_my, EVALUATIONS),
        EVALUATION_TEAM(5, R.string.submenu_team_evaluation, 0, R.drawable.ic_menu_evaluation_team, EVALUATIONS),
        REVIEW_MY(6, R.string.submenu_my_review, 0, R.drawable.ic_menu_review_my, REVIEW),
        REVIEW_TEAM(7, R.string.submenu_team_review, 0, R.drawable.ic_menu_review_team, REVIEW);

        /**
         * The map is keyed by typeId rather than by declaration order, so valueOf(2) gives
         * ASSESSMENT_ADHOC even though that constant is declared third.
         */
        private static final Map map = new HashMap<>();

        static {
            for (SubMenu pageType : SubMenu.values()) {
                map.put(pageType.typeId, pageType);
            }
        }

        private final int typeId, title, icon;
        private final EvalMenuList evalMenuList;
        /**
         * Each enum constant is a single shared instance, so this count is global: a setItemCount
         * from any caller changes what every reader sees, including the adapter's row labels.
         */
        private int itemCount;

        SubMenu(int typeId, int title, int itemCount, int icon, EvalMenuList evalMenuList) {
            this.typeId = typeId;
            this.title = title;
            this.itemCount = itemCount;
            this.icon = icon;
            this.evalMenuList = evalMenuList;
        }

        public static SubMenu valueOf(int pageType) {
            return (SubMenu) map.get(pageType);
        }


        @Override
        public SubMenu getMenuType() {
            return this;
        }

        @Override
        public EvalMenuList getParent() {
            return parentMenu();
        }

        public int id() {
            return this.typeId;
        }

        public int title() {
            return this.title;
        }

        public int icon() {
            return this.icon;
        }

        public int getItemCount() {
            return this.itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public String titleMain() {
            return this.evalMenuList.getTitle();
        }

        public EvalMenuList parentMenu() {
            return this.evalMenuList;
        }

        /**
         * ASSESSMENT_ADHOC has no case, so it gets an empty string.
         */
        public String getAPIEndPoint() {
            switch (this) {
                case ASSESSMENT_SELF:
                    return "api/people/myAssessmentForms";
                case ASSESSMENT_TEAM:
                    return "api/people/teamAssessmentForms";
                case EVALUATION_MY:
                    return "api/people/myEvaluationForms";
                case EVALUATION_TEAM:
                    return "api/people/TeamEvaluationForms";
                case REVIEW_MY:
                    return "api/people/myReviewForms";
                case REVIEW_TEAM:
                    return "api/people/TeamReviewForms";
            }

            return "";
        }

        /**
         * ASSESSMENT_ADHOC reaches the default branch and throws IllegalStateException, so callers
         * must not pass it here.
         */
        public EmployeeInfo getEmployeeInfo(AsmtEmployee asmtEmployee) {
            // Self assessments carry no employee info
            switch (this) {
                case ASSESSMENT_SELF:
                    return null;
                case ASSESSMENT_TEAM:
                case EVALUATION_MY:
                case EVALUATION_TEAM:
                case REVIEW_MY:
                case REVIEW_TEAM:
                    return asmtEmployee;
                default:
                    throw new IllegalStateException("Unexpected value: " + this);
            }
        }

        /**
         * Only EVALUATION_MY has no evaluator record, and ASSESSMENT_ADHOC again falls to the
         * default branch, which throws.
         */
        public EmployeeInfo getEvaluatorInfo(EvalEmployee evalEmployee) {
            switch (this) {
                case ASSESSMENT_SELF:
                case ASSESSMENT_TEAM:
                case EVALUATION_TEAM:
                case REVIEW_MY:
                case REVIEW_TEAM:
                    return evalEmployee;
                case EVALUATION_MY:
                    return null;
                default:
                    throw new IllegalStateException("Unexpected value: " + this);
            }
        }

        /**
         * Self and team assessments share the team-assessment flag, while ad hoc entries are
         * checked against their own flag.
         */
        public boolean checkPermission(AppPermissions appPermissions) {
            switch (this) {
                case ASSESSMENT_ADHOC:
                    return appPermissions.isAdhocAsmt();
                case ASSESSMENT_SELF:
                case ASSESSMENT_TEAM:
                    return appPermissions.isTeamAssessment();
                case EVALUATION_MY:
                case EVALUATION_TEAM:
                    return appPermissions.isEvaluation();
                case REVIEW_MY:
                case REVIEW_TEAM:
                    return appPermissions.isReview();
                default:
                    return false;
            }
        }

        /**
         * Ad hoc entries are excluded even though their parent is ASSESSMENTS, so this differs
         * from testing parentMenu() against ASSESSMENTS.
         */
        public boolean isAssessment() {
            switch (this) {
                case ASSESSMENT_SELF:
                case ASSESSMENT_TEAM:
                    return true;
                case ASSESSMENT_ADHOC:
                case EVALUATION_MY:
                case EVALUATION_TEAM:
                case REVIEW_MY:
                case REVIEW_TEAM:
                    return false;
            }

            return false;
        }

        public boolean isEvaluation() {
            switch (this) {
                case EVALUATION_MY:
                case EVALUATION_TEAM:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The two review entries and ASSESSMENT_ADHOC fall to the default and get the review
         * title.
         */
        public int getSignOffTitle() {
            switch (this) {
                case ASSESSMENT_SELF:
                case ASSESSMENT_TEAM:
                    return R.string.title_acceptance_sign_off;
                case EVALUATION_MY:
                case EVALUATION_TEAM:
                    return R.string.title_evaluation_sign_off;
                default:
                    return R.string.title_review;
            }
        }
    }
}
