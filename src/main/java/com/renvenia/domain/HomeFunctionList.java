/*
 * Wraps a list of HomePageFunction entries.
 */
package com.renvenia.domain;

import java.util.ArrayList;

public class HomeFunctionList {

    /**
     * Starts as an empty list, so getHomeFunctions returns a usable list before any setter call,
     * unless null is later passed to the setter.
     */
    private ArrayList<HomePageFunction> homeFunctions= new ArrayList<HomePageFunction>();

    public ArrayList<HomePageFunction> getHomeFunctions() {
        return homeFunctions;
    }

    public void setHomeFunctions(ArrayList<HomePageFunction> homeFunctions) {
        this.homeFunctions = homeFunctions;
    }

    @Override
    public String toString() {
        return "HomeFunctionList{" +
                "homeFunctions=" + homeFunctions +
                '}';
    }
}
