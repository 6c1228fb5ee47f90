/*
 * Stand-in for the map SDK's search result base: the error code a search answers with.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR
    }
}
