/*
 * Stand-in for the pull-to-refresh library's label setter: the texts its header and footer show.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /** Shown while pulling, before the pull is far enough. */
    void setPullLabel(CharSequence label);

    /** Shown while pulling, once letting go would start the refresh. */
    void setReleaseLabel(CharSequence label);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence label);

    /** A second line under the label. */
    void setLastUpdatedLabel(CharSequence label);
}
