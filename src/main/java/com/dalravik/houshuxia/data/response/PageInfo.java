/*
 * Describes paging for a list response: the index and the size are kept as strings, while the
 * count is an int.
 */
package com.dalravik.houshuxia.data.response;

public class PageInfo {
    private String pageIndex;
    private String pageSize;
    /**
     * Defaults to 0 when never set, whereas the string fields default to null; nothing here checks
     * that the index falls within the count.
     */
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "pageIndex='" + pageIndex + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageCount=" + pageCount +
                '}';
    }
}
