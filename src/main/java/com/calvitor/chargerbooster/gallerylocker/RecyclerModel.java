/*
 * Plain data holder for one list entry: image path, post type, object id and an enable flag. It
 * has getters and setters for each of these except price. The boolean is read and written through
 * getbool and setbool, which map to the enable field.
 */
package com.calvitor.chargerbooster.gallerylocker;

public class RecyclerModel {

    boolean enable;
    String image;
    String posttype;
    String price;
    String objectid;

    public String getobjectid()
    {
        return objectid;
    }
    public void setobjectid(String objectid)
    {
        this.objectid = objectid;
    }

    public String getposttype()
    {
        return posttype;
    }
    public void setposttype(String posttype)
    {
        this.posttype = posttype;
    }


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
