/*
 * Describes the training area of a menu: the single top-level entry PATHWAY supplies its localized
 * titles and message text, and the nested SubMenu holds the MY and TEAM entries under it, each
 * with a title and icon resource, a mutable item count, a permission check, a module filter and a
 * list endpoint. SubMenu entries reach their parent's titles through the trainingMenuList
 * reference, so header text always comes from PATHWAY.
 */
package com.britebex.people.training.constants;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.ModuleFilter;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.training.BaseMenu;
import com.britebex.people.training.BaseSubMenu;
import com.britebex.people.util.ResString;

import java.util.HashMap;
import java.util.Map;

public enum TrainingMenuList implements BaseMenu {

    PATHWAY(10);

    public static final String MENU_TYPE = "MENU_TYPE";
    private final int value;
    private static final Map map = new HashMap<>();

    TrainingMenuList(int value) {
        this.value = value;
    }

    static {
        for (TrainingMenuList menuList : TrainingMenuList.values()) {
            map.put(menuList.value, menuList);
        }
    }

    /**
     * Code 10 is the only one that resolves; anything else returns null.
     */
    public static TrainingMenuList valueOf(int menuList) {
        return (TrainingMenuList) map.get(menuList);
    }

    public String getTitle() {
        switch (this) {
            case PATHWAY:
                return ResString.getString(R.string.menu_pathway);
        }
        // Reached only if a constant has no case above; with PATHWAY alone it never runs.
        return "";
    }

    public String getHeaderTitle() {
        switch (this) {
            case PATHWAY:
                return ResString.getString(R.string.title_pathway);
        }
        return "";
    }

    /**
     * Treats type as a format pattern and fills its first two %s slots with the same localized
     * word; a pattern "Add %s" becomes "Add " plus that word, and String.format ignores the unused
     * second argument.
     */
    public String prepareTypeMessage(String type) {
        switch (this) {
            case PATHWAY:
                String value = ResString.getString(R.string.checklist_in_message);
                return String.format(type, value, value);
        }
        // Unreachable while PATHWAY is the only constant; adding one without a case above makes
        // this throw.
        throw new IllegalStateException("Unexpected value: " + this);
    }

    /**
     * Same scheme as prepareTypeMessage, but with the step word instead of the checklist word.
     */
    public String getStepMessage(String type) {
        switch (this) {
            case PATHWAY:
                String value = ResString.getString(R.string.step_in_message);
                return String.format(type, value, value);
        }
        throw new IllegalStateException("Unexpected value: " + this);
    }

    /**
     * The BaseMenu message is the checklist variant; getStepMessage is a separate entry point.
     */
    @Override
    public String getMessage(String type) {
        return prepareTypeMessage(type);
    }

    public enum SubMenu implements BaseSubMenu {

        /**
         * Arguments are typeId, title, itemCount, icon, parent, so the 0 is the starting item
         * count, not an icon.
         */
        MY(1, R.string.menu_training_my, 0, R.drawable.ic_training_my_menu, PATHWAY),
        TEAM(2, R.string.menu_training_team, 0, R.drawable.ic_training_team_menu, PATHWAY);

        private final int typeId;
        private final int title;
        private final int icon;
        /**
         * Not final: since enum constants are single shared instances, setItemCount changes the
         * count seen by every holder of MY or TEAM for the life of the process.
         */
        private int itemCount;
        private TrainingMenuList trainingMenuList;

        SubMenu(int typeId, int titleId, int itemCount, int icon, TrainingMenuList trainingMenuList) {
            this.typeId = typeId;
            this.title = titleId;
            this.itemCount = itemCount;
            this.icon = icon;
            this.trainingMenuList = trainingMenuList;
        }

        public int getTitle() {
            return title;
        }

        public int getIcon() {
            return icon;
        }

        private static final Map map = new HashMap<>();

        static {
            for (SubMenu subMenu : SubMenu.values()) {
                map.put(subMenu.typeId, subMenu);
            }
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        /**
         * Only type ids 1 and 2 resolve; others return null.
         */
        public static SubMenu valueOf(int subMenu) {
            return (SubMenu) map.get(subMenu);
        }

        public TrainingMenuList parentMenu() {
            return trainingMenuList;
        }

        @Override
        public SubMenu getMenuType() {
            return this;
        }

        public String menuHeader() {
            return trainingMenuList.getTitle();
        }

        public String titleHeader() {
            return trainingMenuList.getHeaderTitle();
        }

        /**
         * permissions must not be null; MY needs the learner permission, TEAM the observer
         * permission.
         */
        public boolean checkPermission(AppPermissions permissions) {
            switch (this) {
                case MY:
                    return permissions.isTrainingLearnerPermission();
                case TEAM:
                    return permissions.isTrainingObserverPermission();
            }
            return false;
        }

        public boolean isTeam() {
            switch (this) {
                case TEAM:
                    return true;
                default:
                    return false;
            }
        }

        public ModuleFilter getModuleFilter() {
            switch (this) {
                case MY:
                    return ModuleFilter.MY_TRAINING;
                case TEAM:
                    return ModuleFilter.TEAM_TRAINING;
                // Unreachable with only MY and TEAM, but keeps a non-null result if a constant is
                // added.
                default:
                    return ModuleFilter.MY_TRAINING;
            }
        }

        @Override
        public TrainingMenuList getParent() {
            return parentMenu();
        }

        public String getApiUrl() {
            switch (this) {
                case MY:
                    return "api/pathway/myTrainings";
                case TEAM:
                    return "api/pathway/teamTrainings";
                default:
                    return null;
            }
        }
    }
}
