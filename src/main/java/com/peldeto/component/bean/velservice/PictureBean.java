package com.peldeto.component.bean.velservice;

import java.util.List;

/**
 * Answer of the image queries: the images of a page module.
 */
public class PictureBean {
    private List<ImagesBean> images;

    /**
     * Returns the list itself, not a copy, and null if it was never filled.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One image; no caller reads its fields yet.
     */
    public static class ImagesBean {
    }
}
