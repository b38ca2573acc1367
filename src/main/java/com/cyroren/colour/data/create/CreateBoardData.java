package com.cyroren.colour.data.create;

import ixtafen.com.create.board.bean.Data;

/**
 * A picture created on a grid, stored with Paper in the book "CreateBoard" under the work id: the
 * drawing and the palette the user gave the board.
 *
 * <p>The drawing's order list is not kept in this record: CreateBoardStore sets it to null for the
 * Paper write, stores it in CreateBoardHistory/&lt;id&gt; through HistoryDataHelper, and puts it
 * back on read. data.fillBitmap needs BitmapSerializer registered with Paper.
 *
 * <p>The fields carry no nullness annotations on purpose: colors is null in boards saved without a
 * palette (the presenter checks for that and fills in the defaults), and data is null until the
 * first save sets it.
 */
public class CreateBoardData {

    public Data data;

    /**
     * The board's palette, one colour per card; the presenter writes picked colours into it.
     */
    public int[] colors;

    /**
     * Paper (Kryo) creates stored records through this constructor.
     */
    public CreateBoardData() {
    }
}
