/*
 * Compares two order lists by each element's equals, after a same-reference shortcut and a size
 * check.
 */
package com.dalnedor.queuing.utils;

import com.dalnedor.queuing.bean.QueueOrderBean;

import java.util.List;

public class ListUtil {
    public static boolean equals(List<QueueOrderBean> aList, List<QueueOrderBean> bList) {
        if (aList == bList) {
            return true;
        }
        if(aList.size()!=bList.size()){
            return false;
        }

        // The index counts up while size counts down, so each index is visited once and empty
        // lists return true.
        for (int i = 0, size = aList.size(); size != 0; i++, size--) {
            if (!aList.get(i).equals(bList.get(i))) {
                return false;
            }
        }
        return true;
    }
}
