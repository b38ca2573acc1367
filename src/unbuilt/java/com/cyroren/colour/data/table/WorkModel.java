/*
 * DBFlow model for one saved work row, holding an id, a draft name, a path, a date, integer
 * collection and type codes, and an author, all read and written through WorkModel_Table. The
 * COLLECTION_ constants are values for the collection field, and 2, 4 and 8 are distinct single
 * bits.
 */
package com.cyroren.colour.data.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class WorkModel extends BaseModel {
    /**
     * 玩过的
     */
    public static final int COLLECTION_PLAY = 0;
    public static final int COLLECTION_AD = 1;
    /**
     * 导入的图片
     */
    public static final int COLLECTION_CUSTOM = 2;
    /**
     * 创建的绘图
     */
    public static final int COLLECTION_CREATE_BOARD = 4;
    /**
     * 本地收藏
     */
    public static final int COLLECTION_STAR = 8;

    public static final int COLLECTION_STAR_PLAY = 9;

    public long id;


    /**
     * 用于存储草稿的名字
     */
    public String name;

    public String path;

    public long date;

    public int collection;

    public int type;

    public String author;
}
