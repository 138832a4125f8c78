/*
 * Lists the names of one category's subCategorys, copied in order at construction. Cell i is
 * subcategory i, and later changes to the category are not picked up.
 */
package com.jalvirio.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvirio.R;
import com.jalvirio.analysis.bean.CategoryBean;

/**
 * 分类导航中一个分类的格子：其子分类的名字，与分类页的页签同序
 */
public class CategoryNavigationAdapter extends ArrayAdapter<String> {

    public CategoryNavigationAdapter(Context context, CategoryBean category) {
        super(context, R.layout.main_cate_item, R.id.tv_title_bar);
        for (CategoryBean sub : category.subCategorys) {
            add(sub.cName);
        }
    }
}
