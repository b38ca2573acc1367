/*
 * Rewrites a created board's history so each grid cell keeps only its latest record. The
 * constructor opens the history file and builds the sandbox only when both the file and the stored
 * CreateBoardData exist; otherwise execute returns true at once. execute reads 8-byte
 * little-endian records in batches, the subclass's isStop can cancel between batches, and the
 * survivors go to HistoryDataHelper.write only when the run finishes uncancelled.
 */
package com.ixtafen.number.draw.utils;

import com.cyroren.colour.data.create.CreateBoardData;
import com.ixtafen.number.draw.data.DrawingData;
import com.ixtafen.number.draw.data.HistoryDataHelper;

import ixtafen.com.create.board.bean.ColorPos;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.solvino.common.function.IOUtils;

/**
 * 自建图案去重
 */
public abstract class DuplicateRemovalCreateBoard {

  /**
   * 历史纪录输入流
   */
  private FileInputStream stream;

  /**
   * 处理的图纸ID
   */
  private String id;

  /**
   * 沙盒地图
   */
  private int[][] sandbox;


  /**
   * 初始化查重数据
   */
  public DuplicateRemovalCreateBoard(String id) {
    super();
    this.id = id;
    // 检测文件是否存在
    File src = new File(PathUtils.getCreateBoardHistory(id));
    if (src.exists())
      try {
        stream = new FileInputStream(src);
      } catch (FileNotFoundException e) {
        e.printStackTrace(); // 无法打开文件
      }
    // 检测是否存在源文件数据
    CreateBoardData data = Paper.book("CreateBoard").read(id);
    if (data == null) {    // 数据尚未被记录
      close();
      stream = null;
      return;
    }

    // 准备沙盒地图数据
    sandbox = new int[384][384];
    // Every cell starts with a distinct negative value (-1, -2, ...), which addList treats as
    // empty; non-negative values are list indexes.
    int number = -1;
    for (int x = 0; x < 384; x++)
      for (int y = 0; y < 384; y++)
        sandbox[x][y] = number--;
  }


  /**
   * 添加图纸数据，进行去重
   */
  private void addList(DrawingData data, List<DrawingData> list) {
    int index = sandbox[data.x][data.y];
    // A later record for the same cell wins: if two records for one cell land at list indexes 0
    // and 1, index 0 is flagged and the cell then points to 1.
    if (index >= 0) // 表示已存在
      list.get(index).del = true;
    sandbox[data.x][data.y] = list.size(); // 设定地图
    list.add(data); // 追加数据
  }

  /**
   * 关闭流，释放资源
   */
  private void close() {
    IOUtils.closeQuietly(stream);
  }

  /**
   * 删除已标记的数据
   */
  private void delList(List<DrawingData> list) {
    for (int i = 0; i < list.size(); i++) {
      DrawingData data = list.get(i);
      if (data.del) {
        // Decrementing i re-examines the element shifted into this slot; survivors get their new
        // index written back so the next batch's lookups stay correct.
        list.remove(i--);
        continue;
      }
      sandbox[data.x][data.y] = i;
    }
  }

  /**
   * 生成下一条数据
   *
   * @return true 还可继续，反之false
   */
  private boolean next(List<DrawingData> list) throws IOException {
    byte[] bytes = new byte[250 * 8 * 2]; // 缓冲区
    // 读取一批点的数据
    int count = stream.read(bytes);
    if (count < 8)
      // 到达文件末尾
      return false;
    long record;
    // Only whole 8-byte records within the bytes actually read are parsed; the buffer holds 500 of
    // them.
    for (int i = 0; i + 8 <= count; i += 8) {
      record = ByteUtils.getLong(bytes, i);
      // 解析新的图纸点
      ColorPos pos = new ColorPos(record);
      if (pos.getRow() < 0 || pos.getRow() >= 384 || pos.getColumn() < 0 || pos.getColumn() >= 384)
        continue;
      // 尝试添加
      addList(new DrawingData(pos.getColumn(), pos.getRow(), record, 0), list);
    }
    delList(list);
    return true;
  }


  /**
   * 执行查重
   *
   * @return true 成功，反之失败
   */
  public boolean execute() throws IOException {
    if (stream == null)     // 文件不存在，无需查重
      return true;
    // 资源需要在原位置释放
    final List<DrawingData> result = new ArrayList<>();
    try {
      Objects.requireNonNull(result);
      // 开始进行查重
      byte[] buff = new byte[8];
      // The first 8 bytes are consumed without being parsed; a file shorter than that returns true
      // and writes nothing.
      if (stream.read(buff) < 8) {
        return true;
      }
      while (next(result)) {
        if (isStop()) {
          break;
        }
      }
      if (isStop()) {
        return false;
      }
    } finally {
      close();
    }
    HistoryDataHelper.write(id, result);
    return true;
  }

  public abstract boolean isStop();
}
