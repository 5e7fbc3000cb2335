/*
 * Base class for the paged controllers. setPageInfo builds a Pager after a query has filled a
 * PageHelper Page. setPageStart works out a page number from a navigation action and starts that
 * page on the current thread, so it must be called before the query it is meant to limit.
 */
package com.bralelor.business.controller;

import com.bralelor.business.common.utils.LogUtil;
import com.bralelor.business.common.utils.Pager;
import com.bralelor.business.common.utils.TranFailException;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

public class PageController {
    /**
     * Page size used only by setPageStart; it is package-private, so classes in this package can
     * change it.
     */
    int pSize = 10;

    /**
     * Copies the list and the page totals into a new Pager; any failure is logged and rethrown as
     * TranFailException.
     */
    Pager setPageInfo(Page page, Object listObject) throws TranFailException {
        try {
            Pager pager = new Pager();
            pager.setListObject(listObject);
            pager.setPageCount(page.getPages());
            pager.setItemCount(page.getTotal());
            return pager;
        } catch (Exception e) {
            LogUtil.error("错误信息：保存当前页码数据出错", e);
            throw new TranFailException("保存当前页码数据出错！");
        }
    }


    //设置起始页page
    protected Page setPageStart(int pStart, int currentPage, int totalPage, int otype, int goPage) throws TranFailException {
        try {
            // -7 restarts the current page pStart exactly as given, skipping both clamps.
            if (otype == -7) {// 刷新
                return PageHelper.startPage(pStart, pSize, true).pageSizeZero(true);
            }
            // 3 jumps to goPage; any other otype is added to pStart as an offset, so pStart 4 with
            // otype 1 gives 5.
            if (otype == 3) {     //跳转至指定页码
                pStart = goPage;
            } else {
                pStart += otype;
            }
            // The lower clamp runs first and the upper clamp second: goPage 9 with totalPage 6
            // ends at 6, and a totalPage of 0 ends at 0 because the upper clamp wins.
            if (pStart < 1) {
                pStart = 1;
            }

            if (pStart >= totalPage) {
                pStart = totalPage;
            }
        } catch (Exception e) {
            LogUtil.error("错误信息：当前页码数据出错", e);
            throw new TranFailException("当前页码数据出错！");
        }
        // With pageSizeZero(true), PageHelper returns every row when the page size is 0 instead of
        // an empty page.
        return PageHelper.startPage(pStart, pSize, true).pageSizeZero(true);
    }
}
