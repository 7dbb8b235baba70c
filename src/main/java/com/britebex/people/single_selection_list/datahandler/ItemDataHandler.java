/*
 * Read-only view of one selectable row: identity, display text, picture, check state.
 */
package com.britebex.people.single_selection_list.datahandler;

public interface ItemDataHandler {
    String getTitle();
    String getId();
    String getName();
    String getProfilePicUrl();
    boolean showProfileImage();
    boolean isChecked();
}
