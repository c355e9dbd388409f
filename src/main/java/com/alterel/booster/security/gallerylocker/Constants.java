/*
 * Holds the string keys that the gallery locker uses to store and read preference entries, so the
 * code that writes a value and the code that reads it must use the same constant or an equal
 * string.
 */
package com.alterel.booster.security.gallerylocker;

public class Constants {
    public static final String PREF_file_name = "filename";
    public static final String PREF_Set_file = "filePath";
    public static final String PREF_Security_Pass = "SecurityPass";
    /**
     * Same key string as PREF_file_name, so both constants address one stored entry.
     */
    public static final String PREF_Filename_List = "filename";
    public static final String PREF_Boolean_List = "filehide";
    public static final String PREF_Set_file1 = "filePath1";
    public static final String PREF_Initail_List = "initalpath";
    public static final String PREF_Final_List = "finalpath";
    public static final String PREF_AppLock_Bool = "AppLockBool";
    public static final String PREF_STORE_adapterposition = "adapterposition";
    public static final String PREF_STORE_imagefile = "imagefilehide";
    public static final String PREF_STORE_Enable = "enable";

    public static final String PREF_ArrayList_Model = "ArrayListModel";



}
