/*
 * Event carrying two page positions; the one-argument constructor leaves homeIndex at 0, which
 * HomeFragment's handler then selects as its page.
 */
package com.renvenia.event;

//index切换哪个主导航, homeIndex为切换成为哪个页面
public class HomepageIndexEvent {
    private int index;
    private int homeIndex;

    public HomepageIndexEvent(int index, int homeIndex) {
        this.index = index;
        this.homeIndex = homeIndex;
    }

    public HomepageIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getHomeIndex() {
        return homeIndex;
    }
}
