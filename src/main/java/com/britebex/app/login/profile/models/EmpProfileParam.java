package com.britebex.app.login.profile.models;

import java.io.Serializable;

/**
 * What the profile screen shows of one employee. It travels as the intent extra "emp_details".
 */
public class EmpProfileParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final String title;
    private final String empEmail;
    private final String imgUrl;
    private final boolean galleryEnable;

    /**
     * galleryEnable offers the gallery next to the camera when changing the photo.
     */
    public EmpProfileParam(String id, String name, String title, String empEmail, String imgUrl,
                           boolean galleryEnable) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.empEmail = empEmail;
        this.imgUrl = imgUrl;
        this.galleryEnable = galleryEnable;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getEmpEmail() {
        return empEmail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isGalleryEnable() {
        return galleryEnable;
    }
}
