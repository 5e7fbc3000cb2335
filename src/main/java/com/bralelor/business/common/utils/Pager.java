/*
 * Plain holder for a paged query: the request parameter, the total item count before paging, the
 * page count and that page's result object. All values are set and read by callers; nothing is
 * computed here.
 */
package com.bralelor.business.common.utils;

/**
 * 分页组件
 */
public class Pager {
    /**
     * 未分页的所有项目数量
     */
    private long itemCount;
    /**
     * 参数，根据具体业务确定内容，如果没有，可以是null 或者空对象
     */
    private Object param;

    /**
     * This is not derived from itemCount; whoever fills the pager must set both consistently.
     */
    private long pageCount;

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    /**
     * 分页查询返回结果对象。可以是任意对象，由具体的业务确定
     */
    private Object listObject;

    public Object getListObject() {
        return listObject;
    }

    public void setListObject(Object listObject) {
        this.listObject = listObject;
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }
}
