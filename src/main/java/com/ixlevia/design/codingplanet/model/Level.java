package com.ixlevia.design.codingplanet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level of a category: its name ("1".."size") and its PrefHelper pass type. The empty
 * Level() has a null name and stands for "no next level".
 */
public class Level implements Parcelable {

    private String name;
    private int passType;

    public Level() {
    }

    public Level(String name, int passType) {
        this.name = name;
        this.passType = passType;
    }

    protected Level(Parcel in) {
        name = in.readString();
        passType = in.readInt();
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(passType);
    }

    public String getName() {
        return name;
    }

    public int getPassType() {
        return passType;
    }
}
