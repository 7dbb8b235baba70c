package com.britebex.people.media_attachment.constants;

/**
 * Only two modes exist, so anything that is not VIEW is ADD_EDIT.
 */
public enum AttachmentMode {

    /**
     * ADD or EDIT mode
     */
    ADD_EDIT,

    /**
     * View Mode
     */
    VIEW

}
