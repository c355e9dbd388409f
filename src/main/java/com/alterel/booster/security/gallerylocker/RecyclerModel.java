/*
 * Plain data holder for one list item; its string fields start as null and enable starts as false.
 */
package com.alterel.booster.security.gallerylocker;

public class RecyclerModel {
    String image;

    String objectid;

    String posttype;

    boolean enable;

    String price;

    public String getobjectid() {
        return objectid;
    }

    public void setobjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getposttype() {
        return posttype;
    }

    public void setposttype(String posttype) {
        this.posttype = posttype;
    }


    /**
     * getbool and setbool read and write the enable field under a different name.
     */
    public boolean getbool() {
        return enable;
    }

    public void setbool(boolean enable) {
        this.enable = enable;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
