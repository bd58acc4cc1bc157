/*
 * Holds one category row's display and lock state, and passes it between Android components as a
 * Parcelable. writeToParcel flattens the eight fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two member lists must always
 * change together. The setters are plain assignments with no checks.
 */
package com.ixlevia.design.codingplanet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One planet of the planet list: a category of levels with its progress text and lock.
 */
public class CodeCategory implements Parcelable {

    private int position;
    private String title;
    private String desc;
    private String level;
    private String largeImage;
    private int type;
    private String categoryType;
    private boolean lock;

    public CodeCategory() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, four strings, an int, a string,
     * then a byte. Any mismatch would shift every later field onto the wrong member.
     */
    protected CodeCategory(Parcel in) {
        position = in.readInt();
        title = in.readString();
        desc = in.readString();
        level = in.readString();
        largeImage = in.readString();
        type = in.readInt();
        categoryType = in.readString();
        // The lock travels as a byte. writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as locked.
        lock = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild single instances and arrays
     * when unparceling, so the name must stay as it is.
     */
    public static final Creator<CodeCategory> CREATOR = new Creator<CodeCategory>() {
        @Override
        public CodeCategory createFromParcel(Parcel in) {
            return new CodeCategory(in);
        }

        @Override
        public CodeCategory[] newArray(int size) {
            return new CodeCategory[size];
        }
    };

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(level);
        dest.writeString(largeImage);
        dest.writeInt(type);
        dest.writeString(categoryType);
        // Written last so that it pairs with the final readByte in the Parcel constructor.
        dest.writeByte((byte) (lock ? 1 : 0));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Progress text, "passed / total".
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Drawable name of the planet image.
     */
    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    /**
     * Row type: 0 left, 1 right, 2 coming soon.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * PrefHelper's category name: Basic, Function, Loop or Final.
     */
    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
