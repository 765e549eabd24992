/*
 * Holds a serializable set of mutable values: three strings that start as empty strings and ten
 * int counters that start at zero, each with a final getter and setter. The string setters reject
 * null through Kotlin's parameter check, so calls through them cannot make a string field null.
 * The int setters take any value, negative ones included.
 */
package com.module.imageeffect.entity.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class CloudInfo implements Serializable {

    /**
     * Starts as an empty string rather than null, so getTempId returns "" until a value is set.
     */
    private String tempId = "";
    private String tempUrl = "";

    private String nationalFps = "";

    /**
     * This counter and the nine below have no range check, so a setter stores whatever int it is
     * given.
     */
    private int nationalNum;
    private int christmasNum;
    private int newyearNum;
    private int springNum;
    private int lanternNum;
    private int autumnNum;
    private int halloweenNum;
    private int backgroundNum;
    private int dragonNum;
    private int animaleNum;

    public final String getTempId() {
        return tempId;
    }

    public final void setTempId(String str) {
        // The check throws before the assignment, so a null argument leaves the previous value in
        // place.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        tempId = str;
    }

    public final String getTempUrl() {
        return tempUrl;
    }

    public final void setTempUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        tempUrl = str;
    }

    public final String getNationalFps() {
        return nationalFps;
    }

    public final void setNationalFps(String str) {
        // Same null rule as the other string setters: a null throws, and nationalFps keeps its old
        // value.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        nationalFps = str;
    }

    public final int getNationalNum() {
        return nationalNum;
    }

    public final void setNationalNum(int i) {
        nationalNum = i;
    }

    public final int getChristmasNum() {
        return christmasNum;
    }

    public final void setChristmasNum(int i) {
        christmasNum = i;
    }

    public final int getNewyearNum() {
        return newyearNum;
    }

    public final void setNewyearNum(int i) {
        newyearNum = i;
    }

    public final int getSpringNum() {
        return springNum;
    }

    public final void setSpringNum(int i) {
        springNum = i;
    }

    public final int getLanternNum() {
        return lanternNum;
    }

    public final void setLanternNum(int i) {
        lanternNum = i;
    }

    public final int getAutumnNum() {
        return autumnNum;
    }

    public final void setAutumnNum(int i) {
        autumnNum = i;
    }

    public final int getHalloweenNum() {
        return halloweenNum;
    }

    public final void setHalloweenNum(int i) {
        halloweenNum = i;
    }

    public final int getBackgroundNum() {
        return backgroundNum;
    }

    public final void setBackgroundNum(int i) {
        backgroundNum = i;
    }

    public final int getDragonNum() {
        return dragonNum;
    }

    public final void setDragonNum(int i) {
        dragonNum = i;
    }

    public final int getAnimaleNum() {
        return animaleNum;
    }

    public final void setAnimaleNum(int i) {
        animaleNum = i;
    }

}
