/*
 * Pairs an int key with a File, both set at construction and replaceable by setters; the key's
 * meaning is left to the code that creates it.
 */
package com.peldeto.component.bean.usercenter.realname;

import java.io.File;

public class RealnamePhoto {

    private int key;
    private File photo;
    public RealnamePhoto(int key,File file){
        this.key = key;
        this.photo = file;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public File getPhoto() {
        return photo;
    }

    public void setPhoto(File photo) {
        this.photo = photo;
    }
}
